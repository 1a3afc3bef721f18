package com.google.android.gms.internal.auth_api;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;

/**
 * The credentials callbacks: a request's Status with its Credential, a bare Status, or a Status
 * with a string.
 */
public interface Ss88SS88SSsS_2 extends IInterface {
   void Ssss8sSssSss(Status status, Credential credential) throws RemoteException;

   void SsSssS(Status status) throws RemoteException;

   void Ss8sS8(Status status, String text) throws RemoteException;
}
