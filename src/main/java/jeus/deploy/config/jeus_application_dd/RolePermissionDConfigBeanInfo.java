/*
 * Gives JavaBeans introspection a single shared descriptor that pairs RolePermissionDConfig with
 * DConfigBeanCustomizer as its customizer class.
 */
package jeus.deploy.config.jeus_application_dd;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

import jeus.deploy.config.DConfigBeanCustomizer;

public class RolePermissionDConfigBeanInfo extends SimpleBeanInfo {
	private static final BeanDescriptor descriptor
		= new BeanDescriptor(RolePermissionDConfig.class, DConfigBeanCustomizer.class);
	public BeanDescriptor getBeanDescriptor() { return descriptor; }
}
