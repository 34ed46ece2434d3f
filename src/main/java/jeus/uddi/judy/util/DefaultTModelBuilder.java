/*
 * Loads a fixed set of tModel definitions bundled as XML classpath resources and saves them to the
 * registry. A single instance is created during class initialization, and its constructor fills
 * the static list of resource paths. buildDefaultTModels asks getDefaultTModels for the parsed
 * TModels. For each path, loadTModel reads the resource into a DOM root element, and buildTModel
 * turns that element into a TModel using the handler registered for its local name. The resulting
 * vector is sent to the RegistryServlet's engine in one SaveTModel request.
 */
package jeus.uddi.judy.util;

import com.renmeno.juddi.datatype.request.AuthInfo;
import com.renmeno.juddi.datatype.request.SaveTModel;
import com.renmeno.juddi.datatype.response.TModelDetail;
import com.renmeno.juddi.datatype.tmodel.TModel;
import com.renmeno.juddi.error.RegistryException;
import com.renmeno.juddi.handler.HandlerMaker;
import com.renmeno.juddi.handler.IHandler;
import com.renmeno.juddi.registry.RegistryEngine;
import com.renmeno.juddi.util.Loader;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;

import jeus.uddi.judy.registry.RegistryServlet;
import jeus.uddi.util.xml.XMLUtils;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_UDDI;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.SAXException;

public class DefaultTModelBuilder {
	private final static JeusLogger logger = (JeusLogger) JeusLogger
			.getLogger("jeus.uddi.registry");

	private static HandlerMaker maker = HandlerMaker.getInstance();
	private static DefaultTModelBuilder builder = new DefaultTModelBuilder();
	/**
	 * This field has no initializer, so the list assigned by the constructor while builder is
	 * initialized above is not overwritten when static initialization reaches this line.
	 */
	private static ArrayList resourceList;

	/**
	 * getDefaultTModels processes the entries in this order. Adding a definition means appending
	 * its path here and placing the file under this classpath directory.
	 */
	private DefaultTModelBuilder() {
		String resourcesDir = "jeus/uddi/judy/util/resources/";
		resourceList = new ArrayList();

		resourceList.add(resourcesDir + "Types.xml");
		resourceList.add(resourcesDir + "General_keywords.xml");
		resourceList.add(resourcesDir + "Nodes.xml");
		resourceList.add(resourcesDir + "Relationships.xml");
		resourceList.add(resourcesDir + "OwningBusiness_v3.xml");
		resourceList.add(resourcesDir + "IsReplacedBy.xml");
		resourceList.add(resourcesDir + "ValidatedBy.xml");
		resourceList.add(resourcesDir + "DerivedFrom.xml");
		resourceList.add(resourcesDir + "EntityKeyValues.xml");
		resourceList.add(resourcesDir + "Inquiry_v3.xml");
		resourceList.add(resourcesDir + "Publication_v3.xml");
		resourceList.add(resourcesDir + "Security_v3.xml");
		resourceList.add(resourcesDir + "Replication_v3.xml");
		resourceList.add(resourcesDir + "Ownership_transfer_v3.xml");
		resourceList.add(resourcesDir + "Node_custody_transfer_v3.xml");
		resourceList.add(resourcesDir + "ValueSetCaching_v3.xml");
		resourceList.add(resourcesDir + "ValueSetValidation_v3.xml");
		resourceList.add(resourcesDir + "Subscription_v3.xml");
		resourceList.add(resourcesDir + "SubscriptionListener_v3.xml");
		resourceList.add(resourcesDir + "ServerAuthenticatedSSL3.xml");
		resourceList.add(resourcesDir + "MutualAuthenticatedSSL3.xml");
		resourceList.add(resourcesDir + "Http.xml");
		resourceList.add(resourcesDir + "Smtp.xml");
		resourceList.add(resourcesDir + "Ftp.xml");
		resourceList.add(resourcesDir + "Fax.xml");
		resourceList.add(resourcesDir + "Telephone.xml");
		resourceList.add(resourcesDir + "ApproximateMatch.xml");
		resourceList.add(resourcesDir + "ExactMatch.xml");
		resourceList.add(resourcesDir + "CaseInsensitiveMatch.xml");
		resourceList.add(resourcesDir + "CaseSensitiveMatch.xml");
		resourceList.add(resourcesDir + "DiacriticsInsensitiveMatch.xml");
		resourceList.add(resourcesDir + "DiacriticsSensitiveMatch.xml");
		resourceList.add(resourcesDir + "BinarySort.xml");
		resourceList.add(resourcesDir + "UTS-10.xml");
		resourceList.add(resourcesDir + "CaseInsensitiveSort.xml");
		resourceList.add(resourcesDir + "CaseSensitiveSort.xml");
		resourceList.add(resourcesDir + "SortByNameAsc.xml");
		resourceList.add(resourcesDir + "SortByNameDesc.xml");
		resourceList.add(resourcesDir + "SortByDateAsc.xml");
		resourceList.add(resourcesDir + "SortByDateDesc.xml");
		resourceList.add(resourcesDir + "AndAllKeys.xml");
		resourceList.add(resourcesDir + "OrAllKeys.xml");
		resourceList.add(resourcesDir + "OrLikeKeys.xml");
		resourceList.add(resourcesDir + "CombineCategoryBags.xml");
		resourceList.add(resourcesDir + "ServiceSubset.xml");
		resourceList.add(resourcesDir + "BindingSubset.xml");
		resourceList.add(resourcesDir + "SuppressProjectedServices.xml");
		resourceList.add(resourcesDir + "SignaturePresent.xml");
		resourceList.add(resourcesDir + "KeyGenerator.xml");
		resourceList.add(resourcesDir + "HostingRedirector.xml");
		resourceList.add(resourcesDir + "V3_policy.xml");
		resourceList.add(resourcesDir + "duns.xml");
		resourceList.add(resourcesDir + "homepage.xml");
		resourceList.add(resourcesDir + "inquiry.xml");
		resourceList.add(resourcesDir + "inquiry_v2.xml");
		resourceList.add(resourcesDir + "iso3166.xml");
		resourceList.add(resourcesDir + "naics.xml");
		resourceList.add(resourcesDir + "publication.xml");
		resourceList.add(resourcesDir + "publication_v2.xml");
		resourceList.add(resourcesDir + "replication_v2.xml");
		resourceList.add(resourcesDir + "taxonomy.xml");
		resourceList.add(resourcesDir + "taxonomy_v2.xml");
		resourceList.add(resourcesDir + "thomas.xml");
		resourceList.add(resourcesDir + "unspsc.xml");
		resourceList.add(resourcesDir + "unspsc_31.xml");
		resourceList.add(resourcesDir + "WS-I_ConformanceClaims.xml");
		resourceList.add(resourcesDir + "wsdl_types.xml");
		resourceList.add(resourcesDir + "xml_namespace.xml");
		resourceList.add(resourcesDir + "xml_localName.xml");
		resourceList.add(resourcesDir + "wsdl_portTypeReference.xml");

		// Binding template protocol, categorizations and WSDL address schemes
		resourceList.add(resourcesDir + "protocol_soap.xml");
		resourceList.add(resourcesDir + "protocol_http.xml");
		resourceList.add(resourcesDir + "categorization_protocol.xml");
		resourceList.add(resourcesDir + "categorization_transport.xml");
		resourceList.add(resourcesDir + "wsdl_address.xml");
	}

