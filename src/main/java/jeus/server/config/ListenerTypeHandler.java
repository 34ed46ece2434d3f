/*
 * Starts, stops and retunes unification transport listeners at runtime in response to events on
 * the "listener" list, and mirrors each applied change in the configuration tree. add binds and
 * starts a server for a new listener and appends it to the list only after startup succeeds.
 * remove stops the running server and then drops the entry. modify applies a changed read timeout
 * only. Each method first looks the id up among the running unified transport servers and returns
 * without changes when that lookup does not fit the event.
 */
package jeus.server.config;

import java.util.List;
import java.util.logging.Level;

import jeus.server.config.observer.ListModifyHandler;
import jeus.transport.TransportConfig;
import jeus.transport.TransportFactory;
import jeus.transport.unification.UnifiedTransportServer;
import jeus.util.XmlUtils;
import jeus.util.logging.JeusLogger;
import jeus.xml.binding.jeusDD.ListenerType;

public class ListenerTypeHandler implements ListModifyHandler<ListenerType> {

    public String getQuery() {
        return "listener";
    }

    public String getId() {
        return "name";
    }

    @Override
    public void add(Observable observable, String id, ListenerType object) {
        // An id that already has a running server is rejected with a warning, so no second
        // transport is bound for the same name.
        if (UnifiedTransportServer.getUnifiedTransportServer(id) != null) {
            logger.warning("Failed to add new listener [" + id + "], it already exists");
            return;
        }

        // Defaults are filled into the listener before the transport config is built from it.
        XmlUtils.fillDefault(object);

        TransportConfig config;
        UnifiedTransportServer utServer;
        try {
            TransportFactory factory = TransportFactory.getTransportFactory("unification");
            config = TransportConfigHelper.createTransportConfig(object);
            utServer = (UnifiedTransportServer) factory.bind(config);
            utServer.start();

            UnifiedTransportServer.dumpUnifiedTransportServers();
        } catch (Throwable e) {
            logger.log(Level.WARNING, "Failed to add new listener", e);
            return;
        }

        List<ListenerType> listeners = (List<ListenerType>) Utils.read(observable.getRootObject(), getQuery());
        listeners.add(object);
    }

    @Override
    public void remove(Observable observable, String id, ListenerType object) {
        UnifiedTransportServer utServer = UnifiedTransportServer.getUnifiedTransportServer(id);
        if (utServer == null) {
            // not exists
            return;
        }

        // The list entry is removed only after stop returns; if stop throws, the catch skips the
        // removal and the entry stays.
        try {
            utServer.stop();
            List<ListenerType> listeners = (List<ListenerType>) Utils.read(observable.getRootObject(), getQuery());
            listeners.remove(object);
        } catch (Throwable e) {
            logger.log(Level.WARNING, "Failed to stop listener", e);
        }
    }

    @Override
    public void modify(Observable observable, String id, ListenerType oldValue, ListenerType newValue) {
        UnifiedTransportServer utServer = UnifiedTransportServer.getUnifiedTransportServer(id);
        if (utServer == null) {
            // not exists
            logger.warning("Not exists listener [" + id + "]");
            return;
        }

        // Only the read timeout is compared, so changes to any other listener field have no effect
        // here.
        if (!oldValue.getReadTimeout().equals(newValue.getReadTimeout())) {
            // only update readTimeout field
            utServer.getConfig().setReadTimeout(newValue.getReadTimeout());

            // The new timeout is set both on the running server's config and on every list entry
            // whose name equals the id.
            List<ListenerType> listeners = (List<ListenerType>) Utils.read(observable.getRootObject(), getQuery());
            for (ListenerType listenerType : listeners) {
                if (listenerType.getName().equals(id)) {
                    listenerType.setReadTimeout(newValue.getReadTimeout());
                }
            }
        }
    }

    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.config");
}
