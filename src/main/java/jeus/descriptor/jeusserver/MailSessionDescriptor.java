package jeus.descriptor.jeusserver;

import java.io.Serializable;
import java.util.Properties;

/**
 * A JavaMail session bound in the naming server: its export name and the session properties.
 */
public class MailSessionDescriptor implements Serializable {
	private static final long serialVersionUID = 5391203718425013390L;

	private String exportName;

	public Properties properties = new Properties();

	public String getExportName() {
		return exportName;
	}

	public void setExportName(String exportName) {
		this.exportName = exportName;
	}
}
