/*
 * A deprecated mutable map of request parameters. It starts with empty merchantNo, orderId, ptKey
 * and bizName entries and is filled through chained put calls.
 */
package quanotor;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数表
 */
@ProguardKeep.Keep
@Deprecated
public final class ParamMap {
    public final Map<String, String> params = new HashMap<>();

    @Deprecated
    public ParamMap() {
        params.put("merchantNo", "");
        params.put("orderId", "");
        params.put("ptKey", "");
        params.put("bizName", "");
    }

    @Deprecated
    public Map<String, String> getParams() {
        // Returns the live map, so changes made by callers affect this instance.
        return params;
    }

    /**
     * H5模式下将sessionKey改存为ptKey
     */
    @Deprecated
    public void normalizeMode() {
        final String mode = params.get("mode");
        if ("H5".equals(mode)) {
            final String sessionKey = params.get("sessionKey");
            // The conversion happens only when mode is "H5" and sessionKey is non-empty; otherwise
            // mode and sessionKey both stay.
            if (!TextUtils.isEmpty(sessionKey)) {
                params.remove("mode");
                params.remove("sessionKey");
                params.put("ptKey", sessionKey);
            }
        }
    }

    @Deprecated
    public ParamMap put(String key, String value) {
        params.put(key, value);
        return this;
    }
}
