/*
 * A task that, whenever it runs under any name, passes the LocalApplication instance to
 * AppInitializer. The id and async flag only reach AbstractTask.
 */
package android.mivaro.module.task;

import android.mivaro.module.LocalApplication;

import org.jetbrains.annotations.NotNull;

/**
 * 通用的taskName
 */

public class NamedTask extends AbstractTask {

    public NamedTask(@NotNull String id) {
        // Defaults to a synchronous task.
        this(id, false);
    }

    public NamedTask(@NotNull String id, boolean isAsyncTask) {
        super(id, isAsyncTask);
    }

    private void executeTask() {
        AppInitializer.Companion.init(LocalApplication.getInstance());
    }

    @Override
    protected void onExecute(@NotNull String name) {
        executeTask();
    }
}
