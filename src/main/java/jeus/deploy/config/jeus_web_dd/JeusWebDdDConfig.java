package jeus.deploy.config.jeus_web_dd;

import jeus.deploy.config.JeusDConfigBeanRoot;

/**
 * This class provides the stub beans extending JeusDConfigBeanRoot for JSR-88 config model
 */
public class JeusWebDdDConfig extends JeusDConfigBeanRoot {
}
