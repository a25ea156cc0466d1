// Stand-in for the WeChat SDK (libammsdk) message com.tencent.mm.sdk.openapi.WXMediaMessage.
package com.tencent.mm.sdk.openapi;

public final class WXMediaMessage {
	/** WeChat takes thumbnails up to 32 KB. */
	static final int THUMB_LIMIT = 32768;

	public interface IMediaObject {
		boolean checkArgs();
	}

	public IMediaObject mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;

	public WXMediaMessage() {
	}

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	final boolean checkArgs() {
		return mediaObject != null && mediaObject.checkArgs()
				&& (thumbData == null || thumbData.length <= THUMB_LIMIT);
	}
}
