package jeus.servlet.filter;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import jeus.management.j2ee.servlet.RegistrationType;

/**
 * The definition of a filter: from web.xml, a web fragment, an annotation or the Servlet 3.0
 * API. A filter added through the API may have no class yet (a preliminary filter).
 */
public class FilterDef implements Serializable {
	private static final long serialVersionUID = 1L;

	private String filterName;
	private String filterClass;
	private final Map<String, String> initParams = new LinkedHashMap<String, String>();
	private boolean asyncSupported;
	private boolean asyncSupportedSet;
	private boolean setByWebFragment;
	private RegistrationType registrationType;

	public String getFilterName() {
		return filterName;
	}

	public void setFilterName(String filterName) {
		this.filterName = filterName;
	}

	public String getFilterClass() {
		return filterClass;
	}

	public void setClassName(String className) {
		this.filterClass = className;
	}

	public void setFilterClass(String filterClass) {
		this.filterClass = filterClass;
	}

	public void addInitParameter(String name, String value) {
		initParams.put(name, value);
	}

	/**
	 * @return the live map of the init parameters
	 */
	public Map<String, String> getInitParamMap() {
		return initParams;
	}

	/**
	 * @return the live map of the init parameters
	 */
	public Map<String, String> getParameterMap() {
		return initParams;
	}

	public boolean isAsyncSupported() {
		return asyncSupported;
	}

	public void setAsyncSupported(boolean asyncSupported) {
		this.asyncSupported = asyncSupported;
		this.asyncSupportedSet = true;
	}

	/**
	 * @return whether async-supported was set explicitly
	 */
	public boolean isAsyncSupportedSetBy() {
		return asyncSupportedSet;
	}

	public boolean isSetByWebFragment() {
		return setByWebFragment;
	}

	public void setIsSetByWebFragment(boolean setByWebFragment) {
		this.setByWebFragment = setByWebFragment;
	}

	public RegistrationType getRegistrationType() {
		return registrationType;
	}

	public void setRegistrationType(RegistrationType registrationType) {
		this.registrationType = registrationType;
	}

	@Override
	public String toString() {
		return "FilterDef[name=" + filterName + ", class=" + filterClass + ", init-params=" + initParams + "]";
	}
}
