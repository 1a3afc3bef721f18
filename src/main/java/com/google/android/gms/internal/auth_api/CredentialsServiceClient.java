/*
 * Connects to Play services' credentials service: GmsClient binds with the start action given here
 * and checks the binder against the descriptor, then createServiceInterface turns the binder into
 * the interface callers use.
 */
package com.google.android.gms.internal.auth_api;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.auth.api.identity.CredentialsApiOptions;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;

/**
 * The client of Play services' credentials service.
 */
public final class CredentialsServiceClient extends GmsClient {
   /**
    * Shared by getServiceDescriptor and the local-interface lookup, so the two always match.
    */
   private static final String DESCRIPTOR = "com.google.android.gms.auth.api.credentials.internal.ICredentialsService";

   public CredentialsServiceClient(Context context, Looper looper, CredentialsApiOptions options, ClientSettings clientSettings, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener connectionFailedListener) {
      // Passes the fixed value 68 to GmsClient together with the caller's settings and callbacks.
      super(context, looper, 68, clientSettings, connectionCallbacks, connectionFailedListener);
   }

   @Override
   protected final String getStartServiceAction() {
      return "com.google.android.gms.auth.api.credentials.service.START";
   }

   @Override
   protected final String getServiceDescriptor() {
      return DESCRIPTOR;
   }

   // The in-process implementation when there is one, else the binder itself.
   @Override
   protected final IInterface createServiceInterface(IBinder binder) {
      // A null binder yields a null interface rather than a wrapper.
      if (binder == null) {
         return null;
      }
      IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
      // The lambda is an IInterface whose asBinder returns the remote binder, so callers still get
      // a binder to transact on.
      return localInterface != null ? localInterface : () -> binder;
   }
}
