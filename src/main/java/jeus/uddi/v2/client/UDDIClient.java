/*
 * Every public call ends in send, which hands the request object to the one transport made at
 * construction and returns the body element of the reply; the call then wraps that element in its
 * response class. Calls come in two shapes: one takes a request object already built, and the
 * other builds the request from plain arguments and passes it on, often through the first. Inquiry
 * and publication calls differ only in the endpoint they pass to send.
 */
package jeus.uddi.v2.client;

import java.net.URL;
import java.util.Vector;

import jeus.uddi.client.transport.Transport;
import jeus.uddi.client.transport.TransportException;
import jeus.uddi.client.transport.TransportFactory;
import jeus.uddi.datatype.RegistryObject;
import jeus.uddi.v2.api.request.inquiry.FindBinding;
import jeus.uddi.v2.api.request.inquiry.FindBusiness;
import jeus.uddi.v2.api.request.inquiry.FindRelatedBusinesses;
import jeus.uddi.v2.api.request.inquiry.FindService;
import jeus.uddi.v2.api.request.inquiry.FindTModel;
import jeus.uddi.v2.api.request.inquiry.GetBindingDetail;
import jeus.uddi.v2.api.request.inquiry.GetBusinessDetail;
import jeus.uddi.v2.api.request.inquiry.GetBusinessDetailExt;
import jeus.uddi.v2.api.request.inquiry.GetServiceDetail;
import jeus.uddi.v2.api.request.inquiry.GetTModelDetail;
import jeus.uddi.v2.api.request.publication.AddPublisherAssertions;
import jeus.uddi.v2.api.request.publication.DeleteBinding;
import jeus.uddi.v2.api.request.publication.DeleteBusiness;
import jeus.uddi.v2.api.request.publication.DeletePublisherAssertions;
import jeus.uddi.v2.api.request.publication.DeleteService;
import jeus.uddi.v2.api.request.publication.DeleteTModel;
import jeus.uddi.v2.api.request.publication.DiscardAuthToken;
import jeus.uddi.v2.api.request.publication.GetAssertionStatusReport;
import jeus.uddi.v2.api.request.publication.GetAuthToken;
import jeus.uddi.v2.api.request.publication.GetPublisherAssertions;
import jeus.uddi.v2.api.request.publication.GetRegisteredInfo;
import jeus.uddi.v2.api.request.publication.SaveBinding;
import jeus.uddi.v2.api.request.publication.SaveBusiness;
import jeus.uddi.v2.api.request.publication.SaveService;
import jeus.uddi.v2.api.request.publication.SaveTModel;
import jeus.uddi.v2.api.request.publication.SetPublisherAssertions;
import jeus.uddi.v2.api.response.AssertionStatusReport;
import jeus.uddi.v2.api.response.AuthToken;
import jeus.uddi.v2.api.response.BindingDetail;
import jeus.uddi.v2.api.response.BusinessDetail;
import jeus.uddi.v2.api.response.BusinessDetailExt;
import jeus.uddi.v2.api.response.BusinessList;
import jeus.uddi.v2.api.response.DispositionReport;
import jeus.uddi.v2.api.response.PublisherAssertions;
import jeus.uddi.v2.api.response.RegisteredInfo;
import jeus.uddi.v2.api.response.RelatedBusinessesList;
import jeus.uddi.v2.api.response.ServiceDetail;
import jeus.uddi.v2.api.response.ServiceList;
import jeus.uddi.v2.api.response.TModelDetail;
import jeus.uddi.v2.api.response.TModelList;
import jeus.uddi.v2.datatype.CategoryBag;
import jeus.uddi.v2.datatype.FindQualifiers;
import jeus.uddi.v2.datatype.IdentifierBag;
import jeus.uddi.v2.datatype.KeyedReference;
import jeus.uddi.v2.datatype.Name;
import jeus.uddi.v2.datatype.TModelBag;
import jeus.uddi.xmlbinding.BindException;

import org.w3c.dom.Element;

/**
 * Client of a UDDI v2 registry. Inquiry calls go to the inquiry URL and publication calls,
 * get_authToken included, to the publish URL. Each call sends the request as the body of a SOAP
 * message through the transport that TransportFactory gives, and reads the reply into the response
 * class of the call. A SOAP Fault from the registry is thrown as a UDDIException that carries its
 * dispositionReport.
 */
