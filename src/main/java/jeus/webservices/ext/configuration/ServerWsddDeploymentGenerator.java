/*
 * Builds an Axis WSDD deployment for one server-side web service endpoint from its JEUS deployment
 * descriptors. makeNewDeployment drives the sequence: load the descriptor pair from the endpoint
 * context, add an "http" transport and a global configuration, then turn each matching port into a
 * WSDDService. For each service it adds addressing, reliable messaging and transaction handlers
 * and WS-Security sender and receiver handlers, built from descriptor values, to the request and
 * response flows. It then attaches a JAX-RPC handler chain. The instance fields hold the context,
 * the loaded descriptor pair and the security handler lists that the config and deploy methods
 * share.
 */
package jeus.webservices.ext.configuration;

import com.renmeno.axis.deployment.wsdd.WSDDConstants;
import com.renmeno.axis.deployment.wsdd.WSDDDeployment;
import com.renmeno.axis.deployment.wsdd.WSDDGlobalConfiguration;
import com.renmeno.axis.deployment.wsdd.WSDDHandler;
import com.renmeno.axis.deployment.wsdd.WSDDJAXRPCHandlerInfo;
import com.renmeno.axis.deployment.wsdd.WSDDJAXRPCHandlerInfoChain;
import com.renmeno.axis.deployment.wsdd.WSDDRequestFlow;
import com.renmeno.axis.deployment.wsdd.WSDDResponseFlow;
import com.renmeno.axis.deployment.wsdd.WSDDService;
import com.renmeno.axis.deployment.wsdd.WSDDTransport;
import com.renmeno.axis.handlers.HandlerInfoChainFactory;
import com.renmeno.axis.utils.ClassUtils;

import java.io.IOException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletContext;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.namespace.QName;
import javax.xml.rpc.handler.HandlerInfo;

import jeus.servlet.engine.Context;
import jeus.util.logging.JeusLogger;
import jeus.webservices.ext.wsdd.ServerConfigWSDD;
import jeus.webservices.ext.wsdd.WSDDUtils;
import jeus.webservices.ext.wsdlj2ee.util.WsdlResolver;
import jeus.webservices.server.EjbEndpointTie;
import jeus.webservices.server.EndpointTie;
import jeus.webservices.server.WebEndpointTie;
import jeus.xml.binding.BindingHelper;
import jeus.xml.binding.j2ee.ParamValueType;
import jeus.xml.binding.j2ee.PortComponentHandlerType;
import jeus.xml.binding.j2ee.ServletType;
import jeus.xml.binding.j2ee.WebApp;
import jeus.xml.binding.j2ee.XsdQNameType;
import jeus.xml.binding.jeusDD.DecryptionType;
import jeus.xml.binding.jeusDD.EmbeddedKeyType;
import jeus.xml.binding.jeusDD.EncryptionInfoType;
import jeus.xml.binding.jeusDD.EncryptionInfosType;
import jeus.xml.binding.jeusDD.JeusWebservicesDd;
import jeus.xml.binding.jeusDD.KeystoreType;
import jeus.xml.binding.jeusDD.NameValueType;
import jeus.xml.binding.jeusDD.PortType;
import jeus.xml.binding.jeusDD.SecurityReceiverType;
import jeus.xml.binding.jeusDD.SecuritySenderType;
import jeus.xml.binding.jeusDD.SecurityType;
import jeus.xml.binding.jeusDD.ServiceType;
import jeus.xml.binding.jeusDD.SignatureInfoType;
import jeus.xml.binding.jeusDD.SignatureInfosType;
import jeus.xml.binding.jeusDD.SignatureVerificationType;
import jeus.xml.binding.jeusDD.TimeStampType;
import jeus.xml.binding.jeusDD.UserNameTokenSenderType;
import jeus.xml.binding.util.JAXBContextFactory;
import jeus.xml.binding.webservicesHelper.WebservicesPair;

public class ServerWsddDeploymentGenerator {

	/**
	 * Set by loadDeployDescriptor; every later step reads the extension descriptor, WSDL names,
	 * servlet links and handlers from it, so makeNewDeployment loads it first.
	 */
	private WebservicesPair webservicesPair;

	/**
	 * The endpoint this deployment is built for; only ports whose component name equals its
	 * service name become services.
	 */
	private EndpointTie context;

	/**
	 * Receiver handlers built by configSecurityReceiveHandler, later appended to the service
	 * request flow in list order.
	 */
	private ArrayList securityRequestHandlerList = new ArrayList();
	
	/**
	 * Sender handlers in final order, filled either with one combined handler or by
	 * reorderHandlerByDefaultAction, then appended to the response flow.
	 */
	private ArrayList securityResponseHandlerList = new ArrayList();
	
	/**
	 * Holds one encryption handler per encryption-info entry in the duplicate-action case, in
	 * descriptor order, until reorderHandlerByDefaultAction picks them by position.
	 */
	private ArrayList securityTempEncHandlerList = new ArrayList();
	
	/**
	 * Holds one signature handler per signature-info entry in the duplicate-action case, in
	 * descriptor order, until reorderHandlerByDefaultAction picks them by position.
	 */
	private ArrayList securityTempSigHandlerList = new ArrayList();
	
