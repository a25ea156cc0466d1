// Stand-in for the Tortavio SSO SDK's result listener for a follow request, obfuscated name com.tortavio.a.c.
package com.tortavio.a;

public interface c {
	/** onSuccess */
	void a();

	/** onError */
	void b(String message);
}
