/*
 * Builds WS-Security handler chains for one client port. The constructor finds or deploys the
 * engine's service entry for the port and keeps its request and response flows. Each later add or
 * set call appends sender or receiver handlers to those flows and writes their settings as string
 * parameters. Request settings are staged in securityAnnotator and mirrored on currentSendHandler;
 * a second Signature or Encrypt that cannot be merged closes that handler with NoSerialization and
 * opens a new one. All response actions share one receiver handler staged in securityRecipient, so
 * the order of calls sets both the handler order and the action order.
 */
package jeus.webservices.wssecurity;

import com.renmeno.axis.ConfigurationException;
import com.renmeno.axis.WSDDEngineConfiguration;
import com.renmeno.axis.client.AxisClient;
import com.renmeno.axis.deployment.wsdd.WSDDDeployment;
import com.renmeno.axis.deployment.wsdd.WSDDHandler;
import com.renmeno.axis.deployment.wsdd.WSDDRequestFlow;
import com.renmeno.axis.deployment.wsdd.WSDDResponseFlow;
import com.renmeno.axis.deployment.wsdd.WSDDService;

import java.lang.reflect.Proxy;

import javax.xml.namespace.QName;
import javax.xml.rpc.Service;

import jeus.webservices.client.ServiceInvocationHandler;

public class SecurityConfiguration {
	/**
	 * Key identifier names. The add methods compare a given keyIdentifier with the stored one
	 * ignoring case, and write it to the handler unchanged.
	 */
	public static final String DIRECT_REFERENCE = "DirectReference";
	public static final String ISSUER_SERIAL = "IssuerSerial";
	public static final String X509_KEYIDENTIFIER = "X509KeyIdentifier";
	public static final String SKI_KEYIDENTIFIER = "SKIKeyIdentifier";
	
	
	/**
	 * Symmetric algorithm URIs. addEncryptRequest compares algorithm strings with exact equals, so
	 * a URI that differs only in case still starts a new Encrypt action.
	 */
	public static final String ENC_ALG_AES128="http://www.w3.org/2001/04/xmlenc#aes128-cbc";
	public static final String ENC_ALG_AES192="http://www.w3.org/2001/04/xmlenc#aes192-cbc";
	public static final String ENC_ALG_AES256="http://www.w3.org/2001/04/xmlenc#aes256-cbc";
	public static final String ENC_ALG_TRIPLE_DES="http://www.w3.org/2001/04/xmlenc#tripledes-cbc";
	public static final String ENC_ALG_SEED="http://www.tmaxsoft.com/xml/algorithms/xmlenc#seed-cbc";
	
	public static final String KEYTYPE_JKS = "JKS";
	public static final String KEYTYPE_PKCS12="pkcs12";
	
	private static final String EMBEDDED_KEYNAME="EmbeddedKeyName";
	/**
	 * Action names joined into space-separated action lists. addRequestActionToActionlist matches
	 * them ignoring case to decide on handler splits and timestamp setup.
	 */
	private static final String TIMESTAMP = "Timestamp";
	private static final String ENCRYPT = "Encrypt";
	private static final String SIGNATURE = "Signature";
	private static final String USERNAME_TOKEN = "UsernameToken";
	private static final String PW_DIGEST = "PasswordDigest";
	private static final String PW_TEXT = "PasswordText";

	/**
	 * Class names used as the local part of each handler's type QName in the java provider
	 * namespace.
	 */
	private final String WS_SECURITY_SENDER = "com.renmeno.ws.axis.security.WSDoAllSender";
	private final String WS_SECURITY_RECEIVER = "com.renmeno.ws.axis.security.WSDoAllReceiver";
	
	/**
	 * Staged request settings for currentSendHandler only; makeNewHandlerNAnnotator replaces it
	 * whenever a new sender handler is created.
	 */
	private SecurityAnnotator securityAnnotator;
	private SecurityRecipient securityRecipient;
	private WSSProperties _props;
	/**
	 * Set by either constructor path before any handler is added; every handler created later is
	 * appended to one of these two flows.
	 */
	private WSDDRequestFlow rqflow;
	private WSDDResponseFlow rsflow;
	/**
	 * Most recently created handlers. Setters write parameters only to these, so handlers created
	 * earlier keep the values they already hold.
	 */
	private WSDDHandler currentSendHandler;
	private WSDDHandler currentRcvHandler;
	/**
	 * Defaults to true. Only false is ever written to the receiver handler, as
	 * observeActionOrderAtReceiving.
	 */
	private boolean observeActionOrder = true;

	/**
	 * Chooses a setup by client type: a dynamic proxy must wrap a ServiceInvocationHandler and
	 * takes the container path, an engine Service takes the standalone path, and any other type is
	 * rejected.
	 */
	public SecurityConfiguration(Service genericService, QName portName)
			throws SecurityConfigurationException {
		WSDDDeployment deployment = new WSDDDeployment();
		AxisClient engine = null;
		try {
			if (genericService instanceof Proxy) {
				ServiceInvocationHandler sih = (ServiceInvocationHandler) Proxy
						.getInvocationHandler(genericService);
				configJ2eeSecurity(sih, portName, deployment, engine);
			} else if (genericService instanceof com.renmeno.axis.client.Service) {
				com.renmeno.axis.client.Service service = (com.renmeno.axis.client.Service) genericService;
				configJ2seSecurity(service, portName, deployment, engine);
			} else {
				throw new SecurityConfigurationException(
						"Unknown Client type.");
			}
		} catch (ConfigurationException e) {
			// Only the container path declares ConfigurationException; it is rethrown with the
			// cause kept.
			throw new SecurityConfigurationException(
					"Error occurred while configuring Webservice engine.", e);
		}
	}
	
