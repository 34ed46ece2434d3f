package jeus.servlet.deployment.descriptor;

import java.io.Serializable;

/**
 * A security-role-ref of a servlet: the role name the servlet's code uses, and the security
 * role it is linked to.
 */
public class SecurityRoleReference implements Serializable {
	private static final long serialVersionUID = 1L;

	private String roleName;
	private String roleLink;
	private String description;

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setRoleLink(String roleLink) {
		this.roleLink = roleLink;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public String toString() {
		return "SecurityRoleRef[role-name=" + roleName + ", role-link=" + roleLink + ", description=" + description + "]";
	}
}
