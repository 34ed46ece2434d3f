package jeus.webservices.ext.wsdlj2ee.touddi.v2.api;

import java.util.Vector;

import jeus.uddi.client.transport.TransportException;
import jeus.uddi.v2.api.response.BindingDetail;
import jeus.uddi.v2.api.response.ServiceInfo;
import jeus.uddi.v2.api.response.ServiceInfos;
import jeus.uddi.v2.api.response.ServiceList;
import jeus.uddi.v2.api.response.TModelInfo;
import jeus.uddi.v2.api.response.TModelInfos;
import jeus.uddi.v2.api.response.TModelList;
import jeus.uddi.v2.client.UDDIClient;
import jeus.uddi.v2.client.UDDIException;
import jeus.uddi.v2.datatype.CategoryBag;
import jeus.uddi.v2.datatype.FindQualifier;
import jeus.uddi.v2.datatype.FindQualifiers;
import jeus.uddi.v2.datatype.KeyedReference;
import jeus.uddi.v2.datatype.TModelBag;
import jeus.uddi.v2.datatype.TModelKey;
import jeus.uddi.xmlbinding.BindException;

/**
 * Builds UDDI v2 find requests that locate WSDL port types, bindings and services through keyed
 * references in category bags or tModel bags.
 */
public class Query {
	/**
	 * Each tModel key constant is always used together with the key name that follows it in a
	 * KeyedReference.
	 */
	private static final String WSDL_ENTITY_TYPE_TMODELKEY = "uuid:6e090afa-33e5-36eb-81b7-1ca18373f457";
	private static final String WSDL_ENTITY_TYPE_KEYNAME = "WSDL entity type";
	
	private static final String XML_NAMESPACE_TMODELKEY = "uuid:d01987d1-ab2e-3013-9be2-2a66eb99d824";
	private static final String XML_NAMESPACE_KEYNAME = "XML namespace";
	
	private static final String WSDL_PORTTYPE_REFERENCE_TMODELKEY = "uuid:082b0851-25d8-303c-b332-f24a6d53e38e";
	private static final String WSDL_PORTTYPE_REFERENCE_KEYNAME = "WSDL portType reference";
	
	private static final String PROTOCOL_CATEGORIZATION_TMODELKEY = "uuid:4dc74177-7806-34d9-aecd-33c57dc3a865";
	private static final String PROTOCOL_CATEGORIZATION_KEYNAME = "protocol";
	
	private static final String TRANSPORT_CATEGORIZATION_TMODELKEY = "uuid:e5c43936-86e4-37bf-8196-1d04b35c0099";
	private static final String TRANSPORT_CATEGORIZATION_KEYNAME = "transport";
	
	private static final String XML_LOCAL_NAME_TMODELKEY = "uuid:2ec65201-9109-3919-9bec-c9dbefcaccf6";
	private static final String XML_LOCAL_NAME_KEYNAME = "XML local name";
	
	private UDDIClient client;	
	
	public Query(UDDIClient client) {
		this.client = client;
	}
	
	/**
	 * Queries tModel from uddi with portType fields.
	 * The query matches the port type name and the namespace.
	 * 
	 * @param namespaceName String
	 * @param portTypeName String
	 * @return TModelList
	 * @throws TransportException
	 * @throws UDDIException
	 * @throws BindException
	 */
	public TModelList query_portType_tModel(String namespaceName,
			String portTypeName) throws TransportException, UDDIException,
			BindException {
		return query_portType_tModel(namespaceName, portTypeName, null);
	}
	
	/**
	 * Queries tModel from uddi.
	 * Main field is portTypeName and 'portType' category, and others are additional field.
	 * 
	 * @param namespaceName String
	 * @param portTypeName String
	 * @param categoryBag CategoryBag
	 * @return TModelList
	 * @throws TransportException
	 * @throws UDDIException
	 * @throws BindException
	 */
	public TModelList query_portType_tModel(String namespaceName,
			String portTypeName, CategoryBag categoryBag)
			throws TransportException, UDDIException, BindException {
		// A bag passed in receives these references, so the caller's bag is changed. Reusing one
		// bag across calls makes the criteria pile up.
		if (categoryBag == null) {
			categoryBag = new CategoryBag();
		}
		KeyedReference wsdlEntityTypeKR = new KeyedReference(
				WSDL_ENTITY_TYPE_TMODELKEY, WSDL_ENTITY_TYPE_KEYNAME, "portType");
		categoryBag.addKeyedReference(wsdlEntityTypeKR);

		// With a null namespace there is no namespace criterion, so port types of that name in any
		// namespace match.
		if (namespaceName != null) {
			KeyedReference xmlNamespaceKR = new KeyedReference(
					XML_NAMESPACE_TMODELKEY, XML_NAMESPACE_KEYNAME,
					namespaceName);
			categoryBag.addKeyedReference(xmlNamespaceKR);
		}
		
		return queryTModel(portTypeName, categoryBag);
	}
	
