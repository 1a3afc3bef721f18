/*
 * Event row for the common_event table that adds a name and a raw parameter string after the base
 * columns, reading and writing them in the same position.
 */
package app.events.db

import android.content.ContentValues
import android.database.Cursor
import org.json.JSONObject

class CommonEvent(
    var eventName: String,
    var eventParams: String?
) : BaseEvent() {

    override fun getTableName(): String {
        return "common_event"
    }

    /**
     * 将重要属性转化为 JSON
     */
    override fun writeJson(data: JSONObject): JSONObject {
        super.writeJson(data)
        data.put("event", eventName)
        data.put("params", eventParams)
        return data
    }

    override fun getColumns(): MutableList<String> {
        val columns = super.getColumns()
        columns.add("event")
        columns.add("varchar")
        columns.add("params")
        columns.add("varchar")
        return columns
    }

    override fun readFromCursor(cursor: Cursor): Int {
        // Reading starts at the index the base class returns, which is 4, so event and params come
        // from columns 4 and 5.
        var count = super.readFromCursor(cursor)
        eventName = cursor.getString(count++)
        eventParams = cursor.getString(count++)
        return count
    }

    override fun writeToValues(cv: ContentValues) {
        super.writeToValues(cv)
        cv.put("event", eventName)
        cv.put("params", eventParams)
    }

    /**
     * Uses keys separate from writeJson and leaves out the base id and app fields. A null
     * eventParams leaves event_params out, because org.json drops null values.
     */
    override fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("event_name", eventName)
        json.put("event_params", eventParams)
        json.put("event_time", localTimeMs)
        return json
    }


}
