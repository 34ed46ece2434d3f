package jeus.corba;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.rmi.Remote;
import java.util.logging.Level;

import jeus.ejb.container.AbstractContainer;
import jeus.ejb.util.InstanceId;
import jeus.util.ByteUtil;
import jeus.util.JeusProperties;
import jeus.util.logging.JeusLogger;

import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;
import org.omg.PortableServer.ServantLocator;

/**
 * Servant locator that resolves the bean's remote object from the object key on every request.
 * While the call runs, the container's class loader is the thread context loader.
 */
public class ClassLoaderServantManager extends org.omg.CORBA.LocalObject
        implements ServantLocator {
    private static final long serialVersionUID = -6732777372892L;
    public static final boolean USE_IIOP_CLASSLOADER_CHANGE = JeusProperties.CTS_ENABLED;

    private AbstractContainer container;

    private ClassLoader classLoader;

    private ClassLoader originalLoader = null;

    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.corba");

    public ClassLoaderServantManager(AbstractContainer container) {
        this.container = container;
        this.classLoader = container.getClassLoader();
    }

    /**
     * Called every time by portable server when a request arrives for an
     * object matching the parameters of the origin servant manager setup.
     *
     * @param ejbKey		tagging key of ejb.
     * @param adapter       POA.
     * @param operation       operation name.
     * @param cookieHolder  cookieHolder.
     * @return Servant: tie object scheduled for method call.
     */
    public org.omg.PortableServer.Servant preinvoke(byte[] ejbKey, POA adapter, java.lang.String operation, org.omg.PortableServer.ServantLocatorPackage.CookieHolder cookieHolder)
            throws org.omg.PortableServer.ForwardRequest {
        if (logger.isLoggable(Level.FINE)) {
            logger.log(Level.FINE, "In preinvoke for operation:" + operation);
        }

        // A missing remote object reaches the client as OBJECT_NOT_EXIST instead of a null
        // servant.
        Remote remote = container.getRemoteObject(getInstanceId(ejbKey));
        if (remote == null) {
            if (logger.isLoggable(Level.WARNING)) {
                logger.log(Level.WARNING, "cannot find remote object.");
            }
            throw new org.omg.CORBA.OBJECT_NOT_EXIST("Object already removed");
        }

        // The caller's loader is saved for postinvoke to restore. Without a container loader, the
        // thread's loader is left untouched.
        if (classLoader != null) {
            cookieHolder.value = Thread.currentThread().getContextClassLoader();
            Thread.currentThread().setContextClassLoader(classLoader);
        }

        Servant tie = (Servant) javax.rmi.CORBA.Util.getTie(remote);
        if (tie == null) {
            if (classLoader != null) {
                Thread.currentThread().setContextClassLoader((ClassLoader) cookieHolder.value);
            }
            throw new org.omg.CORBA.OBJECT_NOT_EXIST("Object already removed");
        }
        return tie;
    }

    /**
     * Key layout: a 4-byte length N, then N bytes of UTF-8 bean id, then the rest as the hash.
     * Example: an 11-byte key with N = 3 has the id at offsets 4..6 and the hash at 7..10. A key
     * shorter than 4 bytes, or shorter than 4 + N, makes arraycopy throw.
     */
    public static InstanceId getInstanceId(byte[] ejbKey) {
        int leng = 4;
        byte[] benaIdLength = new byte[leng];
        System.arraycopy(ejbKey, 0, benaIdLength, 0, leng);
        int idLength = ByteUtil.convertToInt(benaIdLength);

        byte[] beanId = new byte[idLength];
        System.arraycopy(ejbKey, leng, beanId, 0, idLength);
        Charset charSet = Charset.forName("UTF-8");
        String ejbBeanId = charSet.decode(ByteBuffer.wrap(beanId)).toString();

        byte[] hash = new byte[ejbKey.length - leng - idLength];
        System.arraycopy(ejbKey, leng + idLength, hash, 0, ejbKey.length - leng - idLength);
        int hashcode = ByteUtil.convertToInt(hash);

        return new InstanceId(ejbBeanId, hashcode);
    }

    /**
     * Called after every execution of client sent method.
     * Restores the context class loader replaced in preinvoke.
     *
     * @param ejbKey      tagging key of ejb.
     * @param adapter     POA.
     * @param operation   operation name.
     * @param localObject cookie.
     * @param servant     servant.
     */
    public void postinvoke(byte[] ejbKey, POA adapter, java.lang.String operation, java.lang.Object localObject, org.omg.PortableServer.Servant servant) {
        // Runs after each request. If preinvoke switched no loader, the thread's context loader is
        // left as it is.
        if (localObject != null)
            Thread.currentThread().setContextClassLoader((ClassLoader) localObject);
    }
}
