package app.share;

/**
 * SDK 编译期元数据
 */
public final class SdkMetadata {

    /** SDK 包名 */
    public static final String packageName = "com.bytedance.sdk.open.aweme";

    /** SDK 模块名 */
    public final static String moduleName = "opensdk-common";

    /** SDK 版本号 */
    public final static String version = "0.2.0.9";

    /** SDK 地区标识 */
    public final static String region = "chinaexternal";

    /** SDK 构建类型 */
    public static final String buildType = "release";

    /** SDK 调试开关 */
    public static final boolean debugEnabled = false;
}
