package com.google.android.gms.internal.auth_api;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;

/**
 * The credentials callbacks: a request's Status with its Credential, a bare Status, or a Status
 * with a string.
 */
public interface CredentialsCallbacks extends IInterface {
   void onCredentialResult(Status status, Credential credential) throws RemoteException;

   void onStatusResult(Status status) throws RemoteException;

   void onStringResult(Status status, String text) throws RemoteException;
}
