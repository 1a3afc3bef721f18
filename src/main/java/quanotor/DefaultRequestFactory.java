/*
 * Builds a POST request. The URL is joined before it reaches BaseRequest. createBody picks
 * explicit content over the params encoded as JSON. createRequest posts that body through the
 * httpBuilder inherited from BaseRequest.
 */
package quanotor;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * POST请求工厂：请求体为给定内容，未给定时为参数的JSON
 */
public class DefaultRequestFactory extends BaseRequest {
    private final Map<String, String> params;
    private final MediaType mediaType;
    private final String content;

    public DefaultRequestFactory(String baseUrl, Object tag, Map<String, String> params, Map<String, String> headers,
                                 String url, MediaType mediaType, int id) {
        this(baseUrl, tag, params, headers, url, mediaType, null, id);
    }

    public DefaultRequestFactory(String baseUrl, Object tag, Map<String, String> params, Map<String, String> headers,
                                 String url, MediaType mediaType, String content, int id) {
        super(joinUrl(baseUrl, url), tag, params, headers, id);
        this.params = params;
        this.mediaType = mediaType;
        this.content = content;
    }

    /**
     * url is appended to baseUrl; either one alone is used as it is.
     */
    private static String joinUrl(String baseUrl, String url) {
        // With both null the result is null.
        if (baseUrl == null) {
            return url;
        }
        // No separator is added: "a/" and "b" give "a/b", while "a" and "b" give "ab".
        return url == null ? baseUrl : baseUrl + url;
    }

    @Override
    protected RequestBody createBody() {
        // With neither content nor params, the body is the JSON of an empty map, {}.
        String body = content != null ? content
                : ParamEncoder.encode(params != null ? params : new HashMap<String, String>());
        return RequestBody.create(mediaType, body);
    }

    @Override
    protected Request createRequest(RequestBody requestBody) {
        return httpBuilder.post(requestBody).build();
    }
}
