/*
 * Maps a received JSON message to the codec for its version.
 */
package tv.belsario.sync.message.codec;

import org.json.JSONObject;

/** Chooses the codec for a received message by its version. */
public class SyncCodecFactory {

	/** The codec for the message's version, or null when the version is unknown. */
	public static ISyncMessageCodec getCodec(JSONObject json) {
		// optInt gives 0 when the version is missing, which matches no codec, so callers must
		// handle null.
		return json.optInt("version") == SyncMessageCodecV1.VERSION
				? SyncMessageCodecV1.getInstance() : null;
	}
}
