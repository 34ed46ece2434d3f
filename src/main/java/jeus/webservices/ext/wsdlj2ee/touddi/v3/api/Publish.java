/*
 * Each public method builds one UDDI v3 entity, puts it as the only element of a Vector, saves it
 * through the client with the stored authInfo, and returns the detail the registry answers with.
 * The entity-type, namespace, local-name and portType-reference keys come from Query's constants,
 * so what is saved here carries the same references Query searches on. The methods chain through
 * keys: a binding tModel needs a portType tModel key, a service needs a business key, and a
 * bindingTemplate needs a service key plus the binding and portType tModel keys, so those entities
 * must exist first.
 */
package jeus.webservices.ext.wsdlj2ee.touddi.v3.api;

import java.util.Vector;

import jeus.uddi.client.transport.TransportException;
import jeus.uddi.v3.api.response.BindingDetail;
import jeus.uddi.v3.api.response.BusinessDetail;
import jeus.uddi.v3.api.response.ServiceDetail;
import jeus.uddi.v3.api.response.TModelDetail;
import jeus.uddi.v3.client.UDDIClient;
import jeus.uddi.v3.client.UDDIException;
import jeus.uddi.v3.datatype.CategoryBag;
import jeus.uddi.v3.datatype.KeyedReference;
import jeus.uddi.v3.datatype.Name;
import jeus.uddi.v3.datatype.OverviewDoc;
import jeus.uddi.v3.datatype.OverviewURL;
import jeus.uddi.v3.datatype.binding.AccessPoint;
import jeus.uddi.v3.datatype.binding.BindingTemplate;
import jeus.uddi.v3.datatype.binding.InstanceDetails;
import jeus.uddi.v3.datatype.binding.TModelInstanceDetails;
import jeus.uddi.v3.datatype.binding.TModelInstanceInfo;
import jeus.uddi.v3.datatype.business.BusinessEntity;
import jeus.uddi.v3.datatype.service.BusinessService;
import jeus.uddi.v3.datatype.tmodel.TModel;
import jeus.uddi.xmlbinding.BindException;

/**
 * Saves the UDDI v3 entries of a WSDL as the UDDI technical note on WSDL in UDDI describes
 * them: portTypes and bindings as tModels, services as businessServices and their ports as
 * bindingTemplates, all categorized so that Query finds them. The registry gives the keys.
 */
public class Publish {
	/**
	 * Protocol, transport and types references are added only to binding tModels, so their keys
	 * live here rather than in Query.
	 */
	private static final String PROTOCOL_CATEGORIZATION_TMODELKEY = "uddi:uddi.org:wsdl:categorization:protocol";
	private static final String PROTOCOL_CATEGORIZATION_KEYNAME = "protocol categorization";

	private static final String TRANSPORT_CATEGORIZATION_TMODELKEY = "uddi:uddi.org:wsdl:categorization:transport";
	private static final String TRANSPORT_CATEGORIZATION_KEYNAME = "transport categorization";

	private static final String UDDI_TYPES_TMODELKEY = "uddi:uddi.org:categorization:types";
	private static final String UDDI_TYPES_KEYNAME = "uddi-org:types";

	/**
	 * The useType given to the overview URL of every tModel that saveTModel builds.
	 */
	private static final String WSDL_INTERFACE = "wsdlInterface";

	private UDDIClient client;

	/**
	 * Sent with every save call; set once by the constructor.
	 */
	private String authInfo;

	public Publish(UDDIClient client, String authInfo) {
		this.client = client;
		this.authInfo = authInfo;
	}

	public TModelDetail publish_portType_tModel(String namespaceName, String portTypeName, String wsdlURI)
			throws TransportException, UDDIException, BindException {
		CategoryBag categoryBag = new CategoryBag();
		categoryBag.addKeyedReference(new KeyedReference(Query.WSDL_ENTITY_TYPE_TMODELKEY, Query.WSDL_ENTITY_TYPE_KEYNAME,
				"portType"));
		// A null or empty namespace leaves the namespace reference out; for example ("", "Quote",
		// uri) saves a tModel named Quote with just the one entity-type reference.
		if (namespaceName != null && namespaceName.length() > 0) {
			categoryBag.addKeyedReference(new KeyedReference(Query.XML_NAMESPACE_TMODELKEY, Query.XML_NAMESPACE_KEYNAME,
					namespaceName));
		}
		return saveTModel(portTypeName, wsdlURI, categoryBag);
	}

