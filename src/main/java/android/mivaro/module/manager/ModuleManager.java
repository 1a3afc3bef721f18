package android.mivaro.module.manager;

import android.mivaro.module.LocalApplication;
import android.mivaro.module.task.AppInitializer;

/**
 * 模块管理：启动需要 application 的模块
 */
public class ModuleManager {

    private static final ModuleManager INSTANCE = new ModuleManager();

    private ModuleManager() {
    }

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the modules for the running application; they start once however often this is called.
     */
    public void init() {
        AppInitializer.Companion.init(LocalApplication.getInstance());
    }
}
