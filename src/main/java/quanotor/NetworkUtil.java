/*
 * Two stateless helpers. One tells whether the active network reports itself connected. The other
 * maps a request exception to an ErrorInfo whose message comes from string resources.
 */
package quanotor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quanotor.author.R;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

/**
 * 网络工具类
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as unavailable.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 将网络异常转换为错误码与提示：超时1001，无法连接1009，其余1000
     */
    public static ErrorInfo parseError(Context context, Exception e) {
        if (e instanceof SocketTimeoutException) {
            return new ErrorInfo("1001", context.getString(R.string.net_timeout));
        }
        // These two exceptions share one code; any other exception, null included, falls through
        // to 1000.
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ErrorInfo("1009", context.getString(R.string.net_no_connect));
        }
        return new ErrorInfo("1000", context.getString(R.string.net_error));
    }
}
