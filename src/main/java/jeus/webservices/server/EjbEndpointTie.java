package jeus.webservices.server;

import com.renmeno.axis.deployment.wsdd.WSDDConstants;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.xml.rpc.holders.IntHolder;

import jeus.ejb.container.StatelessSessionContainer;
import jeus.xml.binding.ejbHelper.BeanPair;
import jeus.xml.binding.webservicesHelper.WebservicesPair;

import org.apache.axis.AxisFault;
import org.apache.axis.EngineConfiguration;
import org.apache.axis.Handler;
import org.apache.axis.MessageContext;
import org.apache.axis.deployment.wsdd.WSDDProvider;
import org.apache.axis.deployment.wsdd.WSDDService;
import org.apache.axis.handlers.soap.SOAPService;
import org.apache.axis.providers.java.RPCProvider;

/**
 * The tie of an EJB endpoint: a stateless session bean whose service endpoint interface is
 * served as a web service. StatelessSessionContainer makes one through the generated tie class's
 * (BeanPair, StatelessSessionContainer, String) constructor.
 */
public abstract class EjbEndpointTie extends EndpointTie {

    static {
        WSDDProvider.registerProvider(WSDDConstants.QNAME_JEUSEJB_PROVIDER, new WSDDProvider() {
            public Handler newProviderInstance(WSDDService service, EngineConfiguration registry) {
                return new EjbProvider();
            }

            public String getName() {
                return WSDDConstants.QNAME_JEUSEJB_PROVIDER.getLocalPart();
            }
        });
    }

    private BeanPair beanPair;

    private StatelessSessionContainer container;

    protected EjbEndpointTie(BeanPair beanPair, StatelessSessionContainer container, String portComponentName) {
        super(portComponentName);
        this.beanPair = beanPair;
        this.container = container;
    }

    public WebservicesPair getWebservicesPair() {
        return beanPair.getWebservicesPair();
    }

    /**
     * Calls the bean through its container: each call of the service endpoint interface is a
     * business call of the bean, with the container's transaction and security handling.
     */
    static class EjbProvider extends RPCProvider {

        /**
         * The service endpoint interface, from the EJB module's class loader; as the engine
         * starts (no message yet), from the thread's, as Axis does.
         */
        protected Class getServiceClass(String className, SOAPService service, MessageContext msgContext)
                throws AxisFault {
            if (msgContext == null) {
                return super.getServiceClass(className, service, msgContext);
            }
            try {
                return ((EjbEndpointTie) getTie(msgContext)).container.getClassLoader().loadClass(className);
            } catch (ClassNotFoundException e) {
                throw AxisFault.makeFault(e);
            }
        }

        /**
         * The container stands for the bean; there is no object of the service class.
         */
        public Object getServiceObject(MessageContext msgContext, Handler service, String clsName,
                IntHolder scopeHolder) {
            return getTie(msgContext);
        }

        protected Object invokeMethod(MessageContext msgContext, Method method, Object obj, Object[] args)
                throws Exception {
            // As from Method.invoke: what the bean threw comes wrapped, and the provider unwraps it.
            try {
                return ((EjbEndpointTie) obj).container.invokeServiceEndpoint(method, args);
            } catch (Throwable t) {
                throw new InvocationTargetException(t);
            }
        }
    }
}
