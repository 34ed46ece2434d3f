/*
 * Turns each UDDI v3 API operation into one round trip. A public method builds or takes a request
 * object and passes it, with the chosen endpoint, to the private send. The returned element is
 * then wrapped in the response class, or dropped for calls returning void. The two endpoint URLs
 * and a single transport are fixed in the constructor and shared by every call. The find_
 * overloads that take separate arguments only fill a request and delegate to the overload that
 * takes the request, so both paths share one send.
 */
package jeus.uddi.v3.client;

import java.net.URL;
import java.util.Vector;

import jeus.uddi.client.transport.Transport;
import jeus.uddi.client.transport.TransportException;
import jeus.uddi.client.transport.TransportFactory;
import jeus.uddi.datatype.RegistryObject;
import jeus.uddi.v3.api.request.inquiry.FindBinding;
import jeus.uddi.v3.api.request.inquiry.FindBusiness;
import jeus.uddi.v3.api.request.inquiry.FindRelatedBusinesses;
import jeus.uddi.v3.api.request.inquiry.FindService;
import jeus.uddi.v3.api.request.inquiry.FindTModel;
import jeus.uddi.v3.api.request.inquiry.GetBindingDetail;
import jeus.uddi.v3.api.request.inquiry.GetBusinessDetail;
import jeus.uddi.v3.api.request.inquiry.GetOperationalInfo;
import jeus.uddi.v3.api.request.inquiry.GetServiceDetail;
import jeus.uddi.v3.api.request.inquiry.GetTModelDetail;
import jeus.uddi.v3.api.request.publication.AddPublisherAssertions;
import jeus.uddi.v3.api.request.publication.DeleteBinding;
import jeus.uddi.v3.api.request.publication.DeleteBusiness;
import jeus.uddi.v3.api.request.publication.DeletePublisherAssertions;
import jeus.uddi.v3.api.request.publication.DeleteService;
import jeus.uddi.v3.api.request.publication.DeleteTModel;
import jeus.uddi.v3.api.request.publication.GetAssertionStatusReport;
import jeus.uddi.v3.api.request.publication.GetPublisherAssertions;
import jeus.uddi.v3.api.request.publication.GetRegisteredInfo;
import jeus.uddi.v3.api.request.publication.SaveBinding;
import jeus.uddi.v3.api.request.publication.SaveBusiness;
import jeus.uddi.v3.api.request.publication.SaveService;
import jeus.uddi.v3.api.request.publication.SaveTModel;
import jeus.uddi.v3.api.request.publication.SetPublisherAssertions;
import jeus.uddi.v3.api.request.security.DiscardAuthToken;
import jeus.uddi.v3.api.request.security.GetAuthToken;
import jeus.uddi.v3.api.request.subscription.DeleteSubscription;
import jeus.uddi.v3.api.request.subscription.GetSubscriptionResults;
import jeus.uddi.v3.api.request.subscription.GetSubscriptions;
import jeus.uddi.v3.api.request.subscription.SaveSubscription;
import jeus.uddi.v3.api.request.valueset.ValidateValues;
import jeus.uddi.v3.api.response.AssertionStatusReport;
import jeus.uddi.v3.api.response.AuthToken;
import jeus.uddi.v3.api.response.BindingDetail;
import jeus.uddi.v3.api.response.BusinessDetail;
import jeus.uddi.v3.api.response.BusinessList;
import jeus.uddi.v3.api.response.DispositionReport;
import jeus.uddi.v3.api.response.OperationalInfos;
import jeus.uddi.v3.api.response.PublisherAssertions;
import jeus.uddi.v3.api.response.RegisteredInfo;
import jeus.uddi.v3.api.response.RelatedBusinessesList;
import jeus.uddi.v3.api.response.ServiceDetail;
import jeus.uddi.v3.api.response.ServiceList;
import jeus.uddi.v3.api.response.SubscriptionResultsList;
import jeus.uddi.v3.api.response.Subscriptions;
import jeus.uddi.v3.api.response.TModelDetail;
import jeus.uddi.v3.api.response.TModelList;
import jeus.uddi.v3.datatype.CategoryBag;
import jeus.uddi.v3.datatype.FindQualifiers;
import jeus.uddi.v3.datatype.IdentifierBag;
import jeus.uddi.v3.datatype.KeyedReference;
import jeus.uddi.v3.datatype.Name;
import jeus.uddi.v3.datatype.TModelBag;
import jeus.uddi.v3.datatype.subscription.CoveragePeriod;
import jeus.uddi.xmlbinding.BindException;