	/**
	 * Handler class name used as the local part of the sender handler type QName.
	 */
	private final String WS_SECURITY_SENDER = "com.renmeno.ws.axis.security.WSDoAllSender";
    
	/**
	 * Handler class name used as the local part of the receiver handler type QName.
	 */
	private final String WS_SECURITY_RECEIVER = "com.renmeno.ws.axis.security.WSDoAllReceiver";
	
	protected static final JeusLogger logger =
    	(JeusLogger) JeusLogger.getLogger("jeus.webservices");
	/**
	 * These three names are passed to WSDDUtils.describeServerWSDD, which builds the matching
	 * ServerConfigWSDD for a port.
	 */
	private static final String WSA_SERVER_CONFIG_WSDD = "jeus.webservices.ws.addressing.wsdd.AddressingServerConfigWSDD";

	private static final String WSRM_SERVER_CONFIG_WSDD = "jeus.webservices.ws.rm.wsdd.RMServerConfigWSDD";

	private static final String WSTX_SERVER_CONFIG_WSDD = "jeus.webservices.ws.transaction.wsdd.TransactionServerConfigWSDD";
	

	/**
	 * Constructor
	 */
	public ServerWsddDeploymentGenerator(Object context) {
		// The argument must be an EndpointTie, or this cast throws ClassCastException;
		// loadDeployDescriptor then requires the web or EJB subtype.
		this.context = (EndpointTie) context ;
	}

	/**
	 * Throws ClassNotFoundException when a service endpoint interface or JAX-RPC handler class
	 * named in the descriptors cannot be loaded.
	 */
	public WSDDDeployment makeNewDeployment() throws IOException, 
													 JAXBException, 
													 ClassNotFoundException {

		// Must run first: makeServices reads webservicesPair, which stays null until this call
		// sets it.
		loadDeployDescriptor() ;

		WSDDDeployment deployment = new WSDDDeployment();
		WSDDTransport httpTransport = makeHttpTransport() ;
		deployment.deployTransport(httpTransport);
			
		WSDDGlobalConfiguration globalConfig = new WSDDGlobalConfiguration() ;
		deployment.setGlobalConfiguration(globalConfig) ;
			
		makeServices(deployment) ;

		writeWsddFile(deployment) ;

		return deployment;
	}

	private void writeWsddFile(WSDDDeployment wsdd) {
	}

	/**
	 * Picks the descriptor source by endpoint kind: a web endpoint gets it from its servlet
	 * context's service generation context, an EJB endpoint holds it directly; any other
	 * EndpointTie gets IllegalStateException.
	 */
	private void loadDeployDescriptor() throws IOException, JAXBException {
		if (context instanceof WebEndpointTie) {
			ServletContext ctx = 
				((WebEndpointTie) context).getServletContext() ;
			// Casts the servlet context to the JEUS engine Context, so a ServletContext of another
			// class fails here with ClassCastException.
			webservicesPair = 
				((Context) ctx).getServiceGenContext().getWebservicesDDPair() ;
		}
		else if(context instanceof EjbEndpointTie) {
			EjbEndpointTie tie = (EjbEndpointTie) context ;
			webservicesPair = tie.getWebservicesPair() ;
		}
		else
			throw new IllegalStateException("Invalid Configuration Context - " + 
											"the class of context is " + 
											context.getClass()) ;
	}
	
	/**
	 * Marshals the extension descriptor with the JAXB context for the jeusDD binding package and
	 * prints it as indented XML to standard output.
	 */
	private void dumpJeusWebservicesDD(JeusWebservicesDd extDD) throws JAXBException {
            JAXBContext jc = JAXBContextFactory.getContext("jeus.xml.binding.jeusDD") ;
            Marshaller m = jc.createMarshaller() ;
			m.setProperty("jaxb.formatted.output", Boolean.TRUE) ;
            m.marshal(extDD, System.out);
	}

	/**
	 * The "qs:" parameters map a query-string keyword such as "wsdl" or "method" to the handler
	 * class that answers it. Every request on this transport first passes through the URL mapping
	 * handler in the request flow.
	 */
	private WSDDTransport makeHttpTransport() {
		WSDDTransport tp = new WSDDTransport();
		tp.setName("http");

		tp.setParameter("qs:wsdl", 
						"com.renmeno.axis.transport.http.QSWSDLHandler");
		tp.setParameter("qs:method", 
						"com.renmeno.axis.transport.http.QSMethodHandler");

		WSDDRequestFlow reqflow = new WSDDRequestFlow();

		WSDDHandler handler = new WSDDHandler() ;
		handler.setType(new QName("http://xml.apache.org/axis/wsdd/providers/java", 
								  "jeus.webservices.ext.handler.EndpointURLMapper")) ;
		reqflow.addHandler(handler);

		tp.setRequestFlow(reqflow);

		return tp ;
	}

	
	/**
	 * Each service element of the extension descriptor is handled in document order; all services
	 * land in the same deployment.
	 */
	private void makeServices(WSDDDeployment wsdd) throws ClassNotFoundException {
		List serviceDDs = webservicesPair.getExtDD().getService() ;
		Iterator i = serviceDDs.iterator() ;
		while (i.hasNext()) {
			ServiceType serviceDD = (ServiceType) i.next() ;
			makeService(wsdd, serviceDD) ;
		}
	}

