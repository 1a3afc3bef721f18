/*
 * Gives apps a Task-based client for the SMS code autofill service. Each public method wraps a
 * call object in a TaskApiCall that requires the SMS_CODE_AUTOFILL feature and carries its own
 * method key, then hands it to GoogleApi through doRead or doWrite. The static API descriptor ties
 * a name, the client builder and the client key together, and the constructors need it to be set
 * first.
 */
package com.google.android.gms.internal.auth_api_phone;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.auth.api.phone.SmsCodeAutofillClient;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.Task;

public final class SmsCodeAutofillClientImpl extends GoogleApi<Api.ApiOptions.NoOptions> implements SmsCodeAutofillClient {
   private static final Api<Api.ApiOptions.NoOptions> API;
   private static final Api.AbstractClientBuilder<SmsRetrieverServiceClient, Api.ApiOptions.NoOptions> CLIENT_BUILDER;
   /**
    * Initialized inline, which runs before the static block below in textual order, so it is
    * already non-null when API is built from it.
    */
   private static final Api.ClientKey<SmsRetrieverServiceClient> CLIENT_KEY = new Api.ClientKey();

   public SmsCodeAutofillClientImpl(Activity activity) {
      super(activity, API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
   }

   public SmsCodeAutofillClientImpl(Context context) {
      super(context, API, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
   }

   @Override
   public final Task<Boolean> hasOngoingSmsRequest(String packageName) {
      Preconditions.checkNotNull(packageName);
      // Null is rejected first, so isEmpty never runs on null; an empty name such as "" then fails
      // with this message.
      Preconditions.checkArgument(!packageName.isEmpty(), "The package name cannot be empty.");
      return this.doRead(TaskApiCall.builder().setFeatures(SmsCodeAutofillFeatures.SMS_CODE_AUTOFILL).run(new HasOngoingSmsRequestCall(this, packageName)).setMethodKey(1565).build());
   }

   @Override
   public final Task<Integer> checkPermissionState() {
      return this.doRead(TaskApiCall.builder().setFeatures(SmsCodeAutofillFeatures.SMS_CODE_AUTOFILL).run(new CheckPermissionStateCall(this)).setMethodKey(1564).build());
   }

   @Override
   public final Task<Void> startSmsCodeRetriever() {
      // Unlike the two calls above, this one goes through doWrite rather than doRead.
      return this.doWrite(TaskApiCall.builder().setFeatures(SmsCodeAutofillFeatures.SMS_CODE_AUTOFILL).run(new StartSmsCodeRetrieverCall(this)).setMethodKey(1563).build());
   }

   static {
      CLIENT_BUILDER = new SmsRetrieverServiceClientBuilder();
      API = new Api("SmsCodeAutofill.API", CLIENT_BUILDER, CLIENT_KEY);
   }
}
