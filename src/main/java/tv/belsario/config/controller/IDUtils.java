/*
 * Static shortcuts to the ConfigManager singleton's device id and type; both depend on
 * ConfigManager.init having run.
 */
package tv.belsario.config.controller;

import tv.belsario.config.api.ConfigManager;

/** This device's id and type, as the config manager knows them. */
public class IDUtils {

	public static String getMyDeviceID() {
		return ConfigManager.getInstance().getDeviceID();
	}

	public static String getMyDeviceType() {
		return ConfigManager.getInstance().getDeviceType();
	}
}
