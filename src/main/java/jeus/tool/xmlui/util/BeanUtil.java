package jeus.tool.xmlui.util;

import java.beans.BeanInfo;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Sets bean properties from texts, e.g. the "[rows=5,columns=30]" part of an XMLUI element type.
 */
public class BeanUtil {

    /**
     * Calls the setter of each named property with the text converted to the setter's type
     * (String, a primitive or its wrapper). Names without a setter, and texts that do not
     * convert, are skipped.
     */
    public static void setProperties(Object bean, Properties props) {
        if (bean == null || props == null || props.isEmpty())
            return;
        PropertyDescriptor[] descriptors;
        try {
            BeanInfo info = Introspector.getBeanInfo(bean.getClass());
            descriptors = info.getPropertyDescriptors();
        } catch (Exception e) {
            return;
        }
        Enumeration names = props.propertyNames();
        while (names.hasMoreElements()) {
            String name = ((String) names.nextElement()).trim();
            String text = props.getProperty(name).trim();
            for (int i = 0; i < descriptors.length; i++) {
                Method setter = descriptors[i].getWriteMethod();
                if (setter == null || !descriptors[i].getName().equals(name))
                    continue;
                try {
                    Object value = convert(text, setter.getParameterTypes()[0]);
                    if (value != null)
                        setter.invoke(bean, new Object[] { value });
                } catch (Exception e) {
                    // a value that does not fit leaves the property as it is
                }
                break;
            }
        }
    }

    private static Object convert(String text, Class type) {
        if (type == String.class || type == Object.class)
            return text;
        if (type == int.class || type == Integer.class)
            return Integer.valueOf(text);
        if (type == long.class || type == Long.class)
            return Long.valueOf(text);
        if (type == boolean.class || type == Boolean.class)
            return Boolean.valueOf(text);
        if (type == double.class || type == Double.class)
            return Double.valueOf(text);
        if (type == float.class || type == Float.class)
            return Float.valueOf(text);
        if (type == short.class || type == Short.class)
            return Short.valueOf(text);
        if (type == char.class || type == Character.class)
            return text.length() == 0 ? null : Character.valueOf(text.charAt(0));
        return null;
    }
}
