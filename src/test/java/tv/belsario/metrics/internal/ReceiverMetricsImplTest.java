/*
 * Checks the properties ReceiverMetricsImpl attaches to an event by giving it a MetricsRouter that
 * only collects each event's JSON properties into reported. setUp fixes the manufacturer, the
 * Android ID and ConfigManager's "firetv" device type, so the expected values are known. Each test
 * writes the ad-tracking Settings it needs, reports one event and reads the first routed
 * JSONObject.
 */
package tv.belsario.metrics.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.provider.Settings;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.ArrayList;
import java.util.List;

import tv.belsario.config.api.ConfigManager;

@RunWith(RobolectricTestRunner.class)
public class ReceiverMetricsImplTest {
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * JUnit 4 builds a new test-class instance for each test, so reported starts empty and
	 * reported.get(0) is the first event routed by that test.
	 */
	private final List<JSONObject> reported = new ArrayList<>();
	/**
	 * Passed to the three-argument constructor. The override drops the event name and keeps only
	 * the properties, which are all the tests check.
	 */
	private final MetricsRouter router = new MetricsRouter() {
		@Override
		void route(String eventName, JSONObject properties) {
			reported.add(properties);
		}
	};

	@Before
	public void setUp() {
		ShadowBuild.setManufacturer("Amazon");
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "tv-1");
		ConfigManager.getInstance().init(app, "firetv");
	}

	@Test
	public void reportsDeviceAndAdTrackingProperties() throws Exception {
		// The int 1 written here is expected back as the string "1" under
		// SCREEN_LIMIT_AD_TRACKING.
		Settings.Secure.putInt(app.getContentResolver(), "limit_ad_tracking", 1);
		Settings.Secure.putString(app.getContentResolver(), "advertising_id", "ab-12");
		new ReceiverMetricsImpl(app, ConfigManager.getInstance(), router).reportEvent("E");

		JSONObject p = reported.get(0);
		assertEquals("firetv", p.getString("SCREEN_DEVICE_TYPE"));
		assertEquals("tv-1", p.getString("SCREEN_DEVICE_ID"));
		assertEquals("Amazon", p.getString("SCREEN_DEVICE_MAKE"));
		assertEquals("6.7.1", p.getString("SCREEN_SDK_VERSION"));
		assertEquals("1", p.getString("SCREEN_LIMIT_AD_TRACKING"));
		// The ID is expected upper-cased: "ab-12" written above comes back as "AB-12".
		assertEquals("AB-12", p.getString("SCREEN_IDFA"));
	}

	@Test
	public void leavesOutAdTrackingValuesTheDeviceLacks() {
		new ReceiverMetricsImpl(app, ConfigManager.getInstance(), router).reportEvent("E");

		JSONObject p = reported.get(0);
		// This test writes neither ad-tracking value and relies on Robolectric resetting Settings
		// between tests, so the values from the other test are absent. Six properties in all are
		// expected, with no SCREEN_IDFA.
		assertEquals(6, p.length());
		assertFalse(p.has("SCREEN_IDFA"));
	}
}
