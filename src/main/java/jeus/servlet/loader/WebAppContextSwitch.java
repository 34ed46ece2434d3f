package jeus.servlet.loader;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import jeus.servlet.engine.Context;
import jeus.servlet.engine.ExecutionWrapper;
import jeus.util.ExecutionContext;

/**
 * Switches the current thread into a web context and back: it pushes an execution context with
 * the context's naming keys and its class loader (which becomes the thread's context class
 * loader), and, for a request, the request, the response and the servlet that runs. Every
 * preContextSwitch must be paired with a postContextSwitch on the same thread.
 */
public class WebAppContextSwitch {
	public static final String WEB_CONTEXT = "jeus.servlet.engine.context";
	public static final String EXECUTION_WRAPPER = "jeus.servlet.engine.execution_wrapper";
	public static final String REQUEST_INSTANCE = "jeus.servlet.engine.request_instance";
	public static final String RESPONSE_INSTANCE = "jeus.servlet.engine.response_instance";
	private static final String ASYNC_SUPPORTED = "jeus.servlet.async.supported";

	private WebAppContextSwitch() {
	}

	/**
	 * Enters the context of a class loader, outside a request (deployment, listeners, events).
	 */
	public static ExecutionContext preContextSwitch(ContextLoader contextLoader) {
		Context context = contextLoader.getContext();
		Map<String, Object> map = newContextMap(context);
		map.put(ExecutionContext.CONTEXT_LOADER, contextLoader);
		ExecutionContext executionContext = new ExecutionContext(map, false);
		ExecutionContext.push(executionContext);
		return executionContext;
	}

	/**
	 * Enters the context for a request that the given servlet (or resource) serves.
	 */
	public static ExecutionContext preContextSwitch(Context context, ServletRequest request, ServletResponse response,
			ExecutionWrapper wrapper) {
		Map<String, Object> map = newContextMap(context);
		if (context != null && context.getContextLoader() != null) {
			map.put(ExecutionContext.CONTEXT_LOADER, context.getContextLoader());
		}
		map.put(REQUEST_INSTANCE, request);
		map.put(RESPONSE_INSTANCE, response);
		map.put(EXECUTION_WRAPPER, wrapper);
		if (wrapper != null) {
			map.put(ASYNC_SUPPORTED, Boolean.valueOf(wrapper.isAsyncSupported()));
		}
		ExecutionContext executionContext = new ExecutionContext(map, false);
		ExecutionContext.push(executionContext);
		return executionContext;
	}

	private static Map<String, Object> newContextMap(Context context) {
		Map<String, Object> map = new HashMap<String, Object>();
		if (context != null) {
			map.putAll(context.getExecutionContextMap());
			map.put(WEB_CONTEXT, context);
		}
		return map;
	}

	/**
	 * Leaves the context entered last; the previous context class loader comes back.
	 */
	public static void postContextSwitch() {
		ExecutionContext.pop();
	}

	/**
	 * @return the web context the current thread works for, or null
	 */
	public static Context getCurrentWebContext() {
		return (Context) ExecutionContext.getFromContextStacks(WEB_CONTEXT);
	}

	/**
	 * @return the servlet or resource the current request runs, or null
	 */
	public static ExecutionWrapper getCurrentExecutionWrapper() {
		return (ExecutionWrapper) ExecutionContext.getFromContextStacks(EXECUTION_WRAPPER);
	}
}
