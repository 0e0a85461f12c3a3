/*
 * Pairs a channel id with a receiver; onReceive passes each message straight to that receiver on
 * the calling thread.
 */
package tv.belsario.sync.channel.implementations.pubnub;

import java.util.function.Consumer;

import tv.belsario.sync.message.SyncMessage;

/** A PubNub channel, and who receives the messages that arrive on it. */
public class PubnubChannel {

	private final String mChannelID;
	private final Consumer<SyncMessage> mReceiver;

	public PubnubChannel(String channelID, Consumer<SyncMessage> receiver) {
		mChannelID = channelID;
		mReceiver = receiver;
	}

	public String getChannelID() {
		return mChannelID;
	}

	public void onReceive(SyncMessage message) {
		// A null receiver given to the constructor fails here, on the first message.
		mReceiver.accept(message);
	}
}
