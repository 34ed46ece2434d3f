/*
 * Immutable pairing of a received message with the SystemAdvertisement of its sender, so both
 * travel as one object.
 */
package jeus.server.cluster.cms;

import jeus.server.cluster.comm.SystemAdvertisement;

final class MessagePacket {

	private final SystemAdvertisement sender;
	
	private final Object message;
	
	MessagePacket(SystemAdvertisement sender, Object message) {
		this.sender = sender;
		this.message = message;
	}
	
	SystemAdvertisement getAdvertisement() {
		return sender;
	}
	
	Object getMessage() {
		return message;
	}
}
