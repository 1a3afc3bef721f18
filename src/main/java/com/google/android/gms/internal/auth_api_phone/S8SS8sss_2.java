package com.google.android.gms.internal.auth_api_phone;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.phone.SmsCodeAutofillClient;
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
      super(activity, S8S88SSs, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
   }

   public S8SS8sss_2(Context context) {
      super(context, S8S88SSs, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
   }

   @Override
   public final Task<Boolean> hasOngoingSmsRequest(String packageName) {
      Preconditions.checkNotNull(packageName);
      // Rejects an empty name before any call is queued.
      Preconditions.checkArgument(!packageName.isEmpty(), "The package name cannot be empty.");
      // Each call uses its own integer method key: 1565 here, 1564 and 1563 below.
      return this.doRead(TaskApiCall.builder().setFeatures(s8sS8SSSS_2.s888).run(new SsSssS(this, packageName)).setMethodKey(1565).build());
   }

   @Override
   public final Task<Integer> checkPermissionState() {
      return this.doRead(TaskApiCall.builder().setFeatures(s8sS8SSSS_2.s888).run(new S8S88SSs_2(this)).setMethodKey(1564).build());
   }

   @Override
   public final Task<Void> startSmsCodeRetriever() {
      // Unlike the two calls above, this one goes through doWrite rather than doRead.
      return this.doWrite(TaskApiCall.builder().setFeatures(s8sS8SSSS_2.s888).run(new sSs888_2(this)).setMethodKey(1563).build());
   }

   static {
      // The builder must be assigned before the Api is constructed, or the Api would get a null
      // builder.
      ssS88S8888 = new s888Sss8ssS8_2();
      S8S88SSs = new Api("SmsCodeAutofill.API", ssS88S8888, s8S);
   }
}
