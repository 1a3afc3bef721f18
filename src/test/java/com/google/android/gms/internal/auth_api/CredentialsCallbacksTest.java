/*
 * Checks that CredentialsCallbacksStub turns incoming binder transactions into the right callback.
 * The request helper builds parcels laid out as a caller would send them: the interface token,
 * then a flagged Status, then any per-call payload. send pushes each parcel through transact and
 * rethrows whatever exception the reply carries. Each callback appends a line to calls, so a test
 * can check both which callbacks ran and in what order. It also checks that unknown codes,
 * leftover data and foreign tokens are refused, and that the defaults in BaseCredentialsCallbacks
 * all throw.
 */
package com.google.android.gms.internal.auth_api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.os.BadParcelableException;
import android.os.Parcel;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CredentialsCallbacksTest {
   /**
    * The token the stub checks first; the foreign-token case shows that any other token is refused
    * with SecurityException.
    */
   private static final String DESCRIPTOR = "com.google.android.gms.auth.api.credentials.internal.ICredentialsCallbacks";

   /**
    * JUnit builds a fresh instance for each test, so this list starts empty every time; each entry
    * is the callback kind, the status code and any payload.
    */
   private final List<String> calls = new ArrayList<>();

   /**
    * In the first test, transaction codes 1, 2 and 3 reach onCredentialResult, onStatusResult and
    * onStringResult, in that order.
    */
   private final CredentialsCallbacksStub callbacks = new CredentialsCallbacksStub() {
      @Override
      public void onCredentialResult(Status status, Credential credential) {
         calls.add("credential " + status.getStatusCode() + " " + credential.getId());
      }

      @Override
      public void onStatusResult(Status status) {
         calls.add("status " + status.getStatusCode());
      }

      @Override
      public void onStringResult(Status status, String text) {
         calls.add("text " + status.getStatusCode() + " " + text);
      }
   };

   // Writes the token and a typed Status, as Play services does.
   private static Parcel request(int statusCode) {
      Parcel data = Parcel.obtain();
      data.writeInterfaceToken(DESCRIPTOR);
      // The 1 marks the Status as present; the stub reads this int before it unparcels the Status.
      data.writeInt(1);
      new Status(statusCode).writeToParcel(data, 0);
      return data;
   }

   // Sends the transaction and raises the exception its reply carries, if any.
   private boolean send(int code, Parcel data) throws Exception {
      // Writing leaves the position at the end, so the parcel is rewound before the stub reads it.
      data.setDataPosition(0);
      Parcel reply = Parcel.obtain();
      boolean handled = callbacks.transact(code, data, reply, 0);
      // A handled call always writes at least the exception header into the reply; an unhandled
      // code leaves the reply empty.
      assertEquals(handled, reply.dataSize() > 0);
      reply.setDataPosition(0);
      if (handled) {
         // readException throws if the stub recorded an exception and otherwise just consumes the
         // header.
         reply.readException();
      }
      return handled;
   }

   @Test
   public void transactionsReachTheirCallbacks() throws Exception {
      Parcel credential = request(0);
      // The credential call carries a second flagged object, a Credential, after the Status.
      credential.writeInt(1);
      new Credential.Builder("user@example.com").build().writeToParcel(credential, 0);
      Parcel text = request(16);
      text.writeString("hint");
      Parcel[] requests = {credential, request(8), text};
      // Code n takes requests[n - 1]: 1 gets the credential, 2 gets status 8, and 3 gets status 16
      // with "hint".
      for (int code = 1; code <= 3; code++) {
         assertTrue(send(code, requests[code - 1]));
      }
      assertEquals(List.of("credential 0 user@example.com", "status 8", "text 16 hint"), calls);
   }

   @Test
   public void unknownCodeIsUnhandledAndWritesNothing() throws Exception {
      // 7 matches no callback, so transact returns false and nothing is recorded.
      assertFalse(send(7, request(0)));
      assertTrue(calls.isEmpty());
   }

   @Test
   public void unreadDataOrAForeignTokenFails() {
      Parcel extra = request(0);
      // Code 2 reads only the Status, so the trailing int 5 is still unread and the call fails.
      extra.writeInt(5);
      assertThrows(BadParcelableException.class, () -> send(2, extra));
      Parcel foreign = Parcel.obtain();
      foreign.writeInterfaceToken("other.IService");
      assertThrows(SecurityException.class, () -> send(2, foreign));
      // Neither failing call reaches a callback, so both checks run before dispatch.
      assertTrue(calls.isEmpty());
   }

   @Test
   public void defaultsThrow() {
      BaseCredentialsCallbacks defaults = new BaseCredentialsCallbacks();
      Status status = new Status(0);
      assertThrows(UnsupportedOperationException.class, () -> defaults.onStatusResult(status));
      assertThrows(UnsupportedOperationException.class, () -> defaults.onCredentialResult(status, null));
      assertThrows(UnsupportedOperationException.class, () -> defaults.onStringResult(status, "hint"));
   }
}
