package jeus.ejb.ejbserver.containerinfo;

/**
 * Use of a stateless session bean container.
 */
public class StatelessSessionContainerInfo extends ContainerInfo {
	public String getBeanType() {
		return "Stateless session";
	}
}
