// Stand-in for the WeChat SDK (libammsdk) emoji content com.tencent.mm.sdk.openapi.WXEmojiObject.
package com.tencent.mm.sdk.openapi;

import java.io.File;

public final class WXEmojiObject implements WXMediaMessage.IMediaObject {
	public String emojiPath;

	@Override
	public boolean checkArgs() {
		return emojiPath != null && new File(emojiPath).isFile();
	}
}
