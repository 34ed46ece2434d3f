/*
 * Gives JavaBeans introspection a single shared descriptor that pairs JeusApplicationDdDConfig
 * with DConfigBeanCustomizer as its customizer class.
 */
package jeus.deploy.config.jeus_application_dd;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

import jeus.deploy.config.DConfigBeanCustomizer;

public class JeusApplicationDdDConfigBeanInfo extends SimpleBeanInfo {
	private static final BeanDescriptor descriptor
		= new BeanDescriptor(JeusApplicationDdDConfig.class, DConfigBeanCustomizer.class);
	public BeanDescriptor getBeanDescriptor() { return descriptor; }
}
