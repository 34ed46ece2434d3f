/*
 * Declares no members of its own, so it behaves exactly as JeusDConfigBeanRoot.
 */
package jeus.deploy.config.jeus_client_dd;

import jeus.deploy.config.JeusDConfigBeanRoot;

public class JeusClientDdDConfig extends JeusDConfigBeanRoot {
}
