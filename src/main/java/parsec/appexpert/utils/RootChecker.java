package parsec.appexpert.utils;

import java.io.DataInputStream;
import java.io.DataOutputStream;

public final class RootChecker {
	
	/**
	 * Runs "su" and then "id". Returns true only when the first output line contains "uid=0". No
	 * output, any other output, or any exception gives false. The call blocks until su answers or
	 * closes its output.
	 */
	public static boolean isRooted() {
		
		boolean is_rooted = false;
		int flag = 0;
		Process su = null;
		try {
			is_rooted = true;
			su = Runtime.getRuntime().exec("su");
			DataOutputStream os = new DataOutputStream(su.getOutputStream());
			DataInputStream inputStream = new DataInputStream(su.getInputStream());
			os.writeBytes("id\n");
			os.flush();
			String output = inputStream.readLine();		
			if (null == output) {
				AppUtils.logMessage("Can't get root access or denied by user");
				is_rooted = false;
				flag = 0;
			} else if (true == output.contains("uid=0")) {
				AppUtils.logMessage("Root access granted");
				is_rooted = true;
				flag = 1;
			} else {
				AppUtils.logMessage("Root access rejected: " + output);
				is_rooted = false;
				flag = 1;
			}
			// "exit" is sent only when su produced a line.
			if (flag != 0) {
				os.writeBytes("exit\n");
				os.flush();
			}

		} catch (Exception e) {
			e.printStackTrace();
			AppUtils.logMessage("Root access rejected [" +
	                e.getClass().getName() + "] : " + e.getMessage());
			is_rooted = false;
		} finally {
			if (su != null) {
				try { su.getOutputStream().close(); } catch (Exception ignored) { }
				try { su.getInputStream().close(); } catch (Exception ignored) { }
				try { su.getErrorStream().close(); } catch (Exception ignored) { }
				su.destroy();
			}
		}

		return is_rooted;
	}
}
