package com.google.android.gms.internal.auth_api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.identity.sS8S_2;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

/**
 * Builds the client for an API whose options are of type sS8S_2.
 */
final class S8SS8sss_2 extends Api.AbstractClientBuilder {
   @Override
   public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object apiOptions, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
      // Any other options type fails here with a ClassCastException, so the API must be registered
      // with sS8S_2 options.
      sS8S_2 options = (sS8S_2)apiOptions;
      return new sssS8sss8_2(context, looper, options, clientSettings, connectionCallbacks, connectionFailedListener);
   }
}
