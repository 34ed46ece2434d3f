/*
 * ObjectInputStream that resolves each class through the current thread's context class loader, or
 * the root loader when there is none, instead of the default lookup.
 */
package jeus.servlet.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;

import jeus.servlet.loader.ContextLoader;
import jeus.util.JeusRootClassLoader;

/**
 * class : Deserializer Serialize 되어 있는 Object로부터 original Class를 반환하는 class이다.
 */

public class Deserializer extends ObjectInputStream {

    /**
     * Constructor : Deserializer
     */
    public Deserializer(InputStream in) throws IOException {
        super(in);
    }

    /**
     * ObjectInputStream의 처리를 overriding 하여 현재 Thread의 ContextLoader를 다시 설정한다.
     */
    protected Class resolveClass(ObjectStreamClass desc) throws ClassNotFoundException {
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();
            if (loader == null)
                loader = JeusRootClassLoader.loader;

            // Names starting with [L are object arrays, which loadClass does not accept in that
            // form, so Class.forName is used instead, with a ContextLoader replaced by its current
            // class loader.
            if (desc.getName().startsWith("[L")) {
                if (loader instanceof ContextLoader)
                    loader = ((ContextLoader) loader).getCurrentClassLoader();

                return Class.forName(desc.getName(), false, loader);
            } else {
                return loader.loadClass(desc.getName());
            }
        } catch (ClassNotFoundException cnfe) {

            throw cnfe;
        }
    }
}
