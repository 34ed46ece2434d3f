/*
 * Gives JavaBeans introspection one shared descriptor that pairs ServiceRefDConfig with
 * DConfigBeanCustomizer as its customizer class.
 */
package jeus.deploy.config.jeus_client_dd;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

import jeus.deploy.config.DConfigBeanCustomizer;

public class ServiceRefDConfigBeanInfo extends SimpleBeanInfo {
	private static final BeanDescriptor descriptor
		= new BeanDescriptor(ServiceRefDConfig.class, DConfigBeanCustomizer.class);
	public BeanDescriptor getBeanDescriptor() { return descriptor; }
}