import org.w3c.dom.Element;

/**
 * Client of a UDDI v3 registry. Inquiry calls go to the inquiry URL; the security, publication,
 * subscription and value set calls go to the publish URL. Each call sends the request as the body
 * of a SOAP message through the transport that TransportFactory gives, and reads the reply into
 * the response class of the call. A SOAP Fault from the registry is thrown as a UDDIException that
 * carries its dispositionReport. The calls that UDDI v3 answers with an empty body return nothing.
 * A maxRows or listHead of zero or less is left out of the request.
 */
public class UDDIClient {
	private URL inquiryURL;
	private URL publishURL;
	/**
	 * Created once and reused for every request from this client. No method replaces it after
	 * construction.
	 */
	private Transport transport;

	/**
	 * Both URLs are stored as given, without any check.
	 */
	public UDDIClient(URL inquiryURL, URL publishURL) throws TransportException {
		this.inquiryURL = inquiryURL;
		this.publishURL = publishURL;
		// A TransportException from the factory propagates out of the constructor, so no client
		// can exist without a transport.
		this.transport = TransportFactory.newInstance().getTransport();
	}

	// Inquiry API

	public BindingDetail find_binding(FindBinding request) throws UDDIException, BindException, TransportException {
		// The reply element is wrapped as a BindingDetail. A Fault never reaches this point,
		// because send throws first.
		return new BindingDetail(send(request, inquiryURL));
	}

	public BindingDetail find_binding(String authInfo, String serviceKey, FindQualifiers findQualifiers,
			TModelBag tModelBag, int maxRows, int listHead) throws UDDIException, BindException, TransportException {
		// The serviceKey goes through the constructor. The remaining arguments go to the setters
		// as given, even when null, and FindBinding decides what a null means.
		FindBinding request = new FindBinding(serviceKey);
		request.setAuthInfo(authInfo);
		request.setFindQualifiers(findQualifiers);
		request.setTModelBag(tModelBag);
		request.setMaxRows(maxRows);
		request.setListHead(listHead);
		// Delegates to the request overload, so both entry points use the same endpoint and reply
		// handling.
		return find_binding(request);
	}

	public BusinessList find_business(FindBusiness request) throws UDDIException, BindException, TransportException {
		return new BusinessList(send(request, inquiryURL));
	}

	/**
	 * Finds businesses by one name ("%" matches any text).
	 */
	public BusinessList find_business(String authInfo, FindQualifiers findQualifiers, String name, int maxRows,
			int listHead) throws UDDIException, BindException, TransportException {
		FindBusiness request = new FindBusiness();
		request.setAuthInfo(authInfo);
		request.setFindQualifiers(findQualifiers);
		// A null name adds no Name, unlike the other arguments, which are set even when null. An
		// empty string is still added as a Name.
		if (name != null) {
			request.addName(new Name(name));
		}
		request.setMaxRows(maxRows);
		request.setListHead(listHead);
		return find_business(request);
	}

	public RelatedBusinessesList find_relatedBusinesses(FindRelatedBusinesses request)
			throws UDDIException, BindException, TransportException {
		return new RelatedBusinessesList(send(request, inquiryURL));
	}

	public RelatedBusinessesList find_relatedBusinesses(String authInfo, String businessKey,
			KeyedReference keyedReference, FindQualifiers findQualifiers, int maxRows, int listHead)
			throws UDDIException, BindException, TransportException {
		// businessKey and keyedReference are passed even when null; FindRelatedBusinesses decides
		// how a null is written.
		FindRelatedBusinesses request = new FindRelatedBusinesses();
		request.setAuthInfo(authInfo);
		request.setBusinessKey(businessKey);
		request.setKeyedReference(keyedReference);
		request.setFindQualifiers(findQualifiers);
		request.setMaxRows(maxRows);
		request.setListHead(listHead);
		return find_relatedBusinesses(request);
	}

