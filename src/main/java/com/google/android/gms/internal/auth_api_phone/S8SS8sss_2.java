package com.google.android.gms.internal.auth_api_phone;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.internal.auth_api_phone.SmsCodeAutofillClient;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;

public final class S8SS8sss_2 extends GoogleApi<Api.ApiOptions.NoOptions> implements SmsCodeAutofillClient {
   private static final Api<Api.ApiOptions.NoOptions> S8S88SSs;
   private static final Api.AbstractClientBuilder<SsS8s8ssssSS_2, Api.ApiOptions.NoOptions> ssS88S8888;
   /**
    * Initialised before the static block runs, so the key exists when the Api is built.
    */
   private static final Api.ClientKey<SsS8s8ssssSS_2> s8S = new Api.ClientKey();

   /**
    * Both constructors bind the same shared Api with no options.
    */
   public S8SS8sss_2(Activity activity) {
      super(activity, S8S88SSs, Api.ApiOptions.s88sSs, GoogleApi.Settings.sSSs88s8Sss);
   }

   public S8SS8sss_2(Context context) {
      super(context, S8S88SSs, Api.ApiOptions.s88sSs, GoogleApi.Settings.sSSs88s8Sss);
   }

   @Override
   public final Task<Boolean> sSS8ssSs(String packageName) {
      Preconditions.s8S(packageName);
      // Rejects an empty name before any call is queued.
      Preconditions.sSss8(!packageName.isEmpty(), "The package name cannot be empty.");
      // Each call uses its own integer method key: 1565 here, 1564 and 1563 below.
      return this.S8s(TaskApiCall.s888().sSs8(s8sS8SSSS_2.s888).sSSs88s8Sss(new SsSssS(this, packageName)).sSS8ssSs(1565).s888());
   }

   @Override
   public final Task<Integer> S8SS8sss() {
      return this.S8s(TaskApiCall.s888().sSs8(s8sS8SSSS_2.s888).sSSs88s8Sss(new S8S88SSs_2(this)).sSS8ssSs(1564).s888());
   }

   @Override
   public final Task<Void> s888() {
      // Unlike the two calls above, this one goes through ss8SSS888 rather than S8s.
      return this.ss8SSS888(TaskApiCall.s888().sSs8(s8sS8SSSS_2.s888).sSSs88s8Sss(new sSs888_2(this)).sSS8ssSs(1563).s888());
   }

   static {
      // The builder must be assigned before the Api is constructed, or the Api would get a null
      // builder.
      ssS88S8888 = new s888Sss8ssS8_2();
      S8S88SSs = new Api("SmsCodeAutofill.API", ssS88S8888, s8S);
   }
}
