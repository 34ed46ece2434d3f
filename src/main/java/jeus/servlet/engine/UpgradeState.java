package jeus.servlet.engine;

/**
 * The steps of an HTTP upgrade of a request's connection.
 */
enum UpgradeState {
	UPGRADE_REQUESTED,
	UPGRADING,
	UPGRADED
}