public class UDDIClient {
	/**
	 * Endpoint of the find_xxx and get_xxxDetail calls.
	 */
	private URL inquiryURL;
	/**
	 * Endpoint of every publication call, get_authToken and discard_authToken among them.
	 */
	private URL publishURL;
	/**
	 * Made once and shared by every call of this client.
	 */
	private Transport transport;

	public UDDIClient(URL inquiryURL, URL publishURL) throws TransportException {
		this.inquiryURL = inquiryURL;
		this.publishURL = publishURL;
		// If the transport cannot be created, the constructor throws TransportException, so no
		// client exists without one.
		this.transport = TransportFactory.newInstance().getTransport();
	}

	// Inquiry API

	public BindingDetail find_binding(FindBinding request) throws UDDIException, BindException, TransportException {
		return new BindingDetail(send(request, inquiryURL));
	}

	/**
	 * Finds the bindings of a service that refer to all tModels of the bag. A maxRows of zero or
	 * less sets no limit.
	 */
	public BindingDetail find_binding(String serviceKey, FindQualifiers findQualifiers, TModelBag tModelBag, int maxRows)
			throws UDDIException, BindException, TransportException {
		// serviceKey and tModelBag go to the request constructor; the other arguments are set one
		// by one before the overload that takes a request object sends it.
		FindBinding request = new FindBinding(serviceKey, tModelBag);
		request.setFindQualifiers(findQualifiers);
		// maxRows is passed on unchanged; nothing is checked at this point.
		request.setMaxRows(maxRows);
		return find_binding(request);
	}

	public BusinessList find_business(FindBusiness request) throws UDDIException, BindException, TransportException {
		return new BusinessList(send(request, inquiryURL));
	}

	/**
	 * Finds businesses by one name ("%" matches any text).
	 */
	public BusinessList find_business(FindQualifiers findQualifiers, String name, int maxRows)
			throws UDDIException, BindException, TransportException {
		FindBusiness request = new FindBusiness();
		request.setFindQualifiers(findQualifiers);
		// A null name adds no name element at all; to search several names, build a FindBusiness
		// and use the other overload.
		if (name != null) {
			request.addName(new Name(name));
		}
		request.setMaxRows(maxRows);
		return find_business(request);
	}

	/**
	 * There is no overload taking a prebuilt request; the FindRelatedBusinesses request is built
	 * from the business key and sent straight to the inquiry URL.
	 */
	public RelatedBusinessesList find_relatedBusinesses(String businessKey, KeyedReference keyedReference,
			FindQualifiers findQualifiers, int maxRows) throws UDDIException, BindException, TransportException {
		FindRelatedBusinesses request = new FindRelatedBusinesses(businessKey);
		// keyedReference and findQualifiers are handed to the setters as given, null included.
		request.setKeyedReference(keyedReference);
		request.setFindQualifiers(findQualifiers);
		request.setMaxRows(maxRows);
		return new RelatedBusinessesList(send(request, inquiryURL));
	}

	public ServiceList find_service(FindService request) throws UDDIException, BindException, TransportException {
		return new ServiceList(send(request, inquiryURL));
	}

	/**
	 * Finds services, of one business when businessKey is given. names holds Name objects; null
	 * arguments are left out of the request.
	 */
	public ServiceList find_service(String businessKey, FindQualifiers findQualifiers, Vector names,
			CategoryBag categoryBag, TModelBag tModelBag, int maxRows) throws UDDIException, BindException, TransportException {
		FindService request = new FindService(businessKey);
		request.setFindQualifiers(findQualifiers);
		// With null names, setNameVector is not called, so the request keeps whatever name list
		// FindService starts with.
		if (names != null) {
			request.setNameVector(names);
		}
		// Unlike names, the two bags are set even when null.
		request.setCategoryBag(categoryBag);
		request.setTModelBag(tModelBag);
		request.setMaxRows(maxRows);
		return find_service(request);
	}

	public TModelList find_tModel(FindTModel request) throws UDDIException, BindException, TransportException {
		return new TModelList(send(request, inquiryURL));
	}

