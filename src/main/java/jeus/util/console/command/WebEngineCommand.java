/*
 * Base for commands that act on web engines: getWebEngines builds an ordered map from container
 * name to a WebEngineMoMBean, and subclasses loop over it. Containers come from -con, else from
 * the group's container.name list property, and proxies for them are made through the MBean
 * connection. Only when neither gives containers are the engines selected in WebCommander used.
 */
package jeus.util.console.command;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jeus.management.JMXUtility;
import jeus.management.j2ee.servlet.WebEngineMoMBean;
import jeus.util.console.ArgumentedOption;
import jeus.util.console.JeusImproperCommanderException;
import jeus.util.console.WebCommander;

/**
 * A command on web engines: the engine of the container of -con, else those of the containers
 * selected in jeusadmin, else the engines selected in webadmin.
 */
public abstract class WebEngineCommand extends JeusMBeanCommand {
	private final ArgumentedOption containerOption;

	protected WebEngineCommand(String name, String comment) {
		// The connection is passed as null, but getWebEngines uses utility for the -con and group
		// paths, so it must be set before then.
		super(name, comment, null);
		containerOption = new ArgumentedOption("con", "container_name", "the engine container");
		registerArgument(containerOption);
	}

	/**
	 * The web engines by container name.
	 */
	protected Map<String, WebEngineMoMBean> getWebEngines() throws IOException {
		// LinkedHashMap keeps the order the containers were given in, which is the order
		// subclasses print in.
		Map<String, WebEngineMoMBean> engines = new LinkedHashMap<String, WebEngineMoMBean>();
		String[] containers = containerOption.isSet() ? new String[] { containerOption.getValue() }
				: getGroup() == null ? null : getGroup().getListProperty("container.name");
		if (containers != null) {
			for (int i = 0; i < containers.length; i++)
				engines.put(containers[i], JMXUtility.getProxy(utility, JMXUtility.queryWebEngine(utility,
						containers[i]), WebEngineMoMBean.class, false));
		} else {
			Map selected = WebCommander.getSelectedEngineList();
			for (Object container : (List) WebCommander.getSelectedContainerList()) {
				// Selected containers without an engine entry are skipped.
				if (selected.get(container) != null)
					engines.put((String) container, (WebEngineMoMBean) selected.get(container));
			}
		}
		// An empty result throws, for example with an empty container.name list or no selection,
		// so subclasses never loop over an empty map.
		if (engines.isEmpty())
			throw new JeusImproperCommanderException("no web engine is given or selected");
		return engines;
	}
}
