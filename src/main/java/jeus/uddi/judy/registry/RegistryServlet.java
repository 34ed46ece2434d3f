/*
 * Serves UDDI over SOAP. init loads the registry properties into a static RegistryEngine and then
 * builds the default tModels, while destroy cancels the engine's select task and disposes of the
 * engine. doPost parses the SOAP request, passes its first body element to execute, and writes
 * either the answer document or a fault that addFault builds. A v3 request is either translated to
 * v2, run through the handler of its element name and translated back, or run by V3Translator
 * itself. marshal turns the engine's result object into a standalone document for the body or the
 * fault detail.
 */
package jeus.uddi.judy.registry;

import com.renmeno.juddi.handler.HandlerMaker;
import com.renmeno.juddi.handler.IHandler;
import com.renmeno.juddi.handler.V3Translator;
import com.renmeno.juddi.registry.RegistryEngine;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.logging.Level;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.namespace.QName;
import javax.xml.soap.Detail;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.MimeHeaders;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPConstants;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFault;
import javax.xml.soap.SOAPMessage;

import jeus.uddi.judy.RegistryContext;
import jeus.uddi.judy.util.DefaultTModelBuilder;
import jeus.uddi.util.xml.XMLUtils;
import jeus.util.logging.JeusLogger;

import org.apache.juddi.datatype.RegistryObject;
import org.apache.juddi.error.BusyException;
import org.apache.juddi.error.FatalErrorException;
import org.apache.juddi.error.RegistryException;
import org.apache.juddi.error.UnsupportedException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * The UDDI registry's SOAP end point. init starts the registry engine with the registry
 * properties (juddi.properties in the registry configuration directory, else
 * /WEB-INF/juddi.properties) and saves the canonical tModels. Each POST carries one UDDI request in
 * its SOAP body: the request is read by the handler of its element name, run by the engine and
 * answered in the SOAP body, or with a SOAP Fault whose detail holds the dispositionReport. A v3
 * request is answered in v3 (V3Translator).
 */
public class RegistryServlet extends HttpServlet {
	private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.uddi.registry");

	public static final String PROPERTIES_FILE = "juddi.properties";

	/**
	 * Static, so every servlet instance shares the engine that the last init set; getRegistry and
	 * execute read it.
	 */
	private static RegistryEngine registry;

	public void init(ServletConfig config) throws ServletException {
		super.init(config);

		// Must run first, because getUDDIConfPath is needed to locate the properties file.
		RegistryContext context = RegistryContext.init(config.getServletContext());
		Properties props = new Properties();
		try {
			InputStream is;
			File file = new File(context.getUDDIConfPath(), PROPERTIES_FILE);
			// A file in the configuration directory takes precedence over the web application
			// resource. If neither exists, is is null and the engine starts with empty properties.
			if (file.isFile()) {
				is = new FileInputStream(file);
			} else {
				is = config.getServletContext().getResourceAsStream("/WEB-INF/" + PROPERTIES_FILE);
			}
			if (is != null) {
				try {
					props.load(is);
				} finally {
					is.close();
				}
			}
		} catch (IOException e) {
			throw new ServletException("Cannot read the registry properties", e);
		}

		registry = new RegistryEngine(props);
		registry.init();

		DefaultTModelBuilder.getInstance().buildDefaultTModels();
	}

	public void destroy() {
		// Called even when init never created an engine.
		RegistryEngine.cancelSelectTask();
		if (registry != null) {
			registry.dispose();
		}
		super.destroy();
	}

	public static RegistryEngine getRegistry() {
		return registry;
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		SOAPMessage soapResponse;
		try {
			MessageFactory messageFactory = MessageFactory.newInstance();
			MimeHeaders headers = new MimeHeaders();
			Enumeration names = request.getHeaderNames();
			while (names.hasMoreElements()) {
				String name = (String) names.nextElement();
				headers.addHeader(name, request.getHeader(name));
			}
			// The copied headers let createMessage see the request's Content-Type when it parses
			// the stream.
			SOAPMessage soapRequest = messageFactory.createMessage(headers, request.getInputStream());
			// Null when the SOAP body has no element, which execute turns into a
			// FatalErrorException fault.
			Element uddiRequest = XMLUtils.getFirstChildElement(soapRequest.getSOAPBody());

			soapResponse = messageFactory.createMessage();
			SOAPBody body = soapResponse.getSOAPBody();
			try {
				body.addDocument(execute(uddiRequest));
			} catch (RegistryException e) {
				if (logger.isLoggable(Level.FINE)) {
					logger.log(Level.FINE, "UDDI request failed", e);
				}
				// Only a RegistryException becomes a fault with status 500. A SOAPException
				// becomes a ServletException, and any other exception propagates.
				addFault(body, e, V3Translator.isV3(uddiRequest));
				response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
			}
		} catch (SOAPException e) {
			throw new ServletException(e);
		}

		response.setContentType("text/xml; charset=utf-8");
		try {
			soapResponse.writeTo(response.getOutputStream());
		} catch (SOAPException e) {
			throw new ServletException(e);
		}
	}

