// Stand-in for the Tortavio SSO SDK's user profile under its obfuscated name com.tortavio.b.a_2
// (the same thing as com.tortavio.account.TokenInfo, which holds the members).
package com.tortavio.b;

import com.tortavio.account.TokenInfo;

public class a_2 extends TokenInfo {
	public a_2(String uid, String nickname, String gender, String avatarUrl, String province, String city,
			String signature, String title) {
		super(uid, nickname, gender, avatarUrl, province, city, signature, title);
	}
}
