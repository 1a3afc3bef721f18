package com.google.android.gms.internal.auth_api_phone;

import com.google.android.gms.common.Feature;

/**
 * Features the SMS code autofill calls need from Play services.
 */
public final class SmsCodeAutofillFeatures {
   public static final Feature SMS_CODE_AUTOFILL = new Feature("sms_code_autofill", 2L);
   public static final Feature[] ALL_FEATURES = new Feature[]{SMS_CODE_AUTOFILL};

   private SmsCodeAutofillFeatures() {
   }
}
