// Stand-in for the Tortavio SSO SDK's user-info listener under its obfuscated name com.tortavio.a.e.
package com.tortavio.a;

public interface e {
	/** onComplete */
	void a(com.tortavio.b.a_2 userInfo);

	/** onError */
	void b(String message);
}
