/*
 * Fluent base for request builders. Each setter stores its argument as given and returns the
 * builder typed as the subclass, so chained calls keep the subclass's own methods available.
 */
package quanotor;

import java.util.Map;

/**
 * 请求构造基类：地址、标签、参数、请求头与请求id
 */
public abstract class BaseBuilder<T extends BaseBuilder<T>> {
    protected String baseUrl;
    protected Object tag;
    protected Map<String, String> params;
    protected Map<String, String> headers;
    protected int id;

    @SuppressWarnings("unchecked")
    private T self() {
        // The unchecked cast holds only when a subclass names itself as T, as PostStringBuilder
        // does.
        return (T) this;
    }

    public T url(String url) {
        this.baseUrl = url;
        return self();
    }

    public T tag(Object tag) {
        this.tag = tag;
        return self();
    }

    public T params(Map<String, String> params) {
        this.params = params;
        return self();
    }

    public T headers(Map<String, String> headers) {
        this.headers = headers;
        return self();
    }

    public T id(int id) {
        this.id = id;
        return self();
    }
}
