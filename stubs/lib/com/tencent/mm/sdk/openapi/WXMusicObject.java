// Stand-in for the WeChat SDK (libammsdk) music content com.tencent.mm.sdk.openapi.WXMusicObject.
package com.tencent.mm.sdk.openapi;

public final class WXMusicObject implements WXMediaMessage.IMediaObject {
	public String musicUrl;
	public String musicLowBandUrl;
	public String musicDataUrl;
	public String musicLowBandDataUrl;

	@Override
	public boolean checkArgs() {
		return notEmpty(musicUrl) || notEmpty(musicLowBandUrl) || notEmpty(musicDataUrl)
				|| notEmpty(musicLowBandDataUrl);
	}

	private static boolean notEmpty(String url) {
		return url != null && url.length() > 0;
	}
}
