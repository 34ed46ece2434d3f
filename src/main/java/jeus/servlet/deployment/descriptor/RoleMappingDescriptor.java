package jeus.servlet.deployment.descriptor;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The mapping of the security roles of a web module to principals, as read from a deployment
 * descriptor: role name to the Vector of the principal names that hold it.
 */
public class RoleMappingDescriptor implements Serializable {
	private static final long serialVersionUID = 70L;

	private final Hashtable<String, Vector<String>> roleMappings;

	public RoleMappingDescriptor() {
		this(new Hashtable<String, Vector<String>>());
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public RoleMappingDescriptor(Hashtable roleMappings) {
		this.roleMappings = roleMappings != null ? roleMappings : new Hashtable<String, Vector<String>>();
	}

	/** Role name to the Vector of its principal names. */
	@SuppressWarnings("rawtypes")
	public Hashtable getRoleMappings() {
		return roleMappings;
	}

	public void addPrincipal(String role, String principal) {
		Vector<String> principals = roleMappings.get(role);
		if (principals == null) {
			principals = new Vector<String>();
			roleMappings.put(role, principals);
		}
		if (!principals.contains(principal)) {
			principals.add(principal);
		}
	}

	public Vector<String> getPrincipals(String role) {
		return roleMappings.get(role);
	}

	@Override
	public String toString() {
		return "RoleMappingDescriptor" + roleMappings;
	}
}
