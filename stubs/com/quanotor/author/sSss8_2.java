// Stand-in for the pay SDK's entry (billing, not served). It starts the stand-in pay screen for a
// result; that screen answers unpaid, as a billing stand-in must.
package com.quanotor.author;

import android.app.Activity;
import android.content.Intent;

public class sSss8_2 {
    public static final int REQUEST_CODE = 1024;

    public void s888(Activity activity, String orderId, String merchant, String appId, String signData, String extra) {
        Intent intent = new Intent(activity, PayStandInActivity.class)
                .putExtra("orderId", orderId)
                .putExtra("merchant", merchant)
                .putExtra("appId", appId)
                .putExtra("signData", signData)
                .putExtra("extra", extra);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}
