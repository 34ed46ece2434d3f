/*
 * Holds one property group as its setters and add methods fill it, and reads it back through the
 * servlet JspPropertyGroupDescriptor interface. Each single value is stored and returned as given,
 * with no parsing and no default, so a value never set stays null. The three list values keep the
 * order of their add calls.
 */
package jeus.servlet.deployment.descriptor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.servlet.descriptor.JspPropertyGroupDescriptor;

/**
 * A jsp-property-group of web.xml. Flags are kept as the strings "true" and "false", and null
 * where the group does not set them.
 */
public class JspPropertyGroupDescriptorImpl implements JspPropertyGroupDescriptor, Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Duplicates are kept; each getter copies its list, so the group changes only through the add
	 * methods.
	 */
	private final List<String> urlPatterns = new ArrayList<String>();
	private final List<String> includePreludes = new ArrayList<String>();
	private final List<String> includeCodas = new ArrayList<String>();
	private String elIgnored;
	private String pageEncoding;
	private String scriptingInvalid;
	private String isXml;
	private String deferredSyntaxAllowedAsLiteral;
	private String trimDirectiveWhitespaces;
	private String defaultContentType;
	private String buffer;
	private String errorOnUndeclaredNamespace;

	public void addUrlPattern(String urlPattern) {
		urlPatterns.add(urlPattern);
	}

	public void addIncludePrelude(String path) {
		includePreludes.add(path);
	}

	public void addIncludeCoda(String path) {
		includeCodas.add(path);
	}

	/**
	 * The text is taken as is; a value other than "true" or "false" is not rejected here.
	 */
	public void setElIgnored(String elIgnored) {
		this.elIgnored = elIgnored;
	}

	public void setPageEncoding(String pageEncoding) {
		this.pageEncoding = pageEncoding;
	}

	public void setScriptingInvalid(String scriptingInvalid) {
		this.scriptingInvalid = scriptingInvalid;
	}

	/**
	 * Stores the is-xml value; the setter's name drops the "is" that getIsXml keeps.
	 */
	public void setXml(String isXml) {
		this.isXml = isXml;
	}

	public void setDeferredSyntaxAllowedAsLiteral(String deferredSyntaxAllowedAsLiteral) {
		this.deferredSyntaxAllowedAsLiteral = deferredSyntaxAllowedAsLiteral;
	}

	public void setTrimDirectiveWhitespaces(String trimDirectiveWhitespaces) {
		this.trimDirectiveWhitespaces = trimDirectiveWhitespaces;
	}

	public void setDefaultContentType(String defaultContentType) {
		this.defaultContentType = defaultContentType;
	}

	/**
	 * Kept as raw text; nothing here checks its form.
	 */
	public void setBuffer(String buffer) {
		this.buffer = buffer;
	}

	public void setErrorOnUndeclaredNamespace(String errorOnUndeclaredNamespace) {
		this.errorOnUndeclaredNamespace = errorOnUndeclaredNamespace;
	}

	@Override
	public Collection<String> getUrlPatterns() {
		// A copy: adding to the returned collection leaves the group unchanged.
		return new ArrayList<String>(urlPatterns);
	}

	@Override
	public String getElIgnored() {
		return elIgnored;
	}

	@Override
	public String getPageEncoding() {
		return pageEncoding;
	}

	@Override
	public String getScriptingInvalid() {
		return scriptingInvalid;
	}

	@Override
	public String getIsXml() {
		return isXml;
	}

	@Override
	public Collection<String> getIncludePreludes() {
		return new ArrayList<String>(includePreludes);
	}

	@Override
	public Collection<String> getIncludeCodas() {
		return new ArrayList<String>(includeCodas);
	}

	@Override
	public String getDeferredSyntaxAllowedAsLiteral() {
		return deferredSyntaxAllowedAsLiteral;
	}

	@Override
	public String getTrimDirectiveWhitespaces() {
		return trimDirectiveWhitespaces;
	}

	@Override
	public String getDefaultContentType() {
		return defaultContentType;
	}

	@Override
	public String getBuffer() {
		return buffer;
	}

	@Override
	public String getErrorOnUndeclaredNamespace() {
		return errorOnUndeclaredNamespace;
	}
}