	/* To set boolean parameter of Action Ordering Checking Option */
	public void setObserveActionOrderAtReceiving(boolean observe) {
		// This value is read only when a response action is added, so it must be set before the
		// first addXxxResponse call to reach the handler.
		observeActionOrder = observe;
	}
	
	public boolean getObserveActionOrderAtReceiving() {
		return observeActionOrder;
	} 
	
	
	/**
	 * Standalone path: builds a new service entry whose flows start empty, attaches it to the
	 * client service, and deploys it into the engine's own deployment.
	 */
	private void configJ2seSecurity(com.renmeno.axis.client.Service service,
			QName portName, WSDDDeployment deployment, AxisClient engine) {
		WSDDService serviceToDeploy = makeNewService(portName);
		service.setWsddService(serviceToDeploy);
		engine = (AxisClient) service.getEngine();
		WSDDEngineConfiguration engineConfig = (WSDDEngineConfiguration) engine
				.getConfig();
		deployment = engineConfig.getDeployment();
		deployment.deployService(serviceToDeploy);
	}

	/**
	 * Container path: reuses the entry already deployed under portName, or deploys a new one. It
	 * creates only the request or response flow that is missing, so later handlers come after any
	 * handlers already in that flow. It then applies the deployment to the engine again and
	 * refreshes its global options.
	 */
	private void configJ2eeSecurity(ServiceInvocationHandler sih,
			QName portName, WSDDDeployment deployment, AxisClient engine)
			throws ConfigurationException {
		Service delegateService = sih.getDelegateService();
		com.renmeno.axis.client.Service clientSerivce = (com.renmeno.axis.client.Service) delegateService;
		engine = (AxisClient) clientSerivce.getEngine();
		WSDDEngineConfiguration engineConfig = (WSDDEngineConfiguration) engine
				.getConfig();
		deployment = engineConfig.getDeployment();
		WSDDService deployedService = deployment.getWSDDService(portName);
		if (deployedService == null) {
			deployedService = new WSDDService();
			deployedService.setQName(portName);
			deployment.deployService(deployedService);
		}
		rqflow = deployedService.getRequestFlow();
		if (rqflow == null) {
			rqflow = new WSDDRequestFlow();
			deployedService.setRequestFlow(rqflow);
		}
		rsflow = deployedService.getResponseFlow();
		if (rsflow == null) {
			rsflow = new WSDDResponseFlow();
			deployedService.setResponseFlow(rsflow);
		}
		deployment.configureEngine(engine);
		engine.refreshGlobalOptions();
	}

	/**
	 * Also points rqflow and rsflow at the new empty flows, so every handler added later goes into
	 * this entry.
	 */
	private WSDDService makeNewService(QName portName) {
		WSDDService serviceToDeploy = new WSDDService();
		rqflow = new WSDDRequestFlow();
		rsflow = new WSDDResponseFlow();
		serviceToDeploy.setRequestFlow(rqflow);
		serviceToDeploy.setResponseFlow(rsflow);
		serviceToDeploy.setQName(portName);
		return serviceToDeploy;
	}

	private void configSecuritySendHandler_Action() {
		// Writes the annotator's whole action list each time, for example "Timestamp Signature",
		// not just the newest action.
		if (securityAnnotator.getActionList() != null)
			currentSendHandler.setParameter("action", securityAnnotator
					.getActionList());
	}

	private void configSecuritySendHandler_User() {
		if (securityAnnotator.getUser() != null) {
			currentSendHandler.setParameter("user", securityAnnotator.getUser());
		}

	}

	private void configSecuritySendHandler_Callback() {
		if (securityAnnotator.getPasswordCallbackClass() != null) {
			currentSendHandler.setParameter("passwordCallbackClass",
					securityAnnotator.getPasswordCallbackClass());
		}
	}

	/**
	 * addUTElements is staged only for plain-text passwords when a nonce was requested; see
	 * processUTRequest.
	 */
	private void configSecuritySendHandler_UT() {
		if (securityAnnotator.getPasswordType() != null) {
			currentSendHandler.setParameter("passwordType",
					securityAnnotator.getPasswordType());
		}
		if (securityAnnotator.getAddUTElements() != null) {
			currentSendHandler.setParameter("addUTElements", securityAnnotator
					.getAddUTElements());
		}
	}

	private void configTSSendHandler() {
		// Zero means unset, so a zero value is never written. Values are written as decimal
		// strings; a TTL of 300 becomes "300".
		if (securityAnnotator.getTimeToLive() != 0) {
			currentSendHandler.setParameter("timeToLive", ""
					+ securityAnnotator.getTimeToLive());
		}
		if(securityAnnotator.getAberration()!=0){
			currentSendHandler.setParameter("aberration", ""
					+ securityAnnotator.getAberration());
		}
	}

