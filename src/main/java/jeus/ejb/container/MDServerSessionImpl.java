package jeus.ejb.container;

import java.lang.reflect.Method;
import java.rmi.RemoteException;

import javax.jms.JMSException;
import javax.jms.ServerSession;
import javax.jms.Session;

import jeus.ejb.baseimpl.MessageDrivenContextImpl;
import jeus.ejb.container.wrapper.SessionWrapper;
import jeus.ejb.container3.MessageDrivenContainer;
import jeus.ejb.ejbserver.ActiveManager;
import jeus.ejb.interceptor.InvocationRequest;
import jeus.ejb.interceptor.InvocationType;
import jeus.transaction.TMService;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_EJB5;

/**
 * JMS ServerSession for a message-driven bean. Each run delivers through the container and then
 * returns this instance to the pool.
 */
public class MDServerSessionImpl implements ServerSession, Runnable
{
	private final boolean accessControl;

	/** the ServerSession allocates this session */
	private final Session session;
	/**
	 * The unwrapped delegate is what getSession returns and what the invocation targets. The
	 * possibly wrapped session is used for setup and close.
	 */
	private final Session rawSession;

	private MessageDrivenContainer container;
	private MessageDrivenContextImpl context;

	// the Session.run method invoked for each delivery
	private static Method runMethod;

	private JeusLogger logger;

	public MDServerSessionImpl(Session session, MessageDrivenContextImpl context
			, MessageDrivenContainer container, boolean accessControl) throws JMSException, NoSuchMethodException
	{
		// The static field is reassigned on every construction, always with the same Session.run
		// method.
		runMethod = Session.class.getMethod("run");
		logger = (JeusLogger) JeusLogger.getLogger("jeus.ejb.container.beanContainer.mdb.serversession");
		this.context = context;
		this.container = container;
		this.accessControl = accessControl;
		this.session = session;
		this.rawSession = session instanceof SessionWrapper ? ((SessionWrapper) session).getDelegate() : session;
		initialize();
	}

	private void initialize() throws JMSException, NoSuchMethodException
	{
		context.setSession(session);
		// The listener is set before any run, so Session.run has a target to deliver messages to.
		session.setMessageListener(context.getMessageListener());

		// associate NULL TX to session.run
		TMService.associateNullTransaction();
	}

	public Session getSession()
	{
		return rawSession;
	}

	public void start() throws JMSException
	{
		try
		{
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
			// The ticket is taken only when the thread has an active manager; the calls after the
			// catch return it.
			acquireTicket();
			
			InvocationRequest request = InvocationRequest.create(
					InvocationType.ONMESSAGE_METHOD, rawSession, runMethod, null);
			
			request.setCaller(this);
			container.invoke(request);
		}
		catch (Throwable e)
		{
			logger.logp(JeusMessage_EJB5._3901_LEVEL, "MDServerSessionThread", "run", JeusMessage_EJB5._3901, e);
		}
		
		releaseTicket();
		// After this call the instance may be handed to another delivery, so nothing after it
		// should touch its state.
		returnToPool();
	}

	private void acquireTicket()
	{
		ActiveManager activeManager = ActiveManager.currentActiveManager();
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
			MDServerSessionPoolImpl pool = container.getEjbMDBeanPool();
			assert pool != null;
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
				// A close failure is only logged and is not propagated.
				session.close();
			}
			catch (JMSException e)
			{
				if(logger.isLoggable(JeusMessage_EJB5._3902_LEVEL))
					logger.log(JeusMessage_EJB5._3902_LEVEL, JeusMessage_EJB5._3902, e);
			}
		}
	}
}
