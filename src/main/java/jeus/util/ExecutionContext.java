/*
 * Keeps a per-thread stack of key/value contexts that name resolution consults, held in an
 * inheritable thread-local list whose last element is the top. push appends a context and, when it
 * carries CONTEXT_LOADER, swaps the thread's context class loader after saving the old one. pop
 * removes the top and puts the saved loader back, so pushes and pops must be paired on the same
 * thread. Lookups read the top context or scan from top to bottom, and a new thread inherits only
 * selected naming entries of its parent's top context.
 */
package jeus.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pushed ExecutionContexts keep current state so that threads can keep track of
 * what names should be resolved to.
 * 
 * The ExecutionContext contains a Map where application names, module names,
 * component names, and other context information are stored.
 * 
 * Whenever names are being resolved to objects, the ExecutionContext should be
 * consulted to see what object should be returned.
 * 
 */
public class ExecutionContext {

	//Application name
	public static final String APPLICATION_NAME = "jeus.jndi.app.name";

	//Module name
	public static final String MODULE_NAME = "jeus.jndi.module.name";

	//Component name
	public final static String COMPONENT_NAME = "jeus.jndi.component.name";
	
	//Component namespace refer ModuleNamespace or not 
	public final static String COMP_REFER_MODULE = "jeus.compnamespace.refer.modulenamespace";

	//Application index.
	public static final String APPLICATION_INDEX = "jeus.jndi.app.index";

	//Whether or not the app is ear.
	public final static String EAR = "jeus.jndi.ear";

	//The context for current application.
	public final static String APP_NAMING_ENV_MANAGER = "jeus.jndi.app.naming.environment";

	//The current logger.
	public static final String LOGGER = "jeus.logger";

	//The current context loader.
	public static final String CONTEXT_LOADER = "jeus.contextloader";

	public static final String JNDI_PROPERTIES_KEY = "JNDI_PROPERTIES";

	/**
	 * Joins application and module names in getUniqueModuleId, so application "shop" and module
	 * "web" give the id "shop#web".
	 */
	public static String APPLICATION_MODULE_SEPARATOR = "#";

	private static final ExecutionContextThreadLocal executionContextStack = new ExecutionContextThreadLocal();
	
	/**
	 * Backing map; when built without copying it is the caller's own map, so changes on either
	 * side are seen by the other.
	 */
	protected final Map<String, Object> context;
	protected ClassLoader previousLoader;
	/**
	 * Set only when push saved a loader, which lets pop tell a saved null loader apart from having
	 * nothing to restore.
	 */
	private boolean previousLoaderSaved;

	public ExecutionContext() {
		this(new HashMap<String, Object>(), false);
	}

	public ExecutionContext(Map<String, Object> context) {
		this(context, true);
	}

	public ExecutionContext(Map<String, Object> context, boolean copyContext) {
		if (copyContext) {
			this.context = new HashMap<String, Object>(context);
		} else {
			this.context = context;
		}
	}
	
	/**
	 * Drops this thread's whole stack without restoring any swapped class loader; the next access
	 * starts from an empty list.
	 */
	public static void clearExecutionContextStack() {
		executionContextStack.remove();
	}

	/**
	 * Returns null on an empty stack rather than throwing.
	 */
	public static ExecutionContext pop() {
		List<ExecutionContext> list = executionContextStack.get();
		if (list.isEmpty()) {
			return null;
		}
		
		ExecutionContext context = list.remove(list.size() - 1);
		if (context.previousLoaderSaved) {
			Thread currentThread = Thread.currentThread();
			currentThread.setContextClassLoader(context.previousLoader);
			context.previousLoader = null;
			context.previousLoaderSaved = false;
		}

		return context;
	}

	/**
	 * The first non-null value from the top wins, so a key mapped to null in an upper context
	 * falls through to lower ones; null means no context holds a value.
	 */
	public static Object getFromContextStacks(String key) {
		List<ExecutionContext> list = executionContextStack.get();
		for (int i = list.size() - 1; i >= 0; i--) {
			ExecutionContext context = list.get(i);
			Object obj = context.get(key);
			if (obj != null)
				return obj;
		}
		return null;
	}

	/**
	 * Gives one entry per stack level, top first and nulls kept; for context A holding k=1 under
	 * context B without k, the result is [null, 1].
	 */
	public static List<Object> getValuesInContextStacks(String key) {
		List<ExecutionContext> list = executionContextStack.get();
		List<Object> values = new ArrayList<Object>();
		for (int i = list.size() - 1; i >= 0; i--) {
			ExecutionContext context = list.get(i);
			values.add(context.get(key));
		}
		return values;
	}
	
	/**
	 * Never returns null: with an empty stack it pushes a fresh empty context, which stays on the
	 * stack until popped.
	 */
	public static ExecutionContext getExecutionContext() {
		List<ExecutionContext> list = executionContextStack.get();
		ExecutionContext ec;
		if (list.size() == 0) {
			ec = new ExecutionContext();
			push(ec);
		} else {
			ec = list.get(list.size() - 1);
		}

		return ec;
	}

