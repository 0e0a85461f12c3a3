/*
 * Holds device settings for the whole process in one eagerly made instance; init must run before
 * getContext, getDeviceID or getDeviceType give anything useful, and setChannelConfig must run
 * before getChannelConfig.
 */
package tv.belsario.config.api;

import android.content.Context;
import android.provider.Settings;

/**
 * The device's configuration, set up by the app with init() and, for sync, setChannelConfig().
 */
public class ConfigManager {

	private static final ConfigManager instance = new ConfigManager();

	private Context mContext;
	private String mDeviceType;
	private ChannelConfig mChannelConfig;

	public static ConfigManager getInstance() {
		return instance;
	}

	/** Sets the app's context and the kind of device it runs on (e.g. "firetv"). */
	public void init(Context context, String deviceType) {
		// Keeps the application context rather than the caller's, so an activity passed in is not
		// held past its life.
		mContext = context.getApplicationContext();
		mDeviceType = deviceType;
	}

	public Context getContext() {
		return mContext;
	}

	public String getDeviceType() {
		return mDeviceType;
	}

	/** The device's id: Android's ANDROID_ID secure setting. */
	public String getDeviceID() {
		// Needs init first: mContext is null until then, and this call would throw.
		return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public void setChannelConfig(ChannelConfig channelConfig) {
		mChannelConfig = channelConfig;
	}

	public ChannelConfig getChannelConfig() {
		// Fails at once rather than returning null, so a skipped setChannelConfig shows up at the
		// first read.
		if (mChannelConfig == null) {
			throw new IllegalStateException("The channel config is not set");
		}
		return mChannelConfig;
	}
}
