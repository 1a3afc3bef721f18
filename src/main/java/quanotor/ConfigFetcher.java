/*
 * Fetches the log configuration. fetch calls onStart at once, sends the request on
 * HttpClientProvider's client, and later calls onConfigLoaded from OkHttp's callback thread with a
 * ConfigState or null. Holder's nested class gives one shared instance, built when Holder is first
 * used.
 */
package quanotor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 配置请求中心：发送事件配置请求并把解析出的日志配置交给监听者
 */
public class ConfigFetcher {

    public static final class Holder {
        public static final ConfigFetcher INSTANCE = new ConfigFetcher();
    }

    public interface ConfigListener {
        void onStart();

        void onConfigLoaded(@Nullable ConfigState configState);
    }

    /**
     * The answer is {"needLog": bool, "logLevel": int}; a failed request or another answer gives
     * the listener null.
     */
    public void fetch(@NonNull Request request, @NonNull final ConfigListener listener) {
        listener.onStart();
        HttpClientProvider.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                listener.onConfigLoaded(null);
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                ConfigState state = null;
                try {
                    if (response.isSuccessful()) {
                        // A body that is not JSON, not an object, or lacks a key throws here; the
                        // exception goes to handleThrowable and state stays null.
                        JsonObject json = JsonParser.parseString(response.body().string()).getAsJsonObject();
                        state = new ConfigState(json.get("needLog").getAsBoolean(), json.get("logLevel").getAsInt());
                    }
                } catch (Exception e) {
                    AppContextHolder.handleThrowable(e);
                } finally {
                    // Closing in finally releases the connection whether parsing worked or not,
                    // and the listener is told only afterwards.
                    response.close();
                }
                listener.onConfigLoaded(state);
            }
        });
    }
}
