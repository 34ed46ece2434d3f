/*
 * Builds a client-side WSDD deployment from a service reference's extension descriptor: one http
 * transport, an empty global configuration, and one service per configured port. For each port,
 * the send and receive configuration methods fill instance-level handler lists, and the add
 * methods copy those lists into that service's request and response flows. The lists are therefore
 * working state that is replaced at the start of every port. On the sender side, the result is
 * either one handler carrying the whole action list or, when Signature or Encrypt repeats, a chain
 * of single-action handlers ordered by that list.
 */
package jeus.webservices.ext.configuration;

import com.renmeno.axis.deployment.wsdd.WSDDDeployment;
import com.renmeno.axis.deployment.wsdd.WSDDGlobalConfiguration;
import com.renmeno.axis.deployment.wsdd.WSDDHandler;
import com.renmeno.axis.deployment.wsdd.WSDDRequestFlow;
import com.renmeno.axis.deployment.wsdd.WSDDResponseFlow;
import com.renmeno.axis.deployment.wsdd.WSDDService;
import com.renmeno.axis.deployment.wsdd.WSDDTransport;

import java.io.Writer;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.xml.namespace.QName;

import jeus.webservices.descriptor.jeusdd.client.PortInfo;
import jeus.webservices.descriptor.jeusdd.client.ServiceClient;
import jeus.webservices.naming.ServiceReference;
import jeus.xml.binding.jeusDD.DecryptionType;
import jeus.xml.binding.jeusDD.EmbeddedKeyType;
import jeus.xml.binding.jeusDD.EncryptionInfoType;
import jeus.xml.binding.jeusDD.EncryptionInfosType;
import jeus.xml.binding.jeusDD.KeystoreType;
import jeus.xml.binding.jeusDD.SecurityReceiverType;
import jeus.xml.binding.jeusDD.SecuritySenderType;
import jeus.xml.binding.jeusDD.SignatureInfoType;
import jeus.xml.binding.jeusDD.SignatureInfosType;
import jeus.xml.binding.jeusDD.SignatureVerificationType;
import jeus.xml.binding.jeusDD.TimeStampType;
import jeus.xml.binding.jeusDD.UserNameTokenSenderType;
import jeus.xml.binding.jeusDD.WebserviceSecurityType;

/**
 * It reads client-side extension deployment descriptor and creates WSDDDeployment object.
 */
public class ClientWsddDeploymentGenerator {

    /**
     * Source of the extension descriptor read by makeServices; set once in the constructor.
     */
    private ServiceReference context;
    
    /**
     * The request and response lists receive the handlers that end up in the service flows. The
     * two temp lists are filled only on the repeated-action path, holding per-info signature and
     * encryption handlers until reorderHandlerByDefaultAction moves them into the request list in
     * action order.
     */
    private ArrayList securityRequestHandlerList = new ArrayList();
    private ArrayList securityResponseHandlerList = new ArrayList();
    private ArrayList securityTempEncHandlerList = new ArrayList();
    private ArrayList securityTempSigHandlerList = new ArrayList();

    /**
     * Local parts of the java-provider handler type QNames given to every sender and receiver
     * handler.
     */
    private final String WS_SECURITY_SENDER = "com.renmeno.ws.axis.security.WSDoAllSender";
    private final String WS_SECURITY_RECEIVER = "com.renmeno.ws.axis.security.WSDoAllReceiver";

    public ClientWsddDeploymentGenerator(ServiceReference context) {
        this.context = context;
    }

    /**
     * This method creates WSDDDeployment object.
     * @return WSDDDeployment WSDDDeployment object
     */
    public WSDDDeployment makeNewDeployment() {

        // Parts are added in order: transport, global configuration, then one service per port.
        WSDDDeployment deployment = new WSDDDeployment();

        WSDDTransport httpTransport = makeHttpTransport();
        deployment.deployTransport(httpTransport);

        WSDDGlobalConfiguration globalConfig = new WSDDGlobalConfiguration();
        deployment.setGlobalConfiguration(globalConfig);

        makeServices(deployment);

        writeWsddFile(deployment);

        return deployment;
    }

