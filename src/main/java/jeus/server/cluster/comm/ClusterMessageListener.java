package jeus.server.cluster.comm;

/**
 * Defines callbacks for cluster messages
 */
public interface ClusterMessageListener {

	/**
	 * Called for a message that has been sent to this node
	 * 
	 * @param sender
	 *            the SystemAdvertisement of the sender
	 * @param message
	 *            the message
	 */
	void handleClusterMessage(SystemAdvertisement sender, Object message);
}
