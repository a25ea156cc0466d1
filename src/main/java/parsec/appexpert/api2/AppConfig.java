/*
 * Mutable static settings shared app-wide; the award fragments read featureLocked and
 * featureActive together to pick which layout or refresh applies.
 */
package parsec.appexpert.api2;

public final class AppConfig {

	public static int screenWidth = 480;
	public static int screenHeight = 800;

	public static boolean featureLocked = false;
	
	public static boolean featureUnlocked = true;
	public static boolean featureActive = false;

	public static int modeNone = 0;
	public static int modeOne = 1;

	public static String defaultNetworkName = "-1";

}
