package com.quanotor.author;

/**
 * SDK配置
 */
public class SdkConfig {
    /**
     * When on, requests and responses are logged through Logger.
     */
    public static boolean debug;

    /**
     * 事件配置接口地址
     */
    public static String eventConfigUrl = "https://telemetry.example/event/config";
}
