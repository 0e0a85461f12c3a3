/*
 * Declares the callback through which a sync channel reports that it connected, or that it dropped
 * and why.
 */
package tv.belsario.sync;

import tv.belsario.utils.BelsarioError;

/** A provider of sync channels between devices. */
public interface IChannelProvider {

	/** The state of a channel's connection. */
	interface IChannelStatusCallback {

		void onConnectionSuccess();

		void onDisconnection(BelsarioError error);
	}
}
