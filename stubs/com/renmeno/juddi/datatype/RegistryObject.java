/*
 * Stand-in for com.renmeno.juddi.datatype.RegistryObject, the maker's copy of
 * org.apache.juddi.datatype.RegistryObject: hands on to the original from jUDDI 2.0.1 (org.apache.juddi:juddi:2.0.1).
 * own gives a registry object that the original made (by reading a request, or from its data
 * store) in the maker's types: each datatype that the maker's code names is copied into its
 * class of that name, field by field, through the whole object.
 */
package com.renmeno.juddi.datatype;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Vector;

public interface RegistryObject extends org.apache.juddi.datatype.RegistryObject {

    static Object own(Object o) {
        return Owner.own(o, new IdentityHashMap());
    }

    final class Owner {

        private Owner() {
        }

        static Object own(Object o, Map done) {
            if (o instanceof Vector) {
                Vector v = (Vector) o;
                Vector copy = new Vector(v.size());
                for (int i = 0; i < v.size(); i++) {
                    copy.add(own(v.get(i), done));
                }
                return copy;
            }
            if (o == null || !o.getClass().getName().startsWith("org.apache.juddi.datatype.")) {
                return o;
            }
            if (done.containsKey(o)) {
                return done.get(o);
            }
            Object copy;
            try {
                copy = Class.forName("com.renmeno.juddi" + o.getClass().getName().substring("org.apache.juddi".length()))
                    .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                done.put(o, o);
                return o;
            }
            done.put(o, copy);
            try {
                for (Class c = o.getClass(); c != Object.class; c = c.getSuperclass()) {
                    Field[] fields = c.getDeclaredFields();
                    for (int i = 0; i < fields.length; i++) {
                        if (!Modifier.isStatic(fields[i].getModifiers())) {
                            fields[i].setAccessible(true);
                            fields[i].set(copy, own(fields[i].get(o), done));
                        }
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            return copy;
        }
    }
}
