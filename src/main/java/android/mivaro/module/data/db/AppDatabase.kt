/*
 * Declares the Room database over five entity tables, with one DAO accessor per table. getInstance
 * builds the database lazily and shares it.
 */
package android.mivaro.module.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * The module's Room database, one per process, opened on the first getInstance.
 */
@Database(
    entities = [
        AppWidgetInfo::class,
        PluginInfo::class,
        PluginConfig::class,
        EventPageEntity::class,
        EventConnectPageEntity::class,
    ],
    version = 1,
    exportSchema = false
)
abstract class AppDatabase : RoomDatabase() {
    abstract fun appWidgetInfoDao(): AppWidgetInfoDao
    abstract fun pluginDao(): PluginDao
    abstract fun pluginConfigDao(): PluginConfigDao
    abstract fun eventPageDao(): EventPageDao
    abstract fun getEventPageConnectDao(): EventPageConnectDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        /**
         * The volatile read skips the lock once the database is built. The second check inside
         * synchronized keeps two first callers from building two databases. The application
         * context is used, so the singleton never holds an Activity passed in.
         */
        fun getInstance(context: Context): AppDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "mivaro_module.db"
                ).build().also { instance = it }
            }
    }
}
