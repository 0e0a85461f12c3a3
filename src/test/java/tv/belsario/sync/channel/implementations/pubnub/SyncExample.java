/*
 * Sends two SyncMessages over one channel and prints what comes back, using the PubnubService from
 * getInstance() rather than a new one. The steps run in order: PubnubStandIn starts, the device ID
 * and channel keys go into ConfigManager, and the service subscribes to "living-room" and waits
 * for the connection. Then a play and a seek message are sent, both are polled back from the
 * channel's handler, and the channel is disconnected before PubnubStandIn stops. Nothing is
 * asserted; send results, received messages and the service's string form are printed.
 */
package tv.belsario.sync.channel.implementations.pubnub;

import static java.util.concurrent.TimeUnit.SECONDS;

import android.app.Application;
import android.provider.Settings;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;

import pubnubstandin.PubnubStandIn;
import tv.belsario.config.api.ChannelConfig;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.sync.IChannelProvider;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;

/** Two devices' sync channel over the local PubNub stand-in: subscribe, send two messages, receive. */
@RunWith(RobolectricTestRunner.class)
public class SyncExample {

	@Test
	public void run() throws Exception {
		PubnubStandIn standIn = PubnubStandIn.start();
		Application app = RuntimeEnvironment.getApplication();
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "tv-0042");
		ConfigManager.getInstance().init(app, "firetv");
		// The channel keys are set after init, in the same order as PubnubServiceTest's setUp.
		ConfigManager.getInstance().setChannelConfig(new ChannelConfig("pub-c-demo", "sub-c-demo", "secret"));
		PubnubService service = PubnubService.getInstance();

		BlockingQueue<SyncMessage> received = new LinkedBlockingQueue<>();
		// received::add is the channel's handler, so messages delivered on "living-room" are read
		// back by polling received.
		PubnubChannel channel = new PubnubChannel("living-room", received::add);
		CountDownLatch connected = new CountDownLatch(1);
		service.subscribe(channel, new IChannelProvider.IChannelStatusCallback() {
			@Override
			public void onConnectionSuccess() {
				System.out.println("== connected to " + channel.getChannelID());
				connected.countDown();
			}

			@Override
			public void onDisconnection(BelsarioError error) {
				System.out.println("== disconnected: " + error);
			}
		});
		// The await result is ignored. If no connection comes within 20 seconds, the sends still
		// go ahead and the printed lines show what happened.
		connected.await(20, SECONDS);

		// One callback serves both sends, so the two outcome lines do not say which message they
		// belong to.
		ICommandCallback<Boolean> sent = new ICommandCallback<Boolean>() {
			@Override
			public void onSuccess(Boolean result) {
				System.out.println("== sent: " + result);
			}

			@Override
			public void onFailure(BelsarioError error) {
				System.out.println("== not sent: " + error);
			}
		};
		service.send(new SyncMessage("play", new JSONObject().put("videoId", "v-1")), channel, sent);
		service.send(new SyncMessage("seek", new JSONObject().put("position", 95)), channel, sent);
		for (int i = 0; i < 2; i++) {
			// poll gives null after 20 seconds without a message, so a lost message prints as null
			// instead of stopping the run.
			System.out.println("== received on the channel: " + received.poll(20, SECONDS));
		}
		System.out.println(service);
		// The channel is disconnected while PubnubStandIn is still running; standIn.stop comes
		// last.
		service.disconnect(channel);
		standIn.stop();
	}
}
