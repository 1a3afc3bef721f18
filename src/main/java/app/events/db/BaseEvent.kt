/*
 * Base type for events that are stored as SQLite rows and serialised to JSON. Subclasses name
 * their table and extend a flat list of column name and type pairs. createTableSql builds the
 * schema from that list. writeToValues and readFromCursor move fields in and out by column
 * position, so all three must stay in the same order. Each instance takes a localEventId from a
 * shared counter when constructed and again when cloned.
 */
package app.events.db

import android.content.ContentValues
import android.database.Cursor
import android.os.SystemClock
import com.bytedance.sdk.open.aweme.utils.ErrorLogger
import java.security.SecureRandom
import java.util.concurrent.atomic.AtomicLong
import org.json.JSONObject

abstract class BaseEvent : Cloneable {
    /**
     * eventId 的生成策略：初始值由开机时长和随机数组成，之后递增
     */
    companion object {
        /**
         * The counter is seeded once, on first use. For example, 123456 ms of uptime gives 123*100
         * = 12300; adding a random 0..98 such as 7 and multiplying by 100000 gives 1230700000. The
         * first id handed out is that seed plus one.
         */
        private val idSource: Lazy<AtomicLong> = lazy {
            AtomicLong(
                ((SystemClock.elapsedRealtime() / 1000 * 100) +
                        SecureRandom().nextInt(99)) * 100000L
            )
        }
    }

    var localTimeMs: Long = System.currentTimeMillis()
    var appId: String? = null
    var dbId: Long = 0

    /** 本地id */
    var localEventId: Long = 0
        private set

    init {
        assignLocalEventId()
    }

    abstract fun getTableName(): String
    abstract fun toJson(): JSONObject

    /**
     * 为对象设置本地 id
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun assignLocalEventId() {
        this.localEventId = idSource.value.incrementAndGet()
    }

    public override fun clone(): Any {
        return try {
            // super.clone copies every field, including the id, so the copy draws a new one to
            // keep ids distinct. If cloning throws, the error is logged and a plain Any is
            // returned instead.
            super.clone().apply {
                (this as BaseEvent).localEventId = idSource.value.incrementAndGet()
            }
        } catch (e: Throwable) {
            ErrorLogger.e(
                "BaseEvent", "Clone data failed", e
            )
            Any()
        }
    }

    /**
     * Each name is followed by its SQL type. Subclasses append pairs, and readFromCursor reads
     * columns in this same order.
     */
    open fun getColumns(): MutableList<String> {
        return mutableListOf(
            "_id", "integer primary key autoincrement",
            "local_time_ms", "integer",
            "_app_id", "varchar",
            "_local_event_id", "varchar"
        )
    }

    open fun writeJson(data: JSONObject): JSONObject {
        data.put("_local_event_id", localEventId)
        data.put("local_time_ms", localTimeMs)
        data.put("_app_id", appId)
        data.put("priority", 0)
        return data
    }

    fun toJsonSafely(): JSONObject {
        var json = JSONObject()
        try {
            // writeJson fills the object passed in, so if it throws, the keys written before the
            // failure remain in the returned object.
            json = writeJson(json)
        } catch (e: Throwable) {
            ErrorLogger.e("BaseEvent", "write pack failed", e)
        }
        return json
    }

    open fun readFromCursor(cursor: Cursor): Int {
        var count = 0
        dbId = cursor.getLong(count++)
        localTimeMs = cursor.getLong(count++)
        appId = cursor.getString(count++)
        // The id is stored as text. An empty or unparsable value leaves the id assigned at
        // construction.
        val localEventId = cursor.getString(count++)
        if (!localEventId.isNullOrEmpty()) {
            try {
                this.localEventId = localEventId.toLong()
            } catch (ignore: Throwable) {
            }
        }
        return count
    }

    open fun writeToValues(cv: ContentValues) {
        cv.put("local_time_ms", localTimeMs)
        cv.put("_app_id", appId)
        cv.put("_local_event_id", localEventId.toString())
    }

    fun createTableSql(): String {
        val columns = getColumns()
        val sb = StringBuilder(128)
        sb.append("create table if not exists ").append(getTableName()).append("(")
        for (i in 0 until columns.size step 2) {
            val name = columns[i]
            val type = columns[i + 1]
            sb.append(name).append(" ").append(type).append(",")
        }
        // Drops the trailing comma, so the base columns give "create table if not exists T(_id
        // integer primary key autoincrement,...,_local_event_id varchar)".
        sb.delete(sb.length - 1, sb.length)
        sb.append(")")
        return sb.toString()
    }


}
