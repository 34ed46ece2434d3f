/*
 * Wraps each remote call on a session bean with transaction, security and context bookkeeping, and
 * leaves the bean-specific steps to subclasses. preInvoke rejects calls while the server is down
 * and runs preTxFilter to choose, start or adopt a transaction. It then calls the subclass hook
 * prepareProcessingRequest and pushes the bean context, invocation-manager state and
 * execution-context map. postInvoke pops those in reverse, rewrites system exceptions through
 * postInvokeTx, finishes the request, and lets postTxFilter commit, roll back or re-associate the
 * caller's transaction. The RemoteRequest carries tx, callerTx, exception and status from one
 * phase to the next.
 */
package jeus.ejb.container;

import java.lang.reflect.Method;
import java.rmi.AccessException;
import java.rmi.MarshalException;
import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;
import java.security.Principal;
import java.util.Map;

import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.transaction.InvalidTransactionException;
import javax.transaction.NotSupportedException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionRequiredException;
import javax.transaction.TransactionRolledbackException;

import jeus.descriptor.ejb.TransactionInfo;
import jeus.ejb.bean.RemoteRequest;
import jeus.ejb.bean.context.SessionContextImpl;
import jeus.ejb.bean.objectbase.EJBObjectImpl;
import jeus.ejb.ejbserver.EJBServer;
import jeus.ejb.ejbserver.EJBServerAlreadyDownException;
import jeus.management.j2ee.EJB;
import jeus.management.j2ee.statistics.RangeStatisticImpl;
import jeus.security.container.ejb.EJBSecurity;
import jeus.server.enginecontainer.InvocationManager;
import jeus.service.archive.ArchiveArrayClassLoader;
import jeus.transaction.GTID;
import jeus.transaction.TMCommonService;
import jeus.transaction.TMException;
import jeus.transaction.TMService;
import jeus.util.ArrayListStack;
import jeus.util.ErrorMsgManager;
import jeus.util.ExecutionContextStack;
import jeus.util.UserLogger;
import jeus.util.message.JeusMessage_EJB11;
import jeus.util.message.JeusMessage_EJB6;
import jeus.xml.binding.ejbHelper.BeanPair;

import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.INVALID_TRANSACTION;
import org.omg.CORBA.MARSHAL;
import org.omg.CORBA.NO_PERMISSION;
import org.omg.CORBA.OBJECT_NOT_EXIST;
import org.omg.CORBA.TRANSACTION_REQUIRED;
import org.omg.CORBA.TRANSACTION_ROLLEDBACK;

abstract public class SessionContainer extends InterfaceContainer {
	/**
	 * Looked up once in preStartService; internalCreateEJBBean needs it when access control is on,
	 * so no bean may be created before that lookup succeeds.
	 */
	private Method methodSetSessionContextObj;

	/**
	 * Only registered with the bean model in setBeanModel; nothing in this class updates it.
	 */
	RangeStatisticImpl methodReadyCount = new RangeStatisticImpl("MethodReadyCount", "bean", "the number of beans in the method-ready state");

	/**
	 * Passes every argument to the superclass; this class keeps no state set at construction.
	 */
	public SessionContainer(BeanPair DD, Map transactionInfo, ArchiveArrayClassLoader loader, String securityDomain) throws RemoteException {
		super(DD, transactionInfo, loader, securityDomain);
	}

	/**
	 * Per-attribute hooks that preTxFilter calls after it has already suspended, begun or adopted
	 * a transaction; each gets a fresh prevTx(request) result.
	 */
	abstract protected void preTxFilterNever(Transaction prevTx) throws ContainerException;

	abstract protected void preTxFilterMandatory(Transaction prevTx, Transaction callerTx) throws TransactionRequiredException, ContainerException;

	abstract protected void preTxFilterRequiresNew(Transaction prevTx) throws ContainerException, SystemException, NotSupportedException;

	abstract protected void preTxFilterSuports(Transaction prevTx, Transaction callerTx) throws ContainerException;

	abstract protected void preTxFilterRequired(Transaction prevTx, Transaction callerTx) throws ContainerException, NotSupportedException, SystemException;

	abstract protected void preTxFilterNotSupported(Transaction prevTx) throws ContainerException, SystemException;

	/**
	 * The bean-managed hook is the only one that also gets the request, because preTxFilter
	 * applies no attribute logic for such beans.
	 */
	abstract protected void preTxFilterBeanManaged(Transaction prevTx, Transaction callerTx, RemoteRequest request) throws ContainerException;

	abstract protected Transaction prevTx(RemoteRequest request);

	/**
	 * Runs first in preTxFilter, before the caller's transaction is read, so its exception stops
	 * all transaction setup.
	 */
	abstract protected void preCheckRemoveTx(RemoteRequest request) throws ContainerException;

