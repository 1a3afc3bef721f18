/*
 * Exercises Play-services client classes without Play services present. It hand-builds binder
 * parcels for transaction codes 1 and 2 of a credentials-callbacks binder and prints which
 * callback each one reaches. It then starts three SMS code autofill tasks and waits on each,
 * printing the task's exception message or its result. Last, it builds the SMS retriever service
 * client and prints its API features and minimum APK version.
 */
package example

import android.os.Binder
import android.os.Bundle
import android.os.Looper
import android.os.Parcel
import com.google.android.gms.auth.api.credentials.Credential
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.ConnectionCallbacks
import com.google.android.gms.common.api.internal.OnConnectionFailedListener
import com.google.android.gms.common.internal.ClientSettings
import com.google.android.gms.internal.auth_api.BaseCredentialsCallbacks
import com.google.android.gms.internal.auth_api_phone.SmsCodeAutofillClientImpl
import com.google.android.gms.internal.auth_api_phone.SmsRetrieverServiceClient
import com.google.android.gms.tasks.Task
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Play-services client internals: the credentials callbacks binder, the SMS code autofill client
 * (no Play services here, so its tasks fail as the library reports) and the service client.
 */
@RunWith(RobolectricTestRunner::class)
class PlayServicesExample {
    @Test
    fun run() {
        val callbacks = object : BaseCredentialsCallbacks() {
            override fun onStatusResult(status: Status) = println("callbacks: code 2 -> status ${status.statusCode}")
            override fun onCredentialResult(status: Status, credential: Credential) =
                println("callbacks: code 1 -> status ${status.statusCode}, credential ${credential.id}")
        }
        // Each parcel follows the order the binder reads: interface token, a 1 marking a non-null
        // Status, the Status, and for code 1 another 1 and the Credential. The status code is code
        // * 8, so code 1 sends 8 and code 2 sends 16.
        for (code in listOf(1, 2)) {
            val data = Parcel.obtain()
            data.writeInterfaceToken("com.google.android.gms.auth.api.credentials.internal.ICredentialsCallbacks")
            data.writeInt(1)
            Status(code * 8).writeToParcel(data, 0)
            if (code == 1) {
                data.writeInt(1)
                Credential.Builder("user@example.com").build().writeToParcel(data, 0)
            }
            // transact returns whether the binder handled the transaction code.
            println("callbacks: code $code handled ${callbacks.transact(code, data, Parcel.obtain(), 0)}")
        }

        val context = RuntimeEnvironment.getApplication()
        val autofill = SmsCodeAutofillClientImpl(context)
        val tasks = mapOf<String, Task<*>>(
            "hasOngoingSmsRequest" to autofill.hasOngoingSmsRequest(context.packageName),
            "checkPermissionState" to autofill.checkPermissionState(),
            "startSmsCodeRetriever" to autofill.startSmsCodeRetriever(),
        )
        for ((name, task) in tasks) {
            // Waits up to 500 rounds of idling plus 10 ms, about 5 s per task; reading result on a
            // task that is still unfinished would throw.
            repeat(500) { if (!task.isComplete) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) } }
            println("autofill: $name -> ${task.exception?.message ?: task.result}")
        }

        val client = SmsRetrieverServiceClient(context, Looper.getMainLooper(), ClientSettings.createDefault(context),
            object : ConnectionCallbacks {
                override fun onConnected(hint: Bundle?) {}
                override fun onConnectionSuspended(cause: Int) {}
            }, OnConnectionFailedListener {})
        println("service client: features ${client.apiFeatures.toList()}, min version ${client.minApkVersion}")
    }
}
