// Stand-in for the WeChat SDK (libammsdk) image content com.tencent.mm.sdk.openapi.WXImageObject.
package com.tencent.mm.sdk.openapi;

import java.io.File;

public final class WXImageObject implements WXMediaMessage.IMediaObject {
	public String imagePath;

	@Override
	public boolean checkArgs() {
		return imagePath != null && new File(imagePath).isFile();
	}
}