	/**
	 * Builds one WSDDService per matching port and deploys it; a service element with no matching
	 * port adds nothing.
	 */
	private void makeService(WSDDDeployment wsdd, ServiceType serviceDD) throws ClassNotFoundException {
		// service 엘리먼트 밑에 port 엘리먼트가 N개만큼 존재.
		List portDDs = serviceDD.getPort() ;
		Iterator i = portDDs.iterator() ;
		while(i.hasNext()) {
			PortType portCompDD = (PortType) i.next() ;

			// Called on each port without a null check, so a port without a component name throws
			// NullPointerException here.
			String serviceName = portCompDD.getPortComponentName() ;
			// serviceTie에 등록된 servicename으로 jeus-webservices.xml에 정의된 service 엘리먼트 포착.
			if(!serviceName.equals(context.getServiceName()))
				continue ;
		
			String soapVersion = portCompDD.getSoapver() ;

			WSDDService wsddService = new WSDDService();
			wsddService.setName(serviceName) ;
			wsddService.setQName(new QName("", portCompDD.getPortComponentName())) ;
			// The QName has an empty namespace and the port component name as its local part, the
			// same string as the service name.
			wsddService.getServiceDesc().setSoapVersionFromDD(soapVersion) ;

			// Each name/value service property becomes a service parameter; a later duplicate name
			// replaces the earlier one if setParameter overwrites.
			Iterator servicePropertyIter = portCompDD.getServiceProperty().iterator();
			while(servicePropertyIter.hasNext()) {
				NameValueType nameValueType = (NameValueType)servicePropertyIter.next();
				wsddService.setParameter(nameValueType.getName(), nameValueType.getValue());
			}
			
			String wsDescName = serviceDD.getWebserviceDescriptionName() ;
			String wsdlFileInStdDD = webservicesPair.getWsdlFile(wsDescName) ;
			// The WSDL is published at its path below the wsdl directory, as WsdlPublisher writes it:
			// "WEB-INF/wsdl/sub/Foo.wsdl" becomes "_published_wsdl_dir_/sub/Foo.wsdl".
			String wsdlFilePath = "_published_wsdl_dir_/" + WsdlResolver.getPathBelowWsdlDirectory(wsdlFileInStdDD) ;
			wsddService.getServiceDesc().setWSDLFile(wsdlFilePath) ;


			// Web endpoints run through the RPC provider, with the servlet class named by the
			// port's servlet link as the implementation, the SEI's methods as allowedMethods and
			// one instance per application. EJB endpoints use the EJB provider and get the SEI
			// name as both className and seiInterfaceName.
			if (context instanceof WebEndpointTie) {
				wsddService.setProviderQName(
						WSDDConstants.QNAME_JEUSRPC_PROVIDER) ;

				// 서비스를 구현하는 servlet클래스 명을 얻어냄.
				String linkName = 
					webservicesPair.getServiceImplServletLinkName(serviceName) ;
				String serviceImplClassName = 
					getServletEndpointImplClassName(
							webservicesPair.getWebApp(), linkName) ;
				wsddService.setParameter("className", serviceImplClassName) ; 
			
				wsddService.setParameter("allowedMethods", 
						getAllowedMethods(
								webservicesPair.getServiceEndpointInterfaceName(serviceName))) ;
				wsddService.setParameter("scope", "Application") ;
			}
			else if (context instanceof EjbEndpointTie) {
				wsddService.setProviderQName(
							WSDDConstants.QNAME_JEUSEJB_PROVIDER) ;
				
				String seiClassName = 
					webservicesPair.getServiceEndpointInterfaceName(serviceName) ;
				wsddService.setParameter("className", seiClassName) ; 
				
				wsddService.setParameter("seiInterfaceName", 
							webservicesPair.getServiceEndpointInterfaceName(serviceName)) ;
			}
			// Addressing is set up whenever transaction or RM is configured, since both depend on
			// it; each of the three stays null when its element is absent and
			// deployServerConfigWSDD then skips it.
			ServerConfigWSDD addressingWSDD = null, rmWSDD = null ;
			if(portCompDD.getTransaction()!=null|| portCompDD.getRm()!=null) {
				addressingWSDD = getServerConfigWSDD(wsddService, portCompDD , WSA_SERVER_CONFIG_WSDD);
			}
			ServerConfigWSDD txWSDD = null;
			if(portCompDD.getTransaction()!=null) {
				txWSDD = getServerConfigWSDD(wsddService, portCompDD , WSTX_SERVER_CONFIG_WSDD);
			}
			if(portCompDD.getRm()!=null) {
				rmWSDD = getServerConfigWSDD(wsddService, portCompDD , WSRM_SERVER_CONFIG_WSDD);
			}

			// Request flow order is addressing, RM, transaction, then the security receiver, which
			// addSecurityHandlerToRequestFlow appends after whatever flow those calls left.
			// Response flow: the security sender comes first, then transaction, addressing and RM
			// response handlers.
			deployServerConfigWSDD(addressingWSDD, true);
			deployServerConfigWSDD(rmWSDD, true);
			deployServerConfigWSDD(txWSDD, true);

			deploySecurityHandler(portCompDD, wsddService, true);
			deploySecurityHandler(portCompDD, wsddService, false);

			deployServerConfigWSDD(txWSDD, false);
			deployServerConfigWSDD(addressingWSDD, false);
			deployServerConfigWSDD(rmWSDD, false);

			// Runs after all flow handlers so the JAX-RPC chain is set on the finished service.
			makeHandlerChain(portCompDD, wsddService) ;

			
			wsdd.deployService(wsddService);
		}
	}