	/**
	 * The protocol and transport tModels are referred to only when they are given (not empty).
	 */
	public TModelDetail publish_binding_tModel(String namespaceName, String bindingName, String wsdlURI,
			String portTypeTModelKey, String protocolTModelKey, String transportTModelKey)
			throws TransportException, UDDIException, BindException {
		CategoryBag categoryBag = new CategoryBag();
		categoryBag.addKeyedReference(new KeyedReference(Query.WSDL_ENTITY_TYPE_TMODELKEY, Query.WSDL_ENTITY_TYPE_KEYNAME,
				"binding"));
		if (namespaceName != null && namespaceName.length() > 0) {
			categoryBag.addKeyedReference(new KeyedReference(Query.XML_NAMESPACE_TMODELKEY, Query.XML_NAMESPACE_KEYNAME,
					namespaceName));
		}
		// The portType reference is added whatever portTypeTModelKey holds, unlike the namespace,
		// protocol and transport references, which are skipped when null or empty.
		categoryBag.addKeyedReference(new KeyedReference(Query.WSDL_PORTTYPE_REFERENCE_TMODELKEY,
				Query.WSDL_PORTTYPE_REFERENCE_KEYNAME, portTypeTModelKey));
		if (protocolTModelKey != null && protocolTModelKey.length() > 0) {
			categoryBag.addKeyedReference(new KeyedReference(PROTOCOL_CATEGORIZATION_TMODELKEY,
					PROTOCOL_CATEGORIZATION_KEYNAME, protocolTModelKey));
		}
		if (transportTModelKey != null && transportTModelKey.length() > 0) {
			categoryBag.addKeyedReference(new KeyedReference(TRANSPORT_CATEGORIZATION_TMODELKEY,
					TRANSPORT_CATEGORIZATION_KEYNAME, transportTModelKey));
		}
		// Always marked wsdlSpec; with namespace, protocol and transport all given, a binding
		// tModel carries six keyed references, and without them three.
		categoryBag.addKeyedReference(new KeyedReference(UDDI_TYPES_TMODELKEY, UDDI_TYPES_KEYNAME, "wsdlSpec"));
		return saveTModel(bindingName, wsdlURI, categoryBag);
	}

	/**
	 * Shared by both tModel kinds: the caller's category bag alone decides whether the tModel is a
	 * portType or a binding, while the name and overview URL are set the same way for both.
	 */
	private TModelDetail saveTModel(String name, String wsdlURI, CategoryBag categoryBag)
			throws TransportException, UDDIException, BindException {
		TModel tModel = new TModel(name);
		tModel.addOverviewDoc(new OverviewDoc(new OverviewURL(wsdlURI, WSDL_INTERFACE)));
		tModel.setCategoryBag(categoryBag);
		Vector tModels = new Vector();
		tModels.add(tModel);
		return client.save_tModel(authInfo, tModels);
	}

	public BusinessDetail publish_business(String businessName) throws TransportException, UDDIException, BindException {
		Vector entities = new Vector();
		entities.add(new BusinessEntity("", businessName));
		return client.save_business(authInfo, entities);
	}

	public ServiceDetail publish_service(String businessKey, String namespaceName, String serviceName)
			throws TransportException, UDDIException, BindException {
		// Built without a key; setBusinessKey attaches it to the business it is saved under.
		BusinessService service = new BusinessService();
		service.setBusinessKey(businessKey);
		service.addName(new Name(serviceName));
		CategoryBag categoryBag = new CategoryBag();
		categoryBag.addKeyedReference(new KeyedReference(Query.WSDL_ENTITY_TYPE_TMODELKEY, Query.WSDL_ENTITY_TYPE_KEYNAME,
				"service"));
		if (namespaceName != null && namespaceName.length() > 0) {
			categoryBag.addKeyedReference(new KeyedReference(Query.XML_NAMESPACE_TMODELKEY, Query.XML_NAMESPACE_KEYNAME,
					namespaceName));
		}
		// The local-name reference is added even when the namespace is omitted, so a service saved
		// with a null namespace still carries its entity type and local name.
		categoryBag.addKeyedReference(new KeyedReference(Query.XML_LOCAL_NAME_TMODELKEY, Query.XML_LOCAL_NAME_KEYNAME,
				serviceName));
		service.setCategoryBag(categoryBag);
		Vector services = new Vector();
		services.add(service);
		return client.save_service(authInfo, services);
	}

	/**
	 * A WSDL port at its address (an endpoint, whatever the URL type), referring to the binding
	 * tModel (the port's name as instance parameter) and to the portType tModel.
	 */
	public BindingDetail publish_bindingTemplate(String serviceKey, String accessPoint, String urlType, String portName,
			String bindingTModelKey, String portTypeTModelKey) throws TransportException, UDDIException, BindException {
		// No binding key is set here; the service key ties the template to its businessService.
		BindingTemplate template = new BindingTemplate(new AccessPoint(accessPoint, AccessPoint.END_POINT));
		template.setServiceKey(serviceKey);
		// The instance infos go inside a TModelInstanceDetails container, which is then set on the
		// template; the binding info is added first with portName as its instance parameter, and
		// the portType info second with no instance details.
		TModelInstanceDetails details = new TModelInstanceDetails();
		TModelInstanceInfo bindingInfo = new TModelInstanceInfo(bindingTModelKey);
		InstanceDetails instanceDetails = new InstanceDetails();
		instanceDetails.setInstanceParms(portName);
		bindingInfo.setInstanceDetails(instanceDetails);
		details.addTModelInstanceInfo(bindingInfo);
		details.addTModelInstanceInfo(new TModelInstanceInfo(portTypeTModelKey));
		template.setTModelInstanceDetails(details);
		Vector templates = new Vector();
		templates.add(template);
		return client.save_binding(authInfo, templates);
	}
}
