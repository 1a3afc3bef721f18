/*
 * Event row for the open_pack_event table that holds two JSON arrays plus event and failure
 * counts. It replaces the base schema rather than extending it, so it has no app id or local id
 * columns. Its cursor reading restarts at column 0 without calling the base class.
 */
package app.events.db

import android.content.ContentValues
import android.database.Cursor
import org.json.JSONArray
import org.json.JSONObject

class PackEvent : BaseEvent() {
    var eventCount: Int = 0
    var failCount: Int = 0
    var packTime: Long = 0
    var dataJson: JSONArray? = null
    var commonEvents: JSONArray? = null

    override fun getTableName(): String {
        return "open_pack_event"
    }

    override fun writeJson(data: JSONObject): JSONObject {
        super.writeJson(data)
        data.put("event_count", eventCount)
        data.put("fail_count", failCount)
        data.put("data_json_string", dataJson)
        data.put("upload_data", commonEvents)
        return data
    }

    override fun readFromCursor(cursor: Cursor): Int {
        var count = 0
        // The read order matches getColumns: _id, local_time_ms, data_json_string, upload_data,
        // event_count, fail_count.
        dbId = cursor.getLong(count++)
        localTimeMs = cursor.getLong(count++)
        val dataJsonString = cursor.getString(count++)
        val uploadData = cursor.getString(count++)
        eventCount = cursor.getInt(count++)
        failCount = cursor.getInt(count++)

        // A null or malformed string makes JSONArray throw, and the field then keeps its previous
        // value.
        try {
            dataJson = JSONArray(dataJsonString)
        } catch (ignore: Exception) {
        }
        try {
            commonEvents = JSONArray(uploadData)
        } catch (ignore: Exception) {
        }
        return count
    }

    override fun writeToValues(cv: ContentValues) {
        cv.put("local_time_ms", localTimeMs)
        // A null array turns into the text "null". The JSONArray parse in readFromCursor rejects
        // that text, so a fresh instance reads the field back as null.
        var dataJsonString = ""
        try {
            dataJsonString = dataJson.toString()
        } catch (ignored: Exception) {
        }
        cv.put("data_json_string", dataJsonString)

        var uploadData = ""
        try {
            uploadData = commonEvents.toString()
        } catch (ignored: Exception) {
        }
        cv.put("upload_data", uploadData)
        cv.put("event_count", eventCount)
        cv.put("fail_count", failCount)
    }

    override fun getColumns(): MutableList<String> {
        return mutableListOf(
            "_id", "integer primary key autoincrement",
            "local_time_ms", "integer",
            "data_json_string", "text",
            "upload_data", "text",
            "event_count", "integer",
            "fail_count", "integer"
        )
    }

    /**
     * Only the uploaded events array goes out here; the counts and dataJson appear only in
     * writeJson.
     */
    override fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("common_events", commonEvents)
        return json
    }

    override fun toString(): String {
        return super.toString() + " PackEvent{" +
                "eventCount=" + eventCount +
                ", failCount=" + failCount +
                '}'
    }
}
