/*
 * Holds a text message body as a String and converts it to and from the container's body bytes in
 * UTF-8: decode fills the field from the bytes and encode writes the field back, so the field and
 * the bytes agree only right after one of them runs. A null body gives null text, and null text is
 * stored as a null body.
 */
package jeus.jms.client.message;

import java.nio.charset.StandardCharsets;

import javax.jms.JMSException;
import javax.jms.TextMessage;

import jeus.jms.common.message.MessageContainer;

public class JeusTextMessage extends JeusMessage implements TextMessage {
    private String text;

    public JeusTextMessage() {
        super(new MessageContainer(MessageContainer.TEXT));
    }

    JeusTextMessage(MessageContainer container) {
        super(container);
    }

    protected void decode() {
        byte[] body = container.getBody();
        text = body == null ? null : new String(body, StandardCharsets.UTF_8);
    }

    protected void encode() {
        container.setBody(text == null ? null : text.getBytes(StandardCharsets.UTF_8));
    }

    public void setText(String text) throws JMSException {
        checkWritableBody();
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void clearBody() throws JMSException {
        super.clearBody();
        text = null;
    }

    /**
     * With null text any class passes and null comes back; otherwise a class String cannot be cast
     * to throws ClassCastException.
     */
    public <T> T getBody(Class<T> c) {
        return c.cast(text);
    }

    public boolean isBodyAssignableTo(Class c) {
        return text == null || c.isAssignableFrom(String.class);
    }
}
