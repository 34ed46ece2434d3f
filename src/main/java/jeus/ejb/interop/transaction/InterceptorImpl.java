package jeus.ejb.interop.transaction;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.Environment;
import org.omg.CORBA.LocalObject;
import org.omg.CORBA.TRANSACTION_UNAVAILABLE;
import org.omg.CORBA.TSIdentification;
import org.omg.CosTransactions.PropagationContext;
import org.omg.CosTransactions.PropagationContextHelper;
import org.omg.IOP.Codec;
import org.omg.IOP.ServiceContext;
import org.omg.PortableInterceptor.ClientRequestInfo;
import org.omg.PortableInterceptor.ClientRequestInterceptor;
import org.omg.PortableInterceptor.Current;
import org.omg.PortableInterceptor.ForwardRequest;
import org.omg.PortableInterceptor.ServerRequestInfo;
import org.omg.PortableInterceptor.ServerRequestInterceptor;

/**
 * The transaction interceptor of the EJB interoperability protocol for a server whose transactions
 * are not exported over IIOP (it has no OTS coordinator). Outgoing requests carry no transaction
 * context. An incoming request whose TransactionService context names a transaction of the client
 * is refused with TRANSACTION_UNAVAILABLE, as a server that cannot import transactions must; a
 * request with a null context is served.
 */
public abstract class InterceptorImpl extends LocalObject implements ClientRequestInterceptor,
		ServerRequestInterceptor {
	/** IOP::TransactionService */
	static final int TRANSACTION_SERVICE_ID = 0;

	protected final Current pic;
	protected final Codec codec;
	protected final int[] slotIds;
	protected final TSIdentification tsIdentification;

	public InterceptorImpl(Current pic, Codec codec, int[] slotIds, TSIdentification tsIdentification) {
		this.pic = pic;
		this.codec = codec;
		this.slotIds = slotIds;
		this.tsIdentification = tsIdentification;
	}

	/**
	 * An Environment of the ORB the interceptor reports a refusal through.
	 */
	protected abstract Environment createEnvironment();

	public String name() {
		return "jeus.OTSInterceptor";
	}

	public void destroy() {
	}

	public void receive_request_service_contexts(ServerRequestInfo ri) throws ForwardRequest {
		ServiceContext sc;
		try {
			sc = ri.get_request_service_context(TRANSACTION_SERVICE_ID);
		} catch (BAD_PARAM e) {
			return;
		}
		PropagationContext pc;
		try {
			pc = PropagationContextHelper.extract(codec.decode_value(sc.context_data, PropagationContextHelper.type()));
		} catch (Exception e) {
			return;
		}
		if (pc.current != null && pc.current.coord != null) {
			Environment env = createEnvironment();
			env.exception(new TRANSACTION_UNAVAILABLE("the server does not import transactions over IIOP", 0,
					CompletionStatus.COMPLETED_NO));
			throw (TRANSACTION_UNAVAILABLE) env.exception();
		}
	}

	public void receive_request(ServerRequestInfo ri) {
	}

	public void send_reply(ServerRequestInfo ri) {
	}

	public void send_exception(ServerRequestInfo ri) {
	}

	public void send_other(ServerRequestInfo ri) {
	}

	public void send_request(ClientRequestInfo ri) {
	}

	public void send_poll(ClientRequestInfo ri) {
	}

	public void receive_reply(ClientRequestInfo ri) {
	}

	public void receive_exception(ClientRequestInfo ri) {
	}

	public void receive_other(ClientRequestInfo ri) {
	}
}
