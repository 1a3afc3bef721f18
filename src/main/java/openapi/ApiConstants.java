/*
 * Groups shared constants in an interface so implementers and callers can reference them directly.
 * It holds base URLs for the standard and BOE hosts, plus integer codes for auth types and errors.
 * Each integer's value equals the numeric suffix of its name.
 */
package openapi;

public interface ApiConstants {

    String HOST = "https://open.douyin.com";
    String CLIENT_HOST = "https://open-client.douyin.com";

    /**
     * The BOE hosts use plain http, unlike the https hosts above.
     */
    String BOE_HOST = "http://open-boe.douyin.com";
    String BOE_CLIENT_HOST = "http://open-client-boe.douyin.com";


    /**
     * 鉴权方式
     */
    int AUTH_TYPE_0 = 0;
    int AUTH_TYPE_1 = 1;
    int AUTH_TYPE_2 = 2;
    int AUTH_TYPE_3 = 3;
    int AUTH_TYPE_4 = 4;

    /**
     * 错误码
     */
    int ERROR_CODE_28001003 = 28001003;
    /**
     * The error codes are not contiguous; for example, no constant exists for 28001004.
     */
    int ERROR_CODE_28001005 = 28001005;
    int ERROR_CODE_28001006 = 28001006;
    int ERROR_CODE_28001007 = 28001007;
    int ERROR_CODE_28001008 = 28001008;
    int ERROR_CODE_28001010 = 28001010;
    int ERROR_CODE_28001012 = 28001012;
    int ERROR_CODE_28001013 = 28001013;
    int ERROR_CODE_28001014 = 28001014;
    int ERROR_CODE_28001016 = 28001016;
    int ERROR_CODE_28001018 = 28001018;
    int ERROR_CODE_28001019 = 28001019;
    int ERROR_CODE_28001024 = 28001024;

}