    private void writeWsddFile(WSDDDeployment wsdd) 
    {
        Writer writer = null;
    }    

    /**
     * This method generates http transport module description.
     * @return WSDDTransport http transport module handler description
     */
    private WSDDTransport makeHttpTransport() {
        // The transport is registered under the name http, and its pivot QName pairs the
        // java-provider namespace with the class name of the sender that performs the call.
        WSDDTransport tp = new WSDDTransport();
        tp.setName("http");
        tp.setPivotQName(new QName("http://xml.apache.org/axis/wsdd/providers/java", "jeus.webservices.ext.transport.http.HttpURLConnectionSender"));
        return tp;
    }

    /**
     * This method reads the client extension descriptor and configures a service per port.
     * @param wsdd        WSDDServiceDeployment
     */
    private void makeServices(WSDDDeployment wsdd) {
        // Without an extension descriptor no services are deployed, leaving only the transport and
        // global configuration.
        ServiceClient serviceClient = context.getExtDD();
        if (serviceClient == null) {
            return;
        }
        List portList = serviceClient.getPortInfoList();
        Iterator j = portList.iterator();
        while (j.hasNext()) 
        {
            PortInfo portInfo = (PortInfo) j.next();
            QName portQName = portInfo.getWsdlPort();

            WSDDService wsddService = new WSDDService();
            // Each service is keyed by the port's WSDL QName.
            wsddService.setQName(portQName);

            // The config methods add to these instance fields, so they are replaced for each port;
            // reusing them would append one port's handlers to the next port's flows.
            securityRequestHandlerList = new ArrayList();
            securityResponseHandlerList = new ArrayList();
            securityTempEncHandlerList = new ArrayList();
            securityTempSigHandlerList = new ArrayList();

            // Sender configuration runs first; on the repeated-action path it also fills and then
            // drains the temp lists within this same call.
            configSecuritySendHandler(portInfo);       
            configSecurityReceiveHandler(portInfo);

            // A flow is attached only when at least one handler was produced, so a port without
            // security settings gets a service with no security flow.
            if (securityRequestHandlerList.size() > 0) 
            {
                addSecurityHandlerToRequestFlow(wsddService);
            }
            if (securityResponseHandlerList.size() > 0) 
            {
                addSecurityHandlerToResponseFlow(wsddService);
            }
            wsdd.deployService(wsddService);
        }
    }

    /**
     * reads receiver configuration and configure it.
     */
    private void configSecurityReceiveHandler(PortInfo portInfo) 
    {
        // Produces at most one receiver handler per port and appends it to the response list;
        // nothing is added when the port has no security section or no response receiver.
        WebserviceSecurityType securityType = portInfo.getSecurity();
        if (securityType != null) 
        {
            SecurityReceiverType rrType = securityType.getResponseReceiver();
            if(rrType != null)
            {
                WSDDHandler rrHandler = new WSDDHandler();
                rrHandler.setType(new QName("http://xml.apache.org/axis/wsdd/providers/java", WS_SECURITY_RECEIVER));
    
                rrHandler.setParameter("action", rrType.getActionList());
                // The order flag is always written, as an explicit "true" or "false"; absent, it is true.
                if(Boolean.FALSE.equals(rrType.isObserveActionOrder())) 
                {
                    rrHandler.setParameter("observeActionOrderAtReceiving", "false");
                }
                else
                {
                    rrHandler.setParameter("observeActionOrderAtReceiving", "true");
                }
                    
                if(rrType.getPasswordCallbackClass() != null)
                    rrHandler.setParameter("passwordCallbackClass", rrType.getPasswordCallbackClass());
    
                // Unlike the sender side, aberration and precision are copied here even when no
                // timeToLive is given. A timeToLive also turns on millisecond precision and, when
                // the timestamp need not be signed, sets signTimestamp to false.
                TimeStampType tst = rrType.getTimeStamp();
                if(tst != null)
                {
                    BigInteger ttl = tst.getTimeToLive();
                    if(ttl != null)
                    {
                        rrHandler.setParameter("timeToLive",ttl.toString());
                        rrHandler.setParameter("precisionInMilliseconds","true");
                        if(tst.isRequireSignature() == false)
                            rrHandler.setParameter("signTimestamp","false");
                    }
    
                    BigInteger abbr = tst.getAberration();
                    if(abbr != null)
                            rrHandler.setParameter("aberration", abbr.toString());
    
                    BigInteger pre = tst.getPrecision();
                    if(pre != null)
                        rrHandler.setParameter("precision", pre.toString());
                }
    
                DecryptionType decType = rrType.getDecryption();
                if(decType != null)
                {
                    // Decryption keystore settings use dec-prefixed names and verification
                    // keystore settings use sig-prefixed names, so both fit on the same handler; a
                    // section without a keystore adds nothing.
                    KeystoreType ksType = decType.getKeystore();
                    if(ksType != null)
                    {
                        rrHandler.setParameter("decKeyType", ksType.getKeyType());
                        rrHandler.setParameter("decKeystorePassword", ksType.getKeystorePassword());
                        rrHandler.setParameter("decKeystoreFilename", ksType.getKeystoreFilename());
                    }
                }
    
                SignatureVerificationType svType = rrType.getSignatureVerification();
                if(svType != null)
                {
                    KeystoreType ksType = svType.getKeystore();
                    if(ksType != null)
                    {
                        rrHandler.setParameter("sigKeyType",ksType.getKeyType());
                        rrHandler.setParameter("sigKeystorePassword",ksType.getKeystorePassword());
                        rrHandler.setParameter("sigKeystoreFilename",ksType.getKeystoreFilename());
                    }
                }
    
                securityResponseHandlerList.add(rrHandler);
            }
        }
    }
        