	/**
	 * Names must match exactly, including case. Integer.MAX_VALUE asks for all results. A null
	 * name, as passed by query_binding_tModel, leaves the category bag as the only filter.
	 */
	private TModelList queryTModel(String name, CategoryBag categoryBag) throws TransportException, UDDIException, BindException {
		FindQualifiers findQualifiers = new FindQualifiers();
		Vector findQualifierVector = new Vector();
		findQualifierVector.add(new FindQualifier("exactNameMatch"));
		findQualifierVector.add(new FindQualifier("caseSensitiveMatch"));
		findQualifiers.setFindQualifierVector(findQualifierVector);
		
		return client.find_tModel(findQualifiers, name, categoryBag, null, Integer.MAX_VALUE);
	}
	
	/**
	 * Queries the binding tmodel key
	 * to retrieve the corresponding binding tModels for the selected portType tModel keys.
	 * 
	 * @param portTypeTModelKey String
	 * @return TModelList
	 * @throws TransportException
	 * @throws UDDIException
	 * @throws BindException
	 */
	public TModelList query_binding_tModel(String portTypeTModelKey)
			throws TransportException, UDDIException, BindException {
		return query_binding_tModel(portTypeTModelKey, null);
	}
	
	/**
	 * Queries the binding tmodel key
	 * to retrieve the corresponding binding tModels for the selected portType tModel keys.
	 *  
	 * @param portTypeTModelKey String
	 * @param categoryBag CategoryBag
	 * @return TModelList
	 * @throws TransportException
	 * @throws UDDIException
	 * @throws BindException
	 */
	public TModelList query_binding_tModel(String portTypeTModelKey,
			CategoryBag categoryBag) throws TransportException, UDDIException,
			BindException {
		if (categoryBag == null) {
			categoryBag = new CategoryBag();
		}
		KeyedReference wsdlEntityTypeKR = new KeyedReference(
				WSDL_ENTITY_TYPE_TMODELKEY, WSDL_ENTITY_TYPE_KEYNAME, "binding");
		categoryBag.addKeyedReference(wsdlEntityTypeKR);

		// This reference restricts the result to binding tModels that point at the given port type
		// tModel key.
		KeyedReference wsdlPortTypeReferenceKR = new KeyedReference(
				WSDL_PORTTYPE_REFERENCE_TMODELKEY,
				WSDL_PORTTYPE_REFERENCE_KEYNAME, portTypeTModelKey);
		categoryBag.addKeyedReference(wsdlPortTypeReferenceKR);

		return queryTModel(null, categoryBag);
	}
	
	/**
	 * Queries bindingTemplate from uddi with a binding tModel key.
	 * 
	 * @param tModelKeyString String
	 * @return BindingDetail
	 * @throws TransportException
	 * @throws UDDIException
	 * @throws BindException
	 */
	public BindingDetail query_bindingTemplate(String tModelKeyString)
			throws TransportException, UDDIException, BindException {
		TModelBag tModelBag = new TModelBag();
		TModelKey tModelKey = new TModelKey(tModelKeyString);
		tModelBag.addTModelKey(tModelKey);

		// With a single key in the bag, no orAllKeys qualifier is needed.
		return queryBindingTemplate(null, tModelBag);
	}

	/**
	 * Queries bindingTemplate from uddi.
	 *
	 * @param portTypeTModelKeyString String
	 * @param protocolTModelKey String
	 * @param transportTModelKey String
	 * @return BindingDetail
	 * @throws TransportException
	 * @throws UDDIException
	 * @throws BindException
	 */
	public BindingDetail query_bindingTemplate(String portTypeTModelKeyString, String protocolTModelKey, String transportTModelKey)
			throws TransportException, UDDIException, BindException {
		TModelList tModelList = null;
		
		CategoryBag categoryBag = new CategoryBag();
		if (protocolTModelKey != null) {
			KeyedReference protocolKR = new KeyedReference(
					PROTOCOL_CATEGORIZATION_TMODELKEY,
					PROTOCOL_CATEGORIZATION_KEYNAME, protocolTModelKey);
			categoryBag.addKeyedReference(protocolKR);
		}
		if (transportTModelKey != null) {
			KeyedReference transportKR = new KeyedReference(
					TRANSPORT_CATEGORIZATION_TMODELKEY,
					TRANSPORT_CATEGORIZATION_KEYNAME, transportTModelKey);
			categoryBag.addKeyedReference(transportKR);
		}

		// The protocol and transport references go into the same bag as the binding criteria, so
		// each returned tModel has to satisfy all of them.
		tModelList = query_binding_tModel(portTypeTModelKeyString, categoryBag);
		
		TModelBag tModelBag = new TModelBag();
		TModelInfos tModelInfos = tModelList.getTModelInfos();
		Vector v = tModelInfos.getTModelInfoVector();
		int tModelCount = v.size();
		for (int i = 0; i < tModelCount; i++) {
			TModelInfo tModelInfo = (TModelInfo) v.elementAt(i);
			TModelKey tModelKey = new TModelKey(tModelInfo.getTModelKey());
			tModelBag.addTModelKey(tModelKey);
		}
		
		// orAllKeys lets a service match when it references any one of the found binding tModels
		// instead of all of them.
		FindQualifiers findQualifiers = new FindQualifiers();
		FindQualifier orAllKeys = new FindQualifier();
		orAllKeys.setValue("orAllKeys");
		findQualifiers.addFindQualifier(orAllKeys);
		
		return queryBindingTemplate(findQualifiers, tModelBag);
	}
	
