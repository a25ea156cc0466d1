// Stand-in for the Tortavio SSO SDK's access token com.tortavio.aidl.AccessToken (parcelled through the
// SDK's AIDL by the app's com.tortavio.aidl.AccessTokenCreator / SSOCallBackStub).
package com.tortavio.aidl;

import android.os.Parcel;
import android.os.Parcelable;

public class AccessToken implements Parcelable {
	public static final Parcelable.Creator CREATOR = new AccessTokenCreator();

	private final String token;
	private final String expires;
	private final String scope;

	/** expires: the token's lifetime in seconds, as a decimal string. */
	public AccessToken(String token, String expires, String scope) {
		this.token = token;
		this.expires = expires;
		this.scope = scope;
	}

	AccessToken(Parcel parcel) {
		this(parcel.readString(), parcel.readString(), parcel.readString());
	}

	/** getToken */
	public String a() {
		return token;
	}

	/** getExpires */
	public String b() {
		return expires;
	}

	public String getToken() {
		return token;
	}

	public String getExpires() {
		return expires;
	}

	public String getScope() {
		return scope;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(token);
		parcel.writeString(expires);
		parcel.writeString(scope);
	}
}
