package quanotor;

/**
 * SDK公共标记接口
 */
@ProguardKeep.Keep
@ProguardKeep.KeepMembers
public interface SdkMarker {

}
