/*
 * Receives credential results over Binder and turns each incoming transaction into a call on one
 * of the three CredentialsCallbacks methods, which subclasses implement. The constructor gives
 * BinderStub the interface descriptor. dispatchTransaction decodes arguments in the order they sit
 * in the parcel and then writes the reply.
 */
package com.google.android.gms.internal.auth_api;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;

public abstract class CredentialsCallbacksStub extends BinderStub implements CredentialsCallbacks {
   public CredentialsCallbacksStub() {
      super("com.google.android.gms.auth.api.credentials.internal.ICredentialsCallbacks");
   }

   // Reads the arguments of the callback selected by the transaction code and invokes it.
   @Override
   protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch(code) {
      case 1: {
         Status status = TransactionReader.readTypedObject(data, Status.CREATOR);
         // The Status must be read before the Credential because a Parcel is read sequentially,
         // and swapping the reads would misparse both values.
         Credential credential = TransactionReader.readTypedObject(data, Credential.CREATOR);
         TransactionReader.enforceNoDataAvail(data);
         this.onCredentialResult(status, credential);
         break;
      }
      case 2: {
         Status status = TransactionReader.readTypedObject(data, Status.CREATOR);
         TransactionReader.enforceNoDataAvail(data);
         this.onStatusResult(status);
         break;
      }
      case 3:
         Status status = TransactionReader.readTypedObject(data, Status.CREATOR);
         String text = data.readString();
         TransactionReader.enforceNoDataAvail(data);
         this.onStringResult(status, text);
         break;
      default:
         return false;
      }

      // Reached only for codes 1 to 3, after the callback returns without throwing; unknown codes
      // leave the reply untouched.
      reply.writeNoException();
      return true;
   }
}