	public Map<String, Object> getExecutionContextMap() {
		Map<String, Object> result = new HashMap<String, Object>();
		result.putAll(context);
		return result;
	}

	public boolean containsKey(String key) {
		return context.containsKey(key);
	}

	public Object get(String key) {
		return context.get(key);
	}
	
	/**
	 * Each thread gets its own new list from initialValue, and a child thread gets a new list from
	 * childValue instead of sharing the parent's list.
	 */
	static class ExecutionContextThreadLocal extends InheritableThreadLocal<List<ExecutionContext>> {
	    @Override
	    protected List<ExecutionContext> initialValue() {
	    	return new ArrayList<ExecutionContext>();
	    }

	    // A child thread starts with a single context carrying the naming state of the parent's top context
	    @Override
	    protected List<ExecutionContext> childValue(List<ExecutionContext> parentValue) {
	    	List<ExecutionContext> stack = new ArrayList<ExecutionContext>();
	    	ExecutionContext newExecutionContext = new ExecutionContext();
	    	// With an empty parent stack the child starts with an empty stack too.
	    	if (parentValue.size() > 0) {
	    		ExecutionContext parentExecutionContext = parentValue.get(parentValue.size() - 1);
	    		newExecutionContext.put(APPLICATION_NAME, parentExecutionContext.getApplicationName());
	    		newExecutionContext.put(MODULE_NAME, parentExecutionContext.getModuleName());
	    		newExecutionContext.put(COMPONENT_NAME, parentExecutionContext.getComponentName());
	    		newExecutionContext.put(EAR, parentExecutionContext.isEAR());
	    		newExecutionContext.put(COMP_REFER_MODULE, parentExecutionContext.isCompNSReferModuleNS());
	    		newExecutionContext.put(APP_NAMING_ENV_MANAGER, parentExecutionContext.getApplicationNamingEnvManager());
	    		stack.add(newExecutionContext);
	    	}
	    	return stack;
	    }
	}

	public static void push(ExecutionContext context) {
		List<ExecutionContext> stacks = executionContextStack.get();
		// The context is added before the loader swap, and its CONTEXT_LOADER value must be a
		// ClassLoader for the cast below.
		stacks.add(context);
		if (context.containsKey(CONTEXT_LOADER)) {
			Thread currentThread = Thread.currentThread();
			context.previousLoader = currentThread.getContextClassLoader();
			context.previousLoaderSaved = true;
			currentThread.setContextClassLoader((ClassLoader) context.get(CONTEXT_LOADER));
		}
	}

	// Push context for accessor
	public static void push(Map<String, Object> context) {
		push(new ExecutionContext(context));
	}

	public String getComponentName() {
		String prefix = (String) context.get(COMPONENT_NAME);
		return prefix == null ? "" : prefix;
	}

	public String getApplicationName() {
		return (String) context.get(APPLICATION_NAME);
	}

	public String getModuleName() {
		return (String) context.get(MODULE_NAME);
	}

	public String getUniqueModuleId() {
		String appName = getApplicationName();
		// Without an application name only the module name is returned, for example "web" instead
		// of "shop#web".
		return (appName == null) ? getModuleName() : getApplicationName() + APPLICATION_MODULE_SEPARATOR + getModuleName();
	}

	public String getApplicationIndex() {        
		return (String) context.get(APPLICATION_INDEX);
	}

	public String getUniqueModuleIdWithIndex() {
		return getUniqueModuleIdWithIndex(getUniqueModuleId(), getApplicationIndex());
	}

	public static String getUniqueModuleIdWithIndex(String moduleId, String index) {
		// The index is appended with no separator, so "shop#web" and "3" give "shop#web3"; a null
		// index leaves the id as it is.
		return index == null ? moduleId : moduleId + index;
	}

	/**
	 * return whether this app is ear or not.
	 */
	public boolean isEAR() {
		Object value = context.get(EAR);
		// A missing entry means false; a present value must be a Boolean or the cast fails.
		return value != null && (Boolean) value;
	}
	
	public boolean isCompNSReferModuleNS() {
		Object value = context.get(COMP_REFER_MODULE);
		return value != null && (Boolean) value;
	}
	

	public Object getApplicationNamingEnvManager() {
		Object value = context.get(APP_NAMING_ENV_MANAGER);
		if (value != null) {
			return value;
		}
		return null;
	}

	/**
	 * Writes the same entry that getComponentName and getName read, and both of those return an
	 * empty string when it is absent.
	 */
	public void setName(String name) {
		context.put(COMPONENT_NAME, name);
	}

	public String getName() {
		String prefix = (String) context.get(COMPONENT_NAME);
		return prefix == null ? "" : prefix;
	}

	public void put(String key, Object value) {
		context.put(key, value);
	}
}
