package jeus.scf.listener;

/**
 * A component that takes over the work of failed members. While its membership calls run, the
 * component's distributed cache answers with the entries of the member the event concerns.
 */
public interface FailureRecoveryListener extends Listener {
    String getComponentName();
}
