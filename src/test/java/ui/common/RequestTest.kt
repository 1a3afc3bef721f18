/*
 * Checks how safeRequest wraps a call. A returned HttpResult becomes Result.Success of its
 * payload. A thrown exception becomes a Result.Error whose code and message depend on its kind.
 * Network failures give -1 with the network toast, HTTP failures give their status with the server
 * toast, and anything else gives -1 with the server toast.
 */
package ui.common

import android.dreame.module.R
import android.dreame.module.data.Result
import android.dreame.module.data.network.HttpResult
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class RequestTest {

    /**
     * Runs safeRequest on a block that throws e and reduces the Error to a code/message pair; a
     * Success would fail the cast.
     */
    private fun failing(e: Exception) =
        (safeRequest<String> { throw e } as Result.Error).exception.let { it.code to it.msg }

    @Test
    fun exceptionsBecomeErrors() {
        val app = RuntimeEnvironment.getApplication()
        val net = -1 to app.getString(R.string.toast_net_error)
        val server = app.getString(R.string.toast_server_error)
        assertEquals(Result.Success(7), safeRequest { HttpResult(0, null, true, 7) })
        assertEquals(net, failing(UnknownHostException("x")))
        assertEquals(net, failing(SocketTimeoutException()))
        // A bare IOException is expected to count as a network error, just like its two subclasses
        // above.
        assertEquals(net, failing(IOException()))
        // The HTTP status, 404 here, is kept as the error code.
        assertEquals(404 to server, failing(HttpException(Response.error<Any>(404, "".toResponseBody()))))
        // An exception that is neither I/O nor HTTP still gets -1, but the server message.
        assertEquals(-1 to server, failing(IllegalStateException()))
    }
}
