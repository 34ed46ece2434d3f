/*
 * Builds an EjbEngine JAXB object from a parsed ejb-engine XMLTree. Scalar settings are read
 * through ValidString with default strings, and only values that come back non-null are copied
 * onto the engine. The nested active-management and invoke-http elements become their own JAXB
 * objects only when they are present. An email-notify block under active-management is passed to
 * fillEmailNotify. If a required child (url, or the smtp, from or to address) is missing, an
 * XMLConverterException with message _6001 is thrown, naming that element.
 */
package jeus.tool.converter.version.desctojaxb;

import javax.xml.bind.JAXBException;

import jeus.tool.common.WIOParameters;
import jeus.tool.common.xml.XMLConverter;
import jeus.tool.common.xml.XMLConverterException;
import jeus.tool.common.xml.XMLTree;
import jeus.tool.common.xml.XMLUtil;
import jeus.tool.converter.common.ValidString;
import jeus.util.message.JeusMessage_Converter;
import jeus.xml.binding.jeusDD.ActiveManagementType;
import jeus.xml.binding.jeusDD.EjbEngine;
import jeus.xml.binding.jeusDD.InvokeHttpType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.SmtpSenderType;

public class EJBMainJaxbConverter extends XMLConverter {
	public static final String EJB_MAIN_CONFIG = "ejb-engine";
	public static final String RESOLUTION = "resolution";
	public static final String GC_LEVEL = "gc-level";
	public static final String MODULE_LIST = "module-list";
	public static final String FAST_DEPLOY = "fast-deploy";
	public static final String ENABLE_USER_NOTIFY = "enable-user-notify";
	public static final String WS_PORT = "ws-port";
	public static final String LOGGING = "system-log";
	public static final String USER_CLASSPATH = "user-class-path";
	public static final String ACTIVE_MANAGEMENT = "active-management";
	public static final String MAX_BLOCKED_THREAD = "max-blocked-thread";
	public static final String MAX_IDLE_TIME = "max-idle-time";
	public static final String ENABLE_INTEROP = "enable-interop";

	public static final String TARGET = "target";
	public static final String BUFFER_SIZE = "buffer-size";
	public static final String LEVEL = "level";
	public static final int DEFAULT_BUFFER_SIZE = 1024;
	public static final int FATAL_LEVEL = 0;
	public static final int NOTICE_LEVEL = 1;
	public static final int INFORMATION_LEVEL = 2;
	public static final int DEBUG_LEVEL = 3;
	public static final int DEFAULT_PORT = 9739;
	public static final String EMAIL_NOTIFICATION = "email-notify";
	public static final String EMAIL_SMTP_ADDRESS = "smtp-address";
	public static final String EMAIL_TO_ADDRESS = "to-address";
	public static final String EMAIL_FROM_ADDRESS = "from-address";
	public static final String EMAIL_CC_ADDRESS = "cc-address";
	public static final String EMAIL_BCC_ADDRESS = "bcc-address";
	public static final String INVOKE_HTTP = "invoke-http";
	public static final String URL = "url";
	public static final String HTTP_PORT = "http-port";
	/**
	 * One factory is shared by constructJAXBObject and fillEmailNotify, so the engine and every
	 * nested object it holds come from the same ObjectFactory.
	 */
	private ObjectFactory ejbMainFactory = new ObjectFactory();

