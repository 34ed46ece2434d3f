/*
 * Stand-in for tmax.jtmax.descriptor.EJBServiceDescriptor of the maker's Jtmax library: a Tmax
 * service served by a method of an EJB. The bean is looked up by its export name (an EJB 2 home
 * is asked to create it), and the method is found by name and the parameter types named in the
 * input arguments ("type,type,..."; brackets around them are allowed). Each call argument is
 * turned into its parameter's type.
 */
package tmax.jtmax.descriptor;

import java.lang.reflect.Method;
import java.util.StringTokenizer;

import javax.naming.InitialContext;

public class EJBServiceDescriptor extends ServiceDescriptor {
    private static final Class[] PRIMITIVES = {int.class, long.class, short.class, byte.class, double.class,
        float.class, boolean.class, char.class};
    private static final Class[] WRAPPERS = {Integer.class, Long.class, Short.class, Byte.class, Double.class,
        Float.class, Boolean.class, Character.class};

    private String ejbExportName;
    private String methodName;
    private String inputArgs;

    public EJBServiceDescriptor(String contextName, String serviceName) {
        super(contextName, serviceName);
    }

    public void setEJBExportName(String ejbExportName) {
        this.ejbExportName = ejbExportName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public void setInputArgs(String inputArgs) {
        this.inputArgs = inputArgs;
    }

    public Object invoke(String[] args) throws Exception {
        Object bean = new InitialContext().lookup(ejbExportName);
        try {
            bean = bean.getClass().getMethod("create").invoke(bean);
        } catch (NoSuchMethodException notHome) {
        }
        Class[] types = parameterTypes();
        if (args.length != types.length) {
            throw new DescriptorException(getServiceName() + ": " + types.length + " arguments expected, "
                    + args.length + " given");
        }
        Method method = bean.getClass().getMethod(methodName, types);
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            values[i] = convert(args[i], types[i]);
        }
        return method.invoke(bean, values);
    }

    private Class[] parameterTypes() throws ClassNotFoundException {
        String list = inputArgs == null ? "" : inputArgs.trim();
        if (list.startsWith("(") && list.endsWith(")")) {
            list = list.substring(1, list.length() - 1);
        }
        StringTokenizer names = new StringTokenizer(list, ", ");
        Class[] types = new Class[names.countTokens()];
        for (int i = 0; i < types.length; i++) {
            String name = names.nextToken();
            types[i] = null;
            for (int p = 0; p < PRIMITIVES.length; p++) {
                if (PRIMITIVES[p].getName().equals(name)) {
                    types[i] = PRIMITIVES[p];
                }
            }
            if (types[i] == null) {
                types[i] = Class.forName(name, false, loader());
            }
        }
        return types;
    }

    private static Object convert(String arg, Class type) throws Exception {
        for (int p = 0; p < PRIMITIVES.length; p++) {
            if (type == PRIMITIVES[p]) {
                type = WRAPPERS[p];
            }
        }
        if (type == String.class || type == Object.class) {
            return arg;
        }
        if (type == Character.class) {
            return Character.valueOf(arg.charAt(0));
        }
        return type.getMethod("valueOf", String.class).invoke(null, arg);
    }
}
