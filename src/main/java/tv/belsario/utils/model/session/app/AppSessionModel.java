/*
 * Answers ad-tracking queries through one shared instance; every lookup goes through
 * getFireOsSetting, which needs ConfigManager.init to have run for a "firetv" device.
 */
package tv.belsario.utils.model.session.app;

import android.provider.Settings;

import java.util.Locale;

import tv.belsario.config.api.ConfigManager;

/**
 * The app session's ad-tracking values. On "firetv" they come from the device: Fire OS keeps them
 * as the secure settings limit_ad_tracking and advertising_id. A value that is not known is null.
 */
public class AppSessionModel {

	private static final AppSessionModel instance = new AppSessionModel();

	public static AppSessionModel getInstance() {
		return instance;
	}

	/** "1" when the user limits ad tracking, "0" when not. */
	public String getLimitAdTracking(String deviceType) {
		return getFireOsSetting(deviceType, "limit_ad_tracking");
	}

	public String getDeviceIDFAWithUpperCase(String deviceType) {
		String idfa = getFireOsSetting(deviceType, "advertising_id");
		// Locale.US keeps the uppercasing the same under any device locale; null passes through
		// unchanged.
		return idfa == null ? null : idfa.toUpperCase(Locale.US);
	}

	private String getFireOsSetting(String deviceType, String name) {
		// Any other device type, null included, gives null without reading settings.
		if (!"firetv".equals(deviceType)) {
			return null;
		}
		// Settings.Secure.getString returns null for a setting that was never stored.
		return Settings.Secure.getString(
				ConfigManager.getInstance().getContext().getContentResolver(), name);
	}
}
