package jeus.util.properties;

/**
 * Settings of the EJB engine.
 */
public class JeusEJBProperties extends JeusPropertyValues {
	/**
	 * Whether remote stubs use the server's own RMI rather than java RMI.
	 */
	public static final boolean JEUS_RMI = getBooleanSystemProperty("jeus.ejb.rmi.jeus", false);

	/**
	 * How a clustered reference picks its server; unset means "locallinkPreference".
	 */
	public static final String CLUSTER_LINKREF_SELECTION_POLICY = getSystemProperty("jeus.ejb.cluster.selection-policy", null);

	/**
	 * The user that CSIv2 calls carry when no subject is logged in.
	 */
	public static final String CSI_DEFAULT_USER = getSystemProperty("jeus.ejb.csi.default-user", null);
}
