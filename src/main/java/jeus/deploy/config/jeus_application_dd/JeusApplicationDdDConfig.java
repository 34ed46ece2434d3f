/*
 * Builds the children of a DOM node for an application archive from its standard deployment
 * descriptor. It adds a name element, taken from the first display-name text or set to "Ear" when
 * there is none, and a deployment-type element fixed to "EAR". It then adds one element per module
 * URI, grouped as client, connector, EJB and web modules in that order. The superclass
 * initialisation runs after all of these are appended.
 */
package jeus.deploy.config.jeus_application_dd;

import javax.enterprise.deploy.model.DDBeanRoot;
import javax.enterprise.deploy.model.DeployableObject;
import javax.enterprise.deploy.model.J2eeApplicationObject;
import javax.enterprise.deploy.shared.ModuleType;

import jeus.deploy.config.JeusDConfigBeanRoot;

import org.w3c.dom.Element;

public class JeusApplicationDdDConfig extends JeusDConfigBeanRoot {
	public void ddInit() {
		DDBeanRoot ddBeanRoot = null;
		// The bean may be the descriptor root or a child of it; a child is replaced by its root,
		// so the lookups below start at the top of the descriptor.
		if( getDDBean() instanceof DDBeanRoot ) {
			ddBeanRoot = (DDBeanRoot)getDDBean();
		} else {
			ddBeanRoot = getDDBean().getRoot();
		}
		String[] texts = ddBeanRoot.getText("display-name");
		Element name = null;
		if( texts != null && texts.length > 0 ) {
			name = createElement("name", texts[0]);
		} else {
			name = createElement("name", "Ear");
		}
		_node.appendChild(name);
		
		Element deploymentType = createElement("deployment-type", "EAR");
		_node.appendChild(deploymentType);
		
		DeployableObject deployableObject = ddBeanRoot.getDeployableObject();
		// Module URIs are read only when the deployable object is an application archive;
		// otherwise only the name and type elements are written.
		if( deployableObject instanceof J2eeApplicationObject ) {
			J2eeApplicationObject ear = (J2eeApplicationObject)deployableObject;
			
			String[] client_uris = ear.getModuleUris(ModuleType.CAR);
			addUris(client_uris, "client-component");
			
			String[] connector_uris = ear.getModuleUris(ModuleType.RAR);
			addUris(connector_uris, "connector-component");
			
			String[] ejb_uris = ear.getModuleUris(ModuleType.EJB);
			addUris(ejb_uris, "ejb-component");
			
			String[] web_uris = ear.getModuleUris(ModuleType.WAR);
			addUris(web_uris, "web-component");
		}
		// Called last, so the name, type and component elements are already on _node when the
		// superclass initialisation runs.
		super.ddInit();
	}
	
	/**
	 * Appends one element named by element for each URI, in array order; a null or empty array
	 * adds nothing.
	 */
	private void addUris(String[] uris, String element) {
		if( uris != null && uris.length > 0 ) {
			for( int i=0; i<uris.length; i++ ) {
				Element component = createElement(element, uris[i]);
				_node.appendChild(component);
			}
		}
	}
}
