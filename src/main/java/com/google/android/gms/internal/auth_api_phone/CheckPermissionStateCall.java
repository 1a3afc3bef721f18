/*
 * Reads the autofill permission state: accept sends a callback binder through the connected
 * client's proxy, and when the service answers with code 1, the Status and integer state complete
 * the task.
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
 * Asks the service for the autofill permission state.
 */
final class CheckPermissionStateCall implements RemoteCall {
   CheckPermissionStateCall(SmsCodeAutofillClientImpl api) {
   }

   @Override
   public final void accept(Object client, Object result) throws android.os.RemoteException {
      // The task framework passes the completion source as an Object; its result type here is
      // Integer.
      TaskCompletionSource<Integer> source = (TaskCompletionSource<Integer>)result;
      ((SmsRetrieverServiceProxy)((SmsRetrieverServiceClient)client).getService()).checkPermissionState(new BinderStub("com.google.android.gms.auth.api.phone.internal.IAutofillPermissionStateCallback") {
         @Override
         protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
            // Only code 1 carries the result; any other code returns false, so onTransact reports
            // it unhandled.
            if (code != 1) {
               return false;
            }
            Status status = TransactionReader.readTypedObject(data, Status.CREATOR);
            // The state int follows the Status in the parcel, and enforceNoDataAvail then rejects
            // any trailing bytes.
            int state = data.readInt();
            TransactionReader.enforceNoDataAvail(data);
            TaskUtil.setResultOrApiException(status, state, source);
            return true;
         }
      });
   }
}
