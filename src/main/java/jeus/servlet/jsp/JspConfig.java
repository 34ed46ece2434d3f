package jeus.servlet.jsp;

import java.io.File;
import java.util.Map;

import jeus.servlet.engine.Context;

/**
 * The JSP settings of a context: those of the web engine and of jeus-web-dd.xml (the jsp-engine
 * elements, by their keys), the work directories the context chose, and the jsp-config of its
 * web.xml.
 */
public class JspConfig {
	private final Map<String, String> parameters;
	private final Context context;

	public JspConfig(Map<String, String> parameters, Context context) {
		this.parameters = parameters;
		this.context = context;
	}

	public JspPropertyMapper getJspPropertyMapper() {
		return new JspPropertyMapper(context.getJspConfigDescriptor());
	}

	/**
	 * Page names are matched ignoring case where the platform's file names ignore it.
	 */
	public boolean isFilenameCaseIgnored() {
		return File.separatorChar == '\\';
	}

	public boolean isGracefulJspReloading() {
		return Boolean.parseBoolean(parameters.get("GracefulJspReloading"));
	}

	/**
	 * @return the period of the background check of the pages, in milliseconds
	 */
	public long getGracefulJspReloadingPeriod() {
		String value = parameters.get("GracefulJspReloadingPeriod");
		if (value == null) {
			return 30000L;
		}
		try {
			return Long.parseLong(value.trim());
		} catch (NumberFormatException e) {
			return 30000L;
		}
	}

	/**
	 * @return the directory the generated sources and classes go to
	 */
	public String getCompileOutputDir() {
		String dir = parameters.get("jeus.servlet.jsp.CompileOutputDir");
		return (dir != null) ? dir : parameters.get("jeus.servlet.jsp.JspWorkDir");
	}

	public boolean isKeepGenerated() {
		String value = parameters.get("KeepGenerated");
		return value == null || Boolean.parseBoolean(value);
	}

	/**
	 * @return the encoding of the generated sources, or null for the default
	 */
	public String getCompileEncoding() {
		return parameters.get("CompileEncoding");
	}

	/**
	 * @return whether a change of an included page or tag file makes the page compile again
	 */
	public boolean isCheckIncludedJspFile() {
		String value = parameters.get("CheckIncludedJspFile");
		return value == null || Boolean.parseBoolean(value);
	}
}