	private void configSecuritySendHandler_Signature() {
		// A null field is skipped and that parameter is not written again. Keystore fields use the
		// sig prefix; the encrypt and decrypt variants use enc and dec.
		if (securityAnnotator.getSignatureParts() != null) {
			currentSendHandler.setParameter("signatureParts",
					securityAnnotator.getSignatureParts());
		}

		if (securityAnnotator.getSignatureKeyIdentifier() != null) {
			currentSendHandler.setParameter("signatureKeyIdentifier",
					securityAnnotator.getSignatureKeyIdentifier());
		}

		Keystore keystore;
		if ((keystore = securityAnnotator.getSignatureKeystore()) != null) {
			if (keystore.getKeyType() != null) {
				currentSendHandler.setParameter("sigKeyType", keystore
						.getKeyType());
			}
			if (keystore.getKeystoreFilename() != null) {
				currentSendHandler.setParameter("sigKeystoreFilename",
						keystore.getKeystoreFilename());
			}
			if (keystore.getKeystorePassword() != null) {
				currentSendHandler.setParameter("sigKeystorePassword",
						keystore.getKeystorePassword());
			}
		}

	}

	private void configSecuritySendHandler_Encrypt() {

		if (securityAnnotator.getEncryptionParts() != null) {
			currentSendHandler.setParameter("encryptionParts",
					securityAnnotator.getEncryptionParts());
		}
		if (securityAnnotator.getEncryptionUser() != null) {
			currentSendHandler.setParameter("encryptionUser",
					securityAnnotator.getEncryptionUser());
		}
		
		if (securityAnnotator.getEncryptionKeyIdentifier() != null) {
			currentSendHandler.setParameter("encryptionKeyIdentifier",
					securityAnnotator.getEncryptionKeyIdentifier());
		}
		if (securityAnnotator.getEncryptionSymAlgorithm() != null) {
			currentSendHandler.setParameter("encryptionSymAlgorithm",
					securityAnnotator.getEncryptionSymAlgorithm());
		}
		Keystore keystore;
		if ((keystore = securityAnnotator.getEncryptionTruststore()) != null) {
			if (keystore.getKeyType() != null) {
				currentSendHandler.setParameter("encKeyType", keystore
						.getKeyType());
			}
			if (keystore.getKeystorePassword() != null) {
				currentSendHandler.setParameter("encKeystorePassword",
						keystore.getKeystorePassword());
			}
			if (keystore.getKeystoreFilename() != null) {
				currentSendHandler.setParameter("encKeystoreFilename", keystore
						.getKeystoreFilename());
			}
		}
		// Set only by the embedded-key addEncryptRequest overload.
		if (securityAnnotator.getEmbeddedKeyName() != null) {
			currentSendHandler.setParameter("EmbeddedKeyName",
					securityAnnotator.getEmbeddedKeyName());
		}
		if (securityAnnotator.getEmbeddedKeyCallbackclass() != null) {
			currentSendHandler.setParameter("EmbeddedKeyCallbackClass",
					securityAnnotator.getEmbeddedKeyCallbackclass());
		}
	}

	
	private void configTSReceiveHandler(){
		if (securityRecipient.getAberration() != 0) {
			currentRcvHandler.setParameter("aberration",
					"" + securityRecipient.getAberration());
		}
		// signTimestamp is only ever written as "true"; passing false writes nothing.
		if (securityRecipient.isRequireSigToTS()) {
			currentRcvHandler.setParameter("signTimestamp", "true");
		}
		
	}
	
	private void configSecurityReceiverHandler_Action() {
		if (securityRecipient.getActionList() != null) {
			currentRcvHandler.setParameter("action", securityRecipient
					.getActionList());
		}
		/* 수신한 리스폰스가 체크 순서대로 받았는지 여부를 파라미터 값으로 설정(default:true)*/
		if(!observeActionOrder) {
			currentRcvHandler.setParameter("observeActionOrderAtReceiving", "false");
		}
		// Written again on every response action, so an aberration staged after the Timestamp
		// action still reaches the handler.
		if(securityRecipient.getAberration() != 0){
			currentRcvHandler.setParameter("aberration", ""+securityRecipient.getAberration());
		}
	}

	private void configSecurityReceiveHandler_UT() {
		if (securityRecipient.getTimeToLive() != 0) {
			currentRcvHandler.setParameter("timeToLive", ""
					+ securityRecipient.getTimeToLive());
		}
	}

