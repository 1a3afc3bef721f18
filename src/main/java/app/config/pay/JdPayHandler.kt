/*
 * Connects a Flutter method channel to a payment call. attachChannel registers this object as the
 * channel's handler, and setActivity supplies the host Activity. A "pay" call passes its four
 * string arguments to sSss8_2().s888, and results return separately through sendPayResult. dispose
 * unregisters the handler and clears both references.
 */
package app.config.pay

import android.app.Activity
import com.quanotor.author.sSss8_2
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

class JdPayHandler : MethodChannel.MethodCallHandler {

    private var channel: MethodChannel? = null
    private var activity: Activity? = null

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if ("pay" == call.method) {
            // Missing or null arguments become empty strings, so s888 never receives null.
            val orderId = call.argument<String?>("orderId") ?: ""
            val merchant = call.argument<String?>("merchant") ?: ""
            val appId = call.argument<String?>("appId") ?: ""
            val signData = call.argument<String?>("signData") ?: ""
            activity?.let {
                // 调用京东支付接口
                sSss8_2().s888(
                    it, orderId, merchant, appId, signData, ""
                )
            }
            // The reply only acknowledges the request and is sent even when no Activity is set;
            // the payment outcome reaches Dart later as "onPayResp".
            result.success(null)
        } else {
            result.notImplemented()
        }
    }

    fun dispose() {
        channel?.setMethodCallHandler(null)
        channel = null
        activity = null
    }

    fun attachChannel(channel: MethodChannel) {
        this.channel = channel
        channel.setMethodCallHandler(this)
    }

    fun setActivity(activity: Activity?) {
        this.activity = activity
    }

    fun sendPayResult(data: String) {
        channel?.invokeMethod("onPayResp", data)
    }
}
