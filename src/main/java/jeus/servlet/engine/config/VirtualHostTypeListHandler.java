/*
 * Registers or removes virtual hosts in the running web container when the virtual host list
 * changes, then mirrors the result into the webEngine node of the configuration tree. On an add,
 * defaults are filled in, the entry is converted to a descriptor and registered. If conversion or
 * registration fails, the method returns before any change is recorded or the tree is touched. A
 * removal has no failure path, so it is always recorded as activated.
 */
package jeus.servlet.engine.config;

import jeus.server.config.AbstractModifyObserver;
import jeus.util.server.config.ConfigurationChange;
import jeus.server.config.Observable;
import jeus.server.config.Utils;
import jeus.server.config.observer.ListHandler;
import jeus.server.config.util.QueryFactory;
import jeus.servlet.common.WebContainerManager;
import jeus.servlet.deployment.descriptor.DescriptorException;
import jeus.servlet.engine.ContainerException;
import jeus.servlet.engine.WebContainer;
import jeus.servlet.engine.descriptor.VirtualHostDescriptor;
import jeus.servlet.engine.descriptor.WebContainerDescriptor;
import jeus.servlet.engine.descriptor.WebContainerJaxbHelper;
import jeus.util.XmlUtils;
import jeus.xml.binding.jeusDD.VirtualHostType;
import jeus.xml.binding.jeusDD.WebContainerType;

public class VirtualHostTypeListHandler extends AbstractModifyObserver implements ListHandler<VirtualHostType> {

    public VirtualHostTypeListHandler() {
        this.query = QueryFactory.getVirtualHostQuery();
    }

    /**
     * Name of the element that tells the entries of the list apart.
     */
    public String getId() {
        return "virtualHostName";
    }

    @Override
    public void add(Observable observable, String addedKey, VirtualHostType added) {
        // Defaults are filled in before conversion, so the descriptor is built from a complete
        // entry.
        XmlUtils.fillDefault(added);
        WebContainerType resultJaxb = Utils.read(observable.getRootObject(), getServerQuery() + "." + "webEngine");
        WebContainerDescriptor webContainerDescriptor = WebContainer.getInstance().getContainerManager().getWebContainerDescriptor();

        VirtualHostDescriptor virtualHostDescriptor = null;
        try {
            virtualHostDescriptor = WebContainerJaxbHelper.makeVirtualHostDescriptor(added, webContainerDescriptor);
        } catch (DescriptorException e) {
            // conversion failure leaves the change unactivated
            return;
        }

        assert virtualHostDescriptor != null;

        WebContainerManager webContainerManager = WebContainer.getInstance().getContainerManager();
        try {
            webContainerManager.addVirtualHost(virtualHostDescriptor);
        } catch (ContainerException e) {
            return;
        }

        // Recorded only after registration succeeds; there is no old value for a new host.
        ConfigurationChange configurationChange = getObserverConfigurationChange(observable, null, added, added);
        configurationChange.setActivated();

        // The tree is updated last, so a failed add leaves it unchanged.
        resultJaxb.getVirtualHost().add(added);
    }

    @Override
    public void remove(Observable observable, String removedKey, VirtualHostType removed) {
        WebContainerType resultJaxb = Utils.read(observable.getRootObject(), getServerQuery() + "." + "webEngine");
        WebContainerManager webContainerManager = WebContainer.getInstance().getContainerManager();
        // The host is removed by both its virtual host name and its host name.
        webContainerManager.removeVirtualHost(removed.getVirtualHostName(), removed.getHostName());

        ConfigurationChange configurationChange = getObserverConfigurationChange(observable, removed, null, null);
        configurationChange.setActivated();

        resultJaxb.getVirtualHost().remove(removed);
    }
}
