package com.google.android.gms.internal.auth_api;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;

/**
 * Default handlers reject every callback. Subclasses override the ones they expect, though
 * onStringResult is final and always throws.
 */
public class BaseCredentialsCallbacks extends CredentialsCallbacksStub {
   @Override
   public final void onStringResult(Status status, String text) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void onStatusResult(Status status) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void onCredentialResult(Status status, Credential credential) {
      throw new UnsupportedOperationException();
   }
}
