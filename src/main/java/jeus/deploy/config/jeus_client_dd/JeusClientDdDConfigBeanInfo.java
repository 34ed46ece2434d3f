/*
 * Gives JavaBeans introspection one shared descriptor that pairs JeusClientDdDConfig with
 * DConfigBeanCustomizer as its customizer class.
 */
package jeus.deploy.config.jeus_client_dd;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

import jeus.deploy.config.DConfigBeanCustomizer;

public class JeusClientDdDConfigBeanInfo extends SimpleBeanInfo {
	private static final BeanDescriptor descriptor
		= new BeanDescriptor(JeusClientDdDConfig.class, DConfigBeanCustomizer.class);
	public BeanDescriptor getBeanDescriptor() { return descriptor; }
}
