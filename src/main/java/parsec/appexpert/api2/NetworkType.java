package parsec.appexpert.api2;

public enum NetworkType {
	
	NOTHING("NOTHING", 0),

	MOBILE("MOBILE", 1),

	WIFI("WIFI", 2);

	/**
	 * The code values 0, 1 and 2 follow declaration order, the same as ordinal().
	 */
	NetworkType(String label, int code) {
		this.label = label;
		this.code = code;
	}

	// The label for the network type.
	String label;

	// The code for the network type.
	Integer code;
}
