package jeus.util.server;

import jeus.util.RuntimeContext;

/**
 * The context of this process, set once at its start by the launcher, the node manager, the
 * server or a tool.
 */
public class JeusEnvironment {
	public enum ContextType {
		LauncherContext, NodeManagerContext, ServerContext, ClientContext
	}

	private static volatile RuntimeContext context;
	private static volatile ContextType contextType;

	public static void init(RuntimeContext runtimeContext, ContextType type) {
		context = runtimeContext;
		contextType = type;
	}

	/**
	 * @throws IllegalStateException when this process is no server
	 */
	public static ServerContext currentServerContext() {
		RuntimeContext c = context;
		if (!(c instanceof ServerContext))
			throw new IllegalStateException("this process has no server context");
		return (ServerContext) c;
	}

	/**
	 * @throws IllegalStateException before the context is set
	 */
	public static DomainContext currentDomain() {
		RuntimeContext c = context;
		if (c == null)
			throw new IllegalStateException("the runtime context is not set");
		return c.currentDomain();
	}

	public static String getCurrentServerName() {
		return currentServerContext().getServerName();
	}

	public static String getConfigDirPath() {
		return currentDomain().getConfigDirPath();
	}

	public static boolean isServerContext() {
		return contextType == ContextType.ServerContext;
	}

	/**
	 * Whether this code runs outside a server, in a tool or client.
	 */
	public static boolean isRunningInOthers() {
		return !isServerContext();
	}
}
