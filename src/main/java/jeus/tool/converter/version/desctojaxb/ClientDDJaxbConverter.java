/*
 * Builds a JAXB client deployment descriptor object from a parsed XMLTree of a jeus-client-dd
 * document. constructJAXBObject checks the root element name first. It then copies module info,
 * security info, the scheduler flag, env entries and three reference groups into a JeusClientDd
 * made by the shared static ObjectFactory, using one private fill helper for each part. Child
 * values come from XMLUtil.getSubtreeValue and are set only when present, so absent elements leave
 * the JAXB field unset. The reverse conversion and user object methods return null, and the type,
 * system ID and public ID are all keyed on 1001.
 */
package jeus.tool.converter.version.desctojaxb;

import java.util.Collections;
import java.util.Enumeration;

import javax.xml.bind.JAXBException;

import jeus.tool.common.WIOParameters;
import jeus.tool.common.xml.XMLConverter;
import jeus.tool.common.xml.XMLConverterException;
import jeus.tool.common.xml.XMLTree;
import jeus.tool.common.xml.XMLUtil;
import jeus.tool.converter.common.ValidString;
import jeus.util.message.JeusMessage_Converter;
import jeus.xml.binding.jeusDD.ClientModuleInfoType;
import jeus.xml.binding.jeusDD.EnvType;
import jeus.xml.binding.jeusDD.JeusClientDd;
import jeus.xml.binding.jeusDD.JndiInfoType;
import jeus.xml.binding.jeusDD.JndiRefType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.SecurityInfoType;

public class ClientDDJaxbConverter extends XMLConverter{
    public static final String JEUS_CLIENT_DD = "jeus-client-dd";
    public static final String MODULE_INFO = "module-info";

    public static final String LOGGING = "system-log";
    public static final String LOG_FILE_NAME = "file-name";
    public static final String TARGET = "target";
    public static final String BUFFER_SIZE = "buffer-size";
    public static final String LEVEL = "level";

    public static final String SECURITY_INFO = "security-info";
    public static final String PROVIDER_NODE_NAME = "provider-node-name";
    public static final String USER = "user";
    public static final String PASSWORD = "password";

    public static final String ENV = "env";
    public static final String EJB_REF = "ejb-ref";
    public static final String RES_REF = "res-ref";
    public static final String RES_ENV_REF = "res-env-ref";

    public static final String REF_NAME = "ref-name";
    public static final String EXPORT_NAME = "export-name";

    public static final String NAME = "name";
    public static final String VALUE = "value";
    public static final String MODULE_NAME = "module-name";
    public static final String APP_MAIN_CLASS = "app-main-class";
    public static final String APP_ARGUMENT = "app-argument";

    public static final String SCHEDULER = "scheduler";

    // additional elements
    public static final String TYPE = "type";
    /**
     * A static field, so every converter instance creates its JAXB objects through this one
     * factory.
     */
    public static ObjectFactory factory = new ObjectFactory();

