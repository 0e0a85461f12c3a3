/*
 * Tests PubnubService's subscribe and send on one channel named "room". A sent SyncMessage must
 * come back decoded to the channel's handler and report true. A message with version 2, published
 * by a second Pubnub client, must not reach the handler. A send made without subscribing must end
 * in onFailure. setUp writes the device ID and channel keys into ConfigManager before building the
 * service, subscribe starts PubnubStandIn, and tearDown stops it. Results arrive through callbacks
 * into two queues, which the tests poll with timeouts instead of sleeping.
 */
package tv.belsario.sync.channel.implementations.pubnub;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import com.pubnub.api.Callback;
import com.pubnub.api.Pubnub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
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

@RunWith(RobolectricTestRunner.class)
public class PubnubServiceTest {
	/**
	 * Holds whatever the callback delivers: a Boolean from onSuccess or a BelsarioError from
	 * onFailure. A test tells the two apart with equals(true) or instanceof.
	 */
	private final BlockingQueue<Object> outcomes = new LinkedBlockingQueue<>();
	private final BlockingQueue<SyncMessage> received = new LinkedBlockingQueue<>();
	/**
	 * The channel's handler is received::add, so every message the service delivers on "room"
	 * lands in received.
	 */
	private final PubnubChannel channel = new PubnubChannel("room", received::add);
	private final ICommandCallback<Boolean> callback = new ICommandCallback<Boolean>() {
		@Override
		public void onSuccess(Boolean result) {
			outcomes.add(result);
		}

		@Override
		public void onFailure(BelsarioError error) {
			outcomes.add(error);
		}
	};
	/**
	 * Built in setUp with new rather than getInstance(), so each test has its own PubnubService.
	 */
	private PubnubService service;
	/**
	 * Stays null unless the test calls subscribe; tearDown checks for that before stopping it.
	 */
	private PubnubStandIn standIn;

	@Before
	public void setUp() {
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
				Settings.Secure.ANDROID_ID, "tv-1");
		ConfigManager.getInstance().init(RuntimeEnvironment.getApplication(), "firetv");
		// These are the same keys the second Pubnub client in dropsMessagesOfAnUnknownVersion is
		// built with.
		ConfigManager.getInstance().setChannelConfig(new ChannelConfig("pub", "sub", "secret"));
		service = new PubnubService();
	}

	@After
	public void tearDown() throws Exception {
		if (standIn != null) {
			standIn.stop();
		}
	}

	private void subscribe() throws Exception {
		// PubnubStandIn is started before the service subscribes, and only tests that call this
		// method start it.
		standIn = PubnubStandIn.start();
		CountDownLatch connected = new CountDownLatch(1);
		service.subscribe(channel, new IChannelProvider.IChannelStatusCallback() {
			@Override
			public void onConnectionSuccess() {
				connected.countDown();
			}

			@Override
			public void onDisconnection(BelsarioError error) {}
		});
		// Fails the test if onConnectionSuccess does not come within 20 seconds. onDisconnection
		// is ignored, so a dropped connection shows only as this timeout.
		assertTrue(connected.await(20, SECONDS));
	}

	@Test
	public void deliversSentMessagesDecodedOnTheChannel() throws Exception {
		subscribe();
		service.send(new SyncMessage("play", new JSONObject().put("videoId", "v-1")), channel, callback);

		SyncMessage message = received.poll(20, SECONDS);
		assertEquals("play", message.getType());
		assertEquals("v-1", message.getData().getString("videoId"));
		// Checked after the message has arrived. poll gives null after 20 seconds, and null fails
		// the comparison with true.
		assertEquals(true, outcomes.poll(20, SECONDS));
	}

	@Test
	public void dropsMessagesOfAnUnknownVersion() throws Exception {
		subscribe();
		Pubnub other = new Pubnub("pub", "sub", "secret", true);
		CountDownLatch published = new CountDownLatch(1);
		// The raw JSON carries version 2 and type "v2". The test waits for this publish to succeed
		// before sending, so this message goes out first.
		other.publish("room", new JSONObject("{\"version\":2,\"type\":\"v2\",\"data\":{}}"), new Callback() {
			@Override
			public void successCallback(String channel, Object message) {
				published.countDown();
			}
		});
		assertTrue(published.await(20, SECONDS));
		service.send(new SyncMessage("v1", new JSONObject()), channel, callback);

		// The version-2 message was published first, so getting "v1" as the first received message
		// shows the other one was dropped. If poll times out it gives null, and getType then fails
		// the test with an exception.
		assertEquals("v1", received.poll(20, SECONDS).getType());
		other.shutdown();
	}

	@Test
	public void reportsASendThatFailsThroughOnFailure() throws Exception {
		// subscribe is not called, so PubnubStandIn is never started and tearDown has nothing to
		// stop. The test waits up to 60 seconds for the send to end in onFailure.
		service.send(new SyncMessage("play", new JSONObject()), channel, callback);

		assertTrue(outcomes.poll(60, SECONDS) instanceof BelsarioError);
	}
}
