package jeus.deploy.config.jeus_webservices_dd;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

import jeus.deploy.config.DConfigBeanCustomizer;

/**
 * This BeanInfo extends java.beans.SimpleBeanInfo.
 */
public class JeusWebservicesDdDConfigBeanInfo extends SimpleBeanInfo {
  /**
   * Built once at class load and returned by every call; it ties JeusWebservicesDdDConfig to
   * DConfigBeanCustomizer for standard JavaBeans introspection.
   */
  private static final BeanDescriptor descriptor = new BeanDescriptor(JeusWebservicesDdDConfig.class, DConfigBeanCustomizer.class);
  public JeusWebservicesDdDConfigBeanInfo() {
    super();
  }

  /**
   * This method should return a BeanDescriptor for this bean, as defined in the JavaBeans spec
   * @return BeanDescriptor
   */
  public BeanDescriptor getBeanDescriptor() {
    return descriptor;
  }
}
