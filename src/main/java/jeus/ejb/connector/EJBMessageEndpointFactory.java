/*
 * Builds one pool of bean instances per factory and hands each resource adapter endpoint a dynamic
 * proxy backed by an Endpoint handler. createEndpoint takes a context from the pool, and the
 * Endpoint's release puts it back. The handler sorts each call by its declaring class: Object
 * methods are answered by the proxy's identity, MessageEndpoint methods drive or end a delivery,
 * and every other method runs on the bean. Each endpoint keeps its own delivery state. The bean's
 * context is pushed onto the calling thread's Container.contexts stack only while a listener
 * method runs.
 */
package jeus.ejb.connector;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.logging.Level;

import javax.ejb.MessageDrivenBean;
import javax.resource.ResourceException;
import javax.resource.spi.UnavailableException;
import javax.resource.spi.endpoint.MessageEndpoint;
import javax.resource.spi.endpoint.MessageEndpointFactory;
import javax.transaction.Transaction;
import javax.transaction.xa.XAResource;

import jeus.ejb.bean.context.MessageDrivenContextImpl;
import jeus.ejb.container.Container;
import jeus.ejb.container.ContainerException;
import jeus.ejb.container.InstantRecycler;
import jeus.ejb.container.InstantRecyclerControlable;
import jeus.ejb.container.MessageDrivenContainer;
import jeus.security.container.ejb.EJBSecurity;
import jeus.util.ArrayListStack;
import jeus.util.logging.JeusLogger;
import jeus.xml.binding.ejbHelper.MessageDrivenBeanPair;

/**
 * The message endpoint factory a message-driven bean is activated with in a resource adapter. Each
 * endpoint is a proxy of the bean's messaging type that holds one pooled bean instance; a delivery
 * runs in the container's transaction handling, either around each call of a listener method or
 * between beforeDelivery and afterDelivery when the resource adapter calls them.
 */
public class EJBMessageEndpointFactory implements MessageEndpointFactory, InstantRecyclerControlable {
	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.ejb.connector");

	private final MessageDrivenContainer container;
	private final MessageDrivenBeanPair beanPair;
	private final Class messagingType;
	private InstantRecycler pool;

	private EJBMessageEndpointFactory(MessageDrivenContainer container, MessageDrivenBeanPair beanPair)
			throws ClassNotFoundException {
		this.container = container;
		this.beanPair = beanPair;
		// The messaging type is loaded with the container's class loader, so a
		// ClassNotFoundException here stops the creation of the factory.
		this.messagingType = container.getClassLoader().loadClass(beanPair.getMessagingType());
	}

	public static EJBMessageEndpointFactory createMessageEndpointFactory(MessageDrivenContainer container,
			MessageDrivenBeanPair beanPair) throws ClassNotFoundException, ContainerException {
		EJBMessageEndpointFactory factory = new EJBMessageEndpointFactory(container, beanPair);
		// The pool is built only once the factory exists, because the recycler takes the factory
		// itself as its last argument.
		factory.pool = new InstantRecycler(beanPair.getEJBBeanPoolSize(), beanPair.getEJBBeanPoolMax(),
				beanPair.getEJBBeanResizingPeriod(), factory);
		return factory;
	}

	public int getInstantRecyclerSize() {
		return pool.size();
	}

	public int getInstantRecyclerAvailable() {
		return pool.available();
	}

	public MessageEndpoint createEndpoint(XAResource xaResource) throws UnavailableException {
		return createEndpoint(xaResource, 0);
	}

	public MessageEndpoint createEndpoint(XAResource xaResource, long timeout) throws UnavailableException {
		MessageDrivenContextImpl context;
		try {
			context = (MessageDrivenContextImpl) pool.getObject();
		} catch (ContainerException e) {
			// A pool failure becomes UnavailableException, the only checked exception
			// createEndpoint declares.
			throw new UnavailableException("no instance of the bean " + beanPair.getBeanName(), e);
		}
		// The proxy implements both the messaging type and MessageEndpoint, so the resource
		// adapter can cast it to either. It is defined in the container's class loader, which
		// loaded the messaging type.
		return (MessageEndpoint) Proxy.newProxyInstance(container.getClassLoader(), new Class[] { messagingType,
				MessageEndpoint.class }, new Endpoint(context, xaResource));
	}

	public boolean isDeliveryTransacted(Method method) {
		return container.isTransactedMethod(method);
	}

	public String getActivationName() {
		return container.getEJBId();
	}

	public Class<?> getEndpointClass() {
		return messagingType;
	}

	// ============================================================
	// pool of bean instances
	// ============================================================

	public Object createPoolElement() throws ContainerException {
		return container.createEJBBean();
	}

