/*
 * Wraps the service binder that SmsRetrieverServiceClient hands out: each call maps to a
 * transaction code (3 start, 4 permission state, 5 ongoing request), and send writes a one-way
 * parcel, so results come back only through the callback binder.
 */
package com.google.android.gms.internal.auth_api_phone;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Calls the SMS retriever service through its binder.
 */
public final class SmsRetrieverServiceProxy implements IInterface {
   private final IBinder binder;

   SmsRetrieverServiceProxy(IBinder binder) {
      this.binder = binder;
   }

   @Override
   public IBinder asBinder() {
      return this.binder;
   }

   final void startSmsCodeRetriever(IInterface callback) throws RemoteException {
      this.send(3, null, callback);
   }

   final void checkPermissionState(IInterface callback) throws RemoteException {
      this.send(4, null, callback);
   }

   final void hasOngoingSmsRequest(String packageName, IInterface callback) throws RemoteException {
      this.send(5, packageName, callback);
   }

   // Writes the token, the package name when there is one and the callback, and waits for no reply.
   private void send(int code, String packageName, IInterface callback) throws RemoteException {
      Parcel data = Parcel.obtain();
      try {
         data.writeInterfaceToken("com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService");
         // Only hasOngoingSmsRequest passes a name, so codes 3 and 4 write the callback right
         // after the token.
         if (packageName != null) {
            data.writeString(packageName);
         }
         data.writeStrongBinder(callback.asBinder());
         // With FLAG_ONEWAY the call returns without waiting and there is no reply parcel, hence
         // null.
         this.binder.transact(code, data, null, IBinder.FLAG_ONEWAY);
      } finally {
         // Recycled in finally, so the pooled parcel is returned even when transact throws.
         data.recycle();
      }
   }
}
