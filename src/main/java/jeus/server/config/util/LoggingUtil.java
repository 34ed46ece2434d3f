/*
 * Renders a tree of changes depth-first: each node adds its own line, indented two spaces per
 * level, with its query and state, then its children one level deeper.
 */
package jeus.server.config.util;

import jeus.util.server.config.ConfigurationChange;

/**
 * Shows a tree of configuration changes as lines, one change a line, indented by depth.
 */
public class LoggingUtil {

    public static String toString(ConfigurationChange change) {
        StringBuilder builder = new StringBuilder();
        append(builder, change, 0);
        return builder.toString();
    }

    private static void append(StringBuilder builder, ConfigurationChange change, int depth) {
        // The break comes before each line, so the result starts with a newline.
        builder.append('\n');
        for (int i = 0; i < depth; i++)
            builder.append("  ");
        // An empty query stands for the root and is printed as "(domain)".
        builder.append(change.getQuery().length() == 0 ? "(domain)" : change.getQuery()).append(" : ").append(change.getState());
        if (change.getServerName() != null)
            builder.append(" on ").append(change.getServerName());
        // A cause or exception appears in parentheses only when its flag is set and the value is
        // non-null.
        if (change.isPending() && change.getPendingCause() != null)
            builder.append(" (").append(change.getPendingCause()).append(')');
        if (change.isFailed() && change.getFailedException() != null)
            builder.append(" (").append(change.getFailedException()).append(')');
        for (ConfigurationChange child : change.getChildChanges())
            append(builder, child, depth + 1);
    }
}