	/**
	 * Returns the SEI's public method names separated by spaces with a trailing space, skipping
	 * methods declared by java.* or javax.* types. Example: an SEI extending java.rmi.Remote with
	 * getQuote and setQuote gives "getQuote setQuote " in the order getMethods returns them. An
	 * overloaded name appears once per overload, and an SEI with no own methods gives "".
	 */
	public String getAllowedMethods(String seiClassName) throws ClassNotFoundException {

		Class seiClass = ClassUtils.forName(seiClassName) ;
		Method[] methods = seiClass.getMethods() ;
		String allowedMethods = "" ;
		for(int j=0;j<methods.length;j++) {
			Method m = methods[j] ;
			String declClassName = m.getDeclaringClass().getName() ;
			if(declClassName.startsWith("java.") ||
			   declClassName.startsWith("javax.")) { 
			   	continue ;
			}
			allowedMethods += m.getName() + " " ;
		}
		return allowedMethods;
	}
    
    /**
     * Reuses the service's existing request flow when there is one so that handlers already
     * deployed stay ahead of the security handlers; otherwise it starts a new flow.
     */
    private void addSecurityHandlerToRequestFlow(WSDDService wsddService){
        WSDDRequestFlow reqFlow = wsddService.getRequestFlow();
        if(reqFlow==null) {
            reqFlow = new WSDDRequestFlow();
        }
		for(int i=0;i<securityRequestHandlerList.size();i++) {
			reqFlow.addHandler((WSDDHandler) securityRequestHandlerList.get(i));
		}
		wsddService.setRequestFlow(reqFlow);
    }
	
    /**
     * Same as the request side: security sender handlers are appended after any handlers already
     * in the response flow.
     */
    private void addSecurityHandlerToResponseFlow(WSDDService wsddService){
        WSDDResponseFlow resFlow = wsddService.getResponseFlow();
        if(resFlow==null) {
            resFlow = new WSDDResponseFlow();
        }
		for(int i=0;i<securityResponseHandlerList.size();i++) {
			resFlow.addHandler((WSDDHandler) securityResponseHandlerList.get(i));
		}
		wsddService.setResponseFlow(resFlow);
    }

    /**
     * Builds at most one receiver handler from the request-receiver element and adds it to
     * securityRequestHandlerList; nothing happens when security or the receiver element is absent.
     */
    private void configSecurityReceiveHandler(PortType portCompDD){
		SecurityType securityType = portCompDD.getSecurity();
        
        if(securityType!=null) {
			// 1. for receiveHandler
			SecurityReceiverType rrType =
				securityType.getRequestReceiver();
			if(rrType!=null) {
				WSDDHandler rrHandler = new WSDDHandler();
				rrHandler.setType(new QName("http://xml.apache.org/axis/wsdd/providers/java" ,
											WS_SECURITY_RECEIVER));
				// The action value is the descriptor's space-separated action list, passed through
				// unchanged.
				rrHandler.setParameter("action", 
										rrType.getActionList());

				// The flag is always written as an explicit "true" or "false"; absent, it is true.
				if (Boolean.FALSE.equals(rrType.isObserveActionOrder())) {
					rrHandler.setParameter("observeActionOrderAtReceiving", 
											"false");
				}
				else {
					rrHandler.setParameter("observeActionOrderAtReceiving", 
											"true");
				}

				if (rrType.getPasswordCallbackClass() != null) {
					rrHandler.setParameter("passwordCallbackClass", 
											rrType.getPasswordCallbackClass());
				}
				TimeStampType tst = rrType.getTimeStamp() ;
				if (tst != null) {
					// timeToLive, millisecond precision and signTimestamp are set only when a time
					// to live is given. Aberration and precision are set independently of it,
					// unlike on the sender side.
					BigInteger ttl = tst.getTimeToLive() ;
					if (ttl != null) {
						rrHandler.setParameter("timeToLive", 
													ttl.toString()) ;
						rrHandler.setParameter("precisionInMilliseconds",
													"true") ;
						if (tst.isRequireSignature()) {
							rrHandler.setParameter("signTimestamp", 
														"true") ;
						}
					}
					BigInteger abbr = tst.getAberration() ;
					if (abbr != null) {
						rrHandler.setParameter("aberration",
												abbr.toString()) ;
					}
					BigInteger pre = tst.getPrecision() ;
					if (pre != null) {
						rrHandler.setParameter("precision", 
													pre.toString()) ;
					}
				}
				// Keystore key type, password and file name go into "dec*" parameters for
				// decryption and "sig*" parameters for signature checking; an element without a
				// keystore adds nothing.
				DecryptionType decType = rrType.getDecryption();
				if (decType != null) {
					KeystoreType ksType = decType.getKeystore();
					if (ksType != null) {
						rrHandler.setParameter("decKeyType", 
												ksType.getKeyType());
						rrHandler.setParameter("decKeystorePassword", 
												ksType.getKeystorePassword());
						rrHandler.setParameter("decKeystoreFilename", 
												ksType.getKeystoreFilename());
					}
				}
				SignatureVerificationType svType = 
					rrType.getSignatureVerification();
				if (svType != null) {
					KeystoreType ksType = svType.getKeystore();
					if (ksType != null) {
						rrHandler.setParameter("sigKeyType", 
												ksType.getKeyType());
						rrHandler.setParameter("sigKeystorePassword", 
												ksType.getKeystorePassword());
						rrHandler.setParameter("sigKeystoreFilename", 
												ksType.getKeystoreFilename());
					}
				}
				// add chain
				securityRequestHandlerList.add(rrHandler);
			}
        }
    }
		