	/**
	 * Fills request.callerTx and request.tx, which postInvokeTx and postTxFilter later compare by
	 * identity and equals(). Attribute codes are 0 NotSupported, 1 Required, 2 Supports, 3
	 * RequiresNew, 4 Mandatory and 5 Never. Any path that sets no transaction ends with request.tx
	 * equal to TMService.nullTransaction, never null.
	 */
	protected void preTxFilter(RemoteRequest request) throws RemoteException {
		if (logger.isLoggable(JeusMessage_EJB6._4207_LEVEL))
			logger.logp(JeusMessage_EJB6._4207_LEVEL, "SessionContainer", "preTxFilter", JeusMessage_EJB6._4207);
		Transaction callerTx;

		try {
			preCheckRemoveTx(request);

			try {
				// Failure to read the thread's transaction is wrapped with message _4210.
				callerTx = txManager.getTransaction();
				// Recorded so postTxFilter can put the caller's transaction back on the thread
				// after the call.
				request.callerTx = callerTx;
			} catch (Throwable t) {
				throw new ContainerException(JeusMessage_EJB6._4210, t);
			}

			// Bean-managed beans skip the attribute switch, so the hook alone decides request.tx;
			// if it sets none, the nullTransaction sentinel applies below.
			if (isBeanManagedTx) {

				preTxFilterBeanManaged(prevTx(request), callerTx, request);
			} else {
				if (logger.isLoggable(JeusMessage_EJB6._4211_LEVEL)) {
					logger.logp(JeusMessage_EJB6._4211_LEVEL, "SessionContainer", "preTxFilter", JeusMessage_EJB6._4211);
				}
				// Method type 4 skips the whole switch for container-managed beans, so request.tx
				// is left unset here and normally becomes the sentinel.
				if (request.methodType != 4) {
					if (logger.isLoggable(JeusMessage_EJB6._4212_LEVEL)) {
						logger.logp(JeusMessage_EJB6._4212_LEVEL, "SessionContainer", "preTxFilter", JeusMessage_EJB6._4212, TransactionInfo.state[request.txAttr]);
					}
					switch (request.txAttr) {
						case 0: // NotSupported
							if (callerTx != null) {
								if (logger.isLoggable(JeusMessage_EJB6._4213_LEVEL)) {
									logger.logp(JeusMessage_EJB6._4213_LEVEL, "SessionContainer", "preTxFilter", JeusMessage_EJB6._4213);
								}
								// The suspended transaction is not stored again because callerTx
								// already holds it; postTxFilter case 0 re-associates it.
								// request.tx stays unset, so it becomes the sentinel.
								txManager.suspend();
							} else {
								if (logger.isLoggable(JeusMessage_EJB6._4214_LEVEL)) {
									logger.logp(JeusMessage_EJB6._4214_LEVEL, "SessionContainer", "preTxFilter", JeusMessage_EJB6._4214);
								}
							}
							preTxFilterNotSupported(prevTx(request));
	
							break;
	
						case 1: // Required
							if (callerTx == null) {
								if (logger.isLoggable(JeusMessage_EJB6._4215_LEVEL)) {
									logger.logp(JeusMessage_EJB6._4215_LEVEL, "SessionContainer", "preTxFilter", JeusMessage_EJB6._4215);
								}
								// callerTx stays null here, and postTxFilter case 1 uses exactly
								// that to decide the container owns this transaction and must
								// commit or roll it back.
								txManager.begin();
								request.tx = txManager.getTransaction();
							} else {
								if (logger.isLoggable(JeusMessage_EJB6._4216_LEVEL)) {
									logger.logp(JeusMessage_EJB6._4216_LEVEL, "SessionContainer", "preTxFilter", JeusMessage_EJB6._4216);
								}
								// Adopting the caller's transaction makes request.tx equal
								// callerTx, so afterwards it can only be marked rollback-only,
								// never committed by this container.
								request.tx = callerTx;
							}
							preTxFilterRequired(prevTx(request), callerTx);
	
							break;
	
						case 2: // Supports
							if (callerTx != null) {
								if (logger.isLoggable(JeusMessage_EJB6._4217_LEVEL)) {
									logger.logp(JeusMessage_EJB6._4217_LEVEL, "SessionContainer", "preTxFilter", JeusMessage_EJB6._4217);
								}
								request.tx = callerTx;
							} else {
								if (logger.isLoggable(JeusMessage_EJB6._4218_LEVEL)) {
									logger.logp(JeusMessage_EJB6._4218_LEVEL, "SessionContainer", "preTxFilter", JeusMessage_EJB6._4218);
								}
							}
							// Without a caller transaction, Supports leaves request.tx unset, so
							// it becomes the sentinel.
							preTxFilterSuports(prevTx(request), callerTx);
	
							break;
	
						case 3: // RequiresNew
							if (callerTx != null) {
								if (logger.isLoggable(JeusMessage_EJB6._4219_LEVEL)) {
									logger.logp(JeusMessage_EJB6._4219_LEVEL, "SessionContainer", "preTxFilter", JeusMessage_EJB6._4219);
								}
								// callerTx is replaced by what suspend returns, and postTxFilter
								// re-associates that after finishing the new transaction.
								request.callerTx = txManager.suspend();
							}
							if (logger.isLoggable(JeusMessage_EJB6._4220_LEVEL)) {
								logger.logp(JeusMessage_EJB6._4220_LEVEL, "SessionContainer", "preTxFilter", JeusMessage_EJB6._4220);
							}
							// Begun whether or not a caller transaction existed, so request.tx
							// never equals callerTx and postTxFilter always finishes it.
							txManager.begin();
							request.tx = txManager.getTransaction();
							preTxFilterRequiresNew(prevTx(request));
	
							break;
	
						case 4: // Mandatory
							if (callerTx == null) {
								if (logger.isLoggable(JeusMessage_EJB6._4221_LEVEL)) {
									logger.logp(JeusMessage_EJB6._4221_LEVEL, "SessionContainer", "preTxFilter", JeusMessage_EJB6._4221);
								}
								// TransactionRequiredException is a RemoteException, so the outer
								// catch logs and rethrows it unchanged, and for IIOP
								// throwMappedException turns it into TRANSACTION_REQUIRED.
								throw new TransactionRequiredException(ErrorMsgManager.getLocalizedString(JeusMessage_EJB6._4221));
							}
							if (logger.isLoggable(JeusMessage_EJB6._4222_LEVEL)) {
								logger.logp(JeusMessage_EJB6._4222_LEVEL, "SessionContainer", "preTxFilter", JeusMessage_EJB6._4222);
							}
							request.tx = callerTx;
							preTxFilterMandatory(prevTx(request), callerTx);
	
							break;
	
						case 5: // Never
							if (callerTx != null) {
								if (logger.isLoggable(JeusMessage_EJB6._4223_LEVEL)) {
									logger.logp(JeusMessage_EJB6._4223_LEVEL, "SessionContainer", "preTxFilter", JeusMessage_EJB6._4223);
								}
								// Never rejects any call that arrives with a transaction, before
								// the hook runs.
								throw new ContainerException(JeusMessage_EJB6._4223);
							}
							preTxFilterNever(prevTx(request));
	
							break;
	
						default:
							throw new ContainerException(JeusMessage_EJB6._4224, TransactionInfo.state[request.txAttr]);
					}
				}
			}

			// The sentinel lets later phases tell "ran without a transaction" (identity with
			// nullTransaction) apart from "setup did not finish" (null).
			if (request.tx == null)
				request.tx = TMService.nullTransaction;
		} catch (RemoteException e) {
			if (logger.isLoggable(JeusMessage_EJB6._4225_LEVEL)) {
				logger.logp(JeusMessage_EJB6._4225_LEVEL, "SessionContainer", "preTxFilter", JeusMessage_EJB6._4225, e);
			}
			throw e;
		} catch (Throwable t) {
			throw new ContainerException(JeusMessage_EJB6._4226, t);
		}

		if (logger.isLoggable(JeusMessage_EJB6._4227_LEVEL)) {
			logger.logp(JeusMessage_EJB6._4227_LEVEL, "SessionContainer", "preTxFilter", JeusMessage_EJB6._4227);
		}
	}

