/*
 * Each implementation maps a SyncMessage to one JSON layout and back; SyncCodecFactory picks the
 * implementation from the received object's version.
 */
package tv.belsario.sync.message.codec;

import org.json.JSONException;
import org.json.JSONObject;

import tv.belsario.sync.message.SyncMessage;

/** Turns sync messages into JSON and back, for one version of the message format. */
public interface ISyncMessageCodec {

	JSONObject encode(SyncMessage message) throws JSONException;

	SyncMessage decode(JSONObject json) throws JSONException;
}
