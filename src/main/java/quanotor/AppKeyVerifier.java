/*
 * Posts a JSON string to an app-key verification endpoint and reports each stage through a
 * RequestCallback. verify first checks connectivity, then either reports a local failure or hands
 * off to postRequest, which sends the body asynchronously as UTF-8 JSON. The HTTP callbacks map
 * onto the RequestCallback: b() from onBefore, a(result) on a response, a(code, message) on error,
 * and a() from onAfter. The activity given to verify is kept in a field so the error handler can
 * use it.
 */
package quanotor;

import android.app.Activity;
import android.text.TextUtils;

import com.quanotor.author.R;
import com.quanotor.author.SdkConfig;

import okhttp3.MediaType;
import okhttp3.Request;

public class AppKeyVerifier {
	/**
	 * Set by each verify call and read only when a request fails; with one shared instance, the
	 * activity from the latest verify call is the one used.
	 */
	private Activity activity;
	
	private void postRequest(String requestUrl, String jsonString, final RequestCallback callback){
		if(SdkConfig.debug)
			Logger.logError("request", jsonString);
		
		// A null or empty URL falls back to the built-in default endpoint; any other value is used
		// as given.
		if(TextUtils.isEmpty(requestUrl))
			requestUrl = "https://verify.example/service/verifyAppKey";
		// enqueue returns at once; the overrides below run later as the HTTP client reports each
		// stage of the call.
		HttpClientProvider.postString().url(requestUrl)
				.mediaType(MediaType.parse("application/json; charset=utf-8"))
				.content(jsonString)
				.build()
				.enqueue(new HttpCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Exception e, int sessionFlag) {
                        // Turns the exception into a code and message for the callback, using the
                        // activity stored by verify.
                        ErrorInfo error = NetworkUtil.parseError(activity,e);
                        ErrorReporter.getInstance().reportError("NET_CLIENT_POST_STRING_ON_ERROR_EX",
                                "NetClient postString onError 88", e);
                        callback.a(error.getErrorCode(), error.getMessage());
                    }

                    @Override
                    public void onAfter(int requestId) {
                        callback.a();
                    }

                    @Override
                    public void onResponse(String result, int sessionFlag) {
                        if (SdkConfig.debug) {
                            Logger.logError("response", result);
                        }
                        callback.a(result);

                    }

                    @Override
                    public void onBefore(Request request, int sessionFlag) {
                        callback.b();
                    }
                });

	}
	
	/**
	 * @param requestUrl 为空时取默认的URL，传值时取用传进来的
	 */
	public void verify(Activity activity, String requestUrl, String jsonString, RequestCallback callback){
		this.activity = activity;
		// Without a network no request is sent: the callback gets a() and then a failure with code
		// "1009" and the localized no-connection string.
		if(!NetworkUtil.isNetworkAvailable(activity)){
			callback.a();
			callback.a("1009", activity.getString(R.string.net_no_connect));
		} else{
			postRequest(requestUrl, jsonString, callback); 
		}
	}
}
