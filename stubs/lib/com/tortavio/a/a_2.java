// Stand-in for the Tortavio SSO SDK's authorization listener under its obfuscated name com.tortavio.a.a_2.
package com.tortavio.a;

import com.tortavio.aidl.AccessToken;

public interface a_2 {
	/** onComplete */
	void a(AccessToken token);

	/** onCancel */
	void a(String message);

	/** onError */
	void b(String message);
}
