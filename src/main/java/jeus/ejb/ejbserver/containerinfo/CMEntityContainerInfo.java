package jeus.ejb.ejbserver.containerinfo;

/**
 * Use of a cmp entity bean container.
 */
public class CMEntityContainerInfo extends ContainerInfo {
	public String getBeanType() {
		return "CMP entity";
	}
}
