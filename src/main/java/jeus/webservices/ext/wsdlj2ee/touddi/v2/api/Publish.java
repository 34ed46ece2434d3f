package jeus.webservices.ext.wsdlj2ee.touddi.v2.api;

import java.util.Vector;

import jeus.uddi.client.transport.TransportException;
import jeus.uddi.v2.api.response.BindingDetail;
import jeus.uddi.v2.api.response.BusinessDetail;
import jeus.uddi.v2.api.response.ServiceDetail;
import jeus.uddi.v2.api.response.TModelDetail;
import jeus.uddi.v2.client.UDDIClient;
import jeus.uddi.v2.client.UDDIException;
import jeus.uddi.v2.datatype.CategoryBag;
import jeus.uddi.v2.datatype.KeyedReference;
import jeus.uddi.v2.datatype.Name;
import jeus.uddi.v2.datatype.OverviewDoc;
import jeus.uddi.v2.datatype.binding.BindingTemplate;
import jeus.uddi.v2.datatype.binding.InstanceDetails;
import jeus.uddi.v2.datatype.binding.TModelInstanceInfo;
import jeus.uddi.v2.datatype.business.BusinessEntity;
import jeus.uddi.v2.datatype.service.BusinessService;
import jeus.uddi.v2.datatype.tmodel.TModel;
import jeus.uddi.xmlbinding.BindException;

/**
 * Saves the UDDI v2 entries of a WSDL as the UDDI technical note on WSDL in UDDI describes
 * them: portTypes and bindings as tModels, services as businessServices and their ports as
 * bindingTemplates, all categorized so that Query finds them.
 */
public class Publish {
	private static final String WSDL_ENTITY_TYPE_TMODELKEY = "uuid:6e090afa-33e5-36eb-81b7-1ca18373f457";
	private static final String WSDL_ENTITY_TYPE_KEYNAME = "WSDL entity type";

	private static final String XML_NAMESPACE_TMODELKEY = "uuid:d01987d1-ab2e-3013-9be2-2a66eb99d824";
	private static final String XML_NAMESPACE_KEYNAME = "XML namespace";

	private static final String XML_LOCAL_NAME_TMODELKEY = "uuid:2ec65201-9109-3919-9bec-c9dbefcaccf6";
	private static final String XML_LOCAL_NAME_KEYNAME = "XML local name";

	private static final String WSDL_PORTTYPE_REFERENCE_TMODELKEY = "uuid:082b0851-25d8-303c-b332-f24a6d53e38e";
	private static final String WSDL_PORTTYPE_REFERENCE_KEYNAME = "WSDL portType reference";

	private static final String PROTOCOL_CATEGORIZATION_TMODELKEY = "uuid:4dc74177-7806-34d9-aecd-33c57dc3a865";
	private static final String PROTOCOL_CATEGORIZATION_KEYNAME = "protocol";

	private static final String TRANSPORT_CATEGORIZATION_TMODELKEY = "uuid:e5c43936-86e4-37bf-8196-1d04b35c0099";
	private static final String TRANSPORT_CATEGORIZATION_KEYNAME = "transport";

	private static final String UDDI_TYPES_TMODELKEY = "uuid:c1acf26d-9672-4404-9d70-39b756e62ab4";
	private static final String UDDI_TYPES_KEYNAME = "uddi-org:types";

	private UDDIClient client;

	private String authInfo;

	public Publish(UDDIClient client, String authInfo) {
		this.client = client;
		this.authInfo = authInfo;
	}

	/**
	 * A portType: a tModel named after it, whose overview document is the WSDL.
	 */
	public TModelDetail publish_portType_tModel(String namespaceName, String portTypeName, String wsdlURI)
			throws TransportException, UDDIException, BindException {
		CategoryBag categoryBag = new CategoryBag();
		categoryBag.addKeyedReference(new KeyedReference(WSDL_ENTITY_TYPE_TMODELKEY, WSDL_ENTITY_TYPE_KEYNAME, "portType"));
		if (namespaceName != null && namespaceName.length() > 0) {
			categoryBag.addKeyedReference(new KeyedReference(XML_NAMESPACE_TMODELKEY, XML_NAMESPACE_KEYNAME, namespaceName));
		}
		return saveTModel(portTypeName, wsdlURI, categoryBag);
	}

