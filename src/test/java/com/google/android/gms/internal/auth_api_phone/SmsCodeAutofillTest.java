/*
 * Tests the SMS code autofill client pieces under Robolectric, where no Play services is present.
 * The public client's tasks fail with API_NOT_CONNECTED, and failureOf pumps the main looper until
 * each task completes. SmsRetrieverServiceClient is checked for its start action, service
 * descriptor, feature name and minimum APK version, and for how createServiceInterface wraps a
 * binder. Finally, a fake service binder records what SmsRetrieverServiceProxy writes for
 * hasOngoingSmsRequest.
 */
package com.google.android.gms.internal.auth_api_phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.auth_api.BinderStub;
import com.google.android.gms.tasks.Task;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SmsCodeAutofillTest {
   /**
    * The same descriptor is attached to the local binder and enforced by the fake service.
    */
   private static final String SERVICE = "com.google.android.gms.auth.api.phone.internal.ISmsRetrieverApiService";

   private final Context context = RuntimeEnvironment.getApplication();

   // Runs the main looper until the library completes the task on its own thread.
   private static Exception failureOf(Task<?> task) throws InterruptedException {
      // Waits at most 500 rounds of 10 ms each, about 5 s; if the task is still open after that,
      // the assertion below fails instead of hanging.
      for (int i = 0; i < 500 && !task.isComplete(); i++) {
         Shadows.shadowOf(Looper.getMainLooper()).idle();
         Thread.sleep(10);
      }
      assertTrue(task.isComplete());
      return task.getException();
   }

   @Test
   public void callsFailAsTheLibraryReportsWithoutPlayServices() throws Exception {
      SmsCodeAutofillClientImpl client = new SmsCodeAutofillClientImpl(context);
      // An empty package name throws right away rather than producing a failed task.
      assertThrows(IllegalArgumentException.class, () -> client.hasOngoingSmsRequest(""));
      for (Task<?> task : List.of(client.hasOngoingSmsRequest("com.mivaro.store"), client.checkPermissionState(), client.startSmsCodeRetriever())) {
         Exception failure = failureOf(task);
         // Each failure is an ApiException that carries the not-connected status code.
         assertEquals(CommonStatusCodes.API_NOT_CONNECTED, ((ApiException)failure).getStatusCode());
         assertTrue(failure.getMessage().contains("SmsCodeAutofill.API is not available"));
      }
   }

   @Test
   public void serviceClientAnswersAndWrapsItsBinder() {
      // The connection callbacks do nothing; the test never connects and only queries the client.
      SmsRetrieverServiceClient client = new SmsRetrieverServiceClient(context, Looper.getMainLooper(), ClientSettings.createDefault(context), new ConnectionCallbacks() {
         @Override
         public void onConnected(Bundle hint) {
         }

         @Override
         public void onConnectionSuspended(int cause) {
         }
      }, (OnConnectionFailedListener)result -> {
      });
      assertEquals("com.google.android.gms.auth.api.phone.service.SmsRetrieverApiService.START", client.getStartServiceAction());
      assertEquals(SERVICE, client.getServiceDescriptor());
      assertEquals("sms_code_autofill", client.getApiFeatures()[0].getName());
      assertEquals(12451000, client.getMinApkVersion());

      // A null binder gives no interface.
      assertNull(client.createServiceInterface(null));
      Binder local = new Binder();
      SmsRetrieverServiceProxy service = new SmsRetrieverServiceProxy(local);
      // A binder with an interface attached under SERVICE gets that same object back, not a new
      // proxy.
      local.attachInterface(service, SERVICE);
      assertSame(service, client.createServiceInterface(local));
      // A plain binder with nothing attached is wrapped, and the wrapper's asBinder returns the
      // original binder.
      Binder remote = new Binder();
      assertSame(remote, client.createServiceInterface(remote).asBinder());
   }

   @Test
   public void proxySendsThePackageAndCallback() throws Exception {
      Object[] seen = new Object[3];
      IBinder service = new Binder() {
         @Override
         protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // enforceInterface throws unless the proxy wrote SERVICE as the token; the reads that
            // follow mirror the proxy's write order of package name, then callback binder.
            data.enforceInterface(SERVICE);
            seen[0] = code;
            seen[1] = data.readString();
            seen[2] = data.readStrongBinder();
            return true;
         }
      };
      // The callback crosses an in-process parcel, so readStrongBinder hands back the same object.
      BinderStub callback = new BinderStub("callback");
      new SmsRetrieverServiceProxy(service).hasOngoingSmsRequest("com.mivaro.store", callback);
      assertEquals(5, seen[0]);
      assertEquals("com.mivaro.store", seen[1]);
      assertSame(callback, seen[2]);
   }
}
