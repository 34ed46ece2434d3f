package jeus.server.cluster.comm;

import java.util.EventListener;

/**
 * Callback interface used to notify the listener of any changes to the cluster view
 * 
 */
public interface ClusterViewEventListener extends EventListener
{
	/**
	 * Called when events occur that change the cluster view.
	 * 
	 * @param event
	 *            The ClusterViewEvent for the event that occurred
	 * @param view
	 *            the current ClusterView
	 */
	void clusterViewEvent(ClusterViewEvent event, ClusterView view);
}