	private Document execute(Element uddiRequest) throws RegistryException {
		if (uddiRequest == null) {
			throw new FatalErrorException("A UDDI request was not found in the SOAP message.");
		}
		// When toV2 returns null the translator runs the request itself. That return comes before
		// the handler lookup and the availability check.
		V3Translator v3 = V3Translator.isV3(uddiRequest) ? new V3Translator(uddiRequest) : null;
		if (v3 != null) {
			uddiRequest = v3.toV2();
			if (uddiRequest == null) {
				return v3.execute(registry);
			}
		}
		// Handlers are found by local name only, so the request's namespace plays no part in this
		// lookup.
		IHandler requestHandler = HandlerMaker.getInstance().lookup(uddiRequest.getLocalName());
		if (requestHandler == null) {
			throw new UnsupportedException("The UDDI service operation specified is unknown or unsupported: "
					+ uddiRequest.getLocalName());
		}
		RegistryObject uddiObject = requestHandler.unmarshal(uddiRequest);

		// Checked after unmarshalling, so a request for an unknown operation gets
		// UnsupportedException even while the engine is unavailable.
		if (registry == null || !registry.isAvailable()) {
			throw new BusyException("The Registry is currently unavailable.");
		}
		Document answer = marshal(registry.execute(uddiObject));
		return v3 == null ? answer : v3.toV3(answer);
	}

	/**
	 * Client or Server, the fault string and actor of the exception, and its dispositionReport in
	 * the detail (in v3 for a v3 request).
	 */
	private void addFault(SOAPBody body, RegistryException e, boolean v3) throws SOAPException {
		SOAPFault fault = body.addFault();
		// A missing fault code becomes Server and is qualified with the SOAP 1.1 envelope
		// namespace. A missing fault string falls back to the message, and String.valueOf turns a
		// null message into "null".
		String faultCode = (e.getFaultCode() != null) ? e.getFaultCode() : "Server";
		fault.setFaultCode(new QName(SOAPConstants.URI_NS_SOAP_ENVELOPE, faultCode));
		fault.setFaultString((e.getFaultString() != null) ? e.getFaultString() : String.valueOf(e.getMessage()));
		if (e.getFaultActor() != null) {
			fault.setFaultActor(e.getFaultActor());
		}
		if (e.getDispositionReport() != null) {
			Detail detail = fault.addDetail();
			Element dispositionReport;
			try {
				dispositionReport = marshal(e.getDispositionReport()).getDocumentElement();
				if (v3) {
					// The return value is not used, and the element is appended as it stands after
					// this call.
					V3Translator.toV3(dispositionReport, null);
				}
			} catch (RegistryException ex) {
				throw new SOAPException(ex);
			}
			// importNode is needed because the report belongs to the document that marshal
			// created, not to the SOAP message's document.
			detail.appendChild(detail.getOwnerDocument().importNode(dispositionReport, true));
		}
	}

	/**
	 * The object as a document of its own, written by the registry's handler for its type.
	 */
	private Document marshal(RegistryObject object) throws RegistryException {
		Class type = object.getClass();
		// Handlers are registered under org.apache.juddi class names, so a result of a subclass is
		// walked up to its first ancestor in that package.
		while (!type.getName().startsWith("org.apache.juddi.")) {
			type = type.getSuperclass();
		}
		org.apache.juddi.handler.IHandler handler = org.apache.juddi.handler.HandlerMaker.getInstance().lookup(type.getName());
		if (handler == null) {
			throw new FatalErrorException("The response object type is unknown: " + type.getName());
		}
		try {
			Document document = XMLUtils.createDocument();
			// The handler writes into a temporary element that is never attached. Its first child
			// element then becomes the new document's root.
			Element temp = document.createElement("temp");
			handler.marshal(object, temp);
			document.appendChild(XMLUtils.getFirstChildElement(temp));
			return document;
		} catch (Exception ex) {
			// Any marshalling failure becomes a FatalErrorException that carries only the cause's
			// message.
			throw new FatalErrorException(ex.getMessage());
		}
	}
}
