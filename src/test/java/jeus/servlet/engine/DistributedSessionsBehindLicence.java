package jeus.servlet.engine;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;

import jeus.server.Bootstrapper;
import jeus.server.Server;
import jeus.servlet.common.WebContainerManager;
import jeus.spi.servlet.sessionmanager.WebSessionManager;

/**
 * A server started as its bootstrapper starts it (args: the server's main class, a context path,
 * the server's arguments), whose web module at the context path then gets its session manager
 * from just behind the licence edition check of Context.createSessionManager (which gives every
 * module the stand-alone manager while no licence is installed): the distributed branch for a
 * distributable module, the timeout and the start, as start() runs them. Prints "distributed
 * sessions on" when done.
 */
public class DistributedSessionsBehindLicence {
    public static void main(String[] args) throws Throwable {
        if (!DistributedSessionsBehindLicence.class.getClassLoader().getClass().getName().endsWith("RootClassLoader")) {
            new Bootstrapper().main(DistributedSessionsBehindLicence.class.getName(), args, 0);
            return;
        }
        PrintStream err = System.err; // the server's logging takes System.err over
        Thread behind = new Thread(() -> {
            try {
                while (Server.getInstance() == null || !Server.getInstance().isRunning()) {
                    Thread.sleep(100);
                }
                WebContainerManager manager = WebContainer.getInstance().getContainerManager();
                Context context = manager.getContextByPath(null, args[1], null);
                if (!(Boolean) invoke(context, "isSessionDistributable")) {
                    throw new IllegalStateException(args[1] + " is not distributable");
                }
                WebSessionManager sessions = (WebSessionManager) invoke(context, "getDistributedSessionManager", manager);
                invoke(context, "setSessionManagerTimeout", sessions);
                sessions.start();
                Field field = Context.class.getDeclaredField("webSessionManager");
                field.setAccessible(true);
                field.set(context, sessions);
                err.println("distributed sessions on");
            } catch (Throwable t) {
                t.printStackTrace(err);
            }
        });
        behind.setDaemon(true);
        behind.start();
        Class.forName(args[0]).getMethod("main", String[].class).invoke(null, (Object) Arrays.copyOfRange(args, 2, args.length));
    }

    private static Object invoke(Context context, String name, Object... args) throws Exception {
        for (Method m : Context.class.getDeclaredMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                m.setAccessible(true);
                return m.invoke(context, args);
            }
        }
        throw new NoSuchMethodException(name);
    }
}
