/*
 * Debug-only logging to Android's log: logError writes the message at error level and again in
 * chunks at info level, each time with a stack frame appended when includeCaller is set.
 */
package quanotor;

import android.util.Log;

public class Logger {
    public static boolean debug;
    public static boolean includeCaller = true;

    private static String decorate(String content) {
        return includeCaller
                ? content + " [" + getStackElement(5) + "]"
                : content;
    }

    /**
     * Picks a fixed depth in the current thread's stack; adding or removing a call between the
     * logging caller and here changes which frame is shown.
     */
    private static StackTraceElement getStackElement(int position) {
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        return stack[position];
    }

    public static void logError(String tag, String message) {
        if (Logger.debug) {
            Log.e(tag, Logger.decorate(message));
            Logger.logChunked(Logger.decorate(message),3000);
        }
    }

    /**
     * 按指定长度分段输出超长字符串
     */
    public static void logChunked(String log,int length){
        if(log.length()>length){
            Log.i("响应信息", log.substring(0, length));
            // With length 3000, a 7000-char string logs 3000 chars, then recurses on the remaining
            // 4000 chars, logging 3000 more and then the last 1000; a remainder of exactly 3000
            // goes out whole.
            if((log.length()-length)>length){
                logChunked(log.substring(length,log.length()),length);
            }else{
                Log.i("响应信息", log.substring(length,log.length()));
            }
        }else{
            Log.i("响应信息", log);
        }
    }
}
