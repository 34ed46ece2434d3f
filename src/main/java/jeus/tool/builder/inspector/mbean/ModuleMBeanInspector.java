package jeus.tool.builder.inspector.mbean;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import jeus.management.j2ee.StateManageable;

/**
 * Inspector of a deployed module, which also keeps the module's JSR-77 state as last read.
 */
public class ModuleMBeanInspector extends MBeanInspector {
    private final ModuleState state = new ModuleState();

    public ModuleMBeanInspector(MBeanServerConnection connection, ObjectName objectName) {
        super(connection, objectName);
        updateState();
    }

    /**
     * Reads the module's "state" attribute; a module that cannot be read counts as failed.
     */
    public void updateState() {
        try {
            Object value = connection.getAttribute(objectName, "state");
            state.state = ((Number) value).intValue();
        } catch (Exception e) {
            state.state = StateManageable.FAILED;
        }
    }

    public ModuleState getState() {
        return state;
    }

    /**
     * A JSR-77 state: StateManageable.STARTING, RUNNING, STOPPING, STOPPED or FAILED.
     */
    public static class ModuleState {
        private int state = StateManageable.FAILED;

        public int getState() {
            return state;
        }
    }
}
