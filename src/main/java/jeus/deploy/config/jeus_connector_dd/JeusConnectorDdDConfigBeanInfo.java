/*
 * Gives JavaBeans introspection a single shared descriptor that pairs JeusConnectorDdDConfig with
 * DConfigBeanCustomizer as its customizer class.
 */
package jeus.deploy.config.jeus_connector_dd;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

import jeus.deploy.config.DConfigBeanCustomizer;

public class JeusConnectorDdDConfigBeanInfo extends SimpleBeanInfo {
	private static final BeanDescriptor descriptor
		= new BeanDescriptor(JeusConnectorDdDConfig.class, DConfigBeanCustomizer.class);
	public BeanDescriptor getBeanDescriptor() { return descriptor; }
}
