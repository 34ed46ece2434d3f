package jeus.servlet.engine;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;

import jeus.servlet.deployment.descriptor.LoginConfig;

/**
 * What a request is dispatched to once it is mapped: a declared servlet, a JSP, the resource
 * servlet or the worker servlet. {@link #execute} runs the filter chain in front of the target,
 * {@link #executeServlet} the target alone.
 */
public interface ExecutionWrapper {
	/** the servlet name */
	String getName();

	String getClassName();

	/** whether the target serves static files of the context */
	boolean isResourceServlet();

	/** runs the filters that apply to the request, then the target */
	void execute(ServletRequest request, ServletResponse response) throws ServletException, IOException;

	/** runs the target itself; the end of the filter chain calls it */
	void executeServlet(ServletRequest request, ServletResponse response) throws ServletException, IOException;

	/** whether the security constraints require a confidential transport for the request */
	boolean isMandatory(HttpServletRequest request);

	ServletManager getServletManager();

	void updateUnsuccessfulRequestStatistic();

	/** @param processingTime the time the request took, in milliseconds */
	void updateSuccessfulRequestStatistic(long processingTime);

	boolean isAsyncSupported();

	String getSecurityDomain();

	String getSecurityPolicyID();

	LoginConfig getLoginConfig();
}
