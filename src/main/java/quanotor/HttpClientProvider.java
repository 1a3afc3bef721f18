/*
 * A single shared instance owns one OkHttpClient. execute enqueues a RequestCall's call, and in
 * OkHttp's callback it checks the status and parses the body with the ResponseCallback. It then
 * posts either onSuccess or onError through ThreadRunner, and each is followed by onAfter.
 * postString starts a builder whose build passes no extra url, so the builder's url must be the
 * full address.
 */
package quanotor;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;

/**
 * HTTP客户端：共享的OkHttpClient，执行请求并在主线程回调
 */
public class HttpClientProvider {
    private static final HttpClientProvider INSTANCE = new HttpClientProvider();

    private final OkHttpClient client = new OkHttpClient();

    public static HttpClientProvider getInstance() {
        return INSTANCE;
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * A status the callback does not accept, a failed parse or a failed call reach onError; each
     * outcome is followed by onAfter.
     */
    @SuppressWarnings("unchecked")
    public void execute(RequestCall requestCall, ResponseCallback callback) {
        // A null callback is replaced by EMPTY_CALLBACK, so none of the steps below need to check
        // for null.
        final ResponseCallback target = callback != null ? callback : ResponseCallback.EMPTY_CALLBACK;
        // The id is read once and passed to every callback method, which lets one callback tell
        // its requests apart.
        final int id = requestCall.getRequestFactory().getId();
        requestCall.getCall().enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                sendFailure(call, e, target, id);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                try {
                    if (!target.isSuccessful(response, id)) {
                        sendFailure(call, new IOException("request failed, response code is: " + response.code()), target, id);
                        return;
                    }
                    // Parsing happens here on OkHttp's thread, before finally closes the response;
                    // only the parsed result crosses to ThreadRunner.
                    final Object result = target.parseResponse(response, id);
                    ThreadRunner.getInstance().runOnExecutor(new Runnable() {
                        @Override
                        public void run() {
                            target.onSuccess(result, id);
                            target.onAfter(id);
                        }
                    });
                } catch (Exception e) {
                    // An exception thrown by isSuccessful or parseResponse also lands here, so it
                    // reaches onError too.
                    sendFailure(call, e, target, id);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void sendFailure(final Call call, final Exception e, final ResponseCallback callback, final int id) {
        ThreadRunner.getInstance().runOnExecutor(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
                callback.onAfter(id);
            }
        });
    }

    /**
     * 字符串POST请求构造
     */
    public static class PostStringBuilder extends BaseBuilder<PostStringBuilder> {
        private MediaType mediaType;
        private String content;

        public PostStringBuilder mediaType(MediaType mediaType) {
            this.mediaType = mediaType;
            return this;
        }

        public PostStringBuilder content(String content) {
            this.content = content;
            return this;
        }

        public RequestCall build() {
            // The url argument is null, so joinUrl returns baseUrl as it is.
            return new DefaultRequestFactory(baseUrl, tag, params, headers, null, mediaType, content, id).build();
        }
    }
}
