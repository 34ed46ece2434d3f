/*
 * Keeps an object message's body only as Java-serialized bytes in the container: setObject
 * serializes at once and getObject deserializes on every call. Since the bytes themselves are the
 * body, there is no decoded state, and the inherited no-op decode and encode are not overridden.
 */
package jeus.jms.client.message;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;

import javax.jms.JMSException;
import javax.jms.MessageFormatException;
import javax.jms.ObjectMessage;

import jeus.jms.common.message.MessageContainer;

/**
 * The object is kept serialized and read with the thread's context class loader.
 */
public class JeusObjectMessage extends JeusMessage implements ObjectMessage {
    public JeusObjectMessage() {
        super(new MessageContainer(MessageContainer.OBJECT));
    }

    JeusObjectMessage(MessageContainer container) {
        super(container);
    }

    public void setObject(Serializable object) throws JMSException {
        // Serialization happens here, so later changes to the object do not reach the message;
        // null stores a null body.
        checkWritableBody();
        if (object == null) {
            container.setBody(null);
            return;
        }
        try {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bout);
            out.writeObject(object);
            // Closing flushes the object stream's buffer into bout before its bytes are taken.
            out.close();
            container.setBody(bout.toByteArray());
        } catch (IOException e) {
            // Serialization failures, e.g. NotSerializableException from a field's class, become
            // MessageFormatException naming the top-level object's class.
            throw new MessageFormatException("cannot serialize " + object.getClass().getName() + ": " + e);
        }
    }

    public Serializable getObject() throws JMSException {
        // Each call deserializes anew, so every caller gets a separate copy; a null body gives
        // null.
        byte[] body = container.getBody();
        if (body == null)
            return null;
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(body)) {
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    ClassLoader loader = Thread.currentThread().getContextClassLoader();
                    if (loader != null) {
                        try {
                            // Passing false loads the class without running its static
                            // initializers.
                            return Class.forName(desc.getName(), false, loader);
                        } catch (ClassNotFoundException e) {
                            // the default resolution below
                        }
                    }
                    // Classes the context loader lacks, or a null context loader, fall back to
                    // ObjectInputStream's default resolution.
                    return super.resolveClass(desc);
                }
            };
            try {
                return (Serializable) in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            // Any failure, including ClassNotFoundException or corrupt bytes, becomes
            // MessageFormatException.
            throw new MessageFormatException("cannot read the object: " + e);
        }
    }

    public <T> T getBody(Class<T> c) throws JMSException {
        // Deserializes and then casts; a mismatched class raises ClassCastException, which
        // isBodyAssignableTo reads as false.
        return c.cast(getObject());
    }
}
