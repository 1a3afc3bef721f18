/*
 * Creates the client for the Api that SmsCodeAutofillClientImpl registers with this builder; that
 * API takes no options.
 */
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
final class SmsRetrieverServiceClientBuilder extends Api.AbstractClientBuilder<SmsRetrieverServiceClient, Api.ApiOptions.NoOptions> {
   @Override
   public final SmsRetrieverServiceClient buildClient(Context context, Looper looper, ClientSettings clientSettings, Api.ApiOptions.NoOptions options, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
      // NoOptions carries nothing, so only the context, looper, settings and callbacks reach the
      // client, which sets its own service action and descriptor.
      return new SmsRetrieverServiceClient(context, looper, clientSettings, connectionCallbacks, connectionFailedListener);
   }
}
