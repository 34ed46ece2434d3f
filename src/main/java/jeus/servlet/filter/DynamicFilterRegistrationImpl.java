package jeus.servlet.filter;

import javax.servlet.FilterRegistration;

/**
 * The registration view of a filter added through the API, which may still change whether it
 * supports asynchronous requests.
 */
public class DynamicFilterRegistrationImpl extends FilterRegistrationImpl implements FilterRegistration.Dynamic {

	public DynamicFilterRegistrationImpl(FilterConfigImpl filterConfig) {
		super(filterConfig);
	}

	@Override
	public void setAsyncSupported(boolean isAsyncSupported) {
		checkContextStatus();
		filterConfig.getFilterDef().setAsyncSupported(isAsyncSupported);
	}
}
