/*
 * Base for HTTP request builders: a subclass instance is created once with its URL, tag, headers
 * and id, then wrapped in a RequestCall by build(). Later, generateRequest assembles the OkHttp
 * Request by asking the subclass for a body, letting wrapBody wrap it with the response callback,
 * and passing the result to the subclass to finish the request.
 */
package quanotor;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The constructor fixes the URL, tag and headers on httpBuilder. Subclasses supply the body
 * through createBody and the final Request through createRequest.
 */
public abstract class BaseRequest {

    /**
     * Filled with URL, tag and headers during construction; a createRequest implementation keeps
     * these only if it builds from this same builder.
     */
    protected Request.Builder httpBuilder = new Request.Builder();

    protected Object tag;
    protected String url;
    protected Map<String, String> headers;
    /**
     * Handed back by getId; nothing else in this class reads it.
     */
    protected int id;

    protected BaseRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int id){
        this.url = url;
        this.tag = tag;
        this.headers = headers;
        this.id = id;

        if(url == null){
            Preconditions.checkArgument("url can not be null.");
        }

        buildRequest();

    }

    private void buildRequest(){
        httpBuilder.url(url)
                .tag(tag);
        applyHeaders();
    }


    /**
     * Order matters: wrapBody sees the body createBody produced, and createRequest receives the
     * wrapped one; by default wrapBody returns it unchanged.
     */
    public Request generateRequest(ResponseCallback callback){
        RequestBody requestBody=createBody();
        requestBody=wrapBody(requestBody,callback);
        return createRequest(requestBody);
    }

    public int getId(){return id;}

    protected void applyHeaders(){
        Headers.Builder builder=new Headers.Builder();
        // A null or empty map leaves the builder's headers untouched; otherwise headers() replaces
        // any headers already on httpBuilder with the map's entries.
        if (headers != null && !headers.isEmpty()) {
            for (String key : headers.keySet()) {
                builder.add(key, headers.get(key));
            }
            httpBuilder.headers(builder.build());
        }
    }

    protected abstract RequestBody createBody();

    protected abstract Request createRequest(RequestBody requestBody);

    protected RequestBody wrapBody(RequestBody requestBody, ResponseCallback callback){
        return requestBody;
    }

    public RequestCall build(){
        return new RequestCall(this);
    }
}
