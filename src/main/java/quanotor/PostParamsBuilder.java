/*
 * Builds a POST request: it adds a URL and a media type to the inherited base fields and turns
 * them into a RequestCall through DefaultRequestFactory.
 */
package quanotor;

/**
 * 请求构造类：在基础构造参数之外设置url与mediaType。
 */
public class PostParamsBuilder extends BaseBuilder<PostParamsBuilder> {

    private okhttp3.MediaType mediaType;

    private String url;

    //设置HTTP地址
    public PostParamsBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    //设置mediaType
    public PostParamsBuilder setMediaType(okhttp3.MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    /**
     * If url or mediaType was never set, it is passed on as null.
     */
    public RequestCall build() {
        return new DefaultRequestFactory(baseUrl, tag, params, headers, url, mediaType, id)
                .build();
    }



}
