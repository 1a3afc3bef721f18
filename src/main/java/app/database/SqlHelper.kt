/*
 * Reports through isSupported that raw SQL execution is unavailable, and execSQL matches that by
 * throwing UnsupportedOperationException for every database, statement and argument array.
 */
package app.database

import android.annotation.SuppressLint
import androidx.sqlite.db.SupportSQLiteDatabase

object SqlHelper {
    @JvmStatic
    fun execSQL(db: SupportSQLiteDatabase, sql: String, @SuppressLint("ArrayReturn") bindArgs: Array<Any?>?) {
        throw UnsupportedOperationException()
    }

    @JvmStatic
    fun isSupported(db: SupportSQLiteDatabase): Boolean {
        return false
    }

}