    /**
     * Builds the response-sender handlers. With at most one Signature and one Encrypt action, a
     * single handler carries every setting. Otherwise one handler per signature or encryption info
     * is built and the handlers are chained in action-list order.
     */
    private void configSecuritySendHandler(PortType portCompDD){
        
		SecurityType securityType = portCompDD.getSecurity();
		
        if(securityType!=null) {
			SecuritySenderType rsType = securityType.getResponseSender() ;
			if(rsType!=null) {
				boolean duplicateActionExist = checkDuplicateActionExist(rsType.getActionList());
				if(!duplicateActionExist) {
					// 1. 일반적인 경우 - 모든 handler를 취합해 하나의 SecuritySender 생성
					WSDDHandler rsDefaultHandler = new WSDDHandler();
					// All signature infos and all encryption infos write to this one handler, so
					// with several infos each parameter keeps the value from the last info that
					// sets it.
					rsDefaultHandler.setParameter("action",rsType.getActionList());
					// handler에 action에 관련없는 common attribute 정보를 설정
					configHandlerByCommonInfo(rsDefaultHandler, rsType);
					// config user name token
					UserNameTokenSenderType untsType = rsType.getUserNameToken();
					if(untsType!=null) {
						configUTHandlerByUserNameTokenSenderType(rsDefaultHandler, untsType);
					}
					// config signature
					SignatureInfosType sInfosType = rsType.getSignatureInfos();
					if(sInfosType!=null){
						List sInfoList = sInfosType.getSignatureInfo();
						for(int i=0;i<sInfoList.size();i++){
							SignatureInfoType sInfoType = (SignatureInfoType)sInfoList.get(i);
							configSigHandlerBySigInfoType(rsDefaultHandler, sInfoType);
						}
					}
					//config encryption
					EncryptionInfosType eInfosType = rsType.getEncryptionInfos();
					if(eInfosType!=null){
						List eInfoList = eInfosType.getEncryptionInfo();
						for(int i=0;i<eInfoList.size();i++) {
							EncryptionInfoType eInfoType = (EncryptionInfoType)eInfoList.get(i);
							configEncHandlerByEncInfoType(rsDefaultHandler, eInfoType);
						}
					}
					// add chain
					securityResponseHandlerList.add(rsDefaultHandler);
				}
				else {
					// 2. 중복 action이 존재할 경우는 signature / encryption 만 별도로 xml spec순서에 맞게 설정한다.
					// 2.1 - signatureInfo 하나하나에 대해 handler 생성
					SignatureInfosType sInfosType = rsType.getSignatureInfos();
					if(sInfosType!=null){
						List sInfoList = sInfosType.getSignatureInfo();
						for(int i=0;i<sInfoList.size();i++){
							SignatureInfoType sInfoType = (SignatureInfoType)sInfoList.get(i);
							WSDDHandler additionalSigHandler = new WSDDHandler();
							// NoSerialization marks each handler in a chain;
							// reorderHandlerByDefaultAction removes it from the last handler in
							// the list.
							additionalSigHandler.setParameter("action","Signature NoSerialization");
							// handler에 action에 관련없는 common attribute 정보를 설정.
							configHandlerByCommonInfo(additionalSigHandler, rsType);
							configSigHandlerBySigInfoType(additionalSigHandler, sInfoType);
							securityTempSigHandlerList.add(additionalSigHandler);
						}
					}
					//2.2 - encryptionInfo 하나하나에 대해 handler 생성
					EncryptionInfosType eInfosType = rsType.getEncryptionInfos();
					if(eInfosType!=null){
						List eInfoList = eInfosType.getEncryptionInfo();
						for(int i=0;i<eInfoList.size();i++) {
							EncryptionInfoType eInfoType = (EncryptionInfoType)eInfoList.get(i);
							WSDDHandler additionalEncHandler = new WSDDHandler();
							additionalEncHandler.setParameter("action","Encrypt NoSerialization");
							// handler에 action에 관련없는 common attribute 정보를 설정.
							configHandlerByCommonInfo(additionalEncHandler, rsType);
							configEncHandlerByEncInfoType(additionalEncHandler, eInfoType);
							securityTempEncHandlerList.add(additionalEncHandler);
						}
					}
					// 2.3 - 정의된 action순서에 맞게 각각의 handler를 엮음.
					reorderHandlerByDefaultAction(rsType, rsType.getActionList());
				}
			}
		}
    }
    
   
    /**
     * Sets what every sender handler shares: the sender type, optional password callback class,
     * user and timestamp settings. Aberration is only written when a time to live is present.
     */
    private void configHandlerByCommonInfo(WSDDHandler handler,SecuritySenderType rsType){
		handler.setType(new QName("http://xml.apache.org/axis/wsdd/providers/java", 
								  WS_SECURITY_SENDER));
		if (rsType.getPasswordCallbackClass() != null) {
			handler.setParameter("passwordCallbackClass", 
						rsType.getPasswordCallbackClass()) ;
		}
		handler.setParameter("user", rsType.getUser()) ;
		// time stamp
		TimeStampType tst = rsType.getTimeStamp() ;
		if (tst != null) {
			BigInteger ttl = tst.getTimeToLive() ;
			if (ttl != null) {
				handler.setParameter("timeToLive", ttl.toString()) ;
				handler.setParameter("precisionInMilliseconds", "true") ;
				if (tst.isRequireSignature()) {
					handler.setParameter("signTimestamp", "true") ;
				}
				BigInteger abbr = tst.getAberration() ;
				if (abbr != null) {
					handler.setParameter("aberration", abbr.toString()) ;
				}	
			}
		}
    }
    
