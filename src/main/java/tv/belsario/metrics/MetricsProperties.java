/*
 * Names the device-describing property keys, each with the SCREEN_ prefix, that metrics events may
 * carry.
 */
package tv.belsario.metrics;

/** The properties that metrics events carry. */
public class MetricsProperties {

	public enum Key {
		SCREEN_DEVICE_TYPE,
		SCREEN_DEVICE_ID,
		SCREEN_DEVICE_MAKE,
		SCREEN_DEVICE_MODEL,
		SCREEN_SDK_VERSION,
		SCREEN_OS_VERSION,
		SCREEN_LIMIT_AD_TRACKING,
		SCREEN_IDFA
	}
}
