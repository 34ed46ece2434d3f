/*
 * Observes the listeners element of one named server: the parent query comes from QueryFactory for
 * that server name and "listeners" is the sub-path, while the observing logic comes from
 * GenericSubObserver.
 */
package jeus.server.config;

import jeus.server.config.util.GenericSubObserver;
import jeus.server.config.util.QueryFactory;
import jeus.xml.binding.jeusDD.ListenersType;

public class ListenersObserver extends GenericSubObserver<ListenersType> {
    private String serverName;

    public ListenersObserver(String serverName) {
        super(null);
        this.serverName = serverName;
    }

    public String getParentQuery() {
        return QueryFactory.getServer(serverName);
    }

    public String getSubQuery() {
        return "listeners";
    }
}
