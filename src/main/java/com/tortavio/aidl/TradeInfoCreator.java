/*
 * Unmarshals TradeInfo objects through TradeInfo's Parcel constructor and allocates TradeInfo
 * arrays of the requested length.
 */
package com.tortavio.aidl;

import android.os.Parcel;
import android.os.Parcelable;

final class TradeInfoCreator
  implements Parcelable.Creator
{
  @Override
  public final TradeInfo createFromParcel(Parcel parcel)
  {
    TradeInfo tradeInfo = new TradeInfo(parcel);
    return tradeInfo;
  }

  @Override
  public final TradeInfo[] newArray(int i)
  {
    return new TradeInfo[i];
  }
}
