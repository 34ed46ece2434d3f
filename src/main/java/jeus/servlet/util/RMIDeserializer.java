/*
 * Standard ObjectInputStream that resolves classes through the thread context class loader, or the
 * root loader when there is none, loading [L array names with Class.forName. If resolution fails,
 * it reads one UTF string from the stream: system produces a localized error, and anything else is
 * parsed as a codebase URL. The handler then wraps the caught exception in a new
 * ClassNotFoundException naming the class, the cause and the codebase.
 */
package jeus.servlet.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.net.URL;

import jeus.servlet.loader.ContextLoader;
import jeus.util.ErrorMsgManager;
import jeus.util.JeusRootClassLoader;
import jeus.util.message.JeusMessage_WebContainer8;

/**
 * class : RMIDeserializer RMI를 Serialize 되어 있는 Object로부터 original Class를 반환하는 class이다.
 */

public class RMIDeserializer extends ObjectInputStream {

    /**
     * Constructor : RMIDeserializer
     */
    public RMIDeserializer(InputStream in, boolean standalone) throws IOException {
        // The standalone flag is not stored, so both constructors build the same stream.
        super(in);
    }

    public RMIDeserializer(InputStream in) throws IOException {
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

            if (desc.getName().startsWith("[L")) {
                if (loader instanceof ContextLoader)
                    loader = ((ContextLoader) loader).getCurrentClassLoader();
                return Class.forName(desc.getName(), false, loader);
            } else {
                return loader.loadClass(desc.getName());
            }

        } catch (ClassNotFoundException e2) {
            // The URL is kept so the error message can show it; the rethrow of e2 below is caught
            // by the same handler and wrapped.
            URL codebase[] = null;
            try {
                String classdir = this.readUTF();
                if (classdir.equals("system"))
                    throw new Exception(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer8._8810));

                codebase = new URL[1];
                codebase[0] = new URL(classdir);

                throw e2;
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new ClassNotFoundException(ErrorMsgManager
                                                         .getLocalizedString(JeusMessage_WebContainer8._8811, new String[]{(desc == null ? "null" : desc.getName()),
                                                                 ex.toString(), (codebase == null ? "null" : codebase[0].toString())}));
            }
        }
    }
}
