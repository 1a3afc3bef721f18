/*
 * Asks whether a package has an SMS request under way: accept sends the package name and a
 * callback binder through the service proxy, and the callback's code 1 reply, a Status and a
 * boolean, completes the task.
 */
package com.google.android.gms.internal.auth_api_phone;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.auth_api.BinderStub;
import com.google.android.gms.internal.auth_api.TransactionReader;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Asks the service whether an SMS request of the package is ongoing.
 */
final class HasOngoingSmsRequestCall implements RemoteCall {
   /**
    * SmsCodeAutofillClientImpl has already rejected null and empty names before this is built.
    */
   private final String packageName;

   HasOngoingSmsRequestCall(SmsCodeAutofillClientImpl api, String packageName) {
      this.packageName = packageName;
   }

   @Override
   public final void accept(Object client, Object result) throws android.os.RemoteException {
      TaskCompletionSource<Boolean> source = (TaskCompletionSource<Boolean>)result;
      ((SmsRetrieverServiceProxy)((SmsRetrieverServiceClient)client).getService()).hasOngoingSmsRequest(this.packageName, new BinderStub("com.google.android.gms.auth.api.phone.internal.IOngoingSmsRequestCallback") {
         @Override
         protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
            if (code != 1) {
               return false;
            }
            Status status = TransactionReader.readTypedObject(data, Status.CREATOR);
            // The boolean arrives as an int: any non-zero value, such as 1, reads as true, and 0
            // reads as false.
            boolean ongoing = data.readInt() != 0;
            TransactionReader.enforceNoDataAvail(data);
            // A failed Status fails the task with an API exception; otherwise ongoing becomes the
            // result.
            TaskUtil.setResultOrApiException(status, ongoing, source);
            return true;
         }
      });
   }
}