	public ServiceList find_service(FindService request) throws UDDIException, BindException, TransportException {
		return new ServiceList(send(request, inquiryURL));
	}

	/**
	 * Finds services, of one business when businessKey is given. names holds Name objects; null
	 * arguments are left out of the request.
	 */
	public ServiceList find_service(String authInfo, String businessKey, FindQualifiers findQualifiers,
			Vector names, CategoryBag categoryBag, TModelBag tModelBag, int maxRows, int listHead)
			throws UDDIException, BindException, TransportException {
		FindService request = new FindService(businessKey);
		request.setAuthInfo(authInfo);
		request.setFindQualifiers(findQualifiers);
		// When names is null, setNameVector is not called, so the request keeps its own name
		// vector rather than receiving null.
		if (names != null) {
			request.setNameVector(names);
		}
		request.setCategoryBag(categoryBag);
		request.setTModelBag(tModelBag);
		request.setMaxRows(maxRows);
		request.setListHead(listHead);
		return find_service(request);
	}

	public TModelList find_tModel(FindTModel request) throws UDDIException, BindException, TransportException {
		return new TModelList(send(request, inquiryURL));
	}

	public TModelList find_tModel(String authInfo, FindQualifiers findQualifiers, String name,
			CategoryBag categoryBag, IdentifierBag identifierBag, int maxRows, int listHead)
			throws UDDIException, BindException, TransportException {
		FindTModel request = new FindTModel();
		request.setAuthInfo(authInfo);
		request.setFindQualifiers(findQualifiers);
		// Follows the same rule as find_business: only a non-null name is set. categoryBag and
		// identifierBag are passed even when null.
		if (name != null) {
			request.setName(name);
		}
		request.setCategoryBag(categoryBag);
		request.setIdentifierBag(identifierBag);
		request.setMaxRows(maxRows);
		request.setListHead(listHead);
		return find_tModel(request);
	}

	/**
	 * The get_xxxDetail and get_operationalInfo calls take the keys as strings.
	 */
	public BindingDetail get_bindingDetail(String authInfo, Vector bindingKeyStrings)
			throws UDDIException, BindException, TransportException {
		// Each get_ detail call sends to the inquiry URL and wraps the reply in the matching
		// detail class. The key vector is handed over as given; a null or empty vector is not
		// rejected here.
		GetBindingDetail request = new GetBindingDetail();
		request.setAuthInfo(authInfo);
		request.setBindingKeyStrings(bindingKeyStrings);
		return new BindingDetail(send(request, inquiryURL));
	}

	public BusinessDetail get_businessDetail(String authInfo, Vector businessKeyStrings)
			throws UDDIException, BindException, TransportException {
		GetBusinessDetail request = new GetBusinessDetail();
		request.setAuthInfo(authInfo);
		request.setBusinessKeyStrings(businessKeyStrings);
		return new BusinessDetail(send(request, inquiryURL));
	}

	public ServiceDetail get_serviceDetail(String authInfo, Vector serviceKeyStrings)
			throws UDDIException, BindException, TransportException {
		GetServiceDetail request = new GetServiceDetail();
		request.setAuthInfo(authInfo);
		request.setServiceKeyStrings(serviceKeyStrings);
		return new ServiceDetail(send(request, inquiryURL));
	}

	public TModelDetail get_tModelDetail(String authInfo, Vector tModelKeyStrings)
			throws UDDIException, BindException, TransportException {
		GetTModelDetail request = new GetTModelDetail();
		request.setAuthInfo(authInfo);
		request.setTModelKeyStrings(tModelKeyStrings);
		return new TModelDetail(send(request, inquiryURL));
	}

