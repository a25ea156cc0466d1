// Stand-in for the Tortavio SSO SDK's user profile com.tortavio.account.TokenInfo (what the SDK answers
// about the signed-in user; the SDK hands it out under its obfuscated name com.tortavio.b.a_2).
package com.tortavio.account;

public class TokenInfo {
	private final String uid;
	private final String nickname;
	private final String gender;
	private final String avatarUrl;
	private final String province;
	private final String city;
	private final String signature;
	private final String title;

	public TokenInfo(String uid, String nickname, String gender, String avatarUrl, String province,
			String city, String signature, String title) {
		this.uid = uid;
		this.nickname = nickname;
		this.gender = gender;
		this.avatarUrl = avatarUrl;
		this.province = province;
		this.city = city;
		this.signature = signature;
		this.title = title;
	}

	public String getUid() {
		return uid;
	}

	public String getNickname() {
		return nickname;
	}

	public String getGender() {
		return gender;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getSignature() {
		return signature;
	}

	public String getTitle() {
		return title;
	}

	@Override
	public String toString() {
		return uid + " " + nickname;
	}
}