	public TModelList find_tModel(FindQualifiers findQualifiers, String name, CategoryBag categoryBag,
			IdentifierBag identifierBag, int maxRows) throws UDDIException, BindException, TransportException {
		FindTModel request = new FindTModel();
		request.setFindQualifiers(findQualifiers);
		// The tModel search takes a single name string, set only when non-null; the bags and
		// maxRows are set as passed.
		if (name != null) {
			request.setName(name);
		}
		request.setCategoryBag(categoryBag);
		request.setIdentifierBag(identifierBag);
		request.setMaxRows(maxRows);
		return find_tModel(request);
	}

	/**
	 * The get_xxxDetail calls take the keys as strings.
	 */
	public BindingDetail get_bindingDetail(Vector bindingKeyStrings) throws UDDIException, BindException, TransportException {
		// The Vector of key strings is given to the request with no check made here; each string
		// names one bindingTemplate.
		GetBindingDetail request = new GetBindingDetail();
		request.setBindingKeyStrings(bindingKeyStrings);
		return new BindingDetail(send(request, inquiryURL));
	}

	public BusinessDetail get_businessDetail(Vector businessKeyStrings) throws UDDIException, BindException, TransportException {
		GetBusinessDetail request = new GetBusinessDetail();
		request.setBusinessKeyStrings(businessKeyStrings);
		return new BusinessDetail(send(request, inquiryURL));
	}

	public BusinessDetailExt get_businessDetailExt(Vector businessKeyStrings) throws UDDIException, BindException, TransportException {
		// The keys are the same as for get_businessDetail, but the reply is read as the extended
		// businessDetailExt.
		GetBusinessDetailExt request = new GetBusinessDetailExt();
		request.setBusinessKeyStrings(businessKeyStrings);
		return new BusinessDetailExt(send(request, inquiryURL));
	}

	public ServiceDetail get_serviceDetail(Vector serviceKeyStrings) throws UDDIException, BindException, TransportException {
		GetServiceDetail request = new GetServiceDetail();
		request.setServiceKeyStrings(serviceKeyStrings);
		return new ServiceDetail(send(request, inquiryURL));
	}

	public TModelDetail get_tModelDetail(Vector tModelKeyStrings) throws UDDIException, BindException, TransportException {
		GetTModelDetail request = new GetTModelDetail();
		request.setTModelKeyStrings(tModelKeyStrings);
		return new TModelDetail(send(request, inquiryURL));
	}

	// Publication API

	public AuthToken get_authToken(String userID, String cred) throws UDDIException, BindException, TransportException {
		// Sent to the publish URL with the user ID and credential in the request body; the reply
		// is read as an AuthToken.
		return new AuthToken(send(new GetAuthToken(userID, cred), publishURL));
	}

	public DispositionReport discard_authToken(String authInfo) throws UDDIException, BindException, TransportException {
		// The token being given up is passed as the authInfo; the reply is a dispositionReport.
		return new DispositionReport(send(new DiscardAuthToken(authInfo), publishURL));
	}

	public DispositionReport add_publisherAssertions(String authInfo, Vector publisherAssertions)
			throws UDDIException, BindException, TransportException {
		// The Vector goes to the request constructor as given; add, delete and set of assertions
		// differ only in request class and in reply type.
		return new DispositionReport(send(new AddPublisherAssertions(authInfo, publisherAssertions), publishURL));
	}

	public DispositionReport delete_publisherAssertions(String authInfo, Vector publisherAssertions)
			throws UDDIException, BindException, TransportException {
		return new DispositionReport(send(new DeletePublisherAssertions(authInfo, publisherAssertions), publishURL));
	}

	public PublisherAssertions set_publisherAssertions(String authInfo, Vector publisherAssertions)
			throws UDDIException, BindException, TransportException {
		// Unlike add and delete, set answers with a publisherAssertions list instead of a
		// dispositionReport.
		return new PublisherAssertions(send(new SetPublisherAssertions(authInfo, publisherAssertions), publishURL));
	}