    /**
     * reads sender configuration and configure it.
     */
     private void configSecuritySendHandler(PortInfo pInfo)
     {
         // A null port, or a missing security section or request sender, leaves the request list
         // empty, so makeServices attaches no request flow.
         if(pInfo!=null)
         {
            WebserviceSecurityType securityType = pInfo.getSecurity();
            if(securityType != null)
            {
                if(securityType != null)
                {
                    SecuritySenderType rsType = securityType.getRequestSender();
                    if(rsType != null) 
                    {

                        // The path depends on whether Signature or Encrypt occurs more than once:
                        // Timestamp Signature Encrypt takes the single-handler path, while
                        // Signature Encrypt Signature takes the chain path.
                        boolean duplicateActionExist = checkDuplicateActionExist(rsType.getActionList());

                        if(duplicateActionExist == false) 
                        {
                            // On the single-handler path, one handler gets every setting: common
                            // info, username token, and every signature and encryption info in
                            // list order, all writing the same parameter names of this one
                            // handler.
                            WSDDHandler rsDefaultHandler = new WSDDHandler();
                            rsDefaultHandler.setParameter("action", rsType.getActionList());   // assign 1st handler's action as action list

                            configHandlerByCommonInfo(rsDefaultHandler, rsType);

                            UserNameTokenSenderType untsType = rsType.getUserNameToken();
                            if(untsType != null)
                            {
                                configUTHandlerByUserNameTokenSenderType(rsDefaultHandler, untsType);
                            }

                            SignatureInfosType sInfosType = rsType.getSignatureInfos();
                            if(sInfosType != null)
                            {
                                List sInfoList = sInfosType.getSignatureInfo();
                                for(int i=0;i<sInfoList.size();i++)
                                {
                                    SignatureInfoType sInfoType = (SignatureInfoType)sInfoList.get(i);
                                    configSigHandlerBySigInfoType(rsDefaultHandler, sInfoType);
                                }
                            }
                             
                            EncryptionInfosType eInfosType = rsType.getEncryptionInfos();
                            if(eInfosType != null) 
                            {
                                List eInfoList = eInfosType.getEncryptionInfo();
                                for(int i=0;i<eInfoList.size();i++)
                                {
                                    EncryptionInfoType eInfoType = (EncryptionInfoType)eInfoList.get(i);
                                    configEncHandlerByEncInfoType(rsDefaultHandler, eInfoType);
                                }
                            }

                            securityRequestHandlerList.add(rsDefaultHandler);
                        }
                        else
                        {
                            //handle Signature...
                            SignatureInfosType sInfosType = rsType.getSignatureInfos();
                            if(sInfosType != null)
                            {
                                List sInfoList = sInfosType.getSignatureInfo();
                                for(int i=0;i<sInfoList.size();i++)
                                {
                                    SignatureInfoType sInfoType = (SignatureInfoType)sInfoList.get(i);
                                    // On the chain path, each signature info gets its own handler
                                    // with the common sender settings, held in the temp list until
                                    // reordering.
                                    WSDDHandler additionalSigHandler = new WSDDHandler();
                                    additionalSigHandler.setParameter("action", "Signature NoSerialization");
                                    configHandlerByCommonInfo(additionalSigHandler, rsType);
                                    configSigHandlerBySigInfoType(additionalSigHandler, sInfoType);

                                    securityTempSigHandlerList.add(additionalSigHandler);
                                }
                            }

                            //handle Encrypt...
                            EncryptionInfosType eInfosType = rsType.getEncryptionInfos();
                            if(eInfosType != null)
                            {
                                List eInfoList = eInfosType.getEncryptionInfo();
                                for(int i=0;i<eInfoList.size();i++)
                                {                               
                                    EncryptionInfoType eInfoType = (EncryptionInfoType)eInfoList.get(i);                                
                                    WSDDHandler additionalEncHandler = new WSDDHandler();
                                    additionalEncHandler.setParameter("action", "Encrypt NoSerialization");
                                    configHandlerByCommonInfo(additionalEncHandler, rsType);
                                    configEncHandlerByEncInfoType(additionalEncHandler, eInfoType);

                                    securityTempEncHandlerList.add(additionalEncHandler);
                                }
                            }
                            // Reordering consumes the temp lists by position, so the n-th
                            // Signature action gets the handler built from the n-th signature
                            // info, and likewise for Encrypt.
                            reorderHandlerByDefaultAction(rsType, rsType.getActionList());
                        }
                    }
                }
            }
         }
     }

