/*
 * Declares no members of its own, so it behaves exactly as JeusDConfigBeanRoot.
 */
package jeus.deploy.config.jeus_connector_dd;

import jeus.deploy.config.JeusDConfigBeanRoot;

public class JeusConnectorDdDConfig extends JeusDConfigBeanRoot {
}
