/*
 * Gives JavaBeans introspection a single shared descriptor that pairs EjbRelationshipRoleDConfig
 * with DConfigBeanCustomizer as its customizer class.
 */
package jeus.deploy.config.jeus_ejb_dd;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

import jeus.deploy.config.DConfigBeanCustomizer;

public class EjbRelationshipRoleDConfigBeanInfo extends SimpleBeanInfo {
	private static final BeanDescriptor descriptor
		= new BeanDescriptor(EjbRelationshipRoleDConfig.class, DConfigBeanCustomizer.class);
	public BeanDescriptor getBeanDescriptor() { return descriptor; }
}
