/*
 * Wraps a single request. The BaseRequest factory builds the okhttp request, executeCall picks a
 * client and creates the Call, and enqueue then notifies the callback and hands this object to
 * HttpClientProvider for execution. When any timeout is set, a separate client is derived from the
 * shared one; otherwise the shared client is used directly.
 */
package quanotor;

import java.util.concurrent.TimeUnit;

/**
 * 请求：封装请求的创建、超时配置与执行。
 */
public class RequestCall {
    private BaseRequest requestFactory;
    private okhttp3.Request request;
    private okhttp3.Call call;
    private okhttp3.OkHttpClient client;

    /**
     * Zero or negative means unset. When at least one timeout is positive, executeCall replaces
     * each unset one with 10000 and writes it back to the field.
     */
    private long writeTimeoutMillis;
    private long connectTimeoutMillis;
    private long readTimeoutMillis;


    public RequestCall(BaseRequest requestFactory) {
        this.requestFactory = requestFactory;
    }

    private okhttp3.Request buildRequest(ResponseCallback callback) {
        return requestFactory.generateRequest(callback);
    }


    public okhttp3.Call getCall() {
        return call;
    }



    /**
     * executeCall must run first. It sets request, which onBefore receives, and call, which
     * the provider then executes.
     */
    public void enqueue(ResponseCallback callback) {
        executeCall(callback);
        
        // A null callback is allowed: onBefore is skipped and null is passed on to the provider.
        if(callback != null) {
            callback.onBefore(request, getRequestFactory().getId());
        }

        HttpClientProvider.getInstance().execute(this, callback);

    }


    public BaseRequest getRequestFactory() {
        return requestFactory;
    }

    /**
     * 创建请求并生成Call，设置了超时时使用单独配置的客户端
     */
    public okhttp3.Call executeCall(ResponseCallback callback) {
        request= buildRequest(callback);

        okhttp3.OkHttpClient client;
        // When no timeout is set, the shared client is reused, so no new client is built.
        if (this.writeTimeoutMillis <= 0L && this.connectTimeoutMillis <= 0L && this.readTimeoutMillis <= 0L) {
            client = HttpClientProvider.getInstance().getClient();
        } else {
            // For example, if only the read timeout is 30000, write and connect become 10000 and
            // read stays 30000.
            this.writeTimeoutMillis = this.writeTimeoutMillis > 0L ? this.writeTimeoutMillis : 10000L;
            this.connectTimeoutMillis = this.connectTimeoutMillis > 0L ? this.connectTimeoutMillis : 10000L;
            this.readTimeoutMillis = this.readTimeoutMillis > 0L ? this.readTimeoutMillis : 10000L;
            // newBuilder starts from the shared client, so its other settings carry over and only
            // these three timeouts differ.
            okhttp3.OkHttpClient.Builder clientBuilder = HttpClientProvider.getInstance()
                    .getClient()
                    .newBuilder();
            clientBuilder = clientBuilder.writeTimeout(this.writeTimeoutMillis, TimeUnit.MILLISECONDS);
            clientBuilder = clientBuilder.connectTimeout(this.connectTimeoutMillis, TimeUnit.MILLISECONDS);
            clientBuilder = clientBuilder.readTimeout(this.readTimeoutMillis, TimeUnit.MILLISECONDS);
            client = clientBuilder.build();
            this.client = client;
        }

        // Each call rebuilds the request and the Call, replacing the ones stored before.
        call = client.newCall(request);
        return call;
    }
}
