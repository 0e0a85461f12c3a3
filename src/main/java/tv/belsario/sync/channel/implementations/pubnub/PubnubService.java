/*
 * Wraps one Pubnub client for the sync channels as a lazily created, process-wide instance whose
 * constructor reads keys from ConfigManager and calls connect. subscribe registers a PubnubChannel
 * under its channel ID and reports connection events to the caller's status callback. Incoming
 * payloads go through processMessage, which picks a codec per message and hands the decoded
 * SyncMessage to the channel registered under that ID. send encodes with the V1 codec and
 * publishes. subscribe, disconnect and send all dereference mPubnubClient, so connect must have
 * run before them.
 */
package tv.belsario.sync.channel.implementations.pubnub;

import com.pubnub.api.Callback;
import com.pubnub.api.Pubnub;
import com.pubnub.api.PubnubError;
import com.pubnub.api.PubnubException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.config.api.ChannelConfig;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.controller.IDUtils;
import tv.belsario.sync.IChannelProvider;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.sync.message.codec.ISyncMessageCodec;
import tv.belsario.sync.message.codec.SyncCodecFactory;
import tv.belsario.sync.message.codec.SyncMessageCodecV1;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.StringUtils;
import tv.belsario.utils.BelsarioError;

public class PubnubService {

	private final static String LOG_TAG = "PubnubService";
	/**
	 * Declared volatile for the double-checked locking in getInstance, so a thread that reads a
	 * non-null instance sees it fully constructed.
	 */
	private static volatile PubnubService instance = null;

	private static Object lock = new Object();

	/**
	 * The second null check inside the lock stops two threads that both passed the first check
	 * from each creating an instance.
	 */
	public static PubnubService getInstance() {
		if (instance == null) {
			synchronized (PubnubService.lock) {
				if (instance == null) {
					instance = new PubnubService();
				}
			}
		}

		return instance;
	}

	/**
	 * Remains null when the constructor cannot read the channel config; only connect assigns it.
	 */
	private Pubnub mPubnubClient = null;
	/**
	 * Maps channel ID to the channel that receives decoded messages. It is read from Pubnub
	 * callbacks and changed by subscribe and disconnect.
	 */
	private Map<String, PubnubChannel> mChannels = new ConcurrentHashMap<String, PubnubChannel>();

	public PubnubService() {

		ChannelConfig config;
		// Any exception from the config lookup returns early without connecting, leaving a later
		// explicit connect call as the way to create a client.
		try {
			config = ConfigManager.getInstance().getChannelConfig();
		} catch (Exception e) {
			Logger.w(LOG_TAG, "Cannot init because config is not inited!");
			return;
		}

		connect(config.mPubKey, config.mSubKey, config.mEncryptionKey);
	}

	/**
	 * Replaces any existing client without unsubscribing its channels. The device ID becomes the
	 * Pubnub UUID, and only the "firetv" device type gets a subscribe timeout of 20000.
	 */
	public void connect(String pubKey, String subKey, String cipherKey) {

		mPubnubClient = new Pubnub(pubKey, subKey, cipherKey, true);
		mPubnubClient.setUUID(IDUtils.getMyDeviceID());

		if ("firetv".equals(IDUtils.getMyDeviceType())) {
			mPubnubClient.setSubscribeTimeout(20000);
		}

	}

	public void subscribe(final PubnubChannel channel,
			final IChannelProvider.IChannelStatusCallback callback) {

		Logger.d(LOG_TAG, "\n-------------------------------------");
		Logger.d(LOG_TAG, "Subscribing to Pubnub");
		Logger.d(LOG_TAG, "-------------------------------------");
		Logger.d(LOG_TAG, "Pubnub subscribe channel           = "
				+ channel.getChannelID());
		Logger.d(LOG_TAG, "Pubnub subscribe max retries       = "
				+ mPubnubClient.getMaxRetries());
		Logger.d(LOG_TAG, "Pubnub subscribe retry interval    = "
				+ mPubnubClient.getRetryInterval());
		Logger.d(LOG_TAG, "Pubnub subscribe timeout           = "
				+ mPubnubClient.getSubscribeTimeout());
		Logger.d(LOG_TAG, "Pubnub subscribe resumeOnReconnect = "
				+ mPubnubClient.getResumeOnReconnect());
		Logger.d(LOG_TAG, "-------------------------------------");

		// An existing channel with the same ID is unsubscribed and removed first, so
		// re-subscribing replaces it. The new channel is registered before subscribing so that
		// messages arriving right away can be routed to it.
		PubnubChannel chnl = mChannels.get(channel.getChannelID());

		if (chnl != null) {
			disconnect(chnl);
		}

		mChannels.put(channel.getChannelID(), channel);

		try {
			mPubnubClient.subscribe(channel.getChannelID(), new Callback() {

				@Override
				public void connectCallback(String channel, Object message) {
					Logger.d(LOG_TAG, "Pubnub subscribe connected to channel="
							+ channel);
					callback.onConnectionSuccess();
				}

				@Override
				public void disconnectCallback(String channel, Object message) {
					Logger.d(LOG_TAG, "Pubnub subscribe disconnected");
					callback.onDisconnection(BelsarioError
							.newError("GENERIC_ERROR",
									"Disconnected from PubNub"));
				}

				// Reconnects are only logged, so a caller that received onDisconnection gets no
				// further status call from this path.
				@Override
				public void reconnectCallback(String channel, Object message) {
					Logger.d(LOG_TAG,
							"Pubnub subscribe reconnected to channel=" + channel);

				}

				@Override
				public void successCallback(String channel, Object message) {

					// Every payload on a subscribed channel is decoded and routed by
					// processMessage.
					processMessage(channel, message);

				}

				// Subscribe errors are only logged and never reach the status callback.
				@Override
				public void errorCallback(String channel, PubnubError error) {
					Logger.e(LOG_TAG,
							"Pubnub subscribe error " + error.getErrorString());

				}
			});
		} catch (PubnubException ex) {
			Logger.e(LOG_TAG, ex.getLocalizedMessage());
			// The channel is unregistered again so the map holds no entry for a subscription that
			// never started, and the caller gets onDisconnection carrying the exception message.
			mChannels.remove(channel.getChannelID());
			callback.onDisconnection(BelsarioError.newError("GENERIC_ERROR", ex.getLocalizedMessage()));
		}
	}