	/**
	 * Takes a ticket only when a restrictor is configured; each call must be paired with
	 * returnWorkingThread, or the ticket is never given back.
	 */
	public void getWorkingThread() {
		if (threadRestrictor != null)
			threadRestrictor.getTicket();

		if (logger.isLoggable(JeusMessage_EJB6._4229_LEVEL)) {
			logger.logp(JeusMessage_EJB6._4229_LEVEL, "SessionContainer", "getWorkingThread", JeusMessage_EJB6._4229);
		}
	}

	/**
	 * Logs before handing the ticket back, mirroring getWorkingThread.
	 */
	public void returnWorkingThread() {
		if (logger.isLoggable(JeusMessage_EJB6._4230_LEVEL)) {
			logger.logp(JeusMessage_EJB6._4230_LEVEL, "SessionContainer", "returnWorkingThread", JeusMessage_EJB6._4230);
		}

		if (threadRestrictor != null)
			threadRestrictor.putTicket();
	}

	/**
	 * Throws a CORBA system exception with minor code 9998 and COMPLETED_MAYBE for the matched
	 * types; any other type returns normally, so the caller goes on. The stack trace is printed in
	 * every case. Order matters: the security-cause tests come before AccessException and
	 * MarshalException. For example, a ContainerException whose cause is a RemoteException caused
	 * by a SecurityException becomes NO_PERMISSION.
	 */
	protected void throwMappedException(Throwable e) throws org.omg.CORBA.SystemException {
		e.printStackTrace();

		// for Infrastructure Exception.
		if (e instanceof NoSuchObjectException)
			throw new OBJECT_NOT_EXIST(9998, CompletionStatus.COMPLETED_MAYBE);
		else if (
			e instanceof ContainerException
				&& e.getCause() instanceof RemoteException
				&& e.getCause().getCause() instanceof jeus.security.base.SecurityException)
			throw new NO_PERMISSION(9998, CompletionStatus.COMPLETED_MAYBE);
		else if (e instanceof RemoteException && e.getCause() instanceof jeus.security.base.SecurityException)
			throw new NO_PERMISSION(9998, CompletionStatus.COMPLETED_MAYBE);
		else if (e instanceof AccessException)
			throw new NO_PERMISSION(9998, CompletionStatus.COMPLETED_MAYBE);
		else if (e instanceof MarshalException)
			throw new MARSHAL(9998, CompletionStatus.COMPLETED_MAYBE);
		else if (e instanceof TransactionRolledbackException)
			throw new TRANSACTION_ROLLEDBACK(9998, CompletionStatus.COMPLETED_MAYBE);
		else if (e instanceof TransactionRequiredException)
			throw new TRANSACTION_REQUIRED(9998, CompletionStatus.COMPLETED_MAYBE);
		else if (e instanceof InvalidTransactionException)
			throw new INVALID_TRANSACTION(9998, CompletionStatus.COMPLETED_MAYBE);
	}

