/*
 * Stand-in for com.renmeno.axis.utils.ClassUtils, the maker's copy of org.apache.axis.utils.ClassUtils
 * (a final class): hands on to the original from Apache Axis 1.4 (org.apache.axis:axis:1.4).
 */
package com.renmeno.axis.utils;

public final class ClassUtils {

    private ClassUtils() {
    }

    public static void setDefaultClassLoader(ClassLoader loader) {
        org.apache.axis.utils.ClassUtils.setDefaultClassLoader(loader);
    }

    public static void setClassLoader(String className, ClassLoader loader) {
        org.apache.axis.utils.ClassUtils.setClassLoader(className, loader);
    }

    public static Class forName(String className) throws ClassNotFoundException {
        return org.apache.axis.utils.ClassUtils.forName(className);
    }
}
