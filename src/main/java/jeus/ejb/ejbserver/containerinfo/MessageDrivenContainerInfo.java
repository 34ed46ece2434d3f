package jeus.ejb.ejbserver.containerinfo;

/**
 * Use of a message-driven bean container.
 */
public class MessageDrivenContainerInfo extends ContainerInfo {
	public String getBeanType() {
		return "Message-driven";
	}
}
