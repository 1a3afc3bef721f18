/*
 * Chooses once, when the class loads, where tasks run. If android.os.Build can be loaded, the
 * singleton is a MainThreadRunner that posts to the main Looper; otherwise it is a plain
 * ThreadRunner backed by a thread pool. runOnExecutor always goes through getExecutor, so
 * subclasses only need to override that method.
 */
package quanotor;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ThreadRunner {
    private static final ThreadRunner INSTANCE = createInstance();

    public static ThreadRunner getInstance() {
        return INSTANCE;
    }

    private static ThreadRunner createInstance() {
        // android运行时环境检测
        try {
            // 能正常加载是安卓环境
            Class.forName("android.os.Build");
            return new MainThreadRunner();
        } catch (ClassNotFoundException e) {
            return new ThreadRunner();
        }
    }

    /**
     * 获取一个线程池执行器
     */
    public Executor getExecutor() {
        // Creates a new cached pool on every call, so each runOnExecutor call gets its own pool.
        return Executors.newCachedThreadPool();
    }

    /**
     * 在执行器上运行任务
     */
    public void runOnExecutor(Runnable runnable) {
        getExecutor().execute(runnable);
    }


    static class MainThreadRunner extends ThreadRunner {

        /**
         * 获取在主线程执行任务的执行器
         */
        @Override
        public Executor getExecutor() {
            // Returns a new executor on each call, but every one posts to the same main thread.
            return new MainThreadExecutor();
        }

        static class MainThreadExecutor implements Executor {
            /**
             * Bound to the main Looper, so posted tasks run one at a time on the UI thread in the
             * order they are posted.
             */
            private final Handler mainHandler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable command) {
                mainHandler.post(command);
            }
        }
    }
}
