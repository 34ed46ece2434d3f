package jeus.service.archive;

import java.sql.DriverManager;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Keeps applications' class loaders from being held by the server after undeployment.
 * <p>
 * DriverManager loads the JDBC drivers, and some drivers start threads, the first time it is
 * used. Whatever is the context class loader of the thread at that time stays referenced from
 * those threads for good; done from an application, that is the application's loader.
 */
public class ClassLoaderLeakPreventer {
	private static final AtomicBoolean jdbcLoaded = new AtomicBoolean();

	/**
	 * Initializes DriverManager once, with the server's own class loader as the context loader.
	 */
	public static void preLoadJDBCThread() {
		if (!jdbcLoaded.compareAndSet(false, true)) {
			return;
		}
		Thread thread = Thread.currentThread();
		ClassLoader old = thread.getContextClassLoader();
		thread.setContextClassLoader(ClassLoaderLeakPreventer.class.getClassLoader());
		try {
			DriverManager.getDrivers();
		} finally {
			thread.setContextClassLoader(old);
		}
	}
}
