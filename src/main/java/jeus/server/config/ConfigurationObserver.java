package jeus.server.config;

import java.util.Map;

/**
 * Watches every configuration value whose query has the pattern getName(), where each condition
 * value stands as '%s'. support picks the diffs it handles, and update applies them.
 */
public interface ConfigurationObserver {
    Map<String, Diff> support(Map<String, Diff> diffs);

    void update(Observable observable, Map<String, Diff> supports);

    String getName();
}
