/*
 * A stateless single instance: encode writes the version with type and data, and decode reads type
 * and data back without checking the version.
 */
package tv.belsario.sync.message.codec;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.sync.message.SyncMessage;

/** Version 1 of the format: {"version": 1, "type": ..., "data": {...}}. */
public class SyncMessageCodecV1 implements ISyncMessageCodec {

	/**
	 * Package-private so SyncCodecFactory can compare the received version against it.
	 */
	static final int VERSION = 1;

	private static final SyncMessageCodecV1 instance = new SyncMessageCodecV1();

	public static SyncMessageCodecV1 getInstance() {
		return instance;
	}

	@Override
	public JSONObject encode(SyncMessage message) throws JSONException {
		return new JSONObject().put("version", VERSION).put("type", message.getType())
				.put("data", message.getData());
	}

	@Override
	public SyncMessage decode(JSONObject json) throws JSONException {
		// Throws JSONException when type or data is absent, which includes data dropped by put
		// because getData() was null.
		return new SyncMessage(json.getString("type"), json.getJSONObject("data"));
	}
}