	/**
	 * This is a two-step lookup. It first finds the services whose bindings reference the bag's
	 * tModels, then asks each of those services for its bindings using the same bag. The templates
	 * are concatenated in service order.
	 */
	private BindingDetail queryBindingTemplate( FindQualifiers findServiceFindQualifiers, TModelBag tModelBag)
			throws TransportException, UDDIException, BindException {
		BindingDetail overallBindingDetail = new BindingDetail();
		Vector overallBindingDetailVector = new Vector();
		
		ServiceList serviceList = queryService(null, tModelBag, findServiceFindQualifiers);
		
		ServiceInfos serviceInfos = serviceList.getServiceInfos();

		Vector serviceVector = serviceInfos.getServiceInfoVector();
		int serviceCount = serviceVector.size();
		for (int i = 0; i < serviceCount; i++) {
			ServiceInfo serviceInfo = (ServiceInfo) serviceVector.elementAt(i);
			String serviceKey = serviceInfo.getServiceKey();
			BindingDetail bindingDetail = client.find_binding(serviceKey, null, tModelBag, Integer.MAX_VALUE);
			overallBindingDetailVector.addAll(bindingDetail.getBindingTemplateVector());
		}
		overallBindingDetail.setBindingTemplateVector(overallBindingDetailVector);
		
		return overallBindingDetail;
	}
	
	/**
	 * Queries services by namespace and XML local name.
	 * 
	 * @param namespaceName String
	 * @param serviceName String
	 * @return ServiceList
	 * @throws TransportException
	 * @throws UDDIException
	 * @throws BindException
	 */
	public ServiceList query_service(String namespaceName, String serviceName)
			throws TransportException, UDDIException, BindException {
		return query_service(namespaceName, serviceName, null);
	}
	
	/**
	 * Queries services 
	 * A category bag has fields for the service name and service namespace fields.
	 * 
	 * @param namespaceName String
	 * @param serviceName String
	 * @param categoryBag CategoryBag 
	 * @return ServiceList
	 * @throws TransportException
	 * @throws UDDIException
	 * @throws BindException
	 */
	public ServiceList query_service(String namespaceName, String serviceName,
			CategoryBag categoryBag) throws TransportException, UDDIException,
			BindException {
		// As with the port type query, a bag passed in is changed by the references added below.
		if (categoryBag == null) {
			categoryBag = new CategoryBag();
		}
		KeyedReference wsdlEntityTypeKR = new KeyedReference(
				WSDL_ENTITY_TYPE_TMODELKEY, WSDL_ENTITY_TYPE_KEYNAME,
				"service");
		categoryBag.addKeyedReference(wsdlEntityTypeKR);

		if (namespaceName != null) {
			KeyedReference xmlNamespaceKR = new KeyedReference(
					XML_NAMESPACE_TMODELKEY, XML_NAMESPACE_KEYNAME,
					namespaceName);
			categoryBag.addKeyedReference(xmlNamespaceKR);
		}
		
		// The service is matched through an XML local name reference in its category bag, not
		// through the service name field, which queryService always sends as null.
		if (serviceName != null) {
			KeyedReference xmlNamespaceKR = new KeyedReference(
					XML_LOCAL_NAME_TMODELKEY, XML_LOCAL_NAME_KEYNAME,
					serviceName);
			categoryBag.addKeyedReference(xmlNamespaceKR);
		}
		
		return queryService(categoryBag, null, null);
	}
	
	/**
	 * Callers in this class fill either the category bag or the tModel bag, never both.
	 */
	private ServiceList queryService(CategoryBag categoryBag, TModelBag tModelBag, FindQualifiers findQulifiers) throws TransportException, UDDIException, BindException {
		return client.find_service(null, findQulifiers, null, categoryBag,
				tModelBag, Integer.MAX_VALUE);
	}
}
