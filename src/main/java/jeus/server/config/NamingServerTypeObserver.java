/*
 * Applies changes to the naming server element, and of its parts acts only on thread pooling
 * settings. update diffs old and new values over the sub-queries in
 * QueryFactory.NAMING_SERVER_SUBS, reads or creates the bound NamingServerType, and records a
 * naming server change under the observable's change. Deleting the whole element clears it from
 * the server and marks that change pending. A pooling change is handed to a
 * ThreadPoolingTypeObserver bound to the JNDI resource service's thread pool, and its result is
 * written back into the server's naming server element.
 */
package jeus.server.config;

import java.util.Map;

import jeus.server.config.observer.Delete;
import jeus.server.config.observer.Modify;
import jeus.server.config.util.QueryFactory;
import jeus.server.service.internal.JNDIResourceService;
import jeus.util.message.JeusMessage_Configuration;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.NamingServerType;
import jeus.xml.binding.jeusDD.ServerType;
import jeus.xml.binding.jeusDD.ThreadPoolingType;

public class NamingServerTypeObserver extends AbstractModifyObserver implements Observer<NamingServerType> {
    
    public NamingServerTypeObserver() {
        super();
        this.query = "namingServer";
        this.queries = QueryFactory.NAMING_SERVER_SUBS;
    }

    @Override
    public void update(Observable observable, NamingServerType oldValue, NamingServerType newValue) {
        // The "_this_" key holds the change to the element as a whole; the other keys hold changes
        // per sub-query.
        Map<String, Modify> changes = this.trackingChanges(oldValue, newValue, this.getQueries());
        NamingServerType resultJaxb = (NamingServerType) Utils.read(observable.getRootObject(), this.getQuery());
        ServerType serverType = (ServerType) Utils.read(observable.getRootObject(), getServerQuery());

        // A missing element is replaced by a new empty NamingServerType, so a pooling change can
        // still be stored for a server that had no naming server.
        if (resultJaxb == null) {
            resultJaxb = objectFactory.createNamingServerType();
        }

        ConfigurationChange namingServerChange = this.getObserverConfigurationChange_2(observable, oldValue, newValue, resultJaxb);
        Modify rootChange = changes.get("_this_");
        if (rootChange instanceof Delete) {
            serverType.setNamingServer(null);
            namingServerChange.setPending();
        }

        for (String query : this.getQueries()) {
            Modify modify = changes.get(query);
            if (modify != null) {
                if (logger.isLoggable(JeusMessage_Configuration._401_LEVEL)) {
                    logger.log(JeusMessage_Configuration._401_LEVEL, JeusMessage_Configuration._401, this.getClass().getSimpleName(), modify);
                }

                // create an observer change
                this.getObserverChildConfigurationChange(namingServerChange, query);

                // Sub-queries other than "pooling" get a child change created but nothing applied.
                if (query.equals("pooling")) {
                    ThreadPoolingType resultThreadPoolingType = new ThreadPoolingTypeObserver(
                            namingServerChange, JNDIResourceService.getInstance().getThreadPool()).update(observable, modify);
                    // A null result from the pooling observer leaves the server's naming server
                    // element unchanged.
                    if (resultThreadPoolingType != null) {
                        resultJaxb.setPooling(resultThreadPoolingType);
                        serverType.setNamingServer(resultJaxb);
                    }
                }

            }
        }
    }

}
