package jeus.server.config.observer;

import java.util.Map;

import jeus.server.config.Observable;

/**
 * Applies the changes of one configuration element. The changes map holds the whole element under
 * "_this_" and one entry for each of getQueries() whose value changed.
 */
public interface ModifyHandler {
    String getQuery();

    String[] getQueries();

    void applyChanges(Observable observable, Map<String, Modify> changes);
}