    /**
     * configure handler based on common sender info, passwordCallbackClass, user, timeToLive, aberration, etc.
     */
    private void configHandlerByCommonInfo(WSDDHandler handler, SecuritySenderType rsType)
    {
        // Every sender handler gets the sender type and the user parameter, even when the user is
        // null. Aberration is copied only alongside a timeToLive.
        handler.setType(new QName("http://xml.apache.org/axis/wsdd/providers/java", WS_SECURITY_SENDER));

        if(rsType.getPasswordCallbackClass() != null)
            handler.setParameter("passwordCallbackClass", rsType.getPasswordCallbackClass());

        handler.setParameter("user", rsType.getUser());

        TimeStampType tst = rsType.getTimeStamp();
        if(tst != null)
        {
            BigInteger ttl = tst.getTimeToLive();
            if(ttl != null)
            {
                handler.setParameter("timeToLive",ttl.toString());
                handler.setParameter("precisionInMilliseconds","true");
                if(tst.isRequireSignature() == false)
                    handler.setParameter("signTimestamp","false");

                BigInteger abbr = tst.getAberration();
                if(abbr != null)
                    handler.setParameter("aberration", abbr.toString());
            }
        }
    }

    /**
     * configure UserNameTokenHandler by UserNameTokenSenderType if UT enabled
     */
    private void configUTHandlerByUserNameTokenSenderType(WSDDHandler handler, UserNameTokenSenderType untsType)
    {
        if(untsType != null)
        {
            // Only non-null values are written; userTokenElements is stored under the name
            // addUTElements.
            String passwordType = untsType.getPasswordType();
            if(passwordType != null)
                handler.setParameter("passwordType", passwordType);
 
            String userTokenElements = untsType.getUserTokenElements();
            if(userTokenElements != null)
                handler.setParameter("addUTElements", userTokenElements);
        }
    }

