/*
 * Subclasses fill baseProperties through two hooks: populateDefaultProperties runs once from the
 * constructor, and populateDynamicProperties runs before every reportEvent, which then passes a
 * deep copy to MetricsRouter.
 */
package tv.belsario.metrics.internal;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.config.api.ConfigManager;
import tv.belsario.utils.Logger;

/**
 * Reports metrics events with a set of properties: the default ones, filled once when the object
 * is made, and the dynamic ones, filled again for each event.
 */
public abstract class BaseMetricsImpl {

	private static final String LOG_TAG = "BaseMetricsImpl";

	protected final Context context;
	protected final ConfigManager configManager;
	protected final JSONObject baseProperties = new JSONObject();
	private final MetricsRouter router;

	public BaseMetricsImpl(Context context, ConfigManager configManager) {
		this(context, configManager, new MetricsRouter());
	}

	/**
	 * Package-private, so code in this package can pass in its own router; the public constructor
	 * makes a new MetricsRouter.
	 */
	BaseMetricsImpl(Context context, ConfigManager configManager, MetricsRouter router) {
		this.context = context;
		this.configManager = configManager;
		this.router = router;
		// Runs last, after context and configManager are assigned, so an override can read them.
		populateDefaultProperties();
	}

	protected void populateDefaultProperties() {
	}

	protected void populateDynamicProperties() {
	}

	protected String getDeviceType() {
		return configManager.getDeviceType();
	}

	/** Reports the named event with a copy of the current properties. */
	public void reportEvent(String eventName) {
		populateDynamicProperties();
		try {
			// The string round trip makes a deep copy, so later changes to baseProperties do not
			// alter what the router received.
			router.route(eventName, new JSONObject(baseProperties.toString()));
		} catch (JSONException e) {
			Logger.e(LOG_TAG, "Error copying metrics properties", e);
		}
	}
}