    /**
     * Only passwordType and addUTElements are copied, each when non-null; a null token type leaves
     * the handler untouched.
     */
    private void configUTHandlerByUserNameTokenSenderType(WSDDHandler handler, UserNameTokenSenderType untsType){
		// set ws_security_sender handler parameter of userNameToken
		if (untsType != null) {
					String passwordType = untsType.getPasswordType() ;
					if (passwordType != null) {
						handler.setParameter("passwordType", 
						passwordType) ;
					}
					String userTokenElements = 
						untsType.getUserTokenElements() ;
					if (userTokenElements != null) {
						handler.setParameter("addUTElements",
						userTokenElements) ;
					}
		}
    }
    
    // duplicate action이 존재하는지 체크하는 method
    private boolean checkDuplicateActionExist(String actionList){
        // default handler parameter의 action 파싱을 위한 split
		String[] action = actionList.split(" ");
		boolean sigActionExist = false;
		boolean encActionExist = false;
		for(int i=0;i<action.length;i++) {
			if(action[i].equalsIgnoreCase("Signature")){
				if(sigActionExist) {
					return true;
				}
				else{
					sigActionExist = true;
				}
			}
			if(action[i].equalsIgnoreCase("Encrypt")){
				if(encActionExist) {
					return true;
				}
				else{
					encActionExist = true;
				}
			}
		}
        return false;
    }
    
    // action순서에 맞게 각각의 handler를 엮는 method
    private void reorderHandlerByDefaultAction(SecuritySenderType rsType,String actionListString){
        
        // Walks the action list and appends one handler per action to securityResponseHandlerList.
        // Each Signature takes the next handler from securityTempSigHandlerList and each Encrypt
        // the next from securityTempEncHandlerList. Once a temp list is used up, further tokens of
        // that kind add nothing. Any other action gets a new handler of its own.
        String[] action =actionListString.split(" ") ;

		int sigCount = 0;
		int encCount = 0;
		int utCount = 0;
		
		for(int i=0;i<action.length;i++) {
			// Doubled spaces give empty tokens, which are skipped so they do not produce handlers.
			if(!action[i].equals("")){
				if(action[i].equalsIgnoreCase("Signature")) {
					if(sigCount<=securityTempSigHandlerList.size()-1){
						securityResponseHandlerList.add((WSDDHandler)securityTempSigHandlerList.get(sigCount));
						sigCount++;
					}
				}
				else if(action[i].equalsIgnoreCase("Encrypt")) {
					if(encCount<=securityTempEncHandlerList.size()-1){
						securityResponseHandlerList.add((WSDDHandler)securityTempEncHandlerList.get(encCount));
						encCount++;
					}
				}			
				else {
					WSDDHandler handlerToAdd = configNonDuplicateHandlerByAction(rsType,action[i]);
					securityResponseHandlerList.add(handlerToAdd);
				}
			}
		}
		
		// Takes the last handler in the whole list and strips NoSerialization from its action.
		// Example: a chain ending in a handler with "Signature NoSerialization" leaves it with
		// "Signature".
		WSDDHandler lastHandler =(WSDDHandler)securityResponseHandlerList.get(securityResponseHandlerList.size()-1);
		String oldAction = lastHandler.getParameter("action");
		String newAction = (oldAction.replaceAll("NoSerialization","")).trim();
		lastHandler.setParameter("action",newAction);
    }
    
