package jeus.deploy.config.jeus_web_dd;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

import jeus.deploy.config.DConfigBeanCustomizer;

/**
 * This BeanInfo extends java.beans.SimpleBeanInfo.
 */
public class EjbRefDConfigBeanInfo extends SimpleBeanInfo {
  /**
   * Built once at class load and returned by every call; it ties EjbRefDConfig to
   * DConfigBeanCustomizer for JavaBeans introspection.
   */
  private static final BeanDescriptor descriptor = new BeanDescriptor(EjbRefDConfig.class, DConfigBeanCustomizer.class);
  public EjbRefDConfigBeanInfo() {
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