    private boolean checkDuplicateActionExist(String actionList) 
    {
        // The list is split on single spaces and compared case-insensitively. The method returns
        // true as soon as Signature or Encrypt appears a second time: Signature Encrypt Signature
        // returns true at the third token, while Signature Encrypt returns false. actionList must
        // be non-null, since split is called on it directly.
        String[] action = actionList.split(" ");
        boolean sigActionExist = false;
        boolean encActionExist = false;

        for(int i=0;i<action.length;i++) 
        {
            if(action[i].equalsIgnoreCase("Signature")) 
            {
                if(sigActionExist == true)
                {
                    return true;
                }
                else
                {
                    sigActionExist = true;
                }
            }

            if(action[i].equalsIgnoreCase("Encrypt")) 
            {
                if(encActionExist == true)
                {
                    return true;
                }
                else
                {
                    encActionExist = true;
                }
            }
        }        
        return false;
    }           

    private void reorderHandlerByDefaultAction(SecuritySenderType rsType, String actionListString)
    {
        // Consecutive spaces in the action list produce empty tokens, which the loop skips.
        String[] action = actionListString.split(" ");
        int sigCount = 0;
        int encCount = 0;
        int utCount = 0;
        WSDDHandler handlerToAdd = null;

        for(int i=0;i<action.length;i++) 
        {
            if(!action[i].equals("")) //ignore-meaningless string appended after split
            {
                if(action[i].equalsIgnoreCase("Signature"))
                {
                    // Signature tokens beyond the number of signature handlers are dropped,
                    // because sigCount advances only when a handler is taken; Encrypt tokens below
                    // work the same way.
                    if(sigCount > securityTempSigHandlerList.size() - 1)
                    {
                        // discard
                    }
                    else
                    {
                        securityRequestHandlerList.add(securityTempSigHandlerList.get(sigCount++));
                    }
                }
                else if(action[i].equalsIgnoreCase("Encrypt"))
                {
                    if(encCount > securityTempEncHandlerList.size() - 1)
                    {
                        // discard
                    }
                    else
                    {
                        securityRequestHandlerList.add(securityTempEncHandlerList.get(encCount++));
                    }
                }
                else
                {
                    // Any other action, such as UsernameToken or Timestamp, gets a new
                    // single-action handler built from the sender settings.
                    handlerToAdd = configNonDuplicateHandlerByAction(rsType, action[i]);
                    securityRequestHandlerList.add(handlerToAdd);
                }
            }
        }

        // Every handler carries NoSerialization in its action, and only the last handler has it
        // removed. Example: UsernameToken Signature Signature Encrypt, with two signature infos
        // and one encryption info, yields UsernameToken NoSerialization, two Signature
        // NoSerialization handlers, then Encrypt. The list must hold at least one handler here,
        // because get(size - 1) is read directly.
        WSDDHandler lastHandler = (WSDDHandler)securityRequestHandlerList.get(securityRequestHandlerList.size()-1);
        String oldAction = lastHandler.getParameter("action");
        String newAction = oldAction.replaceAll("NoSerialization","").trim(); 
        lastHandler.setParameter("action", newAction);
    }
    
    private WSDDHandler configNonDuplicateHandlerByAction(SecuritySenderType rsType, String action)
    {
        WSDDHandler additionalHandler = new WSDDHandler();
        
        // assign unique action: append action name and "NoSerialization" string            
        additionalHandler.setParameter("action", action +" "+"NoSerialization"); 
        configHandlerByCommonInfo(additionalHandler, rsType);
        // Username token settings are added only for this action, matched case-insensitively.
        if(action.equalsIgnoreCase("UsernameToken"))
        {
            UserNameTokenSenderType untsType = rsType.getUserNameToken();
            configUTHandlerByUserNameTokenSenderType(additionalHandler, untsType);
        }

        return additionalHandler;
    }
       
