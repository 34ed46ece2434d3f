package jeus.deploy.config.jeus_web_dd;

import jeus.deploy.config.JeusDConfigBean;

/**
 * This class provides the stub beans extending JeusDConfigBean for JSR-88 config model
 */
public class EjbRefDConfig extends JeusDConfigBean {
}
