/*
 * Records the managed resources opened during one invocation level and, at the end of that level,
 * reports and possibly closes those left open. When a resource is a JeusManagedResource, its own
 * leak action takes precedence over the global action passed in. NO_ACTION and WARNING leave a
 * resource open, while AUTO_CLOSE closes it. Mutators and the release methods synchronize on the
 * set.
 */
package jeus.server;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Server;
import jeus.util.trace.JeusManagedResource;
import jeus.util.trace.ManagedResource;

public class ResourceSet {
    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger(ResourceLeakManager.resourceLeakManagerLoggerName);

    private final Collection<ManagedResource> resources = new LinkedList<ManagedResource>();

    /**
     * releaseAll auto-closes only stateless sets; warnings are produced for both kinds.
     */
    private final boolean stateless;

    public boolean isStateless() {
        return stateless;
    }

    public ResourceSet(boolean stateless) {
        this.stateless = stateless;
    }

    public synchronized void add(ManagedResource resource) {
        resources.add(resource);
    }

    public synchronized void remove(ManagedResource resource) {
        resources.remove(resource);
    }

    public synchronized boolean isEmpty() {
        return resources.isEmpty();
    }

    /**
     * The per-resource action wins: AUTO_CLOSE closes, 0 or 1 skips, and any other value such as
     * NOT_SPECIFIED (9) falls back to the global action, so 9 with a global AUTO_CLOSE closes. A
     * failing close is logged and the loop continues.
     */
    public synchronized void releaseAll(int globalAction) {
        if (!stateless) {
            return;
        }
        for (ManagedResource resource : resources) {
            try {
                if (resource instanceof JeusManagedResource) {
                    int action = ((JeusManagedResource) resource).getActionOnLeak();
                    if (action == ResourceLeakManager.AUTO_CLOSE) {
                        resource.close();
                        continue;
                    } else if (action <= ResourceLeakManager.WARNING) {
                        continue;
                    }
                }
                if (globalAction == ResourceLeakManager.AUTO_CLOSE) {
                    resource.close();
                }
            } catch (Throwable t) {
                logger.log(JeusMessage_Server._108_LEVEL, JeusMessage_Server._108, resource, t);
            }
        }
    }

    /**
     * Closes every resource regardless of the stateless flag or leak actions, logging and skipping
     * failures.
     */
    public synchronized void releaseAllForcibly() {
        for (ManagedResource managedResource : resources) {
            try {
                managedResource.close();
            } catch (Throwable t) {
                logger.log(JeusMessage_Server._108_LEVEL, JeusMessage_Server._108, managedResource, t);
            }
        }
    }

    /**
     * Builds one log message listing each resource whose own or fallback global action is WARNING
     * or AUTO_CLOSE, and skips all work when that log level is off.
     */
    public void warnAllResources(int globalAction) {
        if (!logger.isLoggable(JeusMessage_Server._396_LEVEL)) {
            return;
        }
        StringBuilder buffer = new StringBuilder(128);

        Iterator it = resources.iterator();
        boolean needToCheckIfWebContainerThread = false;

        while (it.hasNext()) {
            ManagedResource resource = (ManagedResource) it.next();
            if (resource instanceof JeusManagedResource) {
                int action = ((JeusManagedResource) resource).getActionOnLeak();
                if (action == ResourceLeakManager.NO_ACTION) {
                    continue;
                } else if (action == ResourceLeakManager.WARNING || action == ResourceLeakManager.AUTO_CLOSE) {
                    buffer.append("\n").append(resource).append("\n");
                    needToCheckIfWebContainerThread = true;
                    continue;
                }
            }

            if (globalAction == ResourceLeakManager.WARNING || globalAction == ResourceLeakManager.AUTO_CLOSE) {
                buffer.append("\n").append(resource).append("\n");
                needToCheckIfWebContainerThread = true;
            }
        }

        // The subject line is added only when at least one resource was listed and the current
        // thread can supply a subject.
        if (needToCheckIfWebContainerThread) {
            Thread currThread = Thread.currentThread();
            if (currThread instanceof ResourceLeakSuspect) {
                buffer.append("\nsubject : ").append(((ResourceLeakSuspect) currThread).getSubject()).append("\n");
            }
        }

        // Each entry is wrapped as \n...\n, so neighbouring entries meet as \n\n; for example,
        // \nA\n\nB\n becomes \nA\nB\n.
        int multiline = buffer.indexOf("\n\n");
        while (multiline >= 0) {
            buffer.replace(multiline, multiline + 2, "\n");
            multiline = buffer.indexOf("\n\n");
        }
        // Nothing is logged when no resource qualified.
        if (buffer.length() > 0) {
            logger.log(JeusMessage_Server._396_LEVEL, JeusMessage_Server._396, buffer.toString());
        }
    }
}
