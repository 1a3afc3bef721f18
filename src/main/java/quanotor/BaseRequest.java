package quanotor;

import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The constructor fixes the URL, tag and headers on httpBuilder. Subclasses supply the body
 * through createBody and the final Request through newCall.
 */
public abstract class BaseRequest {

    protected Request.Builder httpBuilder = new Request.Builder();

    protected Object tag;
    protected String url;
    protected Map<String, String> headers;
    protected int retryCount;

    protected BaseRequest(String url, Object tag, Map<String, String> params, Map<String, String> headers, int retryCount){
        this.url = url;
        this.tag = tag;
        this.headers = headers;
        this.retryCount = retryCount;

        if(url == null){
            Preconditions.checkArgument("url can not be null.");
        }

        // Runs inside the super constructor, before subclass fields are assigned, so an overriding
        // applyHeaders cannot rely on subclass state.
        buildRequest();

    }

    private void buildRequest(){
        httpBuilder.url(url)
                .tag(tag);
        applyHeaders();
    }


    /**
     * Order is create body, then wrap it with the callback, then build the Request. The default
     * wrapBody returns the body unchanged, and the callback is not invoked here.
     */
    public Request execute(ResponseCallback callback){
        RequestBody requestBody=createBody();
        requestBody=wrapBody(requestBody,callback);
        Request request = newCall(requestBody);
        return request;
    }

    public int getRetryCount(){return retryCount;}

    protected void applyHeaders(){
        Headers.Builder builder=new Headers.Builder();
        // A null or empty map leaves httpBuilder's headers untouched. Otherwise the whole header
        // set is replaced.
        if (headers != null && !headers.isEmpty()) {
            for (String key : headers.keySet()) {
                builder.add(key, headers.get(key));
            }
            httpBuilder.headers(builder.build());
        }
    }

    protected abstract RequestBody createBody();

    protected abstract Request newCall(RequestBody requestBody);

    protected RequestBody wrapBody(RequestBody requestBody, ResponseCallback callback){
        return requestBody;
    }

    public RequestCall builder(){
        return new RequestCall(this);
    }
}
