/*
 * Acts as a base panel that holds the config object a ConfigDialog sets and reads. Subclasses
 * override createConfig to build that object from the fields and checkInputValidity to return an
 * error message, or null when the input is valid.
 */
package jeus.tool.common;

import javax.swing.JPanel;

public class ConfigPane extends JPanel {
	protected Object descriptor;
    String dialogTitle = new String("");
	String name;
	String displayName;
    /**
     * Holds the creation time in milliseconds as text, so two panes created in the same
     * millisecond share a value.
     */
    String cid = String.valueOf(System.currentTimeMillis());

	public ConfigPane() {
	}

	public ConfigPane(Object descriptor) {
		this.descriptor = descriptor;
	}

    public String getCid(){
        return cid;
    }

	public void setConfigObject(Object descriptor) {
		this.descriptor = descriptor;
	}

	public Object getConfigObject() {
		return descriptor;
	}

	public void createConfig() {
	}

	public void setTitle(String title) {
        this.dialogTitle = title; 
    }

    /**
     * dialogTitle starts as an empty string, so it falls back to name only after setTitle(null).
     */
    public String getTitle(){
        if(this.dialogTitle == null){
            return this.name;
        }
        return this.dialogTitle;
    }

	public String checkInputValidity() {
		return null;
	}

	/**
	 * These override the Component name accessors and use this class's own field instead.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
}
