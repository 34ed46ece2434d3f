package jeus.server;

import java.util.concurrent.atomic.AtomicInteger;

import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Server;
import jeus.util.trace.ManagedResource;

/**
 * The Goal is to manage resources that are allocated on servlets & ejbs. In inner working, each invocation on entry will push
 * 'Level' into thread local and when return time comes, it pop the 'level' out of stack. After popping, it shows all the resources
 * that is allocated during invocation. (SHOW: only dump method of 'resources set'. The resources that are shown on the dump can be
 * suspected of leaking resources).
 */
public class ResourceLeakManager {
	public static String resourceLeakManagerLoggerName = "jeus.service.resourceleak";
	private static JeusLogger logger = (JeusLogger) JeusLogger.getLogger(resourceLeakManagerLoggerName);

	/**
	 * The global action and each JeusManagedResource's own action both use these codes.
	 */
	public static final int NO_ACTION = 0;
	public static final int WARNING = 1;
	public static final int AUTO_CLOSE = 2;
	public static final int NOT_SPECIFIED = 9;

	/**
	 * Starts at 0, which is NO_ACTION, until init or setGlobalActionOnLeak sets it.
	 */
	private static final AtomicInteger globalAction = new AtomicInteger();

	public static void init(int action) {
		globalAction.set(action);
	}

	public static int getGlobalActionOnLeak() {
		return globalAction.get();
	}

	public static void setGlobalActionOnLeak(int action) {
		globalAction.set(action);
	}

	/**
	 * Pushes a level onto this thread's stack and must be paired with postInvoke on the same
	 * thread. Errors here are logged, never thrown to the caller.
	 */
	public static void preInvoke(boolean stateless) {
		try {
			InvocationStack myStack = (InvocationStack) stacks.get();
			myStack.push(stateless);
		} catch (Throwable t) {
			logger.log(JeusMessage_Server._105_LEVEL, JeusMessage_Server._105, t);
		}
	}

	/**
	 * With a global NO_ACTION nothing is tracked, even resources whose own action is set.
	 */
	public void addResource(ManagedResource resource) {
		try {
			if (getGlobalActionOnLeak() == NO_ACTION) {
				return;
			}
			InvocationStack myStack = (InvocationStack) stacks.get();
			myStack.addResource(resource);
		} catch (Throwable t) {
			logger.log(JeusMessage_Server._105_LEVEL, JeusMessage_Server._105, t);
		}
	}

	/**
	 * Removal does not check the global action, so resources tracked before a switch to NO_ACTION
	 * can still be removed.
	 */
	public void removeResource(ManagedResource resource) {
		try {
			InvocationStack myStack = (InvocationStack) stacks.get();
			myStack.removeResource(resource);
		} catch (Throwable t) {
			logger.log(JeusMessage_Server._105_LEVEL, JeusMessage_Server._105, t);
		}
	}

	/**
	 * Pops the current level and skips it when it is null or empty. Warning runs before release so
	 * the dump lists resources before they are closed.
	 */
	public static void postInvoke() {
		try {
			InvocationStack myStack = (InvocationStack) stacks.get();
			ResourceSet set = myStack.pop();
			if (set == null) {
				return;
			}
			if (set.isEmpty()) {
				return;
			}
			set.warnAllResources(globalAction.get());
			set.releaseAll(globalAction.get());
		} catch (Throwable t) {
			logger.log(JeusMessage_Server._105_LEVEL, JeusMessage_Server._105, t);
		}
	}

	private static final InvocationStacks stacks = new InvocationStacks();

	public static InvocationStack getCurrentStack() {
		return (InvocationStack) stacks.get();
	}

	/**
	 * Per-thread invocation stack, starting with one non-stateless level.
	 */
	public static class InvocationStacks extends ThreadLocal {
		@Override
		public Object initialValue() {
			InvocationStack stack = new InvocationStack();
			// This base level is not stateless, so releaseAll never closes its resources.
			stack.push(false);
			return stack;
		}
	}
}