	/**
	 * Records one request action on the current sender handler. A Signature or Encrypt added while
	 * the current annotator already signs or encrypts starts a new handler. Example: Signature
	 * with key A, then Signature with key B. The first handler's action becomes "Signature
	 * NoSerialization", and a second handler is opened with action "Signature", carrying over user
	 * and callback class.
	 */
	private void addRequestActionToActionlist(String action) {
		if (currentSendHandler == null) {
			makeNewHandlerNAnnotator();
		}
		// The isDoEncrypt and isDoSign flags belong to the current annotator. Callers set them
		// only after this method returns, so the check sees the state from before this action.
		if (action.equalsIgnoreCase(ENCRYPT) && securityAnnotator.isDoEncrypt()) {
			addNoserializeAction();
			makeNewHandlerNAnnotator();
			// The new handler has no parameters yet, so the inherited user and callback class are
			// written to it here.
			configSecuritySendHandler_User();
			configSecuritySendHandler_Callback();
		}
		if (action.equalsIgnoreCase(SIGNATURE) && securityAnnotator.isDoSign()) {
			addNoserializeAction();
			makeNewHandlerNAnnotator();
			configSecuritySendHandler_User();
			configSecuritySendHandler_Callback();
		}
		// TTL and aberration must already be staged on the annotator, because they are written
		// here before the action is appended.
		if(action.equalsIgnoreCase(TIMESTAMP)){
			configTSSendHandler();
		}
		String actionList = securityAnnotator.getActionList();

		// Appends with a single space: null plus "Timestamp" gives "Timestamp", then "Timestamp
		// UsernameToken".
		if (actionList != null) {
			securityAnnotator.setActionList(actionList
					.concat(new StringBuffer().append(" ").append(action)
							.toString()));
		} else {
			securityAnnotator.setActionList(action);
		}
		configSecuritySendHandler_Action();
	}
	

	/**
	 * Adds a new sender handler to the request flow and replaces securityAnnotator. The new
	 * annotator takes over the user and password callback class of the earlier one; its other
	 * settings survive only as parameters already written to its own handler.
	 * Handlers run in the order they are created.
	 */
	private void makeNewHandlerNAnnotator() {
		currentSendHandler = new WSDDHandler();
		currentSendHandler.setType(new QName(
				"http://xml.apache.org/axis/wsdd/providers/java",
				WS_SECURITY_SENDER));
		SecurityAnnotator previous = securityAnnotator;
		securityAnnotator = new SecurityAnnotator();
		if (previous != null) {
			securityAnnotator.setUser(previous.getUser());
			securityAnnotator.setPasswordCallbackClass(previous.getPasswordCallbackClass());
		}
		this.rqflow.addHandler(currentSendHandler);
	}

	/**
	 * Called only while currentRcvHandler is null, so all response actions go into one receiver
	 * handler, and a fresh recipient holds its settings.
	 */
	private void makeNewHandlerNRecipient() {
		this.currentRcvHandler = new WSDDHandler();
		this.currentRcvHandler.setType(new QName(
				"http://xml.apache.org/axis/wsdd/providers/java",
				WS_SECURITY_RECEIVER));
		this.securityRecipient = new SecurityRecipient();
		this.rsflow.addHandler(this.currentRcvHandler);
	}

	private void addNoserializeAction() {
		// Expects a non-null list. This holds on the split path, because Signature or Encrypt was
		// appended before the doSign or doEncrypt flag was set.
		String actionList = securityAnnotator.getActionList();
		actionList = actionList.concat(" NoSerialization");
		securityAnnotator.setActionList(actionList);
		configSecuritySendHandler_Action();
	}

	/**
	 * Same rule as the request side without any split: the action is appended to the single
	 * receiver list and the full list is written again.
	 */
	private void addResponseActionToActionList(String action) {
		if (currentRcvHandler == null)
			makeNewHandlerNRecipient();

		if(action.equalsIgnoreCase(TIMESTAMP)){
			configTSReceiveHandler();
		}
		
		String actionList = securityRecipient.getActionList();
		if (actionList == null) {
			securityRecipient.setActionList(action);
		} else {
			securityRecipient.setActionList(actionList
					.concat(new StringBuffer().append(" ").append(action)
							.toString()));
		}
		configSecurityReceiverHandler_Action();
	}

	/**
	 * Creates the sender handler if none exists yet. Sender handlers created by later actions
	 * take the user over.
	 */
	public void setUsername(String username) {
		if (currentSendHandler == null) {
			makeNewHandlerNAnnotator();
		}
		// Updates only the current annotator and handler; handlers created earlier keep the user
		// written to them.
		securityAnnotator.setUser(username);
		configSecuritySendHandler_User();
	}

	public void addTimeStampRequest() {
		addRequestActionToActionlist(TIMESTAMP);
	}
	
	/**
	 * Writes straight to currentSendHandler without staging, so a sender handler created later
	 * does not get it. Any sign is dropped: -5 is written as "5"; 0 writes nothing.
	 */
	public void setClockPrecision(int seconds){
		if(seconds != 0){
			currentSendHandler.setParameter("precision", ""+Math.abs(seconds));
		}
	}

	/**
	 * A negative TTL is rejected. Zero is accepted but treated as unset by configTSSendHandler.
	 * TTL and aberration are stored before the action is added because configTSSendHandler reads
	 * them while the action is added.
	 */
	public void addTimeStampRequest(int timeToLive, int aberration,
			boolean doSigning) throws SecurityConfigurationException {
		if (timeToLive < 0)
			throw new SecurityConfigurationException(
					"TTL(TimeToLive) can't be negative");
		if (currentSendHandler == null) {
			makeNewHandlerNAnnotator();
		}
		securityAnnotator.setTimeToLive(timeToLive);
		
		// Zero is not staged, so the annotator keeps any aberration it already has.
		if(aberration != 0){
			securityAnnotator.setAberration(aberration);
		}
		addTimeStampRequest();
	}

