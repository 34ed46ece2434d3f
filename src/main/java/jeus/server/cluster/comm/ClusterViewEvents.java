package jeus.server.cluster.comm;

/**
 * The possible events that occur that may change the cluster view
 */
public enum ClusterViewEvents {

	/**
	 * the event for adding a new node
	 */
	ADD_EVENT,

	/**
	 * the event for stopping a node
	 */
	PEER_STOP_EVENT,

	/**
	 * the event for when the cluster is gracefully shutdown
	 */
	CLUSTER_STOP_EVENT,

	/**
	 * the event for when the master of the cluster changes
	 */
	MASTER_CHANGE_EVENT,

	/**
	 * the event for when a node goes into an in-doubt state
	 */
	IN_DOUBT_EVENT,

	/**
	 * the event for when a node in the cluster dies due to some problem
	 */
	FAILURE_EVENT,

	/**
	 * the event for when a node has been restarted and has re-synchronized itself since it failed or went in doubt
	 */
	NO_LONGER_INDOUBT_EVENT,
	
	/**
	 * final stage of join. The system is completely "up" and the other members considered it joined.
	 */
	JOINED_AND_READY_EVENT
}
