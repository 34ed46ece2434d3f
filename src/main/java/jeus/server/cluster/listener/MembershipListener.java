/*
 * Receives member events from the group service; each call runs on the cluster thread pool, or on
 * the caller's thread without one.
 */
package jeus.server.cluster.listener;

public interface MembershipListener {
    void processJoin(JoinNotification notification);

    void processJoinedAndReady(JoinedAndReadyNotification notification);

    void processFailureSuspected(FailureSuspectedNotification notification);

    void processFailure(FailureNotification notification);

    void processPlannedShutdown(PlannedShutdownNotification notification);
}