	public void addTimeStampResponse() {
		addResponseActionToActionList(TIMESTAMP);
	}
	
	public void addTimeStampResponse(int aberration, boolean requireSignature){
		// Settings are staged before addTimeStampResponse, because configTSReceiveHandler reads
		// them while the Timestamp action is added.
		if(aberration != 0){
			securityRecipient.setAberration(aberration);
		}
		securityRecipient.requireSigToTS(requireSignature);
		
		addTimeStampResponse();
	}

	public void addSignRequest(String keyIdentifier)
			throws SecurityConfigurationException {
		addSignRequest(null, keyIdentifier);
	}

	public void addSignRequest(QName signPart, String keyIdentifier)
			throws SecurityConfigurationException {

		// Signature parts are merged into the current signature when the current annotator already
		// signs with the same key identifier, ignoring case. The part is appended with a semicolon
		// instead of adding a new action.
		if (keyIdentifier == null) {
			throw new SecurityConfigurationException(
					"KeyIdentifier should not be null.");
		}
		// 이전의 같은 keyIdentifier설정값이 존재한다면 그냥
		// SignatureParts
		// 값만 계속적으로 추가해주면 된다.
		if (securityAnnotator != null && securityAnnotator.isDoSign()
				&& keyIdentifier != null
				&& keyIdentifier
						.equalsIgnoreCase(securityAnnotator
								.getSignatureKeyIdentifier())) {
			// Example: existing "{Content}{}Body" plus a part QName("urn:a","Data") gives
			// "{Content}{}Body;{Content}{urn:a}Data".
			String existSignPart = securityAnnotator.getSignatureParts();

			if (existSignPart == null) {
				existSignPart = "{}{}Body";
			}
			String signPartToAdd = conversionSigFromQNameToString(signPart,
					true);

			if (signPartToAdd == null) {
				signPartToAdd = "{}{}Body";
			}
			String signaturePart = existSignPart
					.concat(new StringBuffer().append(";")
							.append(signPartToAdd).toString());
			securityAnnotator.setSignatureParts(signaturePart);
			configSecuritySendHandler_Signature();
			return;
		}
		// No merge: adds a Signature action, which may split off a new handler, and then stages
		// the new signing settings on whichever annotator is now current.
		addRequestActionToActionlist(SIGNATURE);
		securityAnnotator.setDoSign(true);
		securityAnnotator.setSignatureParts(conversionSigFromQNameToString(
				signPart, true));
		securityAnnotator.setSignatureKeyIdentifier(keyIdentifier);
		configSecuritySendHandler_Signature();

	}

	public void addSignResponse() {
		addResponseActionToActionList(SIGNATURE);
	}

	/**
	 * Formats a part as {mode}{namespace}localName. A null QName means the Body with an empty
	 * namespace; with contentOnly true this gives "{Content}{}Body", and with false it gives
	 * "{Element}{}Body".
	 */
	private String conversionSigFromQNameToString(QName signPartQName,
			boolean contentOnly) {
		if (signPartQName == null)
			signPartQName = new QName("", "Body");
		// mode값은 contentOnly 여부에 따라 결정된다.
		String mode = null;
		if (contentOnly)
			mode = "Content";
		else
			mode = "Element";

		String signPartString = new StringBuffer().append("{").append(mode)
				.append("}{").append(signPartQName.getNamespaceURI()).append(
						"}").append(signPartQName.getLocalPart()).toString();
		return signPartString;
	}

	public void addEncryptRequest(QName encPart, String keyIdentifier,
			String encryptUser, String algorithm, boolean contentOnly)
			throws SecurityConfigurationException {

		if (keyIdentifier == null) {
			throw new SecurityConfigurationException(
					"KeyIdentifier should not be null.");
		}
		// Encryption parts are merged only when the key identifier matches ignoring case and both
		// user and algorithm match exactly. Two nulls count as a match; null against a value does
		// not.
		if (securityAnnotator != null && securityAnnotator.isDoEncrypt()
				&& keyIdentifier != null
				&& keyIdentifier.equalsIgnoreCase(securityAnnotator
						.getEncryptionKeyIdentifier())) {
			boolean sameUser = false;
			boolean sameAlgorithm = false;
			if (encryptUser != null) {
				if (encryptUser.equals(securityAnnotator.getEncryptionUser()))
					sameUser = true;
			} else {
				if (securityAnnotator.getEncryptionUser() == null)
					sameUser = true;
			}

			if (algorithm != null) {
				if (algorithm.equals(securityAnnotator
						.getEncryptionSymAlgorithm())) {
					sameAlgorithm = true;
				}
			} else {
				if (securityAnnotator.getEncryptionSymAlgorithm() == null)
					sameAlgorithm = true;
			}

			// For example, the same key with algorithm AES128 and then AES256 fails this test, so
			// an Encrypt action goes on a new handler.
			if (sameAlgorithm && sameUser) {
				String existEncPart = securityAnnotator.getEncryptionParts();

				if (existEncPart == null)
					existEncPart = "{}{}Body";

				String encPartToAdd = conversionSigFromQNameToString(encPart,
						contentOnly);
				if (encPartToAdd == null)
					encPartToAdd = "{}{}Body";

				String encryptionPart = existEncPart
						.concat(new StringBuffer().append(";").append(
								encPartToAdd).toString());
				securityAnnotator.setEncryptionParts(encryptionPart);
				configSecuritySendHandler_Encrypt();
				return;
			}
		}
		// addRequestActionToActionlist runs before setDoEncrypt, so a prior encrypting annotator
		// is closed and the settings below go to the new one.
		addRequestActionToActionlist(ENCRYPT);
		securityAnnotator.setDoEncrypt(true);
		securityAnnotator.setEncryptionParts(conversionSigFromQNameToString(
				encPart, contentOnly));
		securityAnnotator.setEncryptionKeyIdentifier(keyIdentifier);
		securityAnnotator.setEncryptionUser(encryptUser);

		securityAnnotator.setEncryptionSymAlgorithm(algorithm);
		configSecuritySendHandler_Encrypt();

	}

