/*
 * Checks HttpResult.toResult. A success becomes Result.Success holding the data. A failure becomes
 * Result.Error, whose exception code and text depend on the server code: some codes are replaced
 * by -1 and a string resource, and others keep the server's code and message.
 */
package app.status

import android.dreame.module.R
import android.dreame.module.data.Result
import android.dreame.module.data.network.HttpResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ResultConverterTest {

    /**
     * Builds a failed HttpResult with the given code and the message "from server" and returns the
     * resulting exception.
     */
    private fun error(code: Int) =
        (HttpResult<String?>(code, "from server", false, null).toResult() as Result.Error).exception

    @Test
    fun successKeepsDataAndErrorsGetCodesAndTexts() {
        assertEquals(Result.Success("x"), HttpResult(0, "ok", true, "x").toResult())
        val app = RuntimeEnvironment.getApplication()
        // 10500 becomes -1 with toast_server_error, 10013 becomes -1 with operate_failed, and
        // 10002 keeps both the code and "from server".
        error(10500).let {
            assertEquals(-1, it.code)
            assertEquals(app.getString(R.string.toast_server_error), it.msg)
        }
        error(10013).let {
            assertEquals(-1, it.code)
            assertEquals(app.getString(R.string.operate_failed), it.msg)
        }
        error(10002).let {
            assertEquals(10002, it.code)
            assertEquals("from server", it.msg)
        }
    }
}
