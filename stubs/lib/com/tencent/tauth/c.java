// Stand-in for the Tencent QQ open SDK listener IUiListener under its obfuscated name com.tencent.tauth.c.
package com.tencent.tauth;

import org.json.JSONObject;

public interface c {
	/** onCancel */
	void a();

	/** onError */
	void a(f error);

	/** onComplete */
	void a(JSONObject response);
}
