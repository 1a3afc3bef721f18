// Stand-in for the Douyin open SDK's web authorize page (a sign-in service, not served): a plain
// activity that receives the authorize request; it loads no page.
package com.bytedance.sdk.open.douyin.ui;

import android.app.Activity;

public class DouYinWebAuthorizeActivity extends Activity {
}