	public void disconnect(PubnubChannel channel) {
		// Removing from the map before unsubscribing means that any message arriving in between is
		// logged as unexpected rather than delivered.
		mChannels.remove(channel.getChannelID());
		mPubnubClient.unsubscribe(channel.getChannelID());
		Logger
				.i(LOG_TAG, String.format(
						"*** Unsubscribing to channel: %s *** %s",
						channel.getChannelID(), this.toString()));
	}

	/**
	 * Always encodes with SyncMessageCodecV1, whatever codec decoded incoming messages. callback
	 * may be null, in which case the outcome is only logged.
	 */
	public void send(SyncMessage message, PubnubChannel channel,
			final ICommandCallback<Boolean> callback) {

		try {
			JSONObject js = SyncMessageCodecV1.getInstance().encode(message);
			Logger.v(LOG_TAG, "Send: " + js.toString());
			mPubnubClient.publish(channel.getChannelID(), js, new Callback() {

				@Override
				public void successCallback(String channel, Object message) {
					Logger.v(LOG_TAG, "SYNC: send success");
					if (callback != null) {
						callback.onSuccess(true);
					}
				}

				@Override
				public void errorCallback(String channel, PubnubError error) {
					// error may be null, and then the failure reported to the callback carries
					// "Unknown error".
					String errorString = "Unknown error";
					if (error != null) {
						errorString = error.getErrorString();
					}
					Logger.v(LOG_TAG, "SYNC: send error response "
							+ error);
					if (callback != null) {
						callback.onFailure(BelsarioError.newError(
								"GENERIC_ERROR", errorString));
					}
				}

			});
		} catch (JSONException e) {
			Logger.e(LOG_TAG, "Sending error: " + e.getMessage());
			if (callback != null) {
				callback.onFailure(BelsarioError.newError("GENERIC_ERROR", e.getMessage()));
			}
		}
	}

	/**
	 * A decode exception is logged and leaves msg null, so the message also reaches the
	 * parse-failure warning below. Payloads that are not a JSONObject are only logged.
	 */
	private void processMessage(String channel, Object message) {

		if (message instanceof JSONObject) {

			ISyncMessageCodec iCodec = SyncCodecFactory
					.getCodec((JSONObject) message);
			SyncMessage msg = null;
			try {
				msg = iCodec.decode((JSONObject) message);
			} catch (Exception ex) {
				Logger
						.w(LOG_TAG, String
								.format(
										"Error decoding message on channel = %s\nError = %s\nMessage = %s",
										channel, ex.getMessage(), message));
			}

			if (msg != null) {
				PubnubChannel chnl = mChannels.get(channel);

				if (chnl != null) {
					chnl.onReceive(msg);
				} else {
					Logger.w(LOG_TAG, String
							.format("Message for unexpected channel: %s, %s",
									channel, message.toString()));
				}
			} else {
				Logger.w(LOG_TAG, String.format(
						"Command to %s failed to parse? %s", channel,
						message == null ? "NULL" : message));
			}
		} else {
			Logger.w(LOG_TAG, String.format(
					"Pubnub threw a message that didn't resolve to a JSONObject. %s",message == null ? "NULL" : message));
		}
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append("\n-------------------------------\n");
		sb.append(String.format("Pubnub Service: #channels=%d\n", mChannels
				.size()));
		sb.append("-------------------------------\n");
		sb.append(String.format("%-2s  %-20s\n", "##", "CHANNEL#"));

		// Rows are numbered from 1. Each key passes through StringUtils.subString with 20,
		// matching the 20-wide column.
		int i = 1;
		for (String key : mChannels.keySet()) {
			sb.append(String.format("%-2d %-20s\n", i,
					StringUtils.subString(key, 20)));
			i++;
		}

		return sb.toString();
	}
}
