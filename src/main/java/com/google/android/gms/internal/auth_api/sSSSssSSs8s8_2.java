package com.google.android.gms.internal.auth_api;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base of the binders that Play services calls back: checks the interface token, then hands the
 * transaction to Ss8SsS.
 */
public class sSSSssSSs8s8_2 extends Binder implements IInterface {
   public sSSSssSSs8s8_2(String descriptor) {
      this.attachInterface(this, descriptor);
   }

   @Override
   public IBinder asBinder() {
      return this;
   }

   // Subclasses read the arguments of their own codes; no code is handled here.
   protected boolean Ss8SsS(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      return false;
   }

   @Override
   public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // System codes (interface queries, dumps) are Binder's own.
      if (code > LAST_CALL_TRANSACTION) {
         if (super.onTransact(code, data, reply, flags)) {
            return true;
         }
      } else {
         data.enforceInterface(this.getInterfaceDescriptor());
      }
      return this.Ss8SsS(code, data, reply, flags);
   }
}