	/**
	 * Superclass setup runs first and provides ejbBeanClass; getMethod finds only a public
	 * setSessionContext(SessionContext), and any failure aborts startup with _4202.
	 */
	protected void preStartService() throws ContainerException {
		super.preStartService();
		try {
			methodSetSessionContextObj = ejbBeanClass.getMethod("setSessionContext", 
				  new Class[] { SessionContext.class });
		} catch (Throwable t) {
			throw new ContainerException(JeusMessage_EJB6._4202, t);
		}
	}

	/**
	 * The pool is initialized before the home is registered, so beans exist before clients can
	 * reach the home.
	 */
	protected void startService() throws ContainerException {
		super.startService();

		initializePool(deployD);

		registerEJBHome();
	}

	abstract protected void initializePool(BeanPair DD) throws ContainerException;

	/**
	 * Synchronized on the container, so bean instances are created one at a time. Any failure is
	 * wrapped with _4241, and no context is returned. The caller's transaction, security context
	 * and execution context are restored in finally, whether or not creation succeeds.
	 */
	protected synchronized SessionContextImpl internalCreateEJBBean(boolean isStateless) throws ContainerException {
		SessionContextImpl sessionObjContext = null;

		// Suspended so setSessionContext runs with no transaction on the thread; the finally block
		// resumes it.
		GTID originalTx = TMCommonService.suspendCurrentTransaction();

		try {
			// Matched by the pop in finally, which also runs when instantiation fails.
			ExecutionContextStack.push(getContextMap());
			// Class.newInstance needs an accessible no-argument constructor; its errors land in
			// the catch below.
			SessionBean sessionObj = (SessionBean) ejbBeanClass.newInstance();

			sessionObjContext = new SessionContextImpl(this, sessionObj, isStateless);
			// Status 7 marks the context while setSessionContext runs; it is set to 0 only after
			// that call returns normally.
			sessionObjContext.status = 7;
			Object[] ctxObjs = new Object[] { sessionObjContext };
			// The security context is set before the bean's callback and cleared in finally.
			EJBSecurity.setEJBSecurityContext(securityPolicyID, sessionObj, ctxObjs, null);
			// With access control on, the callback goes through EJBSecurity using the reflective
			// Method found in preStartService.
			if (isUseAccessControl) {
				EJBSecurity.runEJBBusinessCode(sessionObj, methodSetSessionContextObj, ctxObjs);
			} else {
				sessionObj.setSessionContext(sessionObjContext);
			}
			sessionObjContext.status = 0;

		} catch (Throwable e) {
			throw new ContainerException(JeusMessage_EJB6._4241, e);
		} finally {
			// Cleanup order: security context, then transaction resume, then context pop.
			EJBSecurity.clearEJBSecurityContext();

			TMCommonService.resumeCurrentTransaction(originalTx);
			ExecutionContextStack.pop();
		}

		return sessionObjContext;
	}

	/**
	 * Steps: shutdown check, then transaction setup, then subclass preparation, then the three
	 * pushes. The pushes sit in finally because postInvoke pops all three unconditionally, which
	 * keeps the stacks balanced even when an earlier step throws. The request counters are reached
	 * only when no exception escapes.
	 */
	public void preInvoke(RemoteRequest request) throws Throwable, ConcurrentAccessException {
		try {
			if (logger.isLoggable(JeusMessage_EJB6._4246_LEVEL)) {
				Principal principal = EJBSecurity.getCurrentEJBPrincipal();
				if (principal != null) {
					if (logger.isLoggable(JeusMessage_EJB6._4246_LEVEL)) {
						logger.logp(JeusMessage_EJB6._4246_LEVEL, "SessionContainer", "preInvoke", JeusMessage_EJB6._4246, principal.getName());
					}
				} else {
					if (logger.isLoggable(JeusMessage_EJB6._4247_LEVEL)) {
						logger.logp(JeusMessage_EJB6._4247_LEVEL, "SessionContainer", "preInvoke", JeusMessage_EJB6._4247);
					}
				}
			}

			// When the server is shutting down, requests are rejected.
			if (EJBServer.DOWN)
				throw new EJBServerAlreadyDownException(JeusMessage_EJB6._4248);

			// for requiring tx
			preTxFilter(request);

			// Runs after preTxFilter, so the subclass already sees request.tx and
			// request.callerTx.
			prepareProcessingRequest(request);

			// Reached only when preparation succeeds; it copies the request's status onto the bean
			// context.
			request.ejbContext.status = request.requestStatus;
		} finally {
			((ArrayListStack) contexts.get()).push(request.ejbContext);
			// for invocation manager
			preInvokeInvocationManager();
			// set ExecutionContextStack
			ExecutionContextStack.push(getContextMap());
		}
		// increment total number requests.
		synchronized (statSync) {
			// Updated together under statSync so concurrent requests keep numRequest and
			// requestCount in step.
			numRequest++;

			requestCount.increase();
		}
	}

