package jeus.ejb.interop.csi;

import org.omg.CORBA.LocalObject;
import org.omg.CORBA.Policy;

/**
 * The ORB policy (type 9736) the POA of a bean exported over IIOP carries: it names the bean, so
 * the IOR interceptor can put the bean's CSIv2 mechanisms in the IORs the POA makes.
 */
public class EJBCSIPolicyImpl extends LocalObject implements Policy {
	public static final int POLICY_TYPE = 9736;

	private final String ejbName;

	public EJBCSIPolicyImpl(String ejbName) {
		this.ejbName = ejbName;
	}

	/**
	 * The id of the bean, as the CSIv2 descriptors of the ORB manager are keyed.
	 */
	public String value() {
		return ejbName;
	}

	public int policy_type() {
		return POLICY_TYPE;
	}

	public Policy copy() {
		return new EJBCSIPolicyImpl(ejbName);
	}

	public void destroy() {
	}
}
