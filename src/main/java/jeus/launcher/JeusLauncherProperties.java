/*
 * Captures two bootstrap settings once, when the class loads: "jeus.vm.bits" as a string and
 * "jeus.server.useHotSwapAgent" as a boolean that defaults to false.
 */
package jeus.launcher;

import jeus.util.properties.JeusBootstrapPropertyValues;

public class JeusLauncherProperties {
	public static final String VM_BITS = JeusBootstrapPropertyValues.getSystemProperty("jeus.vm.bits");
	public static final boolean USE_HOT_SWAP_AGENT = JeusBootstrapPropertyValues.getBooleanSystemProperty("jeus.server.useHotSwapAgent", false);
}
