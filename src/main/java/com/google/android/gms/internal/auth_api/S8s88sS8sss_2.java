package com.google.android.gms.internal.auth_api;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;

public abstract class S8s88sS8sss_2 extends sSSSssSSs8s8_2 implements Ss88SS88SSsS_2 {
   public S8s88sS8sss_2() {
      super("com.google.android.gms.auth.api.credentials.internal.ICredentialsCallbacks");
   }

   // Reads the arguments of the callback selected by the transaction code and invokes it.
   @Override
   protected final boolean Ss8SsS(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      switch(code) {
      // Each case reads fields in the exact order the caller wrote them, so adding or reordering
      // fields must change both sides together.
      case 1: {
         Status status = (Status)ss8SSS888_2.s888(data, Status.CREATOR);
         Credential credential = (Credential)ss8SSS888_2.s888(data, Credential.CREATOR);
         ss8SSS888_2.sSss8(data);
         this.Ssss8sSssSss(status, credential);
         break;
      }
      case 2: {
         Status status = (Status)ss8SSS888_2.s888(data, Status.CREATOR);
         ss8SSS888_2.sSss8(data);
         this.SsSssS(status);
         break;
      }
      case 3:
         Status status = (Status)ss8SSS888_2.s888(data, Status.CREATOR);
         // The string is read after the Status, matching the write order for code 3.
         String text = data.readString();
         ss8SSS888_2.sSss8(data);
         this.Ss8sS8(status, text);
         break;
      // Unknown codes return false without writing a reply, so newer callers' extra codes are
      // reported as unhandled.
      default:
         return false;
      }

      // Written only after a callback returns normally, so the caller sees success.
      reply.writeNoException();
      return true;
   }
}