	abstract protected void prepareProcessingRequest(RemoteRequest request) throws Throwable, RemoteException;

	/**
	 * Called by postInvokeTx after a system exception has been rewritten.
	 */
	abstract public void restoreResource(EJBObjectImpl ejbObject) throws RemoteException;

	/**
	 * Called from postInvoke only when request.exception is set. Only RuntimeException,
	 * RemoteException and Error are handled; application exceptions pass through unchanged. For a
	 * call in the caller's transaction the exception becomes a TransactionRolledbackException;
	 * otherwise it becomes a ContainerException. For example, a NullPointerException under
	 * Required with a caller transaction becomes TransactionRolledbackException with the NPE as
	 * detail.
	 */
	protected void postInvokeTx(RemoteRequest request) throws RemoteException {
		if (logger.isLoggable(JeusMessage_EJB6._4251_LEVEL)) {
			logger.logp(JeusMessage_EJB6._4251_LEVEL, "SessionContainer", "postInvokeTx", JeusMessage_EJB6._4251);
		}
		try {
			Throwable exception = request.exception;
			// only system exceptions are handled here
			if (exception instanceof RuntimeException
				|| exception instanceof RemoteException
				|| exception instanceof Error) {
				// Bean-managed beans always get the ContainerException form, whatever transaction
				// is on the thread.
				if (isBeanManagedTx)
					processExceptionInNullTx(exception, request);
				else {
					// A null tx means preTxFilter did not finish; returning here also skips
					// restoreResource.
					if (request.tx == null) {
						if (logger.isLoggable(JeusMessage_EJB6._4253_LEVEL)) {
							logger.logp(JeusMessage_EJB6._4253_LEVEL, "SessionContainer", "postInvokeTx", JeusMessage_EJB6._4253);
						}
						return;
					}
					if (request.tx == TMService.nullTransaction) {
						// when TransactionAttribute doesn't have Tx.
						// (NOT_SUPPORTED,NEVER,SUPPORTS(no sender need))
						if (logger.isLoggable(JeusMessage_EJB6._4254_LEVEL)) {
							logger.logp(JeusMessage_EJB6._4254_LEVEL, "SessionContainer", "postInvokeTx", JeusMessage_EJB6._4254);
						}
						processExceptionInNullTx(exception, request);
					} else if (request.tx.equals(request.callerTx)) {
						// when receiving clientTx, throw transaction rolled back exception
						if (logger.isLoggable(JeusMessage_EJB6._4255_LEVEL)) {
							logger.logp(JeusMessage_EJB6._4255_LEVEL, "SessionContainer", "postInvokeTx", JeusMessage_EJB6._4255);
						}
						processExceptionInClientTx(exception, request);
					} else {
						// when created new Tx.
						if (logger.isLoggable(JeusMessage_EJB6._4256_LEVEL)) {
							logger.logp(JeusMessage_EJB6._4256_LEVEL, "SessionContainer", "postInvokeTx", JeusMessage_EJB6._4256);
						}
						processExceptionInNullTx(exception, request);
					}
				}
				// restoring resource of EJBObject.
				restoreResource(request.ejbObject);
			}
		} catch (Throwable t) {
			// Any failure while rewriting is wrapped with _4257; postInvoke then keeps the earlier
			// exception.
			throw new ContainerException(JeusMessage_EJB6._4257, t);
		}
	}

	/**
	 * Builds the message as the localized _7083 text, then ":", then the original message, or the
	 * _7083 text alone when the original has none. The original is kept in the public
	 * RemoteException.detail field.
	 */
	private void processExceptionInClientTx(Throwable exception, RemoteRequest request) {
		String errorMsg = exception.getMessage();
		if (errorMsg != null) {
			errorMsg =
				new StringBuffer().append(ErrorMsgManager.getLocalizedString(JeusMessage_EJB11._7083)).append(":").append(errorMsg).toString();
		} else {
			errorMsg = ErrorMsgManager.getLocalizedString(JeusMessage_EJB11._7083);
		}
		request.exception = new TransactionRolledbackException(errorMsg);
		((RemoteException) request.exception).detail = exception;
	}

	/**
	 * Builds the same message as processExceptionInClientTx but wraps the original as a
	 * ContainerException cause.
	 */
	private void processExceptionInNullTx(Throwable exception, RemoteRequest request) {
		String errorMsg = exception.getMessage();
		if (errorMsg != null) {
			errorMsg =
				new StringBuffer().append(ErrorMsgManager.getLocalizedString(JeusMessage_EJB11._7083)).append(":").append(errorMsg).toString();
		} else {
			errorMsg = ErrorMsgManager.getLocalizedString(JeusMessage_EJB11._7083);
		}
		// throws as remote exception when created new Tx
		request.exception = new ContainerException(errorMsg, exception);
	}

