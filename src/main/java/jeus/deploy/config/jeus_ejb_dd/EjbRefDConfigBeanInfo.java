/*
 * Gives JavaBeans introspection one shared descriptor pairing EjbRefDConfig with
 * DConfigBeanCustomizer as its customizer class.
 */
package jeus.deploy.config.jeus_ejb_dd;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

import jeus.deploy.config.DConfigBeanCustomizer;

public class EjbRefDConfigBeanInfo extends SimpleBeanInfo {
	private static final BeanDescriptor descriptor
		= new BeanDescriptor(EjbRefDConfig.class, DConfigBeanCustomizer.class);
	public BeanDescriptor getBeanDescriptor() { return descriptor; }
}
