package jeus.server.config;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The queries that observers watch, with each condition value standing as '%s'. The change
 * detector looks at these queries only.
 */
public class ObserverList {
    private static final Set<String> observerQueries = new LinkedHashSet<String>();

    static synchronized void addObserverQuery(String patternedQuery) {
        if (patternedQuery != null)
            observerQueries.add(patternedQuery);
    }

    public static synchronized List<String> getObserverQueries() {
        return new ArrayList<String>(observerQueries);
    }
}
