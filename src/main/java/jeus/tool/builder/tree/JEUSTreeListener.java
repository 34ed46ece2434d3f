/*
 * Declares the three module actions, start, stop and undeploy, that a listener receives, each
 * naming its target module by JMX ObjectName.
 */
package jeus.tool.builder.tree;

import java.util.EventListener;

import javax.management.ObjectName;

/**
 * EventListener for user action from tree.
 */
public interface JEUSTreeListener extends EventListener {
	public void startModule(ObjectName objectName);
	public void stopModule(ObjectName objectName);
	public void undeployModule(ObjectName objectName);
}
