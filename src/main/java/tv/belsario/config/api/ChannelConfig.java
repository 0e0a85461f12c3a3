/*
 * An immutable holder for the three PubNub keys, which ConfigManager keeps through
 * setChannelConfig.
 */
package tv.belsario.config.api;

/** The keys of the sync channel's PubNub account. */
public class ChannelConfig {

	public final String mPubKey;
	public final String mSubKey;
	public final String mEncryptionKey;

	public ChannelConfig(String pubKey, String subKey, String encryptionKey) {
		mPubKey = pubKey;
		mSubKey = subKey;
		mEncryptionKey = encryptionKey;
	}
}
