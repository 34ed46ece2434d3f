/*
 * Serializable holder for one allowed value of a schema element: the value, its description and a
 * flag for whether it is displayed, all fixed at construction.
 */
package jeus.tool.resource.xsd;

import java.io.Serializable;

public class DefinedValue implements Serializable {
	private String value;
	private String description;
	private boolean display;

	public DefinedValue(String value, String description, boolean display) {
		this.value = value;
		this.description = description;
		this.display = display;
	}

	public String getDescription() {
		return description;
	}

	public String getValue() {
		return value;
	}

	public boolean isDisplay() {
		return display;
	}
}
