/*
 * Builds a webservices.xml descriptor and writes it to disk. Each service description it builds
 * holds one port component, linked either to a servlet or to an EJB. Callers create the root with
 * createWebservices, build a description with createWebserviceDescritionType, add it with
 * appendWebserviceDescriptionType, then call marshalAsFile. The description builder normalizes the
 * mapping file path and picks the servlet or EJB link. It leaves the port fields and handlers
 * shared by both link kinds to createPortComponent.
 */
package jeus.xml.binding.webservicesHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.List;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.namespace.QName;

import jeus.xml.binding.j2ee.EjbLinkType;
import jeus.xml.binding.j2ee.FullyQualifiedClassType;
import jeus.xml.binding.j2ee.ObjectFactory;
import jeus.xml.binding.j2ee.PathType;
import jeus.xml.binding.j2ee.PortComponentHandlerType;
import jeus.xml.binding.j2ee.PortComponentType;
import jeus.xml.binding.j2ee.ServiceImplBeanType;
import jeus.xml.binding.j2ee.ServletLinkType;
import jeus.xml.binding.j2ee.WebserviceDescriptionType;
import jeus.xml.binding.j2ee.Webservices;
import jeus.xml.binding.j2ee.XsdQNameType;
import jeus.xml.binding.util.JAXBContextFactory;

public class WebservicesXmlBindingHelper {
	private static ObjectFactory objFactory = new ObjectFactory();
	/**
	 * Handler names are this prefix followed by the handler's list index, such as "handler0".
	 */
	private static final String HANDLER_PREFIX = "handler";
	/**
	 * Suffixes appended to the service name to form the servlet-link or ejb-link value.
	 */
	private static final String SERVLET_PREFIX = "Servlet";
	private static final String EJB_PREFIX = "Ejb";
	
	public static String marshalAsFile(Webservices ws, String outDir)
			throws JAXBException, IOException {
		// The first call resolves this class by name and caches it in
		// webservicesXmlBindingHelperClass, so the context is always built with this helper's
		// class loader.
		JAXBContext marshalContext = JAXBContextFactory.getContext("jeus.xml.binding.j2ee",
				(webservicesXmlBindingHelperClass == null ? (webservicesXmlBindingHelperClass = classForName("jeus.xml.binding.webservicesHelper.WebservicesXmlBindingHelper")) : webservicesXmlBindingHelperClass)
						.getClassLoader());
		Marshaller marshaller = marshalContext.createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		// Marshalling to memory first means a JAXBException surfaces before the file is opened.
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		marshaller.marshal(ws, bos);
		String fileName = outDir + File.separator + "webservices.xml";

		// Any existing webservices.xml in outDir is overwritten. The bytes are written as
		// marshalled, in the encoding that the descriptor declares.
		OutputStream fos = new FileOutputStream(fileName);
		try {
			bos.writeTo(fos);
		} finally {
			fos.close();
		}
		return fileName;
	}

	public static Webservices createWebservices() throws JAXBException {
		Webservices webservices = objFactory.createWebservices();
		webservices.setVersion(new BigDecimal("1.1"));
		return webservices;
	}
	
	public static Webservices appendWebserviceDescriptionType(
			Webservices webservices,
			WebserviceDescriptionType description) throws JAXBException {
		// Changes the given root in place and returns it; each call adds one more description.
		webservices.getWebserviceDescription().add(description);
		return webservices;
	}
	
	public static WebserviceDescriptionType createWebserviceDescritionType(
			String webserviceName,
			String wsdlFileUri,
			String jaxRpcMappingFileUri, 
			boolean isServlet,
			QName aesQName, 
			String seiName, 
			List handlers) throws JAXBException {
		WebserviceDescriptionType wsdt = objFactory
				.createWebserviceDescriptionType();
		wsdt.setWebserviceDescriptionName(createJ2eeString(webserviceName));
		
		wsdt.setWsdlFile(createPath(wsdlFileUri));
		// The mapping path is rewritten to an optional "WEB-INF/" or "META-INF/" prefix plus the
		// bare file name. "META-INF/" wins when both occur, and a null URI throws
		// NullPointerException here.
		String prefix = "";
		int index = jaxRpcMappingFileUri.indexOf("WEB-INF/");
		if (index != -1) {
			prefix = "WEB-INF/";
			jaxRpcMappingFileUri = jaxRpcMappingFileUri.substring(index + 1);
		}
		int metaInfIndex = jaxRpcMappingFileUri.indexOf("META-INF/");
		if (metaInfIndex != -1) {
			prefix = "META-INF/";
			jaxRpcMappingFileUri = jaxRpcMappingFileUri.substring(metaInfIndex + 1);
		}
		
		// Stripping up to the last forward slash and then the last backslash leaves only the file
		// name. For example, "/build/app/WEB-INF/mapping.xml" becomes "WEB-INF/mapping.xml".
		// "C:\app\WEB-INF\mapping.xml" becomes plain "mapping.xml", because the prefix is searched
		// with a forward slash.
		index = jaxRpcMappingFileUri.lastIndexOf("/");
		if (index != -1) {
			jaxRpcMappingFileUri = jaxRpcMappingFileUri.substring(index + 1);
		}
		
		index = jaxRpcMappingFileUri.lastIndexOf("\\");
		if (index != -1) {
			jaxRpcMappingFileUri = jaxRpcMappingFileUri.substring(index + 1);
		}

		wsdt.setJaxrpcMappingFile(createPath(prefix + jaxRpcMappingFileUri));
		PortComponentType pct = null;
		
		// A servlet endpoint links to the servlet named webserviceName + "Servlet", the same name
		// WebXmlBindingHelper.createWebAppType gives the servlet. An EJB endpoint links to the
		// bean named webserviceName + "Ejb", the name EjbJarXmlBindingHelper.createSessionBeanType
		// gives the bean.
		if(isServlet){
			pct = createPortComponentServletLink(aesQName, 
					seiName, handlers, webserviceName);
		} else {
			pct = createPortComponentEjbLink(aesQName, 
					seiName, handlers, webserviceName);
		}
		
		wsdt.getPortComponent().add(pct);
		return wsdt;
	}
    
