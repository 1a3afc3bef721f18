/*
 * Sends the start request through the service proxy with an IStatusCallback, and the Status that
 * callback receives ends the Void task.
 */
package com.google.android.gms.internal.auth_api_phone;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Starts the SMS code retriever; the task ends with the service's Status.
 */
final class StartSmsCodeRetrieverCall implements RemoteCall {
   StartSmsCodeRetrieverCall(SmsCodeAutofillClientImpl api) {
   }

   @Override
   public final void accept(Object client, Object result) throws android.os.RemoteException {
      // The task framework passes the completion source as an Object; its result type here is
      // Void.
      TaskCompletionSource<Void> source = (TaskCompletionSource<Void>)result;
      ((SmsRetrieverServiceProxy)((SmsRetrieverServiceClient)client).getService()).startSmsCodeRetriever(new IStatusCallback.Stub() {
         @Override
         public void onResult(Status status) {
            // A success Status completes the task with no value; a failure fails it with an API
            // exception.
            TaskUtil.setResultOrApiException(status, source);
         }
      });
   }
}
