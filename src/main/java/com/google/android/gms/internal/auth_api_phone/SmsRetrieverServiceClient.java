package com.google.android.gms.internal.auth_api_phone;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;

public final class SmsRetrieverServiceClient extends GmsClient {
   public SmsRetrieverServiceClient(Context context, Looper looper, ClientSettings clientSettings, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
      // Passes the fixed value 126 to GmsClient together with the caller's settings and callbacks.
      super(context, looper, 126, clientSettings, connectionCallbacks, connectionFailedListener);
   }

   @Override
   protected final String getStartServiceAction() {
      return "com.google.android.gms.auth.api.phone.service.SmsRetrieverApiService.START";
   }

   @Override
   protected final String getServiceDescriptor() {
      // Must equal the descriptor queried in createServiceInterface, or a local binder will never be recognised.
      return "com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService";
   }

   @Override
   public final Feature[] getApiFeatures() {
      return SmsCodeAutofillFeatures.ALL_FEATURES;
   }

   @Override
   public final int getMinApkVersion() {
      return 12451000;
   }

   // Uses the local implementation when the binder lives in this process, otherwise wraps it in a proxy.
   @Override
   protected final IInterface createServiceInterface(IBinder binder) {
      // A null binder yields a null interface instead of a proxy.
      if (binder == null) {
         return null;
      }
      IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService");
      // A local binder is used only when it is a SmsRetrieverServiceProxy. Any other type gets a new proxy.
      return localInterface instanceof SmsRetrieverServiceProxy ? localInterface : new SmsRetrieverServiceProxy(binder);
   }

   @Override
   public final boolean usesClientTelemetry() {
      return true;
   }
}
