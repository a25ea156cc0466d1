// Stand-in for the Tencent QQ open SDK error UiError under its obfuscated name com.tencent.tauth.f.
package com.tencent.tauth;

public class f {
	/** error code */
	public int a;
	/** error message */
	public String b;
	/** error detail */
	public String c;

	public f(int code, String message, String detail) {
		this.a = code;
		this.b = message;
		this.c = detail;
	}
}