    /**
     * Handles actions other than Signature and Encrypt, for example "Timestamp", which becomes
     * "Timestamp NoSerialization". Only UsernameToken also gets the user name token settings.
     */
    private WSDDHandler configNonDuplicateHandlerByAction(SecuritySenderType rsType, String action){
		WSDDHandler additionalHandler = new WSDDHandler();
		additionalHandler.setParameter("action",action+" "+"NoSerialization");

		configHandlerByCommonInfo(additionalHandler, rsType);
		if(action.equalsIgnoreCase("UsernameToken")) {
			UserNameTokenSenderType untsType = rsType.getUserNameToken();
			configUTHandlerByUserNameTokenSenderType(additionalHandler, untsType);
		}
		return additionalHandler;
    }
    
    /**
     * Optional parts and key identifier are set only when present; the three keystore values are
     * set together whenever a keystore element exists.
     */
    private void configSigHandlerBySigInfoType(WSDDHandler sigHandler, SignatureInfoType sInfoType){
        if(sInfoType.getSignatureParts()!=null) {
            sigHandler.setParameter("signatureParts",sInfoType.getSignatureParts());
        }
        if(sInfoType.getKeyIdentifier()!=null) {
            sigHandler.setParameter("signatureKeyIdentifier",sInfoType.getKeyIdentifier());
        }
        KeystoreType ksType = sInfoType.getKeystore();
        if(ksType!=null) {
            String sigKeyType = ksType.getKeyType();
            String sigKeystorePassword = ksType.getKeystorePassword();
            String sigKeystoreFilename = ksType.getKeystoreFilename();
            sigHandler.setParameter("sigKeyType",sigKeyType);
            sigHandler.setParameter("sigKeystorePassword",sigKeystorePassword);
            sigHandler.setParameter("sigKeystoreFilename",sigKeystoreFilename);
        }
    }
    
    /**
     * Copies each encryption setting that is present, then keystore values as "enc*" parameters
     * and the embedded-key callback class and key name.
     */
    private void configEncHandlerByEncInfoType(WSDDHandler encHandler, EncryptionInfoType eInfoType){
        if(eInfoType.getEncryptionParts()!=null) {
            encHandler.setParameter("encryptionParts",eInfoType.getEncryptionParts());
        }
        if(eInfoType.getEncryptionAlgorithm()!=null) {
            encHandler.setParameter("encryptionSymAlgorithm",eInfoType.getEncryptionAlgorithm());
        }
        if(eInfoType.getEncryptionUser()!=null) {
            encHandler.setParameter("encryptionUser",eInfoType.getEncryptionUser());
        }
        if(eInfoType.getKeyIdentifier()!=null) {
            encHandler.setParameter("encryptionKeyIdentifier",eInfoType.getKeyIdentifier());
        }
        KeystoreType ksType = eInfoType.getKeystore();
        if(ksType!=null) {
            String encKeyType = ksType.getKeyType();
            String encKeystorePassword = ksType.getKeystorePassword();
            String encKeystoreFilename = ksType.getKeystoreFilename();
            encHandler.setParameter("encKeyType",encKeyType);
            encHandler.setParameter("encKeystorePassword",encKeystorePassword);
            encHandler.setParameter("encKeystoreFilename",encKeystoreFilename);
        }
		
        EmbeddedKeyType embeddedKeyType = eInfoType.getEmbeddedKey() ;
        if(embeddedKeyType!=null) {
			if (embeddedKeyType.getEmbeddedKeyCallbackClass() != null) {
				encHandler.setParameter("EmbeddedKeyCallbackClass", 
									embeddedKeyType.getEmbeddedKeyCallbackClass()) ;
			}	
			if (embeddedKeyType.getKeyName() != null) {
				encHandler.setParameter("EmbeddedKeyName", 
									embeddedKeyType.getKeyName()) ;
			}	
        }
    }
	