	private static PortComponentType createPortComponentServletLink( 
			QName aesQName,
			String seiName,
			List handlers, 
			String ejbLinkName) throws JAXBException {
		PortComponentType pc = createPortComponent(
				aesQName, seiName, handlers);
		// ejbLinkName here carries the web service name, so "Hello" links to the servlet
		// "HelloServlet".
		pc.setServiceImplBean(createServiceImplBeanServletLink(ejbLinkName + SERVLET_PREFIX));
		return pc;
	}
    
    private static ServiceImplBeanType createServiceImplBeanServletLink(String servletLinkName) throws JAXBException {
    	ServletLinkType slt = objFactory.createServletLinkType();
    	slt.setValue(servletLinkName);
    	ServiceImplBeanType sibt = objFactory.createServiceImplBeanType();
    	sibt.setServletLink(slt);
    	return sibt;
    }
    
    private static PortComponentType createPortComponentEjbLink(QName aesQName,
			String seiName, List handlers, String ejbLinkName) throws JAXBException {
		PortComponentType pc = createPortComponent(
				aesQName, seiName, handlers);
		// Likewise "Hello" links to the bean "HelloEjb".
		pc.setServiceImplBean(createServiceImplBeanEjbLink(ejbLinkName + EJB_PREFIX));
		return pc;
	}
	
	private static ServiceImplBeanType createServiceImplBeanEjbLink(String ejbLinkName) throws JAXBException {
    	EjbLinkType elt = objFactory.createEjbLinkType();
    	elt.setValue(ejbLinkName);
    	ServiceImplBeanType sibt = objFactory.createServiceImplBeanType();
    	sibt.setEjbLink(elt);
    	return sibt;
    }
    
    /* Create common part of PortComponent */
    private static PortComponentType createPortComponent(QName aesQName,
			String seiName, List handlers) throws JAXBException {
		PortComponentType pc = objFactory.createPortComponentType();
		// The local part of the WSDL port's QName doubles as the port component name.
		pc.setPortComponentName(createJ2eeString(aesQName.getLocalPart()));
		pc.setWsdlPort(createXsdQName(aesQName));
		pc.setServiceEndpointInterface(createFullyQualifiedClass(seiName));
		List pcHandlerTypeList = pc.getHandler();
		
		// A null handler list leaves the port without handlers. Each element must be a handler
		// class name String, or a ClassCastException is thrown.
		if (handlers != null){
			for(int i = 0; i < handlers.size(); i++){
				String handlerClass = (String)handlers.get(i);
				
				PortComponentHandlerType pchs = objFactory.createPortComponentHandlerType();
				pchs.setHandlerClass(createFullyQualifiedClass(handlerClass));
				// Names follow list order, so the third handler is "handler2", and they stay
				// unique within one port.
				pchs.setHandlerName(createJ2eeString(HANDLER_PREFIX + i));
				pcHandlerTypeList.add(pchs);
			}
		}
		return pc;
	}
    
    private static PathType createPath(String path) throws JAXBException {
    	    	
    	PathType pt = objFactory.createPathType();
    	
		// Backslashes become forward slashes, so "WEB-INF\wsdl\Hello.wsdl" is stored as
		// "WEB-INF/wsdl/Hello.wsdl". A null path throws NullPointerException.
		int index = path.indexOf('\\');
		if (index != -1) {
			path = path.replace('\\', '/');
		}
    	
    	pt.setValue(path);
    	return pt;
    }
    
    private static jeus.xml.binding.j2ee.String createJ2eeString(String data)
			throws JAXBException {
		jeus.xml.binding.j2ee.String s = objFactory.createString();
		s.setValue(data);
		return s;
	}
    
    private static FullyQualifiedClassType createFullyQualifiedClass(
			String name) throws JAXBException {
		FullyQualifiedClassType fqct = objFactory
				.createFullyQualifiedClassType();
		fqct.setValue(name);
		return fqct;
	}
    
    private static XsdQNameType createXsdQName(QName qname) throws JAXBException {
    	String ns = qname.getNamespaceURI();
		String local = qname.getLocalPart();
		String prefix = qname.getPrefix();
		XsdQNameType qnt = null;
		// A QName without a prefix is copied with the prefix "ag" and the same namespace and local
		// part. For example, {urn:hello}HelloPort becomes ag:HelloPort in urn:hello. A prefixed
		// QName is used as given.
		if (prefix == null || prefix.equals("") || prefix.length() == 0){
			QName nqname = new QName(ns, local, "ag");
			qnt = objFactory.createXsdQNameType();
			qnt.setValue(nqname);
		} else {
			qnt = objFactory.createXsdQNameType();
			qnt.setValue(qname);
		}
		
		return qnt;
    }
    
	static Class webservicesXmlBindingHelperClass;
	
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException e) {
			// A missing class is rethrown as an unchecked NoClassDefFoundError carrying the
			// original exception as its cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