    public Object constructJAXBObject(XMLTree xmlTree) throws JAXBException, XMLConverterException {
        JeusClientDd clientDD = factory.createJeusClientDd();

        // Any other root element yields null rather than an exception, and the descriptor created
        // above is dropped.
        if(!xmlTree.getName().equals(JEUS_CLIENT_DD))   return null;

        XMLTree moduleInfoTree;
        // module-info is optional here, but when it is present fillModuleInfo throws if
        // module-name is missing.
        if ((moduleInfoTree = xmlTree.getFirstElement(MODULE_INFO)) != null)
            clientDD.setModuleInfo(fillModuleInfo(moduleInfoTree));

        // security info
        XMLTree securityTree;
        if ((securityTree = xmlTree.getFirstElement(SECURITY_INFO)) != null)
            clientDD.setSecurityInfo(fillSecurityInfo(securityTree));

        // scheduler
        Boolean scheduling = (Boolean) ValidString.getProperTypeFromString(xmlTree, SCHEDULER, 2, false, null);
        if( scheduling != null && scheduling ) {
            clientDD.setScheduler(factory.createSchedulerType());
        }

        // environment variables 
        Enumeration envElements = xmlTree.getElements(ENV).elements();
        while (envElements.hasMoreElements()){
            XMLTree envTree = (XMLTree)envElements.nextElement();
            clientDD.getEnv().add(fillEnv(envTree));
		}

        // External References
        XMLTree ejbRefTree = xmlTree.getFirstElement(EJB_REF);
        JndiRefType ejbRef = factory.createJndiRefType();
        // When ejb-ref is absent, the empty enumeration still leads to an empty JndiRefType being
        // set, so the ejb-ref group is never left null. The two reference groups below follow the
        // same pattern.
        Enumeration ejbRefElements = ejbRefTree != null ? ejbRefTree.elements() : Collections.emptyEnumeration();
        while (ejbRefElements.hasMoreElements()){
            XMLTree jndiTree = (XMLTree)ejbRefElements.nextElement();
            ejbRef.getJndiInfo().add(fillRef(jndiTree));
		}
        clientDD.setEjbRef(ejbRef);

        // External Res References
        XMLTree resRefTree = xmlTree.getFirstElement(RES_REF);
        JndiRefType resRef = factory.createJndiRefType();
        Enumeration resRefElements = resRefTree != null ? resRefTree.elements() : Collections.emptyEnumeration();
        
        while (resRefElements.hasMoreElements()){
            XMLTree jndiTree = (XMLTree)resRefElements.nextElement();
            resRef.getJndiInfo().add(fillRef(jndiTree));
		}
        clientDD.setResRef(resRef);

        // External Res Env References
        XMLTree resEnvRefTree = xmlTree.getFirstElement(RES_ENV_REF);
        JndiRefType resEnvRef = factory.createJndiRefType();
        Enumeration resEnvRefElements = resEnvRefTree != null ? resEnvRefTree.elements() : Collections.emptyEnumeration();
        
        while (resEnvRefElements.hasMoreElements()){
            XMLTree jndiTree = (XMLTree)resEnvRefElements.nextElement();
            resEnvRef.getJndiInfo().add(fillRef(jndiTree));
        }
        clientDD.setResEnvRef(resEnvRef);

        return clientDD;
    }

    /**
     * The same code 1001 also selects the system and public IDs below.
     */
    public int getType() {
		return 1001;		
	}
    public String getSystemID() {
        return WIOParameters.getSystemID( 1001 );
    }
    public String getPublicID() {
        return WIOParameters.getPublicID( 1001 );
    }
    public Object getUserObject(XMLTree xmlTree) throws XMLConverterException {
        return null;
    }
    public XMLTree constructXMLTree(Object object) {
        return null;
    }

    /**
     * A missing ref-name or export-name leaves that field unset. Neither value is checked against
     * anything.
     */
    private JndiInfoType fillRef(XMLTree jndiTree) throws JAXBException {
        JndiInfoType jndiInfo = factory.createJndiInfoType();

        String refName = XMLUtil.getSubtreeValue(jndiTree, REF_NAME);
        if(refName != null)
            jndiInfo.setRefName(refName);

        String exportName = XMLUtil.getSubtreeValue(jndiTree, EXPORT_NAME);
        if(exportName != null)
            jndiInfo.setExportName(exportName);

        return jndiInfo;
    }