	/**
	 * Ports with no JAX-RPC handlers get no handler info chain. Otherwise two lists are built in
	 * the same descriptor order: WSDD handler infos for the chain's description and javax.xml.rpc
	 * HandlerInfo objects for its factory.
	 */
	private void makeHandlerChain(PortType portCompDD, WSDDService wsddService) 
									throws ClassNotFoundException {
		List handlers = webservicesPair.getHandlers(portCompDD.getPortComponentName()) ;
		if(handlers.size()==0) {
			return ;
		}
		WSDDJAXRPCHandlerInfoChain handlerChain = new WSDDJAXRPCHandlerInfoChain() ;

		ArrayList wsddHandlerList = new ArrayList() ;
		ArrayList handlerInfoList = new ArrayList() ;
		Iterator i = handlers.iterator() ;
		while(i.hasNext()) {
			PortComponentHandlerType handlerDD = 
				(PortComponentHandlerType) i.next() ;
			WSDDJAXRPCHandlerInfo wsddHandler = new WSDDJAXRPCHandlerInfo() ;
			wsddHandler.setHandlerClassName(handlerDD.getHandlerClass().getValue()) ;
			List headers = handlerDD.getSoapHeader() ;
			int hdrSize = headers.size() ;
			if(hdrSize>0) {
				QName[] headerQNames = new QName[hdrSize] ;
				// Each soap-header entry becomes one QName in the same position; with no headers
				// the handler's headers stay unset.
				for(int j=0;j<hdrSize;j++) {
					XsdQNameType qname = (XsdQNameType) headers.get(j) ;
					headerQNames[j] = qname.getValue() ;
				}
				wsddHandler.setHeaders(headerQNames) ;
			}
			List initParams = handlerDD.getInitParam() ; 
			int paramSize = initParams.size() ;
			if(paramSize>0) {
				// Init params go into a HashMap, so a repeated param name keeps only its last
				// value.
				HashMap paramMap = new HashMap() ;
				for(int j=0; j<paramSize; j++) {
					ParamValueType paramValue = 
						(ParamValueType) initParams.get(j) ;
					String name = paramValue.getParamName().getValue() ;
					String value = paramValue.getParamValue().getValue() ;
					paramMap.put(name, value) ;
				}
				wsddHandler.setHandlerMap(paramMap) ;
			} else {
				// An empty map is set when there are no init params so every handler info carries
				// a map.
				wsddHandler.setHandlerMap(new HashMap()) ;
			}

			wsddHandlerList.add(wsddHandler) ;

			HandlerInfo hi = createHandlerInfo(wsddHandler) ;

			// soap roles are read but not applied to the handler info
			List soapRoles = handlerDD.getSoapRole() ;
			int roleSize = soapRoles.size() ;
			if(roleSize>0) {
				for(int j=0;j<roleSize;j++) {
					jeus.xml.binding.j2ee.String soapRole = 
						(jeus.xml.binding.j2ee.String) soapRoles.get(j) ;
					soapRole.getValue() ;
				}
			}
			handlerInfoList.add(hi) ;
		}

		handlerChain.setHandlerInfoList(wsddHandlerList) ;
		HandlerInfoChainFactory hiChainFactory = 
				new HandlerInfoChainFactory(handlerInfoList) ;
		handlerChain.setHandlerChainFactory(hiChainFactory) ;

		wsddService.setHandlerInfoChain(handlerChain) ;
	}

	
	/**
	 * Loads the handler class by name, which throws ClassNotFoundException if it is missing. It
	 * substitutes an empty map when none is set and returns null only if the class lookup yields
	 * null.
	 */
	private HandlerInfo createHandlerInfo(WSDDJAXRPCHandlerInfo wsddHandler) 
										throws ClassNotFoundException {
		HandlerInfo hi = null ;
	
		String handlerClassName = wsddHandler.getHandlerClassName() ;
		Class handlerClass = ClassUtils.forName(handlerClassName) ;
	
		Map handlerMap = wsddHandler.getHandlerMap() ;
		if(handlerMap==null) {
			handlerMap = new HashMap() ;
		}
	
		QName[] headers = wsddHandler.getHeaders() ;

		if(handlerClass!=null) {
			hi = new HandlerInfo(handlerClass, handlerMap, headers) ;
		}
	
		return hi ;
	}

	public WebservicesPair getWebservicesPair() {
		return webservicesPair ;
	}
	/**
	 * Scans the web app's servlet entries and returns the class of the first servlet whose name
	 * equals the link, or null when none matches.
	 */
	private static String getServletEndpointImplClassName(
                          WebApp webApp,
                          String servletLink) {
            
            List list =  BindingHelper.getSubList(webApp.getDescriptionAndDisplayNameAndIcon(), ServletType.class);
            for(int i=0; i<list.size(); i++){
                Object obj = list.get(i);
                if(obj instanceof ServletType) {
		    ServletType servlet = (ServletType)(list.get(i));
		    String servletname = servlet.getServletName().getValue();
		    if(servletname.equals(servletLink)) {
			return servlet.getServletClass().getValue();
		    }
                    
                }
            }
            return null;
        }

	/**
	 * Delegates to WSDDUtils, passing the class name string of the config type to build for this
	 * port.
	 */
	private ServerConfigWSDD getServerConfigWSDD(WSDDService wsddService, PortType portType, String classname) {
		return WSDDUtils.describeServerWSDD(classname, wsddService, portType);
	}

	/**
	 * A null config means the feature is not configured for the port, so nothing is deployed;
	 * otherwise the flag selects request or response handlers.
	 */
	private void deployServerConfigWSDD(ServerConfigWSDD serverConfigWSDD, boolean isRequestFlow) {
		if(serverConfigWSDD != null){
			if(isRequestFlow)
				serverConfigWSDD.deployRequestHandlers();
			else
				serverConfigWSDD.deployResponseHandlers();
		}
	}

	/**
	 * Builds the receiver or sender handlers into their shared list, then adds them to the
	 * matching flow only if the list is non-empty.
	 */
	private void deploySecurityHandler(PortType portCompDD, WSDDService wsddService, boolean isRequestFlow) {
		if(isRequestFlow) {
			// serverConfig를 사용하지 않고 handler를 직접 설정.
			configSecurityReceiveHandler(portCompDD) ;
			if (securityRequestHandlerList.size() > 0) {
				addSecurityHandlerToRequestFlow(wsddService) ;
			}
		} else {
			configSecuritySendHandler(portCompDD) ;
			if(securityResponseHandlerList.size()>0) {
				addSecurityHandlerToResponseFlow(wsddService);
			}	
		}
	}
}
