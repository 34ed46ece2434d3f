/*
 * Server-side remote object of a session bean whose identity is a long instance key rather than a
 * primary key. setInstanceKey sets the key, its cached hash and a boxed identity together. equals,
 * hashCode, the handles and the ActiveResourceManagable methods all read those fields, and setKey
 * copies the key into a generated stub's cluster support. isIdentical and __isIdentical set a
 * security context, check a method permission, compare, and clear the context in finally. Primary
 * key requests always fail with a localized exception.
 */
package jeus.ejb.bean.objectbase;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

import javax.ejb.EJBException;
import javax.ejb.EJBLocalObject;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.security.jacc.EJBMethodPermission;

import jeus.ejb.bean.rmi.JEUSRMIStub;
import jeus.ejb.bean.rmi.RMIStub;
import jeus.ejb.bean.rmi.StatefulSessionStubClusterSupport;
import jeus.ejb.container.ActiveResourceManagable;
import jeus.security.base.ServiceException;
import jeus.security.container.ejb.EJBSecurity;
import jeus.util.ErrorMsgManager;
import jeus.util.JeusRuntimeException;
import jeus.util.message.JeusMessage_EJB1;
import jeus.util.properties.JeusEJBProperties;

import org.omg.PortableServer.POA;

/**
 * Remote object of a STATEFUL session bean.
 * A STATEFUL bean does not share its instance: each object is identified
 * by its own instance key.
 */
public abstract class EJBStatefulSessionObjectImpl extends EJBObjectImpl implements ActiveResourceManagable, Remote {

	/**
	 * Stays -1 until setInstanceKey runs; hash and identity are updated only through
	 * setInstanceKey, so change the key through that method rather than this public field.
	 */
	public long            instanceKey = -1;
    private Long           identity;
    public int              hash;

    /**
     * The stub must be a JEUSRMIStub when JeusEJBProperties.JEUS_RMI is set and an RMIStub
     * otherwise, with stateful-session cluster support, or a ClassCastException results. The
     * current instanceKey is then pushed into that support, so this belongs after setInstanceKey.
     */
    protected void setKey(EJBObject stub) throws Exception {
        StatefulSessionStubClusterSupport clusterSpport;
        if (JeusEJBProperties.JEUS_RMI)
            clusterSpport = (StatefulSessionStubClusterSupport)
                ((JEUSRMIStub) stub).getClusterSupport();
        else
            clusterSpport = (StatefulSessionStubClusterSupport)
                ((RMIStub) stub).getClusterSupport();
        clusterSpport.setKey(instanceKey);
    }

    public long getInstanceKey() {
        return instanceKey;
    }

    public void setInstanceKey(long key) {
        instanceKey = key;
        // The cast applies before the mask, so only the low 32 bits count and the sign bit is
        // cleared: key 0x100000005 gives 5, key -1 gives 2147483647. getHashCode() and the static
        // getHashCode(Object) use the same formula, so a lookup by the boxed key lands on the same
        // value as hashCode().
        hash = (int) key & 0x7fffffff;
        identity = new Long(key);
    }

    public boolean equals(Object o) {
        // Two objects are equal only when they belong to the same container instance and carry the
        // same instanceKey.
        final EJBStatefulSessionObjectImpl ejbStatefulSessionObject = (EJBStatefulSessionObjectImpl) o;
        if (container != ejbStatefulSessionObject.container) {
            return false;
        }
        return instanceKey == ejbStatefulSessionObject.instanceKey;
    }

    /**
     * get hashcode
     * 
     * @return an <code>int</code> value
     */
    public int hashCode() {
        // Returns the value cached by setInstanceKey, which is 0 before any key is set.
        return hash;
    }

    /**
     * Error because primarykey does not exist in this case
     * 
     * @return nothing
     * @throws RemoteException always throw RemoteException because there is no primary key in stateful session
     */
    public Object getPrimaryKey() throws RemoteException {
        throw new RemoteException(ErrorMsgManager
                .getLocalizedString(JeusMessage_EJB1._1906));
    }

    public Object __getPrimaryKey() {
        throw new EJBException(ErrorMsgManager
                .getLocalizedString(JeusMessage_EJB1._1907));
    }

