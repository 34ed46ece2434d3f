/*
 * The root bean of one parsed descriptor file. It reuses DDBeanImpl's path lookup from the
 * document element and adds the deployable object it came from, its file name, and the version
 * attribute.
 */
package jeus.deploy.model;

import javax.enterprise.deploy.model.DDBeanRoot;
import javax.enterprise.deploy.model.DeployableObject;
import javax.enterprise.deploy.shared.ModuleType;

import org.w3c.dom.Document;

/**
 * A deployment descriptor of a deployable object.
 */
class DDBeanRootImpl extends DDBeanImpl implements DDBeanRoot {
	private final DeployableObject deployableObject;

	private final String filename;

	DDBeanRootImpl(Document document, DeployableObject deployableObject, String filename) {
		// The root passes null for the inherited root field and overrides getRoot to return
		// itself.
		super(document.getDocumentElement(), null, "/");
		this.deployableObject = deployableObject;
		this.filename = filename;
	}

	@Override
	public DDBeanRoot getRoot() {
		return this;
	}

	@Override
	public ModuleType getType() {
		return deployableObject.getType();
	}

	@Override
	public DeployableObject getDeployableObject() {
		return deployableObject;
	}

	@Override
	public String getModuleDTDVersion() {
		// The version is read from the root element's version attribute; no DTD is looked at.
		return getDDBeanRootVersion();
	}

	@Override
	public String getDDBeanRootVersion() {
		String version = element.getAttribute("version");
		// A missing version attribute reads as an empty string and is turned into null.
		return version.length() == 0 ? null : version;
	}

	@Override
	public String getXpath() {
		return "/";
	}

	@Override
	public String getFilename() {
		return filename;
	}
}
