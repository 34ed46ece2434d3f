/*
 * Declares no members of its own, so it behaves exactly as JeusDConfigBean.
 */
package jeus.deploy.config.jeus_client_dd;

import jeus.deploy.config.JeusDConfigBean;

public class ResourceEnvRefDConfig extends JeusDConfigBean {
}
