package quanotor;

import android.os.Parcelable;

/**
 * 可序列化的标记接口
 */
@ProguardKeep.Keep
@ProguardKeep.KeepMembers
@Deprecated
public interface ParcelableRequest extends Parcelable, SdkMarker {

}
