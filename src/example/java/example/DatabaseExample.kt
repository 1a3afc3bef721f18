/*
 * Runs each Room repository through a short insert, query and delete cycle under Robolectric and
 * prints what each call returns. It then writes a CommonEvent into a separate in-memory SQLite
 * database, using the event's own table SQL and column values. The widget, plugin and step parts
 * are independent of one another; within each part, the queries depend on the rows inserted just
 * before them.
 */
package example

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.mivaro.module.data.db.AppWidgetInfo
import android.mivaro.module.data.db.AppWidgetInfoRepository
import android.mivaro.module.data.db.EventConnectPageRepository
import android.mivaro.module.data.db.PluginInfo
import android.mivaro.module.data.db.PluginInfoRepository
import app.events.db.CommonEvent
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The database part: opens the Room database through the repositories and prints what they return.
 */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class DatabaseExample {
    @Test
    fun run() = runBlocking {
        val widgets = AppWidgetInfoRepository()
        println("widgets: insert=" + widgets.insertEntity(AppWidgetInfo(7, "dev1", "u1", "cn", 2)))
        println("widgets: findByUidAndDomain=" + widgets.findByUidAndDomain("u1", "cn"))
        println("widgets: getTypeByWidgetId(7)=" + widgets.getTypeByWidgetId(7) + " deleteByWidgetId(7)=" + widgets.deleteByWidgetId(7))

        val plugins = PluginInfoRepository()
        // Both updates use the name "scanner" and the third value 3, so queryPluginInUse and
        // countPlugins below see the result of both calls.
        plugins.updatePlugin(PluginInfo("scanner", 1, 3))
        plugins.updatePlugin(PluginInfo("scanner", 2, 3))
        println("plugins: queryPluginInUse=" + plugins.queryPluginInUse("scanner") + " countPlugins=" + plugins.countPlugins("scanner", 3))

        val steps = EventConnectPageRepository()
        steps.insertStepErrorEntity(0, "u1", "E1", "m", "1.0", "dev1", "MC", 3, 0, 1, 4, errorDesc = "timeout")
        // first() takes only the flow's first emission, a snapshot of the steps stored for "u1" at
        // that moment; the ids in it feed updateStepsStatus.
        val pending = steps.observeStepsByUid("u1").first()
        println("steps: observeStepsByUid=" + pending)
        println("steps: updateStepsStatus=" + steps.updateStepsStatus(pending.map { it.id }, 1) + " deleteExpired=" + steps.deleteExpired(1))

        val event = CommonEvent("open_page", "{\"page\":\"home\"}")
        // create(null) opens an in-memory database that starts empty, so the table must be created
        // from createTableSql() before the insert.
        val db = SQLiteDatabase.create(null)
        db.execSQL(event.createTableSql())
        val id = db.insert(event.getTableName(), null, ContentValues().also { event.writeToValues(it) })
        println("events: " + event.createTableSql() + " -> row " + id + ", toJson=" + event.toJson())
        db.close()
    }
}