	/**
	 * Called first in postInvoke's transaction step, before any exception rewrite.
	 */
	abstract protected void postHandleTx(RemoteRequest request) throws SystemException, TMException;

	/**
	 * Has two branches. When an exception is set, including an application exception, each
	 * transaction kind is settled as shown below. When there is none, transactions are finished
	 * only for method type 0, following the attribute. In both branches the caller's transaction
	 * is re-associated on the thread wherever it was suspended. All failures are wrapped with
	 * _4302.
	 */
	protected void postTxFilter(RemoteRequest request) throws RemoteException {
		if (logger.isLoggable(JeusMessage_EJB6._4261_LEVEL)) {
			logger.logp(JeusMessage_EJB6._4261_LEVEL, "SessionContainer", "postTxFilter", JeusMessage_EJB6._4261);
		}
		try {
			Throwable exception = request.exception;

			if (exception != null) {
				if (isBeanManagedTx) {
					if (logger.isLoggable(JeusMessage_EJB6._4262_LEVEL)) {
						logger.logp(JeusMessage_EJB6._4262_LEVEL, "SessionContainer", "postTxFilter", JeusMessage_EJB6._4262);
					}
					// set bean-managed transaction to rollback status
					Transaction transaction = txManager.getTransaction();
					// The transaction currently on the thread, which for bean-managed beans may be
					// one the bean began itself.
					if (transaction != null) {
						transaction.setRollbackOnly();
						if (logger.isLoggable(JeusMessage_EJB6._4264_LEVEL)) {
							logger.logp(JeusMessage_EJB6._4264_LEVEL, "SessionContainer", "postTxFilter", JeusMessage_EJB6._4264);
						}
					}
					// if exist caller_transaction then associate request
					// with original thread context
					if (request.callerTx != null) {
						TMCommonService.associateTransactionContext(request.callerTx);
						if (logger.isLoggable(JeusMessage_EJB6._4266_LEVEL)) {
							logger.logp(JeusMessage_EJB6._4266_LEVEL, "SessionContainer", "postTxFilter", JeusMessage_EJB6._4266);
						}
					}

				} else {
					if (logger.isLoggable(JeusMessage_EJB6._4267_LEVEL)) {
						logger.logp(JeusMessage_EJB6._4267_LEVEL, "SessionContainer", "postTxFilter", JeusMessage_EJB6._4267);
					}
					// Nothing is done, not even re-association, when transaction setup never
					// finished.
					if (request.tx == null) {
						if (logger.isLoggable(JeusMessage_EJB6._4268_LEVEL)) {
							logger.logp(JeusMessage_EJB6._4268_LEVEL, "SessionContainer", "postTxFilter", JeusMessage_EJB6._4268);
						}
					} else if (request.tx == TMService.nullTransaction) {
						if (logger.isLoggable(JeusMessage_EJB6._4269_LEVEL)) {
							logger.logp(JeusMessage_EJB6._4269_LEVEL, "SessionContainer", "postTxFilter", JeusMessage_EJB6._4269);
						}

						if (request.callerTx != null) {
							TMCommonService.associateTransactionContext(request.callerTx);
							if (logger.isLoggable(JeusMessage_EJB6._4271_LEVEL)) {
								logger.logp(JeusMessage_EJB6._4271_LEVEL, "SessionContainer", "postTxFilter", JeusMessage_EJB6._4271);
							}
						}
					} else if (request.tx.equals(request.callerTx)) {
						if (logger.isLoggable(JeusMessage_EJB6._4272_LEVEL)) {
							logger.logp(JeusMessage_EJB6._4272_LEVEL, "SessionContainer", "postTxFilter", JeusMessage_EJB6._4272);
						}
						if (exception instanceof RuntimeException
							|| exception instanceof RemoteException
							|| exception instanceof Error) {
							// The caller owns this transaction, so it is only marked
							// rollback-only; the caller's later commit will then fail.
							request.tx.setRollbackOnly();
							if (logger.isLoggable(JeusMessage_EJB6._4274_LEVEL)) {
								logger.logp(JeusMessage_EJB6._4274_LEVEL, "SessionContainer", "postTxFilter", JeusMessage_EJB6._4274);
							}
						}
					} else {
						if (logger.isLoggable(JeusMessage_EJB6._4275_LEVEL)) {
							logger.logp(JeusMessage_EJB6._4275_LEVEL, "SessionContainer", "postTxFilter", JeusMessage_EJB6._4275);
						}
						if (exception instanceof RuntimeException
							|| exception instanceof RemoteException
							|| exception instanceof Error) {
							// A container-created transaction (Required without caller, or
							// RequiresNew) is rolled back outright on a system exception.
							request.tx.rollback();
							if (logger.isLoggable(JeusMessage_EJB6._4277_LEVEL)) {
								logger.logp(JeusMessage_EJB6._4277_LEVEL, "SessionContainer", "postTxFilter", JeusMessage_EJB6._4277);
							}
						} else {
							// application exception: finish the transaction normally

							if (request.tx.getStatus() == Status.STATUS_MARKED_ROLLBACK) {
								// A marked-rollback transaction is rolled back rather than
								// committed, because a JTA commit of such a transaction fails.
								request.tx.rollback();
								if (logger.isLoggable(JeusMessage_EJB6._4279_LEVEL)) {
									logger.logp(JeusMessage_EJB6._4279_LEVEL, "SessionContainer", "postTxFilter", JeusMessage_EJB6._4279);
								}
							} else {
								// An application exception leaves an unmarked container-created
								// transaction to commit normally.
								request.tx.commit();
								if (logger.isLoggable(JeusMessage_EJB6._4281_LEVEL)) {
									logger.logp(JeusMessage_EJB6._4281_LEVEL, "SessionContainer", "postTxFilter", JeusMessage_EJB6._4281);
								}
							}
						}
						// Restores the transaction suspended for RequiresNew after the new one is
						// finished.
						if (request.callerTx != null) {
							TMCommonService.associateTransactionContext(request.callerTx);
							if (logger.isLoggable(JeusMessage_EJB6._4283_LEVEL)) {
								logger.logp(JeusMessage_EJB6._4283_LEVEL, "SessionContainer", "postTxFilter", JeusMessage_EJB6._4283);
							}
						}
					}
				}
			} else {
				// transactions are completed here only for method type 0
				if (request.methodType != 0) {
					// Other method types return here without finishing any transaction or
					// re-associating the caller's.
					return;
				}
				if (isBeanManagedTx) {
					if (logger.isLoggable(JeusMessage_EJB6._4284_LEVEL)) {
						logger.logp(JeusMessage_EJB6._4284_LEVEL, "SessionContainer", "postTxFilter", JeusMessage_EJB6._4284);
					}
					// if exist caller_transaction then associate request
					// with original thread context
					if (request.callerTx != null) {
						TMCommonService.associateTransactionContext(request.callerTx);
						if (logger.isLoggable(JeusMessage_EJB6._4286_LEVEL)) {
							logger.logp(JeusMessage_EJB6._4286_LEVEL, "SessionContainer", "postTxFilter", JeusMessage_EJB6._4286);
						}
					}
				} else {
					if (logger.isLoggable(JeusMessage_EJB6._4287_LEVEL)) {
						logger.logp(JeusMessage_EJB6._4287_LEVEL, "SessionContainer", "postTxFilter", JeusMessage_EJB6._4287);
					}
					if (logger.isLoggable(JeusMessage_EJB6._4288_LEVEL)) {
						logger.logp(JeusMessage_EJB6._4288_LEVEL, "SessionContainer", "postTxFilter", JeusMessage_EJB6._4288, TransactionInfo.state[request.txAttr]);
					}
					// For example, Required with callerTx null commits (or rolls back if marked);
					// Required with a caller transaction falls through untouched.
					switch (request.txAttr) {
						case 0 : // NotSupported
							if (request.callerTx != null) {
								TMCommonService.associateTransactionContext(request.callerTx);

								if (logger.isLoggable(JeusMessage_EJB6._4290_LEVEL)) {
									logger.logp(JeusMessage_EJB6._4290_LEVEL, "SessionContainer", "postTxFilter", JeusMessage_EJB6._4290);
								}
							}
	
							break;
	
						case 1 : // Required
							// a transaction started by the container is
							// committed or rolled back here
							if (request.callerTx == null) {
								// when status of internal transaction is
								// Marked_rollback
								if (request.tx.getStatus() == Status.STATUS_MARKED_ROLLBACK) {
									// when status is Marked_rollback, try
									// rollback
									request.tx.rollback();
									if (logger.isLoggable(JeusMessage_EJB6._4292_LEVEL)) {
										logger.logp(JeusMessage_EJB6._4292_LEVEL, "SessionContainer", "postTxFilter", JeusMessage_EJB6._4292);
									}
								} else {
									// otherwise, try commit
									request.tx.commit();
									if (logger.isLoggable(JeusMessage_EJB6._4294_LEVEL)) {
										logger.logp(JeusMessage_EJB6._4294_LEVEL, "SessionContainer", "postTxFilter", JeusMessage_EJB6._4294);
									}
								}
							}
	
							break;
	
						case 4 : // Mandatory
							// do nothing - no need to add
	
							break;
	
						case 5: // Never
							// do nothing - no need to add
	
							break;
	
						case 2: // Supports
							// do nothing - no need to add
	
							break;
	
						// preTxFilter always begins a transaction for RequiresNew, so it is always
						// finished here, then the suspended caller transaction is restored.
						case 3: // RequiresNew
							// when status of internal transaction is
							// Marked_rollback
							if (request.tx.getStatus() == Status.STATUS_MARKED_ROLLBACK) {
								// when status is Marked_rollback, try rollback
								request.tx.rollback();
								if (logger.isLoggable(JeusMessage_EJB6._4296_LEVEL)) {
									logger.logp(JeusMessage_EJB6._4296_LEVEL, "SessionContainer", "postTxFilter", JeusMessage_EJB6._4296);
								}
							} else {
								// otherwise, try commit
								request.tx.commit();
								if (logger.isLoggable(JeusMessage_EJB6._4298_LEVEL)) {
									logger.logp(JeusMessage_EJB6._4298_LEVEL, "SessionContainer", "postTxFilter", JeusMessage_EJB6._4298);
								}
							}
							// when receiving clientTx
							if (request.callerTx != null) {
								TMCommonService.associateTransactionContext(request.callerTx);
								if (logger.isLoggable(JeusMessage_EJB6._4300_LEVEL)) {
									logger.logp(JeusMessage_EJB6._4300_LEVEL, "SessionContainer", "postTxFilter", JeusMessage_EJB6._4300);
								}
							}
	
							break;
	
						default:
							throw new ContainerException(JeusMessage_EJB6._4301, TransactionInfo.state[request.txAttr]);
	
					}
				}
			}
		} catch (Throwable t) {
			throw new ContainerException(JeusMessage_EJB6._4302, t);
		}
		if (logger.isLoggable(JeusMessage_EJB6._4303_LEVEL)) {
			logger.logp(JeusMessage_EJB6._4303_LEVEL, "SessionContainer", "postTxFilter", JeusMessage_EJB6._4303);
		}
	}