    /**
     * Because there is no primary key, compares the remote references
     * (or the POA object ids) of the two objects.
     * 
     * @param ejbObj comparison subject
     * @return true if ejbObj refers to the same object as this, or return false
     */
    public boolean isIdentical(EJBObject ejbObj) throws RemoteException {
        // initiate permission check
    	try {
    		// The context is set before the try, so if setting it fails the wrapped exception is
    		// thrown without reaching the finally that clears it.
    		EJBSecurity.setEJBSecurityContext(container.getSecurityPolicyID(),
                     context == null ? null : context.ejbBean,
                     new Object[]{ ejbObj },
                     null);
        } catch (Throwable th) {
        	throw new JeusRuntimeException("Exception occurred", th);
        }
        try {
        	// permission check
        	EJBMethodPermission rsc = getIsIdenticalRRsc();
        	try {
        		// A ServiceException from the check becomes an unchecked JeusRuntimeException,
        		// while a denied permission is logged and reported to the remote caller as a
        		// RemoteException.
        		EJBSecurity.checkEJBMethodPermission(rsc);
        	} catch (ServiceException have_thrown) {
        		throw new JeusRuntimeException("Exception occurred", have_thrown);
        	} catch (jeus.security.base.SecurityException have_thrown) {
        		if (logger.isLoggable(JeusMessage_EJB1._1910_LEVEL)) {
        			logger.logp(JeusMessage_EJB1._1910_LEVEL, "EJBStatefulSessionObjectImpl",
                            "isIdentical", JeusMessage_EJB1._1910);
        		}
        		throw new RemoteException(ErrorMsgManager
                        .getLocalizedString(JeusMessage_EJB1._1910));
        	}
        	// processing logic
        	if (ejbObj == this) {
        		return true;
        	}
        	// Stubs are compared by remote reference against this object's own RMI stub, using the
        	// reference type of whichever RMI implementation produced ejbObj; without a POA the
        	// argument is compared with the IIOP stub through equals.
        	if (ejbObj instanceof RemoteStub)    {
        		final RemoteRef ref = ((RemoteStub) ejbObj).getRef();
        		return ((RemoteStub) getRMIStub()).getRef().remoteEquals(ref);
        	} else if (ejbObj instanceof jeus.rmi.spec.server.RemoteStub) {
        		final jeus.rmi.spec.server.RemoteRef ref =
        				((jeus.rmi.spec.server.RemoteStub) ejbObj).getRef();
                return ((jeus.rmi.spec.server.RemoteStub) getRMIStub()).getRef().remoteEquals(ref);
            } else if (container.ejbPOA == null) {
                return ejbObj.equals(getIIOPStub());
            } else {
                // With a POA, both references are mapped to object ids and compared byte by byte;
                // ids of different length differ, and any failure while mapping is logged and
                // answered with false.
                byte[] id1, id2;
                try {
                    id1 = ((POA) container.ejbPOA).reference_to_id((org.omg.CORBA.Object) ejbObj);
                    id2 = ((POA) container.ejbPOA).reference_to_id((org.omg.CORBA.Object) getIIOPStub());
                } catch (Throwable th) {
                    if (logger.isLoggable(JeusMessage_EJB1._1915_LEVEL))
                        logger.logp(JeusMessage_EJB1._1915_LEVEL, "EJBStatefulSessionObjectImpl",
                                     "isIdentical", JeusMessage_EJB1._1915, ejbObj);
                    return false;
                }
                if (id1.length != id2.length)
                    return false;
                for (int i = 0; i < id1.length; i++)
                    if (id1[i] != id2[i])
                        return false;
                return true;
            }
        } finally {
            // Runs for every outcome after the context was set, including the RemoteException for
            // a denied permission.
            EJBSecurity.clearEJBSecurityContext();
        }
    }

    /**
     * Local interface version
     */
    public boolean __isIdentical(EJBLocalObject ejbObj) {
    	// initiate permission check
    	try {
        	// Same set, check and clear sequence as isIdentical, but a denied permission surfaces
        	// as an EJBException, since this method declares no RemoteException.
        	EJBSecurity.setEJBSecurityContext(container.getSecurityPolicyID(),
                     context == null ? null : context.ejbBean,
                     new Object[]{ ejbObj },
                     null);
        } catch (Throwable ex) {
        	throw new JeusRuntimeException("Exception occurred", ex);
        }
        // After the check the argument is cast to EJBLocalObjectImpl and counts as identical only
        // when its delegate is this very object.
        try {
        	// permission check
        	EJBMethodPermission rsc = getIsIdenticalLRsc();
        	try {
        		EJBSecurity.checkEJBMethodPermission(rsc);
        	} catch (ServiceException have_thrown) {
        		throw new JeusRuntimeException("Exception occurred", have_thrown);
        	} catch (jeus.security.base.SecurityException have_thrown) {
        		if (logger.isLoggable(JeusMessage_EJB1._1921_LEVEL)) {
        			logger.logp(JeusMessage_EJB1._1921_LEVEL, "EJBStatefulSessionObjectImpl",
                            "__isIdentical", JeusMessage_EJB1._1921);
        		}
        		throw new EJBException(ErrorMsgManager
                        .getLocalizedString(JeusMessage_EJB1._1921));
        	}
        	// processing logic
        	return ((EJBLocalObjectImpl) ejbObj).getDelegate() == this;
       	} finally {
       		EJBSecurity.clearEJBSecurityContext();
       	}
    }

    public Handle getRMIHandle() throws RemoteException {
        // The handle records this object, its instanceKey and the home handle taken from the
        // container's home.
        return new RMIHandleImpl(this, instanceKey,
                                 container.getEJBHome().getHomeHandle());
    }

    public Handle getIIOPHandle() throws RemoteException {
        // Built from the IIOP stub and instanceKey alone, without a home handle.
        return new IIOPHandleImpl(getIIOPStub(), instanceKey);
    }

    /*
     * ActiveResourceManagable
     */

    public Object getIdentity() {
        // Boxed copy of instanceKey made by setInstanceKey; it is null before that, and isSame
        // then throws NullPointerException.
        return identity;
    }

    /**
     * Matches only a Long with the same value, since Long.equals returns false for any other type.
     */
    public boolean isSame(Object identity) {
        return this.identity.equals(identity);
    }

    public static int getHashCode(Object instanceKey) {
        // The argument must be a Long or a ClassCastException results; for a given key it yields
        // the same value as hash.
        return (int) ((Long) instanceKey).longValue() & 0x7fffffff;
    }

    public int getHashCode() {
        return (int) instanceKey & 0x7fffffff;
    }
}
