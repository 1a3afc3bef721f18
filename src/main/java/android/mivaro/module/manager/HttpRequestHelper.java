/*
 * Sends HTTP requests and file uploads through the Flutter side rather than making them in Java.
 * Each call resolves a FlutterBridge from ServiceLocator, wraps its arguments in a map tagged with
 * a message name, and hands that map to callRequest. The bridge's asynchronous reply goes through
 * preDisposeResponse, which turns it into a call on the caller's ResponseCallback: onFailure,
 * onSuccess or onError. Everything is static and no state is kept between calls.
 */
package android.mivaro.module.manager;

import android.mivaro.module.ServiceLocator;
import app.flutter.bridge.FlutterBridge;
import android.mivaro.module.util.LogUtil;
import app.status.StatusCodes;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 网络请求方法
 */
public class HttpRequestHelper {

    /**
     * 请求服务
     */
    public static void request(String interfaceName, HttpMethod type, String params, ResponseCallback requestCallBack) {
        // Plain request: params go out as the data entry, with isForm false and no extra headers.
        HttpRequestHelper.requestInternal(interfaceName, type, params, false, null, requestCallBack);
    }

    public static void requestWithHeaders(String interfaceName, HttpMethod type, String params, String headers, ResponseCallback requestCallBack) {
        HttpRequestHelper.requestInternal(interfaceName, type, params, false, headers, requestCallBack);
    }

    /**
     * 请求服务
     */
    public static void requestInternal(String interfaceName,
                                       HttpMethod type, String params,
                                       boolean isForm, String headers,
                                       ResponseCallback requestCallBack) {
        FlutterBridge service = ServiceLocator.resolve(FlutterBridge.class);
        // This failure is reported synchronously through onFailure, before anything is sent to the
        // bridge.
        if (service == null || interfaceName == null || interfaceName.isEmpty()) {
            requestCallBack.onFailure("service or interfaceName is null or empty");
            return;
        }
        Map<String, Object> flutterParams = new HashMap<>();

        // Example: request("user/info", GET, "{}", cb) sends {messageName: "request",
        // requestParams: {url: "user/info", isForm: false, requestType: "GET", data: "{}"}}. A
        // headers entry is added only when headers is non-null.
        Map<String, Object> flutterRequest = new HashMap<>();
        flutterRequest.put(URL_KEY, interfaceName);
        flutterRequest.put(IS_FORM_KEY, isForm);
        // The enum constant's name is the value sent, so renaming a HttpMethod constant changes
        // the requestType string the bridge receives.
        flutterRequest.put(REQUEST_TYPE_KEY, type.name());
        if (headers != null) {
            flutterRequest.put(HEADERS_KEY_ALT, headers);
        }

        flutterRequest.put(DATA_KEY, params);

        flutterParams.put(MESSAGE_NAME_KEY, REQUEST_MESSAGE);
        flutterParams.put(REQUEST_PARAMS_KEY, flutterRequest);
        service.callRequest(flutterParams, response -> {
            preDisposeResponse(response, requestCallBack);
            return null;
        });
    }

    /**
     * 上传文件
     */
    public static void upload(Map<String, Object> params, ResponseCallback requestCallBack) {
        FlutterBridge service = ServiceLocator.resolve(FlutterBridge.class);
        if (service == null) {
            requestCallBack.onFailure("service is null");
            return;
        }
        Map<String, Object> flutterParams = new HashMap<>();
        flutterParams.put(MESSAGE_NAME_KEY, UPLOAD_MESSAGE);
        // The caller's map is passed through as requestParams without adding url, method, form or
        // header entries.
        flutterParams.put(REQUEST_PARAMS_KEY, params);
        service.callRequest(flutterParams, response -> {
            preDisposeResponse(response, requestCallBack);
            return null;
        });
    }

    /**
     * 处理请求结果
     */
    private static void preDisposeResponse(Object response, ResponseCallback requestCallBack) {
        try {
            Map<String, Object> responseMap = (Map<String, Object>) response;
            String code = (String) responseMap.get(CODE_KEY);
            // Only a reply whose code is "-1" is a failure. A missing code or any other code falls
            // through to the success branch.
            if (ERROR_CODE.equals(code)) {
                String message = (String) responseMap.get(MESSAGE_KEY);
                requestCallBack.onFailure(message);
            } else {
                byte[] data = (byte[]) responseMap.get(RESPONSE_KEY);
                Integer statusCode = (Integer) responseMap.get(STATUS_CODE_KEY);
                // A missing status code throws here. Like any entry of the wrong type
                // (ClassCastException), it lands in the catch block and is reported through
                // onError with StatusCodes.INVALID_CODE.
                Objects.requireNonNull(statusCode);
                String contentType = (String) responseMap.get(CONTENT_TYPE_KEY);
                // Response headers are read from the same "headers" key used for outgoing request
                // headers. The value must be a HashMap, not just any Map, or the cast fails.
                HashMap<String, String> headers = (HashMap<String, String>) responseMap.get(HEADERS_KEY);
                requestCallBack.onSuccess(data, statusCode, contentType, headers);
            }
        } catch (Exception e) {
            LogUtil.e("preDisposeResponse exception === " + e);
            requestCallBack.onError(StatusCodes.INVALID_CODE, e.getMessage());
        }
    }

    public enum HttpMethod {
        /**
         * Post
         */
        POST,
        /**
         * GET
         */
        GET,
        /**
         * DELETE
         */
        DELETE,
        /**
         * PUT
         */
        PUT
    }

    private static final String DATA_KEY = "data";
    private static final String CONTENT_TYPE_KEY = "contentType";
    private static final String CODE_KEY = "code";
    private static final String ERROR_CODE = "-1";
    private static final String MESSAGE_KEY = "message";
    private static final String RESPONSE_KEY = "response";
    private static final String HEADERS_KEY = "headers";
    private static final String HEADERS_KEY_ALT = "headers";
    private static final String URL_KEY = "url";
    private static final String IS_FORM_KEY = "isForm";
    private static final String REQUEST_TYPE_KEY = "requestType";
    private static final String MESSAGE_NAME_KEY = "messageName";
    private static final String REQUEST_PARAMS_KEY = "requestParams";
    private static final String REQUEST_MESSAGE = "request";
    private static final String UPLOAD_MESSAGE = "upload";
    private static final String STATUS_CODE_KEY = "statusCode";
}
