/*
 * Builds ReceiverMetricsImpl with its two-argument constructor on a Robolectric device set up as
 * an Amazon AFTMM running Android 9. It reports one event and prints the messages logged under the
 * MetricsRouter tag. Nothing is asserted; the printed lines are the result.
 */
package tv.belsario.metrics.internal;

import android.app.Application;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import tv.belsario.config.api.ConfigManager;

/** The receiver's metrics, made as the TV app makes them, reporting one event. */
@RunWith(RobolectricTestRunner.class)
public class MetricsExample {

	@Test
	public void run() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowBuild.setManufacturer("Amazon");
		ShadowBuild.setModel("AFTMM");
		ShadowBuild.setVersionRelease("9");
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "tv-0042");
		Settings.Secure.putInt(app.getContentResolver(), "limit_ad_tracking", 0);
		// The ID is written in lower case here. ReceiverMetricsImplTest expects it to be reported
		// upper-cased, so "ab-12" becomes "AB-12".
		Settings.Secure.putString(app.getContentResolver(), "advertising_id", "df07c7dc-cea7-4a89-b328-810ff5acb15d");
		// Every Settings value is written before ConfigManager is initialized and before
		// ReceiverMetricsImpl is built from it.
		ConfigManager.getInstance().init(app, "firetv");

		new ReceiverMetricsImpl(app, ConfigManager.getInstance()).reportEvent("SCREEN_CONNECTED");
		// Only the message of each entry is printed, not its tag or level.
		ShadowLog.getLogsForTag("MetricsRouter").forEach(l -> System.out.println(l.msg));
	}
}
