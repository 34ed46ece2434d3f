package jeus.deploy.config.jeus_web_dd;

import java.beans.BeanDescriptor;
import java.beans.SimpleBeanInfo;

import jeus.deploy.config.DConfigBeanCustomizer;

/**
 * This BeanInfo extends java.beans.SimpleBeanInfo.
 */
public class ResEnvRefDConfigBeanInfo extends SimpleBeanInfo {
  /**
   * One shared instance is handed to every caller, so changes made through its setters are seen by
   * all later callers.
   */
  private static final BeanDescriptor descriptor = new BeanDescriptor(ResEnvRefDConfig.class, DConfigBeanCustomizer.class);
  public ResEnvRefDConfigBeanInfo() {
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
