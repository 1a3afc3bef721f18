/*
 * Builds OkHttp requests that all carry the header "version: 1.0.0": a null JSON string gives the
 * builder's default GET, and any other string gives a POST with a UTF-8 JSON body.
 */
package quanotor;

import androidx.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpRequests {
    public static final MediaType jsonMediaType = MediaType.parse("application/json; charset=utf-8");
    public final LogConfigStore logConfigStore;

    /**
     * The holder class is loaded on first access, so the shared instance is created lazily; the
     * public constructor still allows other instances.
     */
    public static final class InstanceHolder {
        public static final HttpRequests instance = new HttpRequests();
    }

    public HttpRequests() {
        this.logConfigStore = new LogConfigStore();
    }

    @Nullable
    public final Request buildRequest(String url, @Nullable String json) {
        Request.Builder builder;
        if(json == null){
            builder=new Request.Builder()
                    .url(url)
                    .header("version", "1.0.0");
        }else {
            // An empty string still yields a POST, with an empty body.
            RequestBody body = RequestBody.create(HttpRequests.jsonMediaType, json);
            builder = new Request.Builder()
                    .url(url)
                    .header("version", "1.0.0")
                    .post(body);
        }
        return builder.build();
    }
}
