package com.google.android.gms.internal.auth_api;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;

/**
 * Default handlers reject every callback. Subclasses override the ones they expect, though Ss8sS8
 * is final and always throws.
 */
public class Sssss8sS_2 extends S8s88sS8sss_2 {
   @Override
   public final void Ss8sS8(Status status, String text) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void SsSssS(Status status) {
      throw new UnsupportedOperationException();
   }

   @Override
   public void Ssss8sSssSss(Status status, Credential credential) {
      throw new UnsupportedOperationException();
   }
}
