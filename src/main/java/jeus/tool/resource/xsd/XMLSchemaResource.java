/*
 * Named map from element id to ElementDocument. getElementDocument substitutes the shared
 * placeholder for a null or unknown id. getRoot returns the raw map entry, which is null when no
 * root was added.
 */
package jeus.tool.resource.xsd;

import java.util.HashMap;

public class XMLSchemaResource extends HashMap {	

	private String name;
	
	public XMLSchemaResource(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void addElementDocument(ElementDocument document) {
		// A later document with the same id replaces the earlier one.
		put(document.getId(), document);
	}

	public ElementDocument getRootElementDocument() {
		return getElementDocument(ElementDocument.ROOT_ID);
	}

	public ElementDocument getElementDocument(String id) {
		if (id == null) {
			return ElementDocument.SHARED_NULL;
		}

		ElementDocument elemDoc = (ElementDocument) get(id);

		if (elemDoc == null) {
			return ElementDocument.SHARED_NULL;
		}

		return elemDoc;
	}
	
	public ElementDocument getRoot() {
		return (ElementDocument)get(ElementDocument.ROOT_ID);
	}

}
