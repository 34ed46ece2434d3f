package jeus.webservices.ext.wsdlj2ee.touddi.v3.api;

import java.util.Vector;

import jeus.uddi.client.transport.TransportException;
import jeus.uddi.v3.api.response.ServiceList;
import jeus.uddi.v3.api.response.TModelList;
import jeus.uddi.v3.client.UDDIClient;
import jeus.uddi.v3.client.UDDIException;
import jeus.uddi.v3.datatype.CategoryBag;
import jeus.uddi.v3.datatype.FindQualifier;
import jeus.uddi.v3.datatype.FindQualifiers;
import jeus.uddi.v3.datatype.KeyedReference;
import jeus.uddi.xmlbinding.BindException;

/**
 * Builds UDDI v3 find requests that locate WSDL port types, bindings and services through the
 * keyed references that Publish gives them.
 */
public class Query {
	static final String WSDL_ENTITY_TYPE_TMODELKEY = "uddi:uddi.org:wsdl:types";
	static final String WSDL_ENTITY_TYPE_KEYNAME = "WSDL entity type";

	static final String XML_NAMESPACE_TMODELKEY = "uddi:uddi.org:xml:namespace";
	static final String XML_NAMESPACE_KEYNAME = "XML namespace";

	static final String XML_LOCAL_NAME_TMODELKEY = "uddi:uddi.org:xml:localname";
	static final String XML_LOCAL_NAME_KEYNAME = "XML local name";

	static final String WSDL_PORTTYPE_REFERENCE_TMODELKEY = "uddi:uddi.org:wsdl:porttypereference";
	static final String WSDL_PORTTYPE_REFERENCE_KEYNAME = "WSDL portType reference";

	private UDDIClient client;

	public Query(UDDIClient client) {
		this.client = client;
	}

	/**
	 * The tModels of the port type of that name (and namespace, when one is given).
	 */
	public TModelList query_portType_tModel(String namespaceName, String portTypeName)
			throws TransportException, UDDIException, BindException {
		CategoryBag categoryBag = new CategoryBag();
		categoryBag.addKeyedReference(new KeyedReference(WSDL_ENTITY_TYPE_TMODELKEY, WSDL_ENTITY_TYPE_KEYNAME, "portType"));
		if (namespaceName != null) {
			categoryBag.addKeyedReference(new KeyedReference(XML_NAMESPACE_TMODELKEY, XML_NAMESPACE_KEYNAME, namespaceName));
		}
		return queryTModel(portTypeName, categoryBag);
	}

	/**
	 * The binding tModels that refer to the port type tModel.
	 */
	public TModelList query_binding_tModel(String portTypeTModelKey) throws TransportException, UDDIException, BindException {
		CategoryBag categoryBag = new CategoryBag();
		categoryBag.addKeyedReference(new KeyedReference(WSDL_ENTITY_TYPE_TMODELKEY, WSDL_ENTITY_TYPE_KEYNAME, "binding"));
		categoryBag.addKeyedReference(new KeyedReference(WSDL_PORTTYPE_REFERENCE_TMODELKEY,
				WSDL_PORTTYPE_REFERENCE_KEYNAME, portTypeTModelKey));
		return queryTModel(null, categoryBag);
	}

	/**
	 * The services of that local name (and namespace, when one is given).
	 */
	public ServiceList query_service(String namespaceName, String serviceName)
			throws TransportException, UDDIException, BindException {
		CategoryBag categoryBag = new CategoryBag();
		categoryBag.addKeyedReference(new KeyedReference(WSDL_ENTITY_TYPE_TMODELKEY, WSDL_ENTITY_TYPE_KEYNAME, "service"));
		if (namespaceName != null) {
			categoryBag.addKeyedReference(new KeyedReference(XML_NAMESPACE_TMODELKEY, XML_NAMESPACE_KEYNAME, namespaceName));
		}
		if (serviceName != null) {
			categoryBag.addKeyedReference(new KeyedReference(XML_LOCAL_NAME_TMODELKEY, XML_LOCAL_NAME_KEYNAME, serviceName));
		}
		return client.find_service(null, null, null, null, categoryBag, null, Integer.MAX_VALUE, -1);
	}

	/**
	 * Names match exactly, including case; a null name leaves the category bag as the only
	 * filter.
	 */
	private TModelList queryTModel(String name, CategoryBag categoryBag) throws TransportException, UDDIException, BindException {
		FindQualifiers findQualifiers = new FindQualifiers();
		Vector findQualifierVector = new Vector();
		findQualifierVector.add(new FindQualifier("exactMatch"));
		findQualifierVector.add(new FindQualifier("caseSensitiveMatch"));
		findQualifiers.setFindQualifierVector(findQualifierVector);
		return client.find_tModel(null, findQualifiers, name, categoryBag, null, Integer.MAX_VALUE, -1);
	}
}
