package jeus.nodemanager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;

import jeus.util.console.NodeManagerOptionParser;

/**
 * JeusNodeManager.main from just behind its licence check, which refuses while no licence is
 * installed: the same steps in the same order, for the tests of the node manager's jobs.
 */
public class NodeManagerBehindLicence {
    public static void main(String[] args) throws Exception {
        NodeManagerOptionParser parser = new NodeManagerOptionParser();
        if (!parser.checkArgumentsAndSetValues(args))
            return;
        JeusNodeManager nodeManager = JeusNodeManager.getInstance();
        call(nodeManager, "init", new Class<?>[] {String[].class, boolean.class}, args, parser.isStandby());
        call(nodeManager, "monitoringOnBootTime", new Class<?>[0]);
        call(nodeManager, "startProcessOnBootTime", new Class<?>[] {NodeManagerOptionParser.class}, parser);
        call(nodeManager, "startProcess", new Class<?>[0]);
        NodeManagerStandbyRunner standbyProcess = (NodeManagerStandbyRunner) field("standbyProcess").get(null);
        if (standbyProcess != null)
            standbyProcess.redirectOutput();
        ((CountDownLatch) field("stopSignal").get(null)).await();
        nodeManager.downStandby();
        System.exit(0);
    }

    private static Field field(String name) throws Exception {
        Field f = JeusNodeManager.class.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static void call(Object target, String name, Class<?>[] types, Object... args) throws Exception {
        Method m = JeusNodeManager.class.getDeclaredMethod(name, types);
        m.setAccessible(true);
        m.invoke(target, args);
    }
}
