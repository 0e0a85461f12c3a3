/*
 * An immutable pair of a type string and JSON data; the data object is stored as given, not
 * copied.
 */
package tv.belsario.sync.message;

import org.json.JSONObject;

/** A message between synced devices: its type and its data. */
public class SyncMessage {

	private final String mType;
	private final JSONObject mData;

	public SyncMessage(String type, JSONObject data) {
		mType = type;
		mData = data;
	}

	public String getType() {
		return mType;
	}

	public JSONObject getData() {
		return mData;
	}

	@Override
	public String toString() {
		// For type "play" and data {"t":5}, this gives play {"t":5}.
		return mType + " " + mData;
	}
}
