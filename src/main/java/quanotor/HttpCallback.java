/*
 * parseResponse runs inside HttpClientProvider's OkHttp callback; the string it returns later
 * reaches onResponse, with the request id, through ThreadRunner.
 */
package quanotor;

import java.io.IOException;

/**
 * 字符串回调：响应体以字符串交给onResponse
 */
public abstract class HttpCallback extends ResponseCallback<String> {

    public abstract void onResponse(String response, int id);

    @Override
    public void onSuccess(String response, int id) {
        onResponse(response, id);
    }

    @Override
    public String parseResponse(okhttp3.Response response, int id) throws IOException {
        return response.body().string();
    }
}