	public void addEncryptRequest(QName encPart, String keyIdentifier,
			String encryptUser, String algorithm)
			throws SecurityConfigurationException {
		addEncryptRequest(encPart, keyIdentifier, encryptUser, algorithm, true);
	}

	public void addEncryptRequest(String keyIdentififer, String encryptUser,
			String algorithm) throws SecurityConfigurationException {
		addEncryptRequest(null, keyIdentififer, encryptUser, algorithm, true);
	}

	/**
	 * Creates both handlers if they are missing and attaches props as an option to the current
	 * ones only. Sender handlers created later by makeNewHandlerNAnnotator do not set this option.
	 */
	public void setWSSProperties(WSSProperties props) {
		_props = props;

		if (currentSendHandler == null)
			makeNewHandlerNAnnotator();

		if (_props != null)
			currentSendHandler.setOption("jeus.webservices.wssecurity.WSSProperties", _props);

		if (currentRcvHandler == null)
			makeNewHandlerNRecipient();

		if (_props != null)
			currentRcvHandler.setOption("jeus.webservices.wssecurity.WSSProperties", _props);
		
	}

	public void addDecryptResponse() {
		addResponseActionToActionList(ENCRYPT);

	}

	/**
	 * The action is added first, so the password settings are written to whichever handler
	 * addRequestActionToActionlist left current.
	 */
	public void addUTRequest(boolean addNonceCreated, boolean passwordDigest) {
		processUTRequest(addNonceCreated, passwordDigest);
		configSecuritySendHandler_UT();
	}

	private void processUTRequest(boolean addNonceCreated,
			boolean passwordDigest) {
		addRequestActionToActionlist(USERNAME_TOKEN);

		// A digest password never stages addUTElements, whatever addNonceCreated is.
		if (passwordDigest) {
			securityAnnotator.setPasswordType(PW_DIGEST);
		} else {
			securityAnnotator.setPasswordType(PW_TEXT);
			if (addNonceCreated)
				securityAnnotator.setAddUTElements("Nonce Created");
		}
	}

	public void addUTResponse() {
		// Writes timeToLive only if a non-zero TTL was staged on the recipient earlier, for
		// example by addTimeStampResponse(int).
		addResponseActionToActionList(USERNAME_TOKEN);
		configSecurityReceiveHandler_UT();
	}

	/**
	 * Sender handlers created by later actions take the class over.
	 */
	public void setRequestPasswordCallbackClass(String classname) {

		if (currentSendHandler == null) {
			makeNewHandlerNAnnotator();
		}
		securityAnnotator.setPasswordCallbackClass(classname);
		configSecuritySendHandler_Callback();
	}

	public void setResponsePasswordCallbackClass(String classname) {
		// Sets the callback on the single receiver handler, creating it if needed; this is
		// separate from the request-side callback class.
		if (currentRcvHandler == null) {
			makeNewHandlerNRecipient();
		}
		securityRecipient.setPasswordCallbackClass(classname);
		configSecurityReceiveHandler_Callback();

	}

	private void configSecurityReceiveHandler_Callback() {
		if (securityRecipient.getPasswordCallbackClass() != null)
			currentRcvHandler.setParameter("passwordCallbackClass",
					securityRecipient.getPasswordCallbackClass());
	}

	public void addTimeStampRequest(int timeToLive) {
		if (currentSendHandler == null) {
			makeNewHandlerNAnnotator();
		}
		// A negative TTL is ignored rather than rejected, so any TTL already staged on the
		// annotator is used instead.
		if (timeToLive >= 0)
			securityAnnotator.setTimeToLive(timeToLive);
		addTimeStampRequest();
	}

