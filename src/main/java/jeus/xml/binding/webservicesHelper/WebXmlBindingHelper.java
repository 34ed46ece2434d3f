/*
 * Builds a minimal web application descriptor that exposes one web service endpoint as a servlet,
 * and writes it out as web.xml. Callers create the root with createWebApp, build a servlet and its
 * URL mapping with createWebAppType, add that pair with appendServletAndServletMappingType, then
 * pass the root to marshalAsFile. Every JAXB object comes from one shared ObjectFactory.
 */
package jeus.xml.binding.webservicesHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.util.ArrayList;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import jeus.xml.binding.j2ee.FullyQualifiedClassType;
import jeus.xml.binding.j2ee.ObjectFactory;
import jeus.xml.binding.j2ee.ServletMappingType;
import jeus.xml.binding.j2ee.ServletNameType;
import jeus.xml.binding.j2ee.ServletType;
import jeus.xml.binding.j2ee.UrlPatternType;
import jeus.xml.binding.j2ee.WebApp;
import jeus.xml.binding.j2ee.WebAppType;
import jeus.xml.binding.j2ee.XsdIntegerType;
import jeus.xml.binding.util.JAXBContextFactory;

public class WebXmlBindingHelper {
	
	private static ObjectFactory objFactory;
	
	static {
		objFactory = new ObjectFactory();
	}
	
	 public static String marshalAsFile(WebAppType webApp, String outDir) throws JAXBException, IOException {		
			// The first call resolves this class by name and caches it in
			// webXmlBindingHelperClass, so the context is always built with this helper's class
			// loader.
			JAXBContext marshalContext = JAXBContextFactory.getContext("jeus.xml.binding.j2ee",
					(webXmlBindingHelperClass == null ? (webXmlBindingHelperClass = classForName("jeus.xml.binding.webservicesHelper.WebXmlBindingHelper")) : webXmlBindingHelperClass)
							.getClassLoader());
			Marshaller marshaller = marshalContext.createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			// Marshalling into memory first means a JAXBException is thrown before web.xml is
			// opened, so a failed marshal never creates or truncates the file.
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			marshaller.marshal(webApp, bos);
			String fileName = outDir + File.separator + "web.xml";

			// The bytes are written as marshalled, in the encoding that the descriptor declares.
			OutputStream fos = new FileOutputStream(fileName);
			try {
				bos.writeTo(fos);
			} finally {
				fos.close();
			}
			return fileName;
		}
		
	 public static WebApp createWebApp() throws JAXBException{
		 WebApp webapp = objFactory.createWebApp();
		 webapp.setVersion("2.4");
		 return webapp;
	 }
	 
	 /**
	  * Expects the two-element list from createWebAppType, servlet first and mapping second.
	  * Another order throws ClassCastException, and a shorter list throws
	  * IndexOutOfBoundsException. Both are appended, servlet before mapping, to the given webapp,
	  * which is changed in place and returned.
	  */
	 public static WebAppType appendServletAndServletMappingType(WebAppType webapp, ArrayList list) throws JAXBException{
		 ServletType st = (ServletType) list.get(0);
		 ServletMappingType sm = (ServletMappingType) list.get(1);
		 webapp.getDescriptionAndDisplayNameAndIcon().add(st);
		 webapp.getDescriptionAndDisplayNameAndIcon().add(sm);
		 return webapp;
	 }
	 
	 /**
	  * @param sibName : JeusWebservicesServlet or EJBServiceImpl name  
	  */
	 public static ArrayList createWebAppType(String webserviceName, String sibName) throws JAXBException{
		 ArrayList list = new ArrayList(); //[0]:ServletType, [1]: ServletMappingType

		 ServletType servletType = objFactory.createWebAppTypeServlet();
		 ServletNameType servletNameType = objFactory.createServletNameType();
		 // The servlet is named after the service plus "Servlet", so "Hello" gives "HelloServlet".
		 // The mapping below reuses this same name object.
		 servletNameType.setValue(webserviceName + "Servlet");
		 servletType.setServletName(servletNameType );
		 FullyQualifiedClassType fqct = objFactory.createFullyQualifiedClassType();
		 fqct.setValue(sibName);
		 servletType.setServletClass(fqct);
		 XsdIntegerType xsdInteger = objFactory.createXsdIntegerType();
		 xsdInteger.setValue(new BigInteger("1"));
		 // The integer 1 becomes the string "1", so the servlet loads at startup.
		 servletType.setLoadOnStartup(xsdInteger.getValue().toString());
		 list.add(servletType);
		 
		 ServletMappingType servletMappingType = objFactory.createWebAppTypeServletMapping();
		 servletMappingType.setServletName(servletNameType);
		 UrlPatternType urlPatternType = objFactory.createUrlPatternType();
		 // "Hello" is mapped at the URL pattern "/Hello".
		 urlPatternType.setValue("/" + webserviceName);
		 servletMappingType.getUrlPattern().add(urlPatternType);
		 list.add(servletMappingType);
		 return list;
	 }

	static Class webXmlBindingHelperClass;
	
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch(ClassNotFoundException e) {
			// A missing class is rethrown as an unchecked NoClassDefFoundError that keeps the
			// original exception as its cause.
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