	public OperationalInfos get_operationalInfo(String authInfo, Vector entityKeyStrings)
			throws UDDIException, BindException, TransportException {
		// Unlike the other get_ detail calls, the keys go through the constructor rather than a
		// setter, and authInfo is set afterwards.
		GetOperationalInfo request = new GetOperationalInfo(entityKeyStrings);
		request.setAuthInfo(authInfo);
		return new OperationalInfos(send(request, inquiryURL));
	}

	// Security API

	public AuthToken get_authToken(String userID, String cred) throws UDDIException, BindException, TransportException {
		// The credentials go to the publish URL, not the inquiry URL. In UDDI, the returned token
		// carries the authInfo value that the other calls take.
		return new AuthToken(send(new GetAuthToken(userID, cred), publishURL));
	}

	public void discard_authToken(String authInfo) throws UDDIException, BindException, TransportException {
		// The reply is ignored. Only a Fault, thrown by send, tells the caller that discarding
		// failed.
		send(new DiscardAuthToken(authInfo), publishURL);
	}

	// Publication API

	public void add_publisherAssertions(String authInfo, Vector publisherAssertions)
			throws UDDIException, BindException, TransportException {
		AddPublisherAssertions request = new AddPublisherAssertions();
		request.setAuthInfo(authInfo);
		request.setPublisherAssertionVector(publisherAssertions);
		// The reply is dropped; success simply means no UDDIException was thrown.
		send(request, publishURL);
	}

	public void delete_publisherAssertions(String authInfo, Vector publisherAssertions)
			throws UDDIException, BindException, TransportException {
		DeletePublisherAssertions request = new DeletePublisherAssertions();
		request.setAuthInfo(authInfo);
		request.setPublisherAssertionVector(publisherAssertions);
		send(request, publishURL);
	}

	public PublisherAssertions set_publisherAssertions(String authInfo, Vector publisherAssertions)
			throws UDDIException, BindException, TransportException {
		// authInfo and the assertion vector go through the constructor, and the registry's reply
		// is read as a PublisherAssertions.
		return new PublisherAssertions(send(new SetPublisherAssertions(authInfo, publisherAssertions), publishURL));
	}

	public PublisherAssertions get_publisherAssertions(String authInfo) throws UDDIException, BindException, TransportException {
		// Only authInfo is sent; the reply is read into the same class that
		// set_publisherAssertions returns.
		return new PublisherAssertions(send(new GetPublisherAssertions(authInfo), publishURL));
	}

	public AssertionStatusReport get_assertionStatusReport(String authInfo, String completionStatus)
			throws UDDIException, BindException, TransportException {
		GetAssertionStatusReport request = new GetAssertionStatusReport();
		request.setAuthInfo(authInfo);
		// A null completionStatus skips the setter, so the request keeps whatever default
		// GetAssertionStatusReport holds.
		if (completionStatus != null) {
			request.setCompletionStatus(completionStatus);
		}
		return new AssertionStatusReport(send(request, publishURL));
	}

	public RegisteredInfo get_registeredInfo(String authInfo, String infoSelection)
			throws UDDIException, BindException, TransportException {
		// infoSelection is passed to GetRegisteredInfo as given, without a null check.
		return new RegisteredInfo(send(new GetRegisteredInfo(authInfo, infoSelection), publishURL));
	}

	/**
	 * The delete_xxx calls take the keys as strings.
	 */
	public void delete_binding(String authInfo, Vector bindingKeyStrings) throws UDDIException, BindException, TransportException {
		// All delete_ calls follow the same pattern: an empty request, authInfo and keys set
		// through setters, then a send whose reply is ignored.
		DeleteBinding request = new DeleteBinding();
		request.setAuthInfo(authInfo);
		request.setBindingKeyStrings(bindingKeyStrings);
		send(request, publishURL);
	}

	public void delete_business(String authInfo, Vector businessKeyStrings) throws UDDIException, BindException, TransportException {
		DeleteBusiness request = new DeleteBusiness();
		request.setAuthInfo(authInfo);
		request.setBusinessKeyStrings(businessKeyStrings);
		send(request, publishURL);
	}