	public PublisherAssertions get_publisherAssertions(String authInfo) throws UDDIException, BindException, TransportException {
		return new PublisherAssertions(send(new GetPublisherAssertions(authInfo), publishURL));
	}

	public AssertionStatusReport get_assertionStatusReport(String authInfo, String completionStatus)
			throws UDDIException, BindException, TransportException {
		// completionStatus is passed to the request constructor as given, null included.
		return new AssertionStatusReport(send(new GetAssertionStatusReport(authInfo, completionStatus), publishURL));
	}

	public RegisteredInfo get_registeredInfo(String authInfo) throws UDDIException, BindException, TransportException {
		return new RegisteredInfo(send(new GetRegisteredInfo(authInfo), publishURL));
	}

	/**
	 * The delete_xxx calls take the keys as strings.
	 */
	public DispositionReport delete_binding(String authInfo, Vector bindingKeyStrings)
			throws UDDIException, BindException, TransportException {
		// The delete requests are built empty and filled by setters, authInfo first and then the
		// keys.
		DeleteBinding request = new DeleteBinding();
		request.setAuthInfo(authInfo);
		request.setBindingKeyStrings(bindingKeyStrings);
		return new DispositionReport(send(request, publishURL));
	}

	public DispositionReport delete_business(String authInfo, Vector businessKeyStrings)
			throws UDDIException, BindException, TransportException {
		DeleteBusiness request = new DeleteBusiness();
		request.setAuthInfo(authInfo);
		request.setBusinessKeyStrings(businessKeyStrings);
		return new DispositionReport(send(request, publishURL));
	}

	public DispositionReport delete_service(String authInfo, Vector serviceKeyStrings)
			throws UDDIException, BindException, TransportException {
		DeleteService request = new DeleteService();
		request.setAuthInfo(authInfo);
		request.setServiceKeyStrings(serviceKeyStrings);
		return new DispositionReport(send(request, publishURL));
	}

	public DispositionReport delete_tModel(String authInfo, Vector tModelKeyStrings)
			throws UDDIException, BindException, TransportException {
		DeleteTModel request = new DeleteTModel();
		request.setAuthInfo(authInfo);
		request.setTModelKeyStrings(tModelKeyStrings);
		return new DispositionReport(send(request, publishURL));
	}

	/**
	 * The save_xxx calls take vectors of the entities to save, and answer them with their keys.
	 */
	public BindingDetail save_binding(String authInfo, Vector bindingTemplates) throws UDDIException, BindException, TransportException {
		// save_binding and save_service pass the vector to the request constructor, while
		// save_business and save_tModel set it after construction; all four send to the publish
		// URL.
		return new BindingDetail(send(new SaveBinding(authInfo, bindingTemplates), publishURL));
	}

	public BusinessDetail save_business(String authInfo, Vector businessEntities) throws UDDIException, BindException, TransportException {
		SaveBusiness request = new SaveBusiness(authInfo);
		request.setBusinessEntityVector(businessEntities);
		return new BusinessDetail(send(request, publishURL));
	}

	public ServiceDetail save_service(String authInfo, Vector businessServices) throws UDDIException, BindException, TransportException {
		return new ServiceDetail(send(new SaveService(authInfo, businessServices), publishURL));
	}

	public TModelDetail save_tModel(String authInfo, Vector tModels) throws UDDIException, BindException, TransportException {
		SaveTModel request = new SaveTModel(authInfo);
		request.setTModelVector(tModels);
		// The reply is read with the same TModelDetail class that get_tModelDetail uses.
		return new TModelDetail(send(request, publishURL));
	}

	/**
	 * Sends the request and gives the reply's body element. A SOAP Fault is thrown as a
	 * UDDIException.
	 */
	private Element send(RegistryObject request, URL endPoint) throws UDDIException, BindException, TransportException {
		// The transport takes the request object itself and gives back the reply's body element; a
		// null body passes the Fault test and is handed to the caller's response class as it is.
		Element response = transport.send(request, endPoint);
		// Only the local name is tested, so a Fault element in any namespace, such as a SOAP 1.1
		// Fault, is thrown as a UDDIException carrying that element.
		if (response != null && "Fault".equals(response.getLocalName())) {
			throw new UDDIException(response);
		}
		return response;
	}
}
