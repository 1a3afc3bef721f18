/*
 * Groups the intent action, extra keys and integer codes of the share and auth flow into nested
 * constant interfaces. Every field is implicitly public static final, and the primitive and String
 * values are compile-time constants inlined into callers, so a changed value reaches them only
 * after they are recompiled. The same number means different things in different groups, for
 * example 1 is success in ResultCode and authorize in ActionType. A code must therefore be read
 * against the group it came from.
 */
package app.share;

/**
 * Open SDK 公共常量接口
 */
public interface OpenSdkConstants {

    String actionStayInDy = "com.aweme.opensdk.action.stay.in.dy";

    /**
     * Each name only repeats its own value.
     */
    interface ShareErrorCode {
        int code40001 = 40001;
        int code40002 = 40002;
        int code40003 = 40003;
        int code40004 = 40004;
        int code40005 = 40005;
        int code41001 = 41001;
        int code41002 = 41002;
        int code41101 = 41101;
        int code41102 = 41102;
    }

    /**
     * Holds small negative codes and positive codes from 10001 to 10011. Some positive values
     * match ResultCode.ApiError: 10003, 10007 and 10008 appear in both groups.
     */
    interface InternalError {
        int keyMissing = -15;
        int configMissing = -21;
        int tokenMissing = -50;
        int sessionInvalid = -51;
        int parseError = -13;
        int jsonParseError = -12;
        int storageError = -14;
        int cacheError = -16;
        int signatureError = -49;
        int reportError = 10006;
        int dataParseError = 10007;
        int bindFailed = 10005;
        int launchFailed = 10002;
        int callbackFailed = 10011;
        int resultMissing = 10003;
        int timeout = 10009;
        int packageMismatch = 10010;
        int sdkVersionError = 10008;
        int unknownPackage = 10001;
        int ioError = 10004;
    }

    /**
     * String keys for values carried in extras.
     */
    interface ExtraKey {
        String authHostApp = "aweme_auth_host_app";
        String agentClientKey = "agent_client_key";
        String microAppTaskId = "micro_app_task_id";
        String lastLogId = "last_log_id";
        String forwardOpenId = "forward_open_id";
        String coverPath = "cover_path";
        String needCallbackItemId = "need_callback_item_id";
        String openExtra = "open_extra";
        String openAnchorExtra = "open_anchor_extra";
        String shareItemId = "share_item_id";
    }

    interface ResultCode {
        int success = 1;
        int partial = 2;
        int failed = 3;
        int pending = 4;
        int cancelledByUser = 5;

        interface PlatformState {
            int idle = 1;
            int starting = 2;
            int ready = 3;
            int running = 4;
            int paused = 5;
            int stopped = 6;
        }

        /**
         * The values do not follow the name order: senary is 2, quaternary 3, secondary 4 and
         * tertiary 6, so match on the number, not the name.
         */
        interface ShareTarget {
            int primary = 1;
            int quaternary = 3;
            int secondary = 4;
            int quinary = 5;
            int tertiary = 6;
            int senary = 2;
        }

        interface ShareMode {
            int defaultMode = 1;
        }

        interface ApiError {
            int clientError = 2;
            int invalidSignature = 3;
            int networkTimeout = 4;
            int tokenExpired = 5;
            int appNotAuthorized = 6;
            int userNotAuthorized = 7;
            int unsupportedVersion = 8;
            int serverError = 9;
            int unknownError = 10;
            int contentInvalid = 10007;
            /**
             * Shares the value 2 with clientError, so a switch over these constants can have only
             * one case label for 2.
             */
            int clientMismatch = 2;
            int paramInvalid = 10003;
            int shareDenied = 10008;
        }

        interface LogLevel {
            int verbose = 1;
            int info = 6;
            int warn = 9;
            int error = 10;
            int custom = 11;
            /**
             * Integer.MAX_VALUE sorts above every other level in this interface.
             */
            int none = Integer.MAX_VALUE;
        }
    }

    /**
     * Uses negatives for aborted, cancelled and unknown, and 20003 to 22001 for the rest.
     */
    interface SdkErrorCode {
        int aborted = -4;
        int cancelled = -5;
        int unknown = -3;
        int appIdInvalid = 20008;
        int tokenExpired = 20005;
        int callerInvalid = 20013;
        int packageInvalid = 20003;
        int scopeInvalid = 20015;
        int rateLimit = 20010;
        int serverFailure = 20012;
        int redirectInvalid = 20009;
        int clientKeyInvalid = 20006;
        int paramMissing = 20004;
        int tokenInvalid = 20007;
        int stateMismatch = 20014;
        int nonceInvalid = 20016;
        int regionBlocked = 22001;
        int accountBanned = 20011;
    }

    /**
     * Zero is the only success value, and every other status here is negative.
     */
    interface ResultStatus {
        int ok = 0;
        int cancelled = -1;
        int aborted = -3;
        int timeout = -2;
    }

    interface ActionType {
        int authorize = 1;
        int share = 2;
        int pay = 3;
        int open = 4;
        int stay = 5;
        int login = 6;
        int logout = 7;
        int refresh = 8;
        int cancel = 9;
        int finish = 10;
    }

    /**
     * 授权宿主模式
     */
    enum AuthHostMode {
        /**
         * Ordinals follow declaration order, with AUTO as 0, so inserting or reordering constants
         * shifts the ordinal() of every later one.
         */
        AUTO,
        DOUYIN_ONLY,
        LITE_ONLY,
        HOTSOON_ONLY,
        LITE_AND_HOTSOON,
        DOUYIN_AND_HOTSOON,
        DOUYIN_AND_LITE,
        SEARCH_ONLY,
        SELECT_ONLY,
        MAYA_ONLY
    }
}
