/*
 * encode goes through one shared Gson; putAll copies a string map into a JsonObject key by key.
 */
package quanotor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * 参数编码：对象转JSON，参数表写入JsonObject
 */
public class ParamEncoder {
    private static final Gson GSON = new Gson();

    public static String encode(Object value) {
        return GSON.toJson(value);
    }

    public static void putAll(@NonNull JsonObject target, @Nullable Map<String, String> params) {
        // A null map adds nothing, and a key already present in target is overwritten.
        if (params == null) {
            return;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            target.addProperty(entry.getKey(), entry.getValue());
        }
    }
}
