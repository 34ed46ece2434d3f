/*
 * Object input stream over the jeus.util.io stream types that resolves classes through the thread
 * context class loader, loading [L array names with Class.forName. When resolution fails, it reads
 * one UTF string from the stream and reports it in a new ClassNotFoundException.
 */
package jeus.servlet.util;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import jeus.servlet.loader.ContextLoader;
import jeus.util.ErrorMsgManager;
import jeus.util.io.ObjectInputStream;
import jeus.util.io.ObjectStreamClass;
import jeus.util.message.JeusMessage_WebContainer8;

/**
 * class : NSRMIDeserializer NS로 부터 넘어오는 Serialize 되어 있는 Object로부터 original Class를 반환하는
 * class이다.
 *
 */

public class NSRMIDeserializer extends ObjectInputStream {

    public NSRMIDeserializer(InputStream in) throws IOException {
        super(in);
    }

    /**
     * ObjectInputStream의 처리를 overriding 하여 context별로 구분된 ClassLoader을 처리 한다.
     */
    protected Class resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
        try {
            ClassLoader loader = Thread.currentThread().getContextClassLoader();

            if (desc.getName().startsWith("[L")) {
                if (loader instanceof ContextLoader)
                    loader = ((ContextLoader) loader).getCurrentClassLoader();
                return Class.forName(desc.getName(), false, loader);
            } else {
                return loader.loadClass(desc.getName());
            }
        } catch (ClassNotFoundException cnfe) {

            // The literal system raises a localized error, and any other string is parsed as a URL
            // before the original exception is rethrown; the catch prints these and wraps them in
            // a new ClassNotFoundException with the class name, the cause and the codebase.
            URL codebase[] = null;

            try {
                // Reading this string moves the stream past it.
                String classdir = this.readUTF();
                if (classdir.equals("system"))
                    throw new Exception(ErrorMsgManager.getLocalizedString(JeusMessage_WebContainer8._8810));

                codebase = new URL[1];
                codebase[0] = new URL(classdir);

                throw cnfe;
            } catch (Exception ex) {
                ex.printStackTrace();
                throw new ClassNotFoundException(ErrorMsgManager
                                                         .getLocalizedString(JeusMessage_WebContainer8._8811, new String[]{(desc == null ? "null" : desc.getName()),
                                                                 ex.toString(), (codebase == null ? "null" : codebase[0].toString())}));
            }
        }
    }
}
