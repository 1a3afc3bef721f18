/*
 * A logger whose reportThrowable passes every throwable straight to
 * AppContextHolder.handleThrowable.
 */
package quanotor;

/**
 * 异常记录器：将异常交给AppContextHolder处理
 */
public final class ThrowableReporter extends BaseLogger {

    public ThrowableReporter(String type) {
        super(type);
    }

    @Override
    public void reportThrowable(Throwable throwable) {
        AppContextHolder.handleThrowable(throwable);
    }
}
