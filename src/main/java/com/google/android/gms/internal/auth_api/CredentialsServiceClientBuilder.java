package com.google.android.gms.internal.auth_api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.auth.api.identity.CredentialsApiOptions;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;

/**
 * Builds the client for an API whose options are of type CredentialsApiOptions.
 */
final class CredentialsServiceClientBuilder extends Api.AbstractClientBuilder {
   @Override
   public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object apiOptions, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
      // Any other options type fails here with a ClassCastException, so the API must be registered
      // with CredentialsApiOptions options.
      CredentialsApiOptions options = (CredentialsApiOptions)apiOptions;
      return new CredentialsServiceClient(context, looper, options, clientSettings, connectionCallbacks, connectionFailedListener);
   }
}
