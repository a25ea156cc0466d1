/*
 * Unmarshals AccessToken objects through AccessToken's Parcel constructor and allocates
 * AccessToken arrays of the requested length.
 */
package com.tortavio.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class AccessTokenCreator
  implements Parcelable.Creator
{
  @Override
  public final AccessToken createFromParcel(Parcel parcel)
  {
    AccessToken token = new AccessToken(parcel);
    return token;
  }

  @Override
  public final AccessToken[] newArray(int i)
  {
    return new AccessToken[i];
  }
}
