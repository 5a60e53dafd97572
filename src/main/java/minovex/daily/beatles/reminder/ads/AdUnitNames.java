/*
 * Lists the ad placement names; entry 0 is both the placement passed to the ad library and the
 * registry key of the JokeAdConfig.
 */
package minovex.daily.beatles.reminder.ads;

public interface AdUnitNames {
	String[] activityNames = new String[] {
			"callReceiveActivity",
	};
}
