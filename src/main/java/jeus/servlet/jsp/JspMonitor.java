package jeus.servlet.jsp;

import jeus.servlet.ServletLoggers;
import jeus.servlet.engine.Context;
import jeus.servlet.loader.JspGracefulReloader;
import jeus.servlet.loader.JspReloader;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.util.logging.JeusLogger;

/**
 * The background check of a context's pages under graceful JSP reloading: a changed page is
 * compiled here, while requests still run the old one, which is dropped once the new class is
 * ready.
 */
public class JspMonitor implements Runnable {
	private static final JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.jsp");

	private final Context context;
	private final long period;

	/**
	 * @param period the period of the check in milliseconds
	 */
	public JspMonitor(Context context, long period) {
		this.context = context;
		this.period = period;
	}

	@Override
	public void run() {
		if (context.getServletManager() == null) {
			return;
		}
		for (JspServletWrapper wrapper : context.getServletManager().getJspServletWrappers().values()) {
			JspReloader reloader = wrapper.getJspReloader();
			try {
				if (reloader instanceof JspGracefulReloader && ((JspGracefulReloader) reloader).recompileIfModified()) {
					wrapper.destroyServlet();
				}
			} catch (Throwable t) {
				if (logger.isLoggable(JeusMessage_WebContainer2._3447_LEVEL)) {
					logger.log(JeusMessage_WebContainer2._3447_LEVEL, JeusMessage_WebContainer2._3447, wrapper.getName(), t);
				}
			}
		}
	}

	@Override
	public String toString() {
		return "JspMonitor[" + context.getContextName() + ", period=" + period + "]";
	}
}
