/*
 * Subclasses fix a category name once and decide how throwables are reported.
 */
package quanotor;

/**
 * 日志记录基类：type为记录器类别
 */
public abstract class BaseLogger {
    public final String type;

    public BaseLogger(String type) {
        this.type = type;
    }

    public abstract void reportThrowable(Throwable throwable);
}
