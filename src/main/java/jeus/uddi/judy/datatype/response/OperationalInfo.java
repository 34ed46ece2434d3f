/*
 * Carries the operationalInfo fields of one entity as plain properties with no checks or defaults.
 * Every field except entityKey starts null unless it is set, and only the one-argument constructor
 * fills entityKey.
 */
package jeus.uddi.judy.datatype.response;

import com.renmeno.juddi.datatype.RegistryObject;

import java.util.Calendar;

/**
 * The UDDI v3 operationalInfo of one entity: when it was created and last changed, the node that
 * keeps it and its publisher.
 */
public class OperationalInfo implements RegistryObject {
	private String entityKey;
	private Calendar created;
	private Calendar modified;
	private Calendar modifiedIncludingChildren;
	private String nodeID;
	private String authorizedName;

	public OperationalInfo() {
	}

	public OperationalInfo(String entityKey) {
		this.entityKey = entityKey;
	}

	public String getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(String entityKey) {
		this.entityKey = entityKey;
	}

	/**
	 * The Calendar is returned as the same reference that was set, so changing it changes this
	 * object's value.
	 */
	public Calendar getCreated() {
		return created;
	}

	/**
	 * The setters store the references they are given without checking them; null is accepted.
	 */
	public void setCreated(Calendar created) {
		this.created = created;
	}

	public Calendar getModified() {
		return modified;
	}

	public void setModified(Calendar modified) {
		this.modified = modified;
	}

	public Calendar getModifiedIncludingChildren() {
		return modifiedIncludingChildren;
	}

	public void setModifiedIncludingChildren(Calendar modifiedIncludingChildren) {
		this.modifiedIncludingChildren = modifiedIncludingChildren;
	}

	public String getNodeID() {
		return nodeID;
	}

	public void setNodeID(String nodeID) {
		this.nodeID = nodeID;
	}

	public String getAuthorizedName() {
		return authorizedName;
	}

	public void setAuthorizedName(String authorizedName) {
		this.authorizedName = authorizedName;
	}
}
