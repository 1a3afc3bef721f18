package com.google.android.gms.internal.auth_api_phone;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.TaskUtil;
import com.google.android.gms.internal.auth_api.sSSSssSSs8s8_2;
import com.google.android.gms.internal.auth_api.ss8SSS888_2;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Asks the service for the autofill permission state.
 */
final class S8S88SSs_2 implements RemoteCall {
   S8S88SSs_2(S8SS8sss_2 api) {
   }

   @Override
   public final void accept(Object client, Object result) throws android.os.RemoteException {
      TaskCompletionSource<Integer> source = (TaskCompletionSource<Integer>)result;
      ((sS8S8S88_2)((SsS8s8ssssSS_2)client).getService()).checkPermissionState(new sSSSssSSs8s8_2("com.google.android.gms.auth.api.phone.internal.IAutofillPermissionStateCallback") {
         @Override
         protected boolean Ss8SsS(int code, Parcel data, Parcel reply, int flags) {
            if (code != 1) {
               return false;
            }
            Status status = ss8SSS888_2.s888(data, Status.CREATOR);
            int state = data.readInt();
            ss8SSS888_2.sSss8(data);
            TaskUtil.setResultOrApiException(status, state, source);
            return true;
         }
      });
   }
}
