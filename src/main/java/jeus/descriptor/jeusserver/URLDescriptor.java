package jeus.descriptor.jeusserver;

import java.io.Serializable;

/**
 * A URL bound in the naming server under its export name.
 */
public class URLDescriptor implements Serializable {
	private static final long serialVersionUID = -1284011706329551830L;

	private String exportName;

	private String url;

	public String getExportName() {
		return exportName;
	}

	public void setExportName(String exportName) {
		this.exportName = exportName;
	}

	public String getURL() {
		return url;
	}

	public void setURL(String url) {
		this.url = url;
	}
}
