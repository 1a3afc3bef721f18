/*
 * Immutable pair read by DeviceUtil.submit: logging off, or an entry level below logLevel, drops
 * the entry.
 */
package quanotor;

/**
 * 日志配置：是否记录日志与最低日志等级
 */
public class ConfigState {
    private final boolean needLog;
    private final int logLevel;

    public ConfigState(boolean needLog, int logLevel) {
        this.needLog = needLog;
        this.logLevel = logLevel;
    }

    public boolean isNeedLog() {
        return needLog;
    }

    public int getLogLevel() {
        return logLevel;
    }
}
