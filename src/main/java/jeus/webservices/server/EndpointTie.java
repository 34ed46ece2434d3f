package jeus.webservices.server;

import com.renmeno.axis.AxisEngine;
import com.renmeno.axis.deployment.wsdd.WSDDConstants;
import com.renmeno.axis.deployment.wsdd.WSDDDeployment;

import javax.xml.rpc.encoding.TypeMapping;

import org.apache.axis.Constants;
import org.apache.axis.EngineConfiguration;
import org.apache.axis.deployment.wsdd.WSDDProvider;
import org.apache.axis.deployment.wsdd.WSDDService;
import org.apache.axis.encoding.TypeMappingRegistry;
import org.apache.axis.providers.java.RPCProvider;
import org.apache.axis.server.AxisServer;

import jeus.webservices.ext.configuration.ServerWsddDeploymentGenerator;
import jeus.xml.binding.webservicesHelper.WebservicesPair;

/**
 * One web service endpoint (a port component) at run time: its own engine, configured from the
 * deployment descriptors by ServerWsddDeploymentGenerator, and the URL it is registered under.
 * The tie classes generated at deployment extend WebEndpointTie or EjbEndpointTie.
 */
public abstract class EndpointTie {

    static {
        // A servlet endpoint: a plain Java class, called as the RPC provider of Axis calls it.
        WSDDProvider.registerProvider(WSDDConstants.QNAME_JEUSRPC_PROVIDER, new WSDDProvider() {
            public org.apache.axis.Handler newProviderInstance(WSDDService service, EngineConfiguration registry) {
                return new RPCProvider();
            }

            public String getName() {
                return WSDDConstants.QNAME_JEUSRPC_PROVIDER.getLocalPart();
            }
        });
    }

    protected String serviceName;

    private String url;

    private AxisEngine engine;

    private String serviceInfoPage;

    /**
     * @param serviceName the port component name; it names the service in the engine
     */
    protected EndpointTie(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * Builds and starts the engine of this endpoint, which is then registered under url.
     */
    public void init(String url) throws Exception {
        this.url = url;
        ServerWsddDeploymentGenerator generator = new ServerWsddDeploymentGenerator(this);
        WSDDDeployment deployment = generator.makeNewDeployment();
        WebservicesPair pair = generator.getWebservicesPair();
        serviceInfoPage = pair.getExtDD().getServiceInfoPage();
        engine = new ServerEngine(deployment, this);
        engine.init();
        TypeMappingRegistry tmr = engine.getService(serviceName).getTypeMappingRegistry();
        registerTypeMappings(tmr.getOrMakeTypeMapping(""));
        registerTypeMappings(tmr.getOrMakeTypeMapping(Constants.URI_DEFAULT_SOAP_ENC));
    }

    /**
     * Registers the serializers of the types of the endpoint's WSDL, for literal and for SOAP
     * encoded messages. The tie generated at deployment does.
     */
    protected void registerTypeMappings(TypeMapping tm) {
    }

    public void destroy() {
        if (engine != null) {
            engine.cleanup();
            engine = null;
        }
    }

    public AxisEngine getEngine() {
        return engine;
    }

    public String getServiceName() {
        return serviceName;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The page a GET on the endpoint is forwarded to, from jeus-webservices-dd.xml; null for the
     * built-in page.
     */
    public String getServiceInfoPage() {
        return serviceInfoPage;
    }

    /**
     * The tie whose engine runs the given message, or null when the engine is no endpoint's.
     */
    public static EndpointTie getTie(org.apache.axis.MessageContext msgContext) {
        org.apache.axis.AxisEngine engine = msgContext.getAxisEngine();
        return engine instanceof ServerEngine ? ((ServerEngine) engine).tie : null;
    }

    /**
     * The engine of one endpoint. Requests and WSDL queries run as in the server engine of Axis,
     * over the same configuration.
     */
    private static final class ServerEngine extends AxisEngine {

        final EndpointTie tie;

        private final AxisServer server;

        ServerEngine(EngineConfiguration config, EndpointTie tie) {
            super(config);
            this.tie = tie;
            this.server = new AxisServer(config);
        }

        /**
         * A message that came by no transport (the JMS listener hands it on as is) goes to the
         * one service of the endpoint; over HTTP the transport's EndpointURLMapper sets it.
         */
        public void invoke(org.apache.axis.MessageContext msgContext) throws org.apache.axis.AxisFault {
            if (msgContext.getTransportName() == null && msgContext.getService() == null) {
                msgContext.setTargetService(tie.getServiceName());
            }
            server.invoke(msgContext);
        }

        public void generateWSDL(org.apache.axis.MessageContext msgContext) throws org.apache.axis.AxisFault {
            server.generateWSDL(msgContext);
        }

        public org.apache.axis.AxisEngine getClientEngine() {
            return server.getClientEngine();
        }

        public void cleanup() {
            super.cleanup();
            server.cleanup();
        }
    }
}
