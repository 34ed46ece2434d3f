package jeus.tool.converter.weblogic.descriptor;

import java.util.Vector;

/**
 * A query-method: the method name and the parameter type names.
 */
public class WLMethod {
    private String methodName;
    private Vector methodParams = new Vector();

    public WLMethod(String methodName) {
        this.methodName = methodName;
    }

    public String getMethodName() {
        return methodName;
    }

    public Vector getMethodParams() {
        return methodParams;
    }
}