	/**
	 * Pops the bean context, execution context and invocation-manager state first, mirroring
	 * preInvoke's finally. Then it settles transaction state, finishes the request and runs
	 * postTxFilter. Errors from these steps are stored only when no exception is already set, so
	 * the bean's own exception wins. For IIOP calls with an exception, a mapped CORBA exception is
	 * thrown out of this method; otherwise the exception stays on the request.
	 */
	public void postInvoke(RemoteRequest request) {
		if (logger.isLoggable(JeusMessage_EJB6._4304_LEVEL)) {
			logger.logp(JeusMessage_EJB6._4304_LEVEL, "SessionContainer", "postInvoke", JeusMessage_EJB6._4304);
		}
		((ArrayListStack) contexts.get()).pop();

		ExecutionContextStack.pop();

		// for invocation manager
		InvocationManager.postInvoke();

		// Catches Exception only; an Error here escapes postInvoke before finishProcessingRequest
		// and postTxFilter run.
		try {
			// tx handling
			postHandleTx(request);
			// shold initialize beanInstance by container when exception is
			// occured.
			if (request.exception != null)
				postInvokeTx(request);
		} catch (Exception e) {
			if (logger.isLoggable(JeusMessage_EJB6._4305_LEVEL)) {
				logger.logp(JeusMessage_EJB6._4305_LEVEL, "SessionContainer", "postInvokeTx", JeusMessage_EJB6._4305, e);
			}
			if (request.exception == null)
				request.exception = e;
		}

		try {
			// Failures here are only logged and never replace request.exception.
			finishProcessingRequest(request);
		} catch (Throwable e) {
			if (logger.isLoggable(JeusMessage_EJB6._4306_LEVEL)) {
				logger.logp(JeusMessage_EJB6._4306_LEVEL, "SessionContainer", "postInvokeTx", JeusMessage_EJB6._4306, e);
			}
		} finally {

			try {

				// In finally so the transaction is always settled and the caller's transaction
				// restored, even when finishing the request fails.
				postTxFilter(request);

			} catch (Throwable e) {

				if (logger.isLoggable(JeusMessage_EJB6._4307_LEVEL)) {
					logger.logp(JeusMessage_EJB6._4307_LEVEL, "SessionContainer", "postInvokeTx", JeusMessage_EJB6._4307, e);
				}
				if (request.exception == null)
					request.exception = e;
			}
		}

		// user logging
		if (EJBServer.isUserLogging && request.exception != null) {
			// Failures of user logging are swallowed so they cannot change the request's outcome.
			try {
				UserLogger.notifyEvent(
					new StringBuffer().append(EJBServer.engineName).append(" ").append(
						moduledBeanName).toString(),
					request.exception);
			} catch (Throwable t) {
			}
		}

		// map the exception to a CORBA system exception for IIOP clients
		if (exportIIOP && isIIOP() && request.exception != null)
			throwMappedException(request.exception);
		// Also reached for IIOP calls whose exception throwMappedException did not map, because it
		// returns normally for unmatched types.
		if (logger.isLoggable(JeusMessage_EJB6._4310_LEVEL)) {
			logger.logp(JeusMessage_EJB6._4310_LEVEL, "SessionContainer", "postInvokeTx", JeusMessage_EJB6._4310);
		}
	}

	/**
	 * Runs after any exception rewrite and before postTxFilter; its exceptions are logged only.
	 */
	abstract protected void finishProcessingRequest(RemoteRequest request) throws Exception;

	/**
	 * Called in preInvoke's finally; the matching InvocationManager.postInvoke runs at the start
	 * of postInvoke.
	 */
	abstract protected void preInvokeInvocationManager();

	/**
	 * Registers methodReadyCount on the model after the superclass has done its own registration.
	 */
	public void setBeanModel(EJB beanModel) {
		super.setBeanModel(beanModel);
		beanModel.setStatistic(methodReadyCount);
	}
}
