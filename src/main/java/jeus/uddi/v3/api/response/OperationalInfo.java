/*
 * Converts between a bound OperationalInfoType and an editable object that holds an entity key,
 * three timestamps, a node ID and an authorized name. An instance is filled either through setters
 * or from a bound object, which is passed in directly or obtained by unmarshalling a DOM element.
 * getMarshallingObject then builds a fresh bound object from the current fields. The entity key is
 * the only field required for marshalling; each of the others is copied only when it is set.
 */
package jeus.uddi.v3.api.response;

import java.util.Calendar;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.AuthorizedName;
import jeus.uddi.v3.datatype.NodeID;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.datatype.OperationalInfoType;

import org.w3c.dom.Element;

public class OperationalInfo extends AbstractRegistryObject {
	private String entityKey;
	private Calendar created;
	private Calendar modified;
	private Calendar modifiedIncludingChildren;
	private NodeID nodeID;
	private AuthorizedName authorizedName;

	public OperationalInfo() {
	}

	public OperationalInfo(String entityKey) {
		setEntityKey(entityKey);
	}

	public OperationalInfo(Element base) throws BindException {
		construct(getUnmarshalledObject(base));
	}

	public OperationalInfo(Object o) {
		construct(o);
	}

	/**
	 * Casts the argument to OperationalInfoType, so any other object fails with
	 * ClassCastException. The key and timestamps are copied as they stand, nulls included. The
	 * node ID and authorized name are wrapped only when present, so an absent value stays a null
	 * field rather than becoming a wrapper.
	 */
	private void construct(Object o) {
		OperationalInfoType unmarshalledOI = (OperationalInfoType) o;

		setEntityKey(unmarshalledOI.getEntityKey());
		setCreated(unmarshalledOI.getCreated());
		setModified(unmarshalledOI.getModified());
		setModifiedIncludingChildren(unmarshalledOI.getModifiedIncludingChildren());

		if (unmarshalledOI.getNodeID() != null) {
			setNodeID(new NodeID(unmarshalledOI.getNodeID()));
		}

		if (unmarshalledOI.getAuthorizedName() != null) {
			setAuthorizedName(new AuthorizedName(unmarshalledOI.getAuthorizedName()));
		}
	}

	/**
	 * Asks the object factory for a new bound object on every call, so repeated calls give
	 * independent results. A JAXBException from the factory is rethrown as BindException.
	 */
	public Object getMarshallingObject() throws BindException {
		OperationalInfoType oi;
		try {
			oi = getObjectFactory().createOperationalInfo();
		} catch (JAXBException e) {
			throw new BindException(e);
		}

		// A missing key surfaces as BindException instead of producing output without the required
		// attribute.
		if (entityKey == null) {
			throw new BindException("The attribute 'entityKey' is a required field.: 'entityKey' must not be null.");
		}
		oi.setEntityKey(entityKey);

		if (created != null) {
			oi.setCreated(created);
		}
		if (modified != null) {
			oi.setModified(modified);
		}
		if (modifiedIncludingChildren != null) {
			oi.setModifiedIncludingChildren(modifiedIncludingChildren);
		}

		if (nodeID != null) {
			oi.setNodeID(nodeID.getValue());
		}
		if (authorizedName != null) {
			oi.setAuthorizedName(authorizedName.getValue());
		}
		return oi;
	}

	public String getEntityKey() {
		return entityKey;
	}

	public void setEntityKey(String entityKey) {
		this.entityKey = entityKey;
	}

	public Calendar getCreated() {
		return created;
	}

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

	public NodeID getNodeID() {
		return nodeID;
	}

	/**
	 * Returns the wrapped string, or null when no node ID is set, so callers need no null check of
	 * their own.
	 */
	public String getNodeIDString() {
		if (nodeID == null) {
			return null;
		}
		return nodeID.getValue();
	}

	public void setNodeID(NodeID nodeID) {
		this.nodeID = nodeID;
	}

	/**
	 * Always wraps the string in a new NodeID whatever its value, so getNodeID afterwards returns
	 * that wrapper rather than null.
	 */
	public void setNodeID(String nodeID) {
		this.nodeID = new NodeID(nodeID);
	}

	public AuthorizedName getAuthorizedName() {
		return authorizedName;
	}

	public String getAuthorizedNameString() {
		if (authorizedName == null) {
			return null;
		}
		return authorizedName.getValue();
	}

	public void setAuthorizedName(AuthorizedName authorizedName) {
		this.authorizedName = authorizedName;
	}

	public void setAuthorizedName(String authorizedName) {
		this.authorizedName = new AuthorizedName(authorizedName);
	}
}