	public void addTimeStampResponse(int timeToLive) {
		if (currentRcvHandler == null)
			makeNewHandlerNRecipient();
		// After the Timestamp action, the staged TTL is written to the receiver handler as
		// timeToLive; zero writes nothing.
		if (timeToLive >= 0)
			securityRecipient.setTimeToLive(timeToLive);
		addTimeStampResponse();
		configSecurityReceiveHandler_UT();
	}
	
	
	/**
	 * Like the keystore-free overload, but a merge also needs the keystore to equal the current
	 * signing keystore by equals. A different keystore always starts a new Signature action.
	 */
	public void addSignRequest(QName signPart, String keyIdentifier,Keystore keystore)
		throws SecurityConfigurationException{
		
		if(keyIdentifier == null){
			throw new SecurityConfigurationException(
				"KeyIdentifier should not be null.");
		}
		if(keystore == null){
			throw new SecurityConfigurationException(
				"Keystore should not be null.");
		}

		// 이전의 같은 keyIdentifier설정값이 존재하고, SigKeystore가 동일하다면 그냥 SignatureParts
		// 값만 계속적으로 추가해주면 된다.
		if (securityAnnotator != null && securityAnnotator.isDoSign()
				&& keyIdentifier != null
				&& keystore != null
				&& keyIdentifier
						.equalsIgnoreCase(securityAnnotator
								.getSignatureKeyIdentifier())
				&& keystore.equals(securityAnnotator.getSignatureKeystore())) {

			String existSignPart = securityAnnotator.getSignatureParts();
			if (existSignPart == null) {
				existSignPart = "{}{}Body";
			}
			String signPartToAdd = conversionSigFromQNameToString(signPart,
					true);
			if (signPartToAdd == null) {
				signPartToAdd = "{}{}Body";
			}
			String signaturePart = existSignPart
					.concat(new StringBuffer().append(";")
							.append(signPartToAdd).toString());

			securityAnnotator.setSignatureParts(signaturePart);
			
			configSecuritySendHandler_Signature();
			return;
		}
		addRequestActionToActionlist(SIGNATURE);
		securityAnnotator.setDoSign(true);
		securityAnnotator.setSignatureParts(conversionSigFromQNameToString(
				signPart, true));
		securityAnnotator.setSignatureKeystore(keystore);
		securityAnnotator.setSignatureKeyIdentifier(keyIdentifier);
		configSecuritySendHandler_Signature();	
	}

	/**
	 * The trust store is staged after the Signature action exists, so it is written to the single
	 * receiver handler.
	 */
	public void addSignResponse(Keystore keystore) {
		addResponseActionToActionList(SIGNATURE);
		securityRecipient.setSignatureTrustStore(keystore);
		configSecurityReceiveHandler_Signature();
	}
	private void configSecurityReceiveHandler_Signature(){
		Keystore keystore;
		if((keystore=securityRecipient.getSignatureTrustStore())!=null){
			if(keystore.getKeyType()!=null){
				currentRcvHandler.setParameter("sigKeyType", keystore.getKeyType());
			}
			if(keystore.getKeystorePassword()!=null){
				currentRcvHandler.setParameter("sigKeystorePassword", keystore.getKeystorePassword());
			}
			if(keystore.getKeystoreFilename()!=null){
				currentRcvHandler.setParameter("sigKeystoreFilename", keystore.getKeystoreFilename());
			}
		}
	}
	public void addEncryptRequest(QName encPart, String keyIdentifier,
			Keystore keystore, String encryptUser, String algorithm,
			boolean contentOnly) throws SecurityConfigurationException {

		if (keyIdentifier == null) {
			throw new SecurityConfigurationException(
					"KeyIdentifier should not be null.");
		}
		if (keystore == null) {
			throw new SecurityConfigurationException(
					"Keystore should not be null.");
		}
		// The encrypt merge compares the key identifier ignoring case, the truststore by equals,
		// and user and algorithm exactly; nulls are handled as in the keystore-free overload.
		if (securityAnnotator.isDoEncrypt()
				&& keyIdentifier != null
				&& keystore != null
				&& keyIdentifier.equalsIgnoreCase(securityAnnotator
						.getEncryptionKeyIdentifier())
				&& keystore.equals(securityAnnotator.getEncryptionTruststore())) {
			boolean sameUser = false;
			boolean sameAlgorithm = false;
			if (encryptUser != null) {
				if (encryptUser.equals(securityAnnotator.getEncryptionUser()))
					sameUser = true;
			} else {
				if (securityAnnotator.getEncryptionUser() == null)
					sameUser = true;
			}

			if (algorithm != null) {
				if (algorithm.equals(securityAnnotator
						.getEncryptionSymAlgorithm())) {
					sameAlgorithm = true;
				}
			} else {
				if (securityAnnotator.getEncryptionSymAlgorithm() == null)
					sameAlgorithm = true;
			}

			if (sameAlgorithm && sameUser) {
				String existEncPart = securityAnnotator.getEncryptionParts();

				if (existEncPart == null)
					existEncPart = "{}{}Body";

				String encPartToAdd = conversionSigFromQNameToString(encPart,
						contentOnly);
				if (encPartToAdd == null)
					encPartToAdd = "{}{}Body";

				String encryptionPart = existEncPart
						.concat(new StringBuffer().append(";").append(
								encPartToAdd).toString());
				securityAnnotator.setEncryptionParts(encryptionPart);
				configSecuritySendHandler_Encrypt();
				return;
			}
		}
		addRequestActionToActionlist(ENCRYPT);
		securityAnnotator.setDoEncrypt(true);
		securityAnnotator.setEncryptionParts(conversionSigFromQNameToString(
				encPart, contentOnly));
		// The truststore is staged only on the new annotator and is written under the enc-prefixed
		// parameter names.
		securityAnnotator.setEncryptionTruststore(keystore);
		securityAnnotator.setEncryptionKeyIdentifier(keyIdentifier);
		securityAnnotator.setEncryptionUser(encryptUser);

		securityAnnotator.setEncryptionSymAlgorithm(algorithm);
		configSecuritySendHandler_Encrypt();
	}

