package jeus.sessionmanager;

/**
 * The configuration of the sessions of a manager: who is told about their life.
 */
public interface SessionConfig {

	SessionListener getPostCreationListenerSupport();

	SessionListener getPreDestructionListenerSupport();

	SessionActivationListener getPostActivationListenerSupport();

	SessionActivationListener getPrePassivationListenerSupport();

	SessionAttributeListener getAttributeListenerSupport();
}
