package com.google.android.gms.internal.auth_api_phone;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

/**
 * Builds the SMS retriever service client for the autofill API.
 */
final class s888Sss8ssS8_2 extends Api.AbstractClientBuilder<SsS8s8ssssSS_2, Api.ApiOptions.NoOptions> {
   @Override
   public final SsS8s8ssssSS_2 buildClient(Context context, Looper looper, ClientSettings clientSettings, Api.ApiOptions.NoOptions options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
      return new SsS8s8ssssSS_2(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
   }
}