	public void addEncryptRequest(QName encPart, String keyIdentifier,
			Keystore keystore, String encryptUser, String algorithm)
			throws SecurityConfigurationException {
		addEncryptRequest(encPart, keyIdentifier, keystore, encryptUser,
				algorithm, true);
	}

	public void addEncryptRequest(QName encPart,
			String embeddedKeyCallbackClass, String keyName,
			String encryptUser, String algorithm, boolean contentOnly)
			throws SecurityConfigurationException {
		// The key identifier is fixed to EmbeddedKeyName, so callers choose the key by callback
		// class and key name.
		String keyIdentifier = "EmbeddedKeyName";
		if (keyIdentifier == null) {
			throw new SecurityConfigurationException(
					"KeyIdentifier should not be null.");
		}
		if (embeddedKeyCallbackClass == null)
			throw new SecurityConfigurationException(
					"CallbackClass should not be null.");
		if (keyName == null)
			throw new SecurityConfigurationException(
					"Key name should not be null");

		// A merge needs the same callback class and key name, both compared ignoring case, plus an
		// exact user and algorithm match as in the other overloads.
		if (securityAnnotator.isDoEncrypt()
				&& keyIdentifier
						.equalsIgnoreCase(securityAnnotator
								.getEncryptionKeyIdentifier())
				&& embeddedKeyCallbackClass.equalsIgnoreCase(securityAnnotator
						.getEmbeddedKeyCallbackclass())
				&& keyName.equalsIgnoreCase(securityAnnotator
						.getEmbeddedKeyName())) {

			boolean sameUser = false;
			boolean sameAlgorithm = false;
			if (encryptUser != null) {
				if (encryptUser.equals(securityAnnotator.getEncryptionUser()))
					sameUser = true;
			} else {
				if (securityAnnotator.getEncryptionUser() == null)
					sameUser = true;
			}

			if (algorithm != null) {
				if (algorithm.equals(securityAnnotator
						.getEncryptionSymAlgorithm())) {
					sameAlgorithm = true;
				}
			} else {
				if (securityAnnotator.getEncryptionSymAlgorithm() == null)
					sameAlgorithm = true;
			}

			if (sameAlgorithm && sameUser) {
				String existEncPart = securityAnnotator.getEncryptionParts();

				if (existEncPart == null)
					existEncPart = "{}{}Body";

				String encPartToAdd = conversionSigFromQNameToString(encPart,
						contentOnly);
				if (encPartToAdd == null)
					encPartToAdd = "{}{}Body";

				String encryptionPart = existEncPart
						.concat(new StringBuffer().append(";").append(
								encPartToAdd).toString());
				securityAnnotator.setEncryptionParts(encryptionPart);
				configSecuritySendHandler_Encrypt();
				return;
			}
		}
		// New Encrypt action: stages the callback class, the fixed key identifier and the key
		// name, which configSecuritySendHandler_Encrypt then writes as parameters.
		addRequestActionToActionlist(ENCRYPT);
		securityAnnotator.setDoEncrypt(true);
		securityAnnotator.setEncryptionParts(conversionSigFromQNameToString(
				encPart, contentOnly));
		securityAnnotator
				.setEmbeddedKeyCallbackclass(embeddedKeyCallbackClass);
		securityAnnotator.setEncryptionKeyIdentifier(keyIdentifier);
		securityAnnotator.setEmbeddedKeyName(keyName);
		securityAnnotator.setEncryptionUser(encryptUser);
		securityAnnotator.setEncryptionSymAlgorithm(algorithm);
		configSecuritySendHandler_Encrypt();
	}

	public void addEncryptRequest(QName encPart,
			String embeddedKeyCallbackClass, String keyName,
			String encryptUser, String algorithm)
			throws SecurityConfigurationException {
		addEncryptRequest(encPart, embeddedKeyCallbackClass, keyName,
				encryptUser, algorithm, true);
	}

	public void addDecryptResponse(Keystore keystore) {
		// Adds the Encrypt action to the receiver list and then writes the decryption keystore as
		// dec-prefixed parameters.
		addResponseActionToActionList(ENCRYPT);
		securityRecipient.setDecryptionKeystore(keystore);
		configSecurityReceiveHandler_Dectyption();
	}

	private void configSecurityReceiveHandler_Dectyption() {
		Keystore keystore;
		// Each null keystore field is skipped, so only the fields that are present are written to
		// the receiver handler.
		if ((keystore = securityRecipient.getDecryptionKeystore()) != null) {
			if (keystore.getKeyType() != null) {
				currentRcvHandler.setParameter("decKeyType", keystore
						.getKeyType());
			}
			if (keystore.getKeystorePassword() != null) {
				currentRcvHandler.setParameter("decKeystorePassword", keystore
						.getKeystorePassword());
			}
			if (keystore.getKeystoreFilename() != null) {
				currentRcvHandler.setParameter("decKeystoreFilename", keystore
						.getKeystoreFilename());
			}
		}
	}
}
