// Stand-in for the Baidu Location SDK result com.baidu.location.BDLocation, filled by the stand-in
// LocationClient (com.baidu.location.e) from Android's location service.
package com.baidu.location;

public class BDLocation {
	/** A GPS fix. */
	public static final int TYPE_GPS = 61;
	/** No location could be had. */
	public static final int TYPE_NONE = 62;
	/** A network fix. */
	public static final int TYPE_NETWORK = 161;

	String time;
	int locType = TYPE_NONE;
	double latitude;
	double longitude;
	float radius;
	float speed;
	int satelliteNumber;
	String province;
	String city;
	String district;
	String addrStr;
	boolean cellChangeFlag;

	BDLocation() {
	}

	public String getTime() {
		return time;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** accuracy in metres */
	public float getRadius() {
		return radius;
	}

	/** km/h */
	public float getSpeed() {
		return speed;
	}

	public int getSatelliteNumber() {
		return satelliteNumber;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public String getDistrict() {
		return district;
	}

	/** getProvince */
	public String l() {
		return province;
	}

	/** getCity */
	public String m() {
		return city;
	}

	/** getDistrict */
	public String n() {
		return district;
	}

	public String getAddrStr() {
		return addrStr;
	}

	/** Whether the position moved since the client's previous result. */
	public boolean isCellChangeFlag() {
		return cellChangeFlag;
	}

	/** Android's location service gives no points of interest. */
	public boolean hasPoi() {
		return false;
	}

	public String getPoi() {
		return null;
	}

	@Override
	public String toString() {
		return "BDLocation[" + locType + " " + latitude + "," + longitude + " r=" + radius + " " + time + "]";
	}
}