	/**
	 * A binding: a tModel named after it that refers to the tModel of its portType and, when
	 * they are given (not empty), to the tModels of its protocol and transport.
	 */
	public TModelDetail publish_binding_tModel(String namespaceName, String bindingName, String wsdlURI,
			String portTypeTModelKey, String protocolTModelKey, String transportTModelKey)
			throws TransportException, UDDIException, BindException {
		CategoryBag categoryBag = new CategoryBag();
		categoryBag.addKeyedReference(new KeyedReference(WSDL_ENTITY_TYPE_TMODELKEY, WSDL_ENTITY_TYPE_KEYNAME, "binding"));
		if (namespaceName != null && namespaceName.length() > 0) {
			categoryBag.addKeyedReference(new KeyedReference(XML_NAMESPACE_TMODELKEY, XML_NAMESPACE_KEYNAME, namespaceName));
		}
		categoryBag.addKeyedReference(new KeyedReference(WSDL_PORTTYPE_REFERENCE_TMODELKEY,
				WSDL_PORTTYPE_REFERENCE_KEYNAME, portTypeTModelKey));
		if (protocolTModelKey != null && protocolTModelKey.length() > 0) {
			categoryBag.addKeyedReference(new KeyedReference(PROTOCOL_CATEGORIZATION_TMODELKEY,
					PROTOCOL_CATEGORIZATION_KEYNAME, protocolTModelKey));
		}
		if (transportTModelKey != null && transportTModelKey.length() > 0) {
			categoryBag.addKeyedReference(new KeyedReference(TRANSPORT_CATEGORIZATION_TMODELKEY,
					TRANSPORT_CATEGORIZATION_KEYNAME, transportTModelKey));
		}
		categoryBag.addKeyedReference(new KeyedReference(UDDI_TYPES_TMODELKEY, UDDI_TYPES_KEYNAME, "wsdlSpec"));
		return saveTModel(bindingName, wsdlURI, categoryBag);
	}

	private TModelDetail saveTModel(String name, String wsdlURI, CategoryBag categoryBag)
			throws TransportException, UDDIException, BindException {
		TModel tModel = new TModel("", name);
		OverviewDoc overviewDoc = new OverviewDoc();
		overviewDoc.setOverviewURL(wsdlURI);
		tModel.setOverviewDoc(overviewDoc);
		tModel.setCategoryBag(categoryBag);
		Vector tModels = new Vector();
		tModels.add(tModel);
		return client.save_tModel(authInfo, tModels);
	}

	/**
	 * A business named after the WSDL service, to hold it.
	 */
	public BusinessDetail publish_business(String businessName) throws TransportException, UDDIException, BindException {
		Vector entities = new Vector();
		entities.add(new BusinessEntity("", businessName));
		return client.save_business(authInfo, entities);
	}

	/**
	 * A WSDL service: a businessService of the business, named after the service and
	 * categorized by its namespace and local name.
	 */
	public ServiceDetail publish_service(String businessKey, String namespaceName, String serviceName)
			throws TransportException, UDDIException, BindException {
		BusinessService service = new BusinessService("");
		service.setBusinessKey(businessKey);
		service.addName(new Name(serviceName));
		CategoryBag categoryBag = new CategoryBag();
		categoryBag.addKeyedReference(new KeyedReference(WSDL_ENTITY_TYPE_TMODELKEY, WSDL_ENTITY_TYPE_KEYNAME, "service"));
		if (namespaceName != null && namespaceName.length() > 0) {
			categoryBag.addKeyedReference(new KeyedReference(XML_NAMESPACE_TMODELKEY, XML_NAMESPACE_KEYNAME, namespaceName));
		}
		categoryBag.addKeyedReference(new KeyedReference(XML_LOCAL_NAME_TMODELKEY, XML_LOCAL_NAME_KEYNAME, serviceName));
		service.setCategoryBag(categoryBag);
		Vector services = new Vector();
		services.add(service);
		return client.save_service(authInfo, services);
	}

	/**
	 * A WSDL port: a bindingTemplate of the service at the port's address, which refers to the
	 * tModel of the binding (the port's name as instance parameter) and to that of its portType.
	 */
	public BindingDetail publish_bindingTemplate(String serviceKey, String accessPoint, String urlType, String portName,
			String bindingTModelKey, String portTypeTModelKey) throws TransportException, UDDIException, BindException {
		BindingTemplate template = new BindingTemplate(accessPoint, urlType);
		template.setBindingKey("");
		template.setServiceKey(serviceKey);
		TModelInstanceInfo bindingInfo = new TModelInstanceInfo(bindingTModelKey);
		InstanceDetails instanceDetails = new InstanceDetails();
		instanceDetails.setInstanceParms(portName);
		bindingInfo.setInstanceDetails(instanceDetails);
		template.addTModelInstanceInfo(bindingInfo);
		template.addTModelInstanceInfo(new TModelInstanceInfo(portTypeTModelKey));
		Vector templates = new Vector();
		templates.add(template);
		return client.save_binding(authInfo, templates);
	}
}
