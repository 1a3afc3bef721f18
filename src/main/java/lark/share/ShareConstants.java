/*
 * Shared keys and limits for the share flow: Bundle extra keys used by requests and responses, the
 * default target package, and the version thresholds that LarkShareApiImpl checks.
 */
package lark.share;

public class ShareConstants {
        public static final int JPEG_QUALITY = 85;
        /**
         * Integer.MAX_VALUE, the largest int, serves as the no-limit value.
         */
        public static final int NO_LIMIT = Integer.MAX_VALUE;
        public static final int MAX_THUMB_SIZE = 100;

        public static final String LARK_PACKAGE_NAME = "com.ss.android.lark";

        public static final String EXTRA_COMMAND_TYPE = "android.intent.lark.EXTRA_COMMAMD_TYPE";

        public static final String EXTRA_SEND_MESSAGE_SCENE = "android.intent.lark.EXTRA_SEND_MESSAGE_SCENE";

        /**
         * Carries the sending app's label; LarkShareApiImpl sets it only when the target package
         * resolves.
         */
        public static final String EXTRA_SOURCE_NAME = "android.intent.lark.EXTRA_SOURCE_NAME";

        public static final String EXTRA_TRANSACTION = "android.intent.lark.EXTRA_BASEREQ_TRANSACTION";

        public static final String EXTRA_ERROR_CODE = "android.intent.lark.EXTRA_BASEREQ_ERROR_CODE";

        public static final String EXTRA_ERROR_MESSAGE = "android.intent.lark.EXTRA_BASEREQ_ERROR_STRING";

        public static final String EXTRA_APP_PACKAGE_NAME = "android.intent.lark.EXTRA_MESSAGE_APP_PACKAGE_NAME";

        public static final String EXTRA_TEXT = "android.intent.lark.EXTRA_TEXT_OBJECT_TEXT";

        public static final String EXTRA_IMAGE_PATH = "android.intent.lark.EXTRA_IMAGE_OBJECT_IMAGE_PATH";

        public static final String EXTRA_IMAGE_DATA = "android.intent.lark.EXTRA_IMAGE_OBJECT_IMAGE_DATA";

        public static final String EXTRA_IMAGE_URL = "android.intent.lark.EXTRA_IMAGE_OBJECT_IMAGE_URL";

        public static final String EXTRA_VIDEO_URL = "android.intent.lark.EXTRA_VIDEO_OBJECT_VIDEO_URL";

        public static final int TYPE_WEB_PAGE = 1;

        /**
         * Old-scheme floor: raw codes up to VERSION_BASE must be at least 685.
         */
        public static final int MIN_VERSION_CODE_685 = 685;
        /**
         * New-scheme floor: 1000685 is VERSION_BASE plus 685, the same release level after the
         * offset.
         */
        public static final int MIN_VERSION_CODE_1000685 = 1000685;
        /**
         * Codes strictly above this value count as new-scheme and have it subtracted before
         * comparison with a request's minSupportVersion.
         */
        public static final int VERSION_BASE = 1000000;
        /**
         * Aliases of the two floors above under scheme-neutral names; they hold the same values.
         */
        public static final int MIN_VERSION_CODE_COMPAT = MIN_VERSION_CODE_685;
        public static final int MIN_VERSION_CODE_NEW = MIN_VERSION_CODE_1000685;

        public static final String EXTRA_WEB_PAGE_URL = "android.intent.lark.EXTRA_WEB_PAGE_OBJECT_URL";
        public static final String EXTRA_WEB_PAGE_TITLE = "android.intent.lark.EXTRA_WEB_PAGE_OBJECT_TITLE";
        public static final String EXTRA_WEB_PAGE_CONTENT = "android.intent.lark.EXTRA_WEB_PAGE_OBJECT_CONTENT";
        public static final String EXTRA_WEB_PAGE_ICON = "android.intent.lark.EXTRA_WEB_PAGE_OBJECT_ICON";
        public static final String EXTRA_WEB_PAGE_NEW_STYLE="android.intent.lark.EXTRA_WEB_PAGE_NEW_STYLE";


        /**
         * Keys prefixed EXTRA_AP_ group the fields of one shared object type: identifier,
         * thumbnail URL or data, SDK version and description.
         */
        public static final String EXTRA_AP_IDENTIFIER = "android.intent.lark.EXTRA_AP_OBJECT_IDENTIFIER";
        public static final String EXTRA_AP_THUMB_URL = "android.intent.lark.EXTRA_AP_OBJECT_THUMB_URL";
        public static final String EXTRA_AP_THUMB_DATA = "android.intent.lark.EXTRA_AP_OBJECT_THUMB_DATA";
        public static final String EXTRA_AP_SDK_VERSION = "android.intent.lark.EXTRA_AP_OBJECT_SDK_VERSION";
        public static final String EXTRA_AP_DESCRIPTION = "android.intent.lark.EXTRA_AP_OBJECT_DESCRIPTION";

}
