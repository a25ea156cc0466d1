// Stand-in for the Baidu Location SDK options LocationClientOption under its obfuscated name
// com.baidu.location.k. The stand-in client (com.baidu.location.e) reads openGps, networkFirst,
// disableCache and the address type; Android gives no points of interest or GPS notices, so those
// switches are kept but change nothing.
package com.baidu.location;

public class k {
	boolean openGps;
	boolean networkFirst;
	boolean poiExtraInfo;
	boolean disableCache;
	boolean needAddress;
	boolean locationNotify;
	String coorType = "gcj02";
	String serviceName;
	String addrType = "";

	/** setOpenGps: GPS fixes may be used. */
	public void a() {
		openGps = true;
	}

	/** setCoorType; the stand-in hands on Android's coordinates unchanged. */
	public void a(String coorType) {
		this.coorType = coorType;
	}

	/** setPriority(network first) */
	public void b() {
		networkFirst = true;
	}

	/** setAddrType: "all" asks for the address too. */
	public void b(String addrType) {
		this.addrType = addrType;
	}

	/** setPoiExtraInfo */
	public void c() {
		poiExtraInfo = true;
	}

	/** setServiceName */
	public void c(String serviceName) {
		this.serviceName = serviceName;
	}

	/** disableCache: a fix older than two minutes does not count. */
	public void d() {
		disableCache = true;
	}

	/** setIsNeedAddress */
	public void e() {
		needAddress = true;
	}

	/** setLocationNotify */
	public void f() {
		locationNotify = true;
	}
}