	public Object constructJAXBObject(XMLTree xmlTree) throws JAXBException,
			XMLConverterException {
		EjbEngine ejbEngine = ejbMainFactory.createEjbEngine();
		// A null tree, or a root other than ejb-engine, yields null rather than an exception. The
		// null test comes first so that getName is never called on null.
		if (xmlTree == null || !xmlTree.getName().equals(EJB_MAIN_CONFIG)){
           //[Forcibly] ejb-engine must exist.
		   return null;
		}

        /***************************************
         *           Create Objects.           *
         ****************************************/
		// for (resolution)
		Integer resolution = (Integer) ValidString.getProperTypeFromString(
				xmlTree, RESOLUTION, 0, false, "300000");
		// Type code 0 returns an Integer here, as the cast requires. It is widened to long because
		// setResolution takes a long.
		if (resolution != null)
			ejbEngine.setResolution(resolution.longValue());

		// for (enable-user-notify)
		Boolean enableUserNotify = (Boolean) ValidString
				.getProperTypeFromString(xmlTree, ENABLE_USER_NOTIFY,
						2, false, "false");
		// Type code 2 returns a Boolean, which is unboxed before it is stored.
		if (enableUserNotify != null)
			ejbEngine.setEnableUserNotify(enableUserNotify.booleanValue());

		// for (active-management)
		XMLTree activeManageTree = xmlTree.getFirstElement(ACTIVE_MANAGEMENT);
		// The ActiveManagementType is created only when the element exists. Without it, the
		// engine's active-management property is never set.
		if (activeManageTree != null) {
			ActiveManagementType activeManagement = ejbMainFactory
					.createActiveManagementType();
			// for (max-blocked-thread)
			Integer maxBolckedThread = (Integer) ValidString
					.getProperTypeFromString(activeManageTree,
							MAX_BLOCKED_THREAD, 0, false,
							"-1");
			// When the returned Integer is null, nothing is stored and the JAXB object keeps its
			// own default.
			if (maxBolckedThread != null)
				activeManagement.setMaxBlockedThread(maxBolckedThread
						.intValue());

			// for (required type long : max-idle-time)
			Long maxIdleTime = (Long) ValidString.getProperTypeFromString(
					activeManageTree, MAX_IDLE_TIME, 3,
					false, "300000");
			// Type code 3 returns a Long, which matches the long setter without any conversion.
			if (maxIdleTime != null)
				activeManagement.setMaxIdleTime(maxIdleTime.longValue());

			XMLTree emailTree = activeManageTree
					.getFirstElement(EMAIL_NOTIFICATION);
			// email-notify is optional. When it is present, fillEmailNotify can throw if one of
			// its required addresses is missing, which aborts the whole conversion.
			if (emailTree != null) {
				activeManagement.setEmailNotify(fillEmailNotify(emailTree));
			}
			// The active-management object is attached only after all of its children have been
			// filled in.
			ejbEngine.setActiveManagement(activeManagement);
		}
		
		// for (enable-interop)
		Boolean enableInterop = (Boolean) ValidString.getProperTypeFromString(
				xmlTree, ENABLE_INTEROP, 2, false, "false");
		if (enableInterop != null)
			System.out.println("===> you should set enable-interop by yourself");

		// for (invoke-http)
		XMLTree httpInvokeTree = xmlTree.getFirstElement(INVOKE_HTTP);
		if (httpInvokeTree != null) {
			InvokeHttpType invokeHttp = ejbMainFactory.createInvokeHttpType();
			String url = XMLUtil.getSubtreeValue(httpInvokeTree, URL);
			// The url is tested with notEmptyString, while the email addresses are tested only for
			// null. On failure, _6001 is thrown with the element name url.
			if (!ValidString.notEmptyString(url))
				throw new XMLConverterException(
						JeusMessage_Converter._6001, URL);
			invokeHttp.setUrl(url);

			// for (http-port)
			Integer httpPort = (Integer) ValidString
					.getProperTypeFromString(httpInvokeTree, HTTP_PORT,
							0, true, null);
			// http-port is read with a null default, so it is set only when the element yields a
			// value.
			if (httpPort != null)
				invokeHttp.setHttpPort(httpPort.intValue());
			ejbEngine.setInvokeHttp(invokeHttp);
		}
		
		return ejbEngine;

	}

	/**
	 * The same code 2 is passed to WIOParameters for the system and public IDs, so all three must
	 * stay in step.
	 */
	public int getType() {
		return 2;
	}

	public String getSystemID() {
		return WIOParameters.getSystemID(2);
	}

	public String getPublicID() {
		return WIOParameters.getPublicID(2);
	}

	@Override
	public Object getUserObject(XMLTree xmlTree) throws XMLConverterException {
		
		return null;
	}

	@Override
	public XMLTree constructXMLTree(Object object) {
		return null;
	}
	
	/**
	 * Maps an email-notify subtree onto an SmtpSenderType. smtp-address, from-address and
	 * to-address are required, and cc-address and bcc-address are set only when present. The
	 * checks run in that order, so the first missing required element is the one named in the
	 * _6001 exception.
	 */
	private SmtpSenderType fillEmailNotify(XMLTree emailTree)
			throws XMLConverterException, JAXBException {
		SmtpSenderType smtpHandler = ejbMainFactory.createSmtpSenderType();
		// 1. for (smtp-address)
		String smtp = XMLUtil.getSubtreeValue(emailTree, EMAIL_SMTP_ADDRESS);
		if (smtp == null)
			throw new XMLConverterException(
					JeusMessage_Converter._6001, EMAIL_SMTP_ADDRESS);
		smtpHandler.setSmtpHostAddress(smtp);

		// 2. for (from-address)
		String from = XMLUtil.getSubtreeValue(emailTree, EMAIL_FROM_ADDRESS);
		if (from == null)
			throw new XMLConverterException(
					JeusMessage_Converter._6001, EMAIL_FROM_ADDRESS);
		smtpHandler.setFromAddress(from);

		// 3. for (to-address)
		String to = XMLUtil.getSubtreeValue(emailTree, EMAIL_TO_ADDRESS);
		if (to == null)
			throw new XMLConverterException(
					JeusMessage_Converter._6001, EMAIL_TO_ADDRESS);
		smtpHandler.setToAddress(to);

		// 4. for (cc-address)
		String cc = XMLUtil.getSubtreeValue(emailTree, EMAIL_CC_ADDRESS);
		// A null cc or bcc value leaves the field unset instead of failing.
		if (cc != null)
			smtpHandler.setCcAddress(cc);

		// 5. for (bcc-address)
		String bcc = XMLUtil.getSubtreeValue(emailTree, EMAIL_BCC_ADDRESS);
		if (bcc != null)
			smtpHandler.setBccAddress(bcc);

		return smtpHandler;
	}

}
