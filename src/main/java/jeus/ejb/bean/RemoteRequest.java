package jeus.ejb.bean;

import javax.transaction.Transaction;

import jeus.ejb.bean.context.EJBContextImpl;
import jeus.ejb.bean.objectbase.EJBObjectImpl;

/**
 * One call into a container: what the EJB object or home sets before preInvoke, what the
 * container works out on the way in (the transactions and the bean instance), and the exception
 * the call ended with, which postInvoke may replace.
 */
public class RemoteRequest {
	/** A business method of the remote or local interface, or a message delivery. */
	public static final int BUSINESS_METHOD = 0;
	/** A create method of a home. */
	public static final int CREATE_METHOD = 1;
	/** A finder of an entity home. */
	public static final int FIND_METHOD = 2;
	/** A home business method of an entity home. */
	public static final int HOME_METHOD = 3;
	/** remove() of an EJB object or a home. */
	public static final int REMOVE_METHOD = 4;

	/** The EJB object called; null for a message-driven bean. */
	public EJBObjectImpl ejbObject;
	/** The context of the bean instance that serves the call. */
	public EJBContextImpl ejbContext;
	/** One of the *_METHOD kinds. */
	public int methodType;
	/** The transaction attribute, a code of TransactionInfo.state. */
	public int txAttr;
	/** The status the bean context takes while the call runs. */
	public int requestStatus;
	/** The transaction of the caller when the call came in (or the one suspended for it). */
	public Transaction callerTx;
	/** The transaction the call runs in; TMService.nullTransaction for none. */
	public Transaction tx;
	/** The number of local transactions open on the thread when the call came in. */
	public int localTxStackSize;
	/** The failure the call ended with, or null. */
	public Throwable exception;

	public RemoteRequest() {
	}

	public RemoteRequest(EJBObjectImpl ejbObject, int methodType, int txAttr, int requestStatus) {
		this.ejbObject = ejbObject;
		this.methodType = methodType;
		this.txAttr = txAttr;
		this.requestStatus = requestStatus;
	}
}
