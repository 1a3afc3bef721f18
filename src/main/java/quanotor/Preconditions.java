package quanotor;

/**
 * 验证类：验证参数
 */

public class Preconditions {
    /**
     * 以格式化的信息抛出参数不合法异常
     * @param message
     *  错误描述
     * @param templateArgs
     *  错误信息
     */
    public static void checkArgument(String message, Object... templateArgs) {
        // Always throws and never returns normally; a malformed format string throws
        // IllegalFormatException instead.
        throw new IllegalArgumentException(String.format(message, templateArgs));

    }
}