    private void configSigHandlerBySigInfoType(WSDDHandler sigHandler, SignatureInfoType sInfoType)
    {
        // Parts and key identifier are copied only when present. A keystore sets all three
        // sig-prefixed values exactly as its getters return them.
        if(sInfoType.getSignatureParts() != null)
            sigHandler.setParameter("signatureParts", sInfoType.getSignatureParts());

        if(sInfoType.getKeyIdentifier() != null)
            sigHandler.setParameter("signatureKeyIdentifier", sInfoType.getKeyIdentifier());

        KeystoreType ksType = sInfoType.getKeystore();
        if(ksType != null)
        {
            String sigKeyType = ksType.getKeyType();
            String sigKeystorePassword = ksType.getKeystorePassword();
            String sigKeystoreFilename = ksType.getKeystoreFilename();

            sigHandler.setParameter("sigKeyType", sigKeyType);
            sigHandler.setParameter("sigKeystorePassword", sigKeystorePassword);
            sigHandler.setParameter("sigKeystoreFilename", sigKeystoreFilename);
        }
    }
        
    private void configEncHandlerByEncInfoType(WSDDHandler encHandler, EncryptionInfoType eInfoType)
    {
        // The algorithm is stored as encryptionSymAlgorithm; each optional field is written only
        // when non-null, and a keystore sets all three enc-prefixed values.
        if(eInfoType.getEncryptionParts() != null)
            encHandler.setParameter("encryptionParts",eInfoType.getEncryptionParts());

        if(eInfoType.getEncryptionAlgorithm() != null)
            encHandler.setParameter("encryptionSymAlgorithm",eInfoType.getEncryptionAlgorithm());

        if(eInfoType.getEncryptionUser() != null)
            encHandler.setParameter("encryptionUser",eInfoType.getEncryptionUser());

        if(eInfoType.getKeyIdentifier() != null)
            encHandler.setParameter("encryptionKeyIdentifier", eInfoType.getKeyIdentifier());

        KeystoreType ksType = eInfoType.getKeystore();
        if(ksType != null)
        {
            String encKeyType = ksType.getKeyType();
            String encKeystorePassword = ksType.getKeystorePassword();
            String encKeystoreFilename = ksType.getKeystoreFilename();

            encHandler.setParameter("encKeyType", encKeyType);
            encHandler.setParameter("encKeystorePassword", encKeystorePassword);
            encHandler.setParameter("encKeystoreFilename", encKeystoreFilename);
        }

        EmbeddedKeyType embeddedKeyType = eInfoType.getEmbeddedKey();
        if (embeddedKeyType != null)
        {
            // The embedded key callback class and key name are set independently, each only when
            // present.
            if (embeddedKeyType.getEmbeddedKeyCallbackClass() != null)
                encHandler.setParameter("EmbeddedKeyCallbackClass", embeddedKeyType.getEmbeddedKeyCallbackClass());
            if (embeddedKeyType.getKeyName() != null)
                encHandler.setParameter("EmbeddedKeyName", embeddedKeyType.getKeyName());
        }
    }    
    

    /**
     * add security handler to the request flow.
     */
    private void addSecurityHandlerToRequestFlow(WSDDService wsddService) 
    {
        // An existing request flow is reused and the handlers are added in list order.
        // setRequestFlow is what attaches a newly created flow to the service.
        WSDDRequestFlow reqFlow = wsddService.getRequestFlow();
        
        if (reqFlow == null) 
        {
            reqFlow = new WSDDRequestFlow();
        }
        
        for(int i=0;i<securityRequestHandlerList.size();i++)
        {
            reqFlow.addHandler((WSDDHandler)securityRequestHandlerList.get(i));
        }

        wsddService.setRequestFlow(reqFlow);        
    }

    /**
     * add security handler to the response flow.
     */
    private void addSecurityHandlerToResponseFlow(WSDDService wsddService) 
    {
        WSDDResponseFlow resFlow = wsddService.getResponseFlow();
        
        if (resFlow == null) 
        {
            resFlow = new WSDDResponseFlow();
        }

        // Walking backwards while inserting each handler ahead keeps list order: for [A, B], B
        // goes in first and then A ahead of it, giving A, B in front of any handlers the flow
        // already had.
        for(int i=securityResponseHandlerList.size();i>0;i--)
        {
            resFlow.addHandlerAhead((WSDDHandler)securityResponseHandlerList.get(i-1));
        }
        
        wsddService.setResponseFlow(resFlow);        
    }        
    
}
