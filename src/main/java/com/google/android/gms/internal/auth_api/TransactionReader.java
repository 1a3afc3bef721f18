package com.google.android.gms.internal.auth_api;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads the values of a transaction.
 */
public final class TransactionReader {
   private TransactionReader() {
   }

   // A typed value: a non-zero flag, then the value itself; a zero flag stands for null.
   public static <T extends Parcelable> T readTypedObject(Parcel data, Parcelable.Creator<T> creator) {
      return data.readInt() == 0 ? null : creator.createFromParcel(data);
   }

   // Fails when the caller wrote more than was read.
   public static void enforceNoDataAvail(Parcel data) {
      int left = data.dataAvail();
      if (left > 0) {
         throw new BadParcelableException("Parcel data not fully consumed, unread size: " + left);
      }
   }
}
