/*
 * Remote EJB object for a bean without instance keys or primary keys: once the caller passes the
 * permission check, isIdentical answers true for any argument, and both handles carry the key -1.
 * Each isIdentical variant sets a security context for the call, checks the method permission, and
 * clears the context in finally once it was set. A denied permission becomes a RemoteException for
 * remote callers and an EJBException for local ones.
 */
package jeus.ejb.bean.objectbase;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.security.jacc.EJBMethodPermission;

import jeus.security.base.ServiceException;
import jeus.security.container.ejb.EJBSecurity;
import jeus.util.ErrorMsgManager;
import jeus.util.JeusRuntimeException;
import jeus.util.message.JeusMessage_EJB1;

/**
 * Remote object of a STATELESS session bean.
 * A STATELESS bean has no instance key, so all its objects are identical.
 */
public abstract class EJBStatelessSessionObjectImpl extends EJBObjectImpl implements EJBObject, Remote {

	protected EJBStatelessSessionObjectImpl() throws RemoteException {
    }

    /**
     * Nothing is stored in the stub because these objects have no key.
     */
    protected void setKey(EJBObject stub) {
    }

    public Object getPrimaryKey() throws RemoteException {
        throw new RemoteException(ErrorMsgManager
                .getLocalizedString(JeusMessage_EJB1._1951));
    }

    /**
     * Unlike getPrimaryKey, the local variant logs the message before throwing it as an
     * EJBException.
     */
    public Object __getPrimaryKey() {
        if (logger.isLoggable(JeusMessage_EJB1._1952_LEVEL))
            logger.logp(JeusMessage_EJB1._1952_LEVEL, "EJBStatelessSessionObjectImpl",
                         "__getPrimaryKey", JeusMessage_EJB1._1952);
        throw new EJBException(ErrorMsgManager.getLocalizedString(JeusMessage_EJB1._1952));
    }

    public boolean isIdentical(EJBObject ejbObj) throws RemoteException {
    	// initiate permission check
    	try {
        	// Set before the try, so a failure here is wrapped in JeusRuntimeException without
        	// reaching the finally that clears the context.
        	EJBSecurity.setEJBSecurityContext(container.getSecurityPolicyID(),
                     context == null ? null : context.ejbBean,
                     new Object[]{ ejbObj },
                     null);
        } catch (Throwable ex) {
        	throw new JeusRuntimeException("Exception occurred", ex);
        }
        try {
        	// permission check
        	EJBMethodPermission rsc = getIsIdenticalRRsc();
        	try {
        		EJBSecurity.checkEJBMethodPermission(rsc);
        	} catch (ServiceException have_thrown) {
        		throw new JeusRuntimeException("Exception occurred", have_thrown);
        	} catch (jeus.security.base.SecurityException have_thrown) {
        		if (logger.isLoggable(JeusMessage_EJB1._1955_LEVEL)) {
        			logger.logp(JeusMessage_EJB1._1955_LEVEL, "EJBStatelessSessionObjectImpl",
                            "isIdentical", JeusMessage_EJB1._1955);
        		}
        		throw new RemoteException(ErrorMsgManager
                        .getLocalizedString(JeusMessage_EJB1._1955));
        	}
        	// Reached only when the permission check passes; the argument is never inspected, so
        	// any object counts as identical.
        	return true;
    	} finally {
    		EJBSecurity.clearEJBSecurityContext();
    	}
    }

    /**
     * Local version
     */
    public boolean __isIdentical(EJBLocalObject ejbObj) {
    	// initiate permission check
    	try {
        	EJBSecurity.setEJBSecurityContext(container.getSecurityPolicyID(),
                     context == null ? null : context.ejbBean,
                     new Object[]{ ejbObj },
                     null);
        } catch (Throwable ex) {
        	throw new JeusRuntimeException("Exception occurred", ex);
        }
        try {
        	// permission check
        	EJBMethodPermission rsc = getIsIdenticalLRsc();
        	try {
        		EJBSecurity.checkEJBMethodPermission(rsc);
        	} catch (ServiceException have_thrown) {
        		throw new JeusRuntimeException("Exception occurred", have_thrown);
        	} catch (jeus.security.base.SecurityException have_thrown) {
        		if (logger.isLoggable(JeusMessage_EJB1._1960_LEVEL)) {
        			logger.logp(JeusMessage_EJB1._1960_LEVEL, "EJBStatelessSessionObjectImpl",
                            "__isIdentical", JeusMessage_EJB1._1960);
        		}
        		throw new EJBException(ErrorMsgManager
                        .getLocalizedString(JeusMessage_EJB1._1960));
        	}
        	// As in the remote version, the local argument is never inspected once the check
        	// passes.
        	return true;
       	} finally {
       		EJBSecurity.clearEJBSecurityContext();
       	}
    }

    public Handle getRMIHandle() throws RemoteException {
        // -1L is the same value EJBStatefulSessionObjectImpl holds in instanceKey before a key is
        // set.
        return new RMIHandleImpl(this, -1L, container.getEJBHome()
                .getHomeHandle());
    }

    public Handle getIIOPHandle() throws RemoteException {
        return new IIOPHandleImpl(getIIOPStub(), -1L);
    }
}
