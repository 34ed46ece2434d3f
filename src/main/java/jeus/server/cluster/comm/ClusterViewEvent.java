package jeus.server.cluster.comm;

import java.io.Serializable;

/**
 * Class that defines a cluster event
 */
public final class ClusterViewEvent implements Serializable {
	
	/**
	 * Fixed serial version; change it only when the serialized form of this event changes.
	 */
	private static final long serialVersionUID = 4070563500954367854L;
	
	private final ClusterViewEvents event;
	
	private final SystemAdvertisement advertisement;
	
	/**
	 * Creates a ClusterViewEvent object
	 * 
	 * @param event
	 *            the specific event
	 * @param advertisement
	 *            the SystemAdvertisement of the node for which the event occurred
	 */
	ClusterViewEvent(ClusterViewEvents event, SystemAdvertisement advertisement) {
		// Both arguments are required, so getEvent and getAdvertisement never return null.
		if (event == null) {
			throw new IllegalArgumentException("Null event not allowed");
		}
		if (advertisement == null) {
			throw new IllegalArgumentException("Null advertisement not allowed");
		}
		this.event = event;
		this.advertisement = advertisement;
	}
	
	/**
	 * @return the ClusterViewEvents for this ClusterViewEvent
	 */
	public ClusterViewEvents getEvent() {
		return event;
	}
	
	/**
	 * @return the SystemAdvertisement of the node for which the event this ClusterViewEvent instance represents
	 *         occurred
	 */
	public SystemAdvertisement getAdvertisement() {
		return advertisement;
	}

	/**
	 * @return String representation of this object
	 */
	public String toString() {
		// Yields e.g. "ClusterViewEvent[ADD_EVENT:<advertisement>]".
		return new StringBuilder(ClusterViewEvent.class.getSimpleName()).append('[').append(event).append(':')
				.append(advertisement).append(']').toString();
	}
}
