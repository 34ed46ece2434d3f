package jeus.container;

import jeus.util.ExecutionContext;

/**
 * The container's part of the execution context of the current thread: the module the thread runs
 * code of, which the module's deployer puts in the execution context it pushes under EXECUTION_MODULE.
 */
public final class ContainerExecutionContext {
	public static final String EXECUTION_MODULE = "jeus.container.execution-module";

	private ContainerExecutionContext() {
	}

	/**
	 * The module of the innermost execution context that names one, or null.
	 */
	public static ExecutionModule getExecutionModule() {
		return (ExecutionModule) ExecutionContext.getFromContextStacks(EXECUTION_MODULE);
	}
}