	public static DefaultTModelBuilder getInstance() {
		return builder;
	}

	/**
	 * Counts listed resources, not built TModels, so resources that are missing or fail to parse
	 * make the saved count smaller than this.
	 */
	public static int getSizeOfResources() {
		return resourceList.size();
	}

	public int buildDefaultTModels() {
		if (logger.isLoggable(JeusMessage_UDDI._0010_LEVEL))
			logger.log(JeusMessage_UDDI._0010_LEVEL,
					JeusMessage_UDDI._0010, logger.getName() + "::buildDefaultTModels()");

		RegistryEngine engine = RegistryServlet.getRegistry();

		// With no registry engine, nothing is parsed or saved and 0 is returned.
		if (engine != null) {
			Vector tModelVector = getDefaultTModels();

			SaveTModel saveTModel = new SaveTModel();
			// All default tModels are saved in one request under the UDDISysAdmin auth info, so a
			// RegistryException rejects the whole batch and the method returns 0.
			saveTModel.setAuthInfo(new AuthInfo("UDDISysAdmin"));
			saveTModel.setTModelVector(tModelVector);

			try {
				TModelDetail tModelDetail = (TModelDetail) engine.execute(saveTModel);

				if (logger.isLoggable(JeusMessage_UDDI._4501_LEVEL))
					logger.log(JeusMessage_UDDI._4501_LEVEL,
							JeusMessage_UDDI._4501, "" + tModelDetail.getTModelVector().size());

				// Returns the number of tModels in the engine's response, which can differ from
				// the resource count. The _0011 exit message below is logged only when this return
				// is not reached.
				return tModelDetail.getTModelVector().size();
			} catch (RegistryException e) {
				e.printStackTrace();
			}
		}
		if (logger.isLoggable(JeusMessage_UDDI._0011_LEVEL))
			logger.log(JeusMessage_UDDI._0011_LEVEL,
					JeusMessage_UDDI._0011, logger.getName() + "::buildDefaultTModels()");

		return 0;
	}

	public Vector getDefaultTModels() {
		Vector returnVector = new Vector();

		// A resource that fails to load or parse is printed and skipped, so one bad file does not
		// stop the rest, and the vector may hold fewer entries than resourceList.
		for (int i = 0; i < resourceList.size(); i++) {
			String resource = (String) resourceList.get(i);
			try {
				TModel tModel = builder.buildTModel(resource);
				if (tModel != null) {
					returnVector.addElement(tModel);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return returnVector;
	}

	private TModel buildTModel(String resource) throws Exception {
		Element tModelElement = loadTModel(resource);
		// A null element means the resource was not found on the classpath, and getDefaultTModels
		// then skips it.
		if (tModelElement != null) {
			// The root element's local name selects the handler, so each file's root element
			// decides how it is unmarshalled; the result is then cast to TModel.
			IHandler handler = maker.lookup(tModelElement.getLocalName());
			return (TModel) handler.unmarshal(tModelElement);
		}
		return null;
	}

	private Element loadTModel(String resource) throws ParserConfigurationException, SAXException, IOException {
		Element element = null;

		InputStream is = Loader.getResourceAsStream(resource);

		if (is != null) {
			try {
				Document doc = XMLUtils.newDocument(is);
				element = doc.getDocumentElement();
				// Sets the default namespace attribute on the root element to the UDDI v3
				// namespace before the element is unmarshalled.
				element.setAttribute("xmlns", "urn:uddi-org:api_v3");
			} finally {
				// Closing in finally releases the stream even when parsing throws.
				is.close();
			}
		}

		return element;
	}
}
