/*
 * Wraps each event as {"event": name, "properties": {...}} and logs it at info level under the tag
 * MetricsRouter; if building the JSON fails, it logs an error instead.
 */
package tv.belsario.metrics.internal;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.utils.Logger;

/**
 * Delivers reported metrics events. No metrics server is configured, so each event is written as
 * one JSON line to the log.
 */
class MetricsRouter {

	private static final String LOG_TAG = "MetricsRouter";

	void route(String eventName, JSONObject properties) {
		try {
			Logger.i(LOG_TAG, new JSONObject().put("event", eventName)
					.put("properties", properties).toString());
		} catch (JSONException e) {
			Logger.e(LOG_TAG, "Error writing metrics event " + eventName, e);
		}
	}
}
