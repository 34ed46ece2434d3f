package jeus.deploy.config.jeus_web_dd;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

import jeus.deploy.config.DConfigBeanCustomizer;

/**
 * This BeanInfo extends java.beans.SimpleBeanInfo.
 */
public class JeusWebDdDConfigBeanInfo extends SimpleBeanInfo {
  /**
   * The Introspector finds this class by the bean's class name plus BeanInfo, so renaming either
   * class breaks this pairing.
   */
  private static final BeanDescriptor descriptor = new BeanDescriptor(JeusWebDdDConfig.class, DConfigBeanCustomizer.class);
  public JeusWebDdDConfigBeanInfo() {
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