    /**
     * Typed values are normalized by parsing them with the wrapper type and printing them again.
     * For example, type int with "007" becomes "7", float with "1" becomes "1.0", and boolean with
     * "yes" becomes "false". A value that does not parse as a number throws NumberFormatException
     * out of the converter.
     */
    private EnvType fillEnv(XMLTree envTree) throws JAXBException {
        EnvType env = factory.createEnvType();
        
        String name = XMLUtil.getSubtreeValue(envTree, NAME);
        if(name != null)
            env.setName(name);

        String type = XMLUtil.getSubtreeValue(envTree, TYPE);
        if (type != null)
            env.setType(type);
        
        String value = XMLUtil.getSubtreeValue(envTree, VALUE);

        // With no type, the value is copied as is, and it may be null.
        if (type == null) {
            env.setValue(value);
        } else if (type.compareToIgnoreCase("int") == 0 || type.compareToIgnoreCase("Integer") == 0 || type.equals("java.lang.Integer")) {
            env.setValue(Integer.valueOf(value).toString());
        } else if (type.compareToIgnoreCase("long") == 0 || type.equals("java.lang.Long")) {
            env.setValue(Long.valueOf(value).toString());
        } else if (type.compareToIgnoreCase("float") == 0 || type.equals("java.lang.Float")) {
            env.setValue(Float.valueOf(value).toString());
        } else if (type.compareToIgnoreCase("boolean") == 0 || type.equals("java.lang.Boolean")) {
            env.setValue(Boolean.valueOf(value).toString());
        } else if (type.compareToIgnoreCase("double") == 0 || type.equals("java.lang.Double")) {
            env.setValue(Double.valueOf(value).toString());
        } else if (type.compareToIgnoreCase("byte") == 0 || type.equals("java.lang.Byte")) {
            env.setValue(Byte.valueOf(value).toString());
        } else if (type.compareToIgnoreCase("short") == 0 || type.equals("java.lang.Short")) {
            env.setValue(Short.valueOf(value).toString());
        } else if (type.compareToIgnoreCase("char") == 0 || type.equals("java.lang.Character")) {
            // Only the first character is kept, so "xyz" becomes "x".
            char[] carray = value.toCharArray();
            env.setValue(Character.toString(carray[0]));
        } else
            env.setValue(value);

        return env;
    }

    private SecurityInfoType fillSecurityInfo(XMLTree securityTree) throws JAXBException {
        SecurityInfoType securityInfo = factory.createSecurityInfoType();

        String nodeName = XMLUtil.getSubtreeValue(securityTree, PROVIDER_NODE_NAME);
        // A value that ValidString.notEmptyString rejects leaves the matching field unset.
        if(ValidString.notEmptyString(nodeName))
            securityInfo.setProviderNodeName(nodeName);

        String user = XMLUtil.getSubtreeValue(securityTree, USER);
        if(ValidString.notEmptyString(user))
            securityInfo.setUser(user);

        String password = XMLUtil.getSubtreeValue(securityTree, PASSWORD);
        if(ValidString.notEmptyString(password))
            securityInfo.setPasswd(password);
        
        return securityInfo;
    }

    private ClientModuleInfoType fillModuleInfo(XMLTree moduleInfoTree) throws JAXBException, XMLConverterException {
        ClientModuleInfoType moduleInfo = factory.createClientModuleInfoType();

        String moduleName = XMLUtil.getSubtreeValue(moduleInfoTree, MODULE_NAME);
        // Without a module-name the method throws XMLConverterException with message _6001, so the
        // whole conversion fails.
        if(ValidString.notEmptyString(moduleName)) {// moduleName is required field
            moduleInfo.setModuleName(moduleName);
            String mainClassName = XMLUtil.getSubtreeValue(moduleInfoTree, APP_MAIN_CLASS);
            if(ValidString.notEmptyString(mainClassName))
                moduleInfo.setAppMainClass(mainClassName);

            // All app-argument elements are joined with single spaces. For example, "-a" and "b"
            // become "-a b". With no arguments, an empty string is set rather than null.
            Enumeration appArguments = moduleInfoTree.elements(APP_ARGUMENT);
            StringBuffer arg = new StringBuffer();

            while(appArguments.hasMoreElements()) {
                XMLTree argTree = (XMLTree) appArguments.nextElement();
                arg.append(argTree.getValue());
                if(appArguments.hasMoreElements()) arg.append(" ");
            }
            moduleInfo.setAppArgument(arg.toString());
        } else {
            throw new XMLConverterException(JeusMessage_Converter._6001, MODULE_NAME);
        }
        return moduleInfo;
    }
}
