// Stand-in for the pay SDK's screen (billing, not served): it takes no payment and finishes at once
// with result code 1024 and a jdpay_Result that says the order is unpaid.
package com.quanotor.author;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class PayStandInActivity extends Activity {
    public static final int RESULT_PAY = 1024;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject answer = new JSONObject();
        try {
            answer.put("payStatus", "UNPAID");
            answer.put("orderId", getIntent().getStringExtra("orderId"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        setResult(RESULT_PAY, new Intent().putExtra("jdpay_Result", answer.toString()));
        finish();
    }
}