	public void delete_service(String authInfo, Vector serviceKeyStrings) throws UDDIException, BindException, TransportException {
		DeleteService request = new DeleteService();
		request.setAuthInfo(authInfo);
		request.setServiceKeyStrings(serviceKeyStrings);
		send(request, publishURL);
	}

	public void delete_tModel(String authInfo, Vector tModelKeyStrings) throws UDDIException, BindException, TransportException {
		DeleteTModel request = new DeleteTModel();
		request.setAuthInfo(authInfo);
		request.setTModelKeyStrings(tModelKeyStrings);
		send(request, publishURL);
	}

	/**
	 * The save_xxx calls take vectors of the entities to save, and answer them with their keys.
	 */
	public BindingDetail save_binding(String authInfo, Vector bindingTemplates) throws UDDIException, BindException, TransportException {
		// Each save_ call passes authInfo and the vector through the request constructor and sends
		// to the publish URL. The types of the vector's elements are not checked here.
		return new BindingDetail(send(new SaveBinding(authInfo, bindingTemplates), publishURL));
	}

	public BusinessDetail save_business(String authInfo, Vector businessEntities) throws UDDIException, BindException, TransportException {
		return new BusinessDetail(send(new SaveBusiness(authInfo, businessEntities), publishURL));
	}

	public ServiceDetail save_service(String authInfo, Vector businessServices) throws UDDIException, BindException, TransportException {
		return new ServiceDetail(send(new SaveService(authInfo, businessServices), publishURL));
	}

	public TModelDetail save_tModel(String authInfo, Vector tModels) throws UDDIException, BindException, TransportException {
		return new TModelDetail(send(new SaveTModel(authInfo, tModels), publishURL));
	}

	// Subscription API

	public Subscriptions save_subscription(String authInfo, Vector subscriptions) throws UDDIException, BindException, TransportException {
		// The reply is read as Subscriptions, the same class get_subscriptions returns.
		return new Subscriptions(send(new SaveSubscription(authInfo, subscriptions), publishURL));
	}

	public Subscriptions get_subscriptions(String authInfo) throws UDDIException, BindException, TransportException {
		return new Subscriptions(send(new GetSubscriptions(authInfo), publishURL));
	}

	public void delete_subscription(String authInfo, Vector subscriptionKeyStrings)
			throws UDDIException, BindException, TransportException {
		DeleteSubscription request = new DeleteSubscription();
		request.setAuthInfo(authInfo);
		// Uses the same setter pattern as the publication delete_ calls, and the reply is dropped.
		request.setSubscriptionKeyStrings(subscriptionKeyStrings);
		send(request, publishURL);
	}

	public SubscriptionResultsList get_subscriptionResults(String authInfo, String subscriptionKey,
			CoveragePeriod coveragePeriod, String chunkToken) throws UDDIException, BindException, TransportException {
		// authInfo goes through the constructor. subscriptionKey, coveragePeriod and chunkToken
		// are set even when null. In UDDI, a chunkToken taken from an earlier result list asks for
		// the next part of the results.
		GetSubscriptionResults request = new GetSubscriptionResults(authInfo);
		request.setSubscriptionKey(subscriptionKey);
		request.setCoveragePeriod(coveragePeriod);
		request.setChunkToken(chunkToken);
		return new SubscriptionResultsList(send(request, publishURL));
	}

	// Value set API

	public DispositionReport validate_values(ValidateValues request) throws UDDIException, BindException, TransportException {
		// Unlike most calls, this takes only a prepared request. The reply is read as a
		// DispositionReport.
		return new DispositionReport(send(request, publishURL));
	}

	/**
	 * Sends the request and gives the reply's body element, or null for an empty body. A SOAP
	 * Fault is thrown as a UDDIException.
	 */
	private Element send(RegistryObject request, URL endPoint) throws UDDIException, BindException, TransportException {
		Element response = transport.send(request, endPoint);
		// The null check comes first, so empty replies from the void calls pass through. Only the
		// local name is compared, so a body element named Fault in any namespace counts as a
		// fault.
		if (response != null && "Fault".equals(response.getLocalName())) {
			// The whole fault element is handed to UDDIException.
			throw new UDDIException(response);
		}
		return response;
	}
}
