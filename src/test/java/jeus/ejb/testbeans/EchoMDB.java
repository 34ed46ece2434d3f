/*
 * A message-driven bean that records message texts in a static queue shared by all instances, for
 * the tests to take from.
 */
package jeus.ejb.testbeans;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.ejb.MessageDrivenBean;
import javax.ejb.MessageDrivenContext;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.TextMessage;

/**
 * A message-driven bean that puts the text of each message it gets in {@link #received}.
 */
public class EchoMDB implements MessageDrivenBean, MessageListener {
	public static final BlockingQueue<String> received = new LinkedBlockingQueue<String>();

	public void ejbCreate() {
	}

	/**
	 * Only TextMessage is handled: any other type fails the cast with ClassCastException, and a
	 * JMSException is rethrown unchecked.
	 */
	public void onMessage(Message message) {
		try {
			received.add(((TextMessage) message).getText());
		} catch (JMSException e) {
			throw new IllegalStateException(e);
		}
	}

	public void setMessageDrivenContext(MessageDrivenContext context) {
	}

	public void ejbRemove() {
	}
}
