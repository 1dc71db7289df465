/*
 * Admits a click only when over 400 ms have passed since the last accepted one; rejected clicks
 * don't reset the timer.
 */
package app.util;

public class ClickThrottle {

	public static long lastClickTime;

	public static boolean isClickAllowed() {

		long thisClickTime = System.currentTimeMillis();
		boolean isAllowed =  (thisClickTime - lastClickTime > 400);  // 间隔时间400ms

		if (isAllowed) lastClickTime = thisClickTime;
		return isAllowed;
	}
}
