/*
 * Ties one JMS session to a message-driven bean instance and runs its deliveries. The constructor
 * sets the bean, or a wrapper that runs it through the security service, as the session's
 * listener. start hands this object to the container's executor. run then takes a ticket, wraps
 * Session.run in the container's preInvoke and postInvoke, releases the ticket and puts this
 * object back into its pool.
 */
package jeus.ejb.container;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.jms.JMSException;
import javax.jms.ServerSession;
import javax.jms.Session;

import javax.ejb.MessageDrivenBean;
import javax.jms.Message;
import javax.jms.MessageListener;

import jeus.ejb.bean.RemoteRequest;
import jeus.ejb.bean.context.MessageDrivenContextImpl;
import jeus.ejb.ejbserver.ActiveManager;
import jeus.security.container.ejb.EJBSecurity;
import jeus.transaction.TMService;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_EJB5;

public class MDServerSessionImpl implements ServerSession, Runnable
{
	private final boolean accessControl;

	/** the ServerSession allocates this session */
	private final Session session;
	private final MDServerSessionPoolImpl pool;

	private MessageDrivenContainer container;
	private MessageDrivenContextImpl context;

	// the Session.run method invoked for each delivery
	private static Method runMethod;

	private JeusLogger logger;

	public MDServerSessionImpl(Session session, MDServerSessionPoolImpl pool, MessageDrivenContextImpl context
			, MessageDrivenContainer container, boolean accessControl) throws JMSException, NoSuchMethodException
	{
		// The static field is reassigned on every construction, always with the same onMessage
		// method.
		runMethod = MessageListener.class.getMethod("onMessage", Message.class);
		logger = (JeusLogger) JeusLogger.getLogger("jeus.ejb.container.beanContainer.mdb.serversession");
		this.context = context;
		this.container = container;
		this.accessControl = accessControl;
		this.session = session;
		this.pool = pool;
		// initialize reads context, session and container, so it must come after these fields are
		// assigned.
		initialize();
	}

	private void initialize() throws JMSException, NoSuchMethodException
	{
		context.setSession(session);
		// The bean held by the context must implement MessageListener, or this cast fails and
		// construction throws.
		final MessageListener bean = (MessageListener) context.ejbBean;
		// With access control the bean runs through the security service, as the bean's run-as
		// identity when it has one.
		if (accessControl) {
			session.setMessageListener(new MessageListener() {
				public void onMessage(Message message) {
					try {
						if (container.runAsSubject != null)
							EJBSecurity.setEJBRunAsIdentity(container.runAsSubject);
						EJBSecurity.runEJBBusinessCode(bean, runMethod, new Object[] { message });
					} catch (RuntimeException e) {
						// Runtime exceptions pass through unchanged; checked exceptions and errors
						// become an EJBException that carries only the throwable's text.
						throw e;
					} catch (Throwable t) {
						throw new javax.ejb.EJBException(t.toString());
					} finally {
						// The run-as identity is cleared only when it was set, so it does not stay
						// on the thread after the message.
						if (container.runAsSubject != null)
							EJBSecurity.clearEJBRunAsIdentity();
					}
				}
			});
		} else {
			session.setMessageListener(bean);
		}

		// associate NULL TX to session.run
		TMService.associateNullTransaction();
	}

	public Session getSession()
	{
		return session;
	}

	public MessageDrivenBean getEJBBean()
	{
		return (MessageDrivenBean) context.ejbBean;
	}

	public void start() throws JMSException
	{
		try
		{
			// run is called later by the container's executor, not here; an interrupt while
			// handing the work over becomes a JMSException.
			container.execute(this);
		}
		catch (InterruptedException e)
		{
			throw new JMSException("Exception during executing bean : " + e.toString());
		}
	}

	public void run()
	{
		try
		{
			acquireTicket();
			
			// One delivery is one call of the container: the transaction of the listener method is
			// begun before Session.run hands the messages to the bean and ended after.
			RemoteRequest request = new RemoteRequest(null, RemoteRequest.BUSINESS_METHOD, container.getTxAttr(), 1);
			request.ejbContext = context;
			context.setServerSession(this);
			try
			{
				container.preInvoke(request);
				session.run();
			}
			catch (Throwable t)
			{
				// The failure is recorded on the request instead of being thrown, and postInvoke
				// still runs with it.
				request.exception = t;
			}
			finally
			{
				container.postInvoke(request);
			}
		}
		catch (Throwable e)
		{
			// Failures from taking the ticket, building the request or postInvoke are only logged.
			logger.logp(JeusMessage_EJB5._3901_LEVEL, "MDServerSessionThread", "run", JeusMessage_EJB5._3901, e);
		}
		
		// Also reached after any failure caught above, so the ticket is given back and the session
		// returns to the pool.
		releaseTicket();
		returnToPool();
	}

	private void acquireTicket()
	{
		ActiveManager activeManager = ActiveManager.currentActiveManager();
		// With no current ActiveManager, no ticket is taken, and releaseTicket likewise skips
		// returning one.
		if (activeManager != null)
		{
			activeManager.getTicket();
		}
	}

	private void releaseTicket()
	{
		ActiveManager activeManager = ActiveManager.currentActiveManager();
		if (activeManager != null)
		{
			activeManager.returnTicket();
		}
	}

	private void returnToPool()
	{
		try
		{
			// A RemoteException from the pool is swallowed, and run ends normally.
			pool.putObject(this);
		}
		catch (RemoteException ex)
		{
		}
	}

	public MessageDrivenContextImpl getEjbContext()
	{
		return context;
	}

	public void destroy()
	{
		if (session != null)
		{
			try
			{
				session.close();
			}
			catch (JMSException e)
			{
				// A failed close is logged only when that level is enabled; destroy itself does
				// not throw.
				if(logger.isLoggable(JeusMessage_EJB5._3902_LEVEL))
					logger.log(JeusMessage_EJB5._3902_LEVEL, JeusMessage_EJB5._3902, e);
			}
		}
	}
}