	public void handleIncomingObjectAtCleared(Object obj) {
		beforeRemove(obj);
	}

	public Object beforeShrink() {
		return null;
	}

	public void afterShrink(Object shrinkState) {
	}

	public void beforeRemove(Object obj) {
		try {
			((MessageDrivenBean) ((MessageDrivenContextImpl) obj).ejbBean).ejbRemove();
		} catch (Throwable t) {
			if (logger.isLoggable(Level.FINE))
				logger.log(Level.FINE, "ejbRemove of " + beanPair.getBeanName() + " failed", t);
		}
	}

	public Exception throwException(Throwable ex) {
		return null;
	}

	/**
	 * One endpoint: its bean instance, and the delivery under way when the resource adapter
	 * called beforeDelivery.
	 */
	private final class Endpoint implements InvocationHandler {
		private MessageDrivenContextImpl context;
		private final XAResource xaResource;
		private boolean inDelivery;
		private boolean failed;
		private Transaction inflowTx;

		Endpoint(MessageDrivenContextImpl context, XAResource xaResource) {
			this.context = context;
			this.xaResource = xaResource;
		}

		public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
			Class declaring = method.getDeclaringClass();
			if (declaring == Object.class) {
				// equals is true only for the very same proxy, which keeps it consistent with the
				// identity hash code.
				if (method.getName().equals("equals"))
					return Boolean.valueOf(proxy == args[0]);
				if (method.getName().equals("hashCode"))
					return Integer.valueOf(System.identityHashCode(proxy));
				return "MessageEndpoint[" + beanPair.getBeanName() + "]";
			}
			if (declaring == MessageEndpoint.class) {
				if (method.getName().equals("beforeDelivery")) {
					if (inDelivery)
						throw new IllegalStateException("beforeDelivery was already called");
					// The transaction returned here is kept in inflowTx for afterDelivery. Failed
					// is reset so that each delivery starts without an earlier failure.
					inflowTx = container.beforeDelivery(xaResource);
					inDelivery = true;
					failed = false;
				} else if (method.getName().equals("afterDelivery")) {
					if (!inDelivery)
						throw new IllegalStateException("beforeDelivery was not called");
					inDelivery = false;
					// The success flag is !failed: one listener call that throws between
					// beforeDelivery and afterDelivery marks the whole delivery as failed.
					container.afterDelivery(xaResource, !failed, inflowTx);
				} else {
					// Any other MessageEndpoint method (release) returns the instance to the pool.
					release();
				}
				return null;
			}
			if (context == null)
				throw new IllegalStateException("the endpoint was released");
			// Inside an explicit delivery the call runs in the transaction begun by
			// beforeDelivery; a failure is only recorded and rethrown.
			if (inDelivery) {
				try {
					return deliver(method, args);
				} catch (Throwable t) {
					failed = true;
					throw t;
				}
			}
			// Without beforeDelivery each call gets its own delivery. ok stays false when the bean
			// throws, so afterDelivery is told the call failed.
			Transaction tx;
			try {
				tx = container.beforeDelivery(xaResource);
			} catch (ContainerException e) {
				throw new ResourceException(e);
			}
			boolean ok = false;
			try {
				Object result = deliver(method, args);
				ok = true;
				return result;
			} finally {
				container.afterDelivery(xaResource, ok, tx);
			}
		}

		private Object deliver(Method method, Object[] args) throws Throwable {
			Object bean = context.ejbBean;
			ArrayListStack contexts = (ArrayListStack) Container.contexts.get();
			// The context stays on the thread's stack while the bean runs, so that code such as
			// TimerImpl's check can peek it. The pop in finally keeps the stack balanced when the
			// call throws.
			contexts.push(context);
			try {
				if (container.isUseAccessControl())
					return EJBSecurity.runEJBBusinessCode(bean, method, args);
				return method.invoke(bean, args);
			} catch (InvocationTargetException e) {
				// Unwrapping lets the caller see the bean's own exception rather than the
				// reflection wrapper.
				throw e.getTargetException();
			} finally {
				contexts.pop();
			}
		}

		private void release() {
			// A second release does nothing. Because the context is cleared, any later listener
			// call fails with IllegalStateException.
			if (context == null)
				return;
			// Releasing in the middle of a delivery ends that delivery as failed.
			if (inDelivery) {
				inDelivery = false;
				container.afterDelivery(xaResource, false, inflowTx);
			}
			try {
				pool.putObject(context);
			} catch (ContainerException e) {
				// A failure to return the instance is only logged, and the context is cleared
				// anyway.
				if (logger.isLoggable(Level.FINE))
					logger.log(Level.FINE, "returning an instance of " + beanPair.getBeanName() + " failed", e);
			}
			context = null;
		}
	}
}
