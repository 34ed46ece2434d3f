/*
 * Remote face of the per-server configuration agent that activation on the admin server calls.
 * activate takes the roots before and after the change for each configuration type, plus changed
 * paths. The longer form also takes the runtime files' modification times and a change map. The
 * manager passes the times for managed servers only and null as the change map.
 */
package jeus.server.service.internal;

import java.util.List;
import java.util.Map;
import jeus.server.service.JEUSServiceMBean;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.util.JeusBindingInterface;

public interface ConfigurationManagerAgentServiceMBean extends JEUSServiceMBean {
    String J2EE_TYPE = "JeusService";

    String[] parentKeyMap = new String[] { "J2EEServer" };

    Map<ConfigurationType, ConfigurationChange> activate(Map<ConfigurationType, JeusBindingInterface> beforeRootTypes, Map<ConfigurationType, JeusBindingInterface> afterRootTypes, Map<ConfigurationType, List<String>> queryList);

    Map<ConfigurationType, ConfigurationChange> activate(Map<ConfigurationType, JeusBindingInterface> beforeRootTypes, Map<ConfigurationType, JeusBindingInterface> afterRootTypes, Map<ConfigurationType, List<String>> queryList, Map<ConfigurationType, Long> xmlFileLMTs, Map<String, Object> changes);

    boolean loadConfigurations();

    void resynchronizeConfigurations(Map<ConfigurationType, JeusBindingInterface> beforeRootTypes, Map<ConfigurationType, JeusBindingInterface> afterRootTypes);

    JeusBindingInterface getServerRunningConfig();
}
