package jeus.ejb.ejbserver.containerinfo;

/**
 * Use of a bmp entity bean container.
 */
public class BMEntityContainerInfo extends ContainerInfo {
	public String getBeanType() {
		return "BMP entity";
	}
}
