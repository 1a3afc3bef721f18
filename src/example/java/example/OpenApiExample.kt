/*
 * Exercises the open-platform API under AuthHostMode.AUTO in two situations. With no host app
 * installed, authorize starts a web activity, which is read back from the activity's started
 * intents. A host package whose metadata declares open_sdk_version 2 is then installed in
 * Robolectric's PackageManager, and isSupported and share are checked, with share's started
 * component printed. Finally an intent shaped like a returned response is passed to handleIntent,
 * whose callback prints the parsed type and api name.
 */
package example

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import app.share.OpenSdkConstants.AuthHostMode
import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import com.bytedance.sdk.open.aweme.share.Share
import com.bytedance.sdk.open.tt.ApiHandler
import com.bytedance.sdk.open.tt.BaseModel
import com.bytedance.sdk.open.tt.DouYinOpenApiImpl
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The open-platform API: authorize with no host app (web), then share to an installed host and
 * read a returned response.
 */
@RunWith(RobolectricTestRunner::class)
class OpenApiExample {
    @Test
    fun run() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val api = DouYinOpenApiImpl(activity, "demo-key")
        // nextStartedActivity is read right after each call, so each print shows the activity that
        // this call started.
        println("openapi: authorize, no host -> ${api.authorize(Authorization.Request(), AuthHostMode.AUTO)}, " +
                "started ${shadowOf(activity).nextStartedActivity.component?.shortClassName}")
        // Installing the package only after authorize keeps that first call in the no-host case.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.ss.android.ugc.aweme"
            applicationInfo = ApplicationInfo().apply {
                packageName = "com.ss.android.ugc.aweme"
                metaData = Bundle().apply { putInt("open_sdk_version", 2) }
            }
        })
        println("openapi: isSupported(share, 2) -> ${api.isSupported(2, 2, AuthHostMode.AUTO)}")
        println("openapi: share -> ${api.share(Share.Request(), AuthHostMode.AUTO)}, " +
                "started ${shadowOf(activity).nextStartedActivity.component?.flattenToShortString()}")
        // These extras mimic a response handed back by the host; handleIntent reads the type and
        // the api_name from them, as the printed response shows.
        val returned = Intent().putExtra(BaseModel.KEY_TYPE, 4)
            .putExtra(BaseModel.KEY_EXTRA, Bundle().apply { putString("api_name", "share") })
        api.handleIntent(returned, object : ApiHandler.Callback {
            override fun onRequest(request: BaseModel.Request) {}
            override fun onResponse(response: BaseModel.Response) =
                println("openapi: handleIntent -> response type ${response.type} for ${response.apiName}")
            override fun onIntent(intent: Intent?) {}
        })
    }
}
