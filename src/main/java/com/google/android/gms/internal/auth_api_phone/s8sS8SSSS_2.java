package com.google.android.gms.internal.auth_api_phone;

import com.google.android.gms.common.Feature;

/**
 * Features the SMS code autofill calls need from Play services.
 */
public final class s8sS8SSSS_2 {
   public static final Feature s888 = new Feature("sms_code_autofill", 2L);
   public static final Feature[] sSs8 = new Feature[]{s888};

   private s8sS8SSSS_2() {
   }
}
