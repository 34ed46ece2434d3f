/*
 * Turns JAXR registry calls into UDDI version 2 request objects, sends them through the registry
 * service and converts the XML replies back into JAXR BulkResponses. Each operation creates a
 * request with the object factory, fills it through the jaxr2uddi mapping helpers and hands it to
 * processRequest. processRequest marshals it to XML, sends it and unmarshals the reply, which
 * processResponse then routes by type to a ResponseProcessor built around uddi2jaxr. Searches that
 * need several UDDI queries merge the partial replies with recomposeResponses and then filter the
 * merged objects in memory. The caller-association search clears two key lists held on uddi2jaxr
 * before querying and reads them back while filtering, so those calls must not interleave on one
 * proxy.
 */
package jeus.webservices.registry.uddi;

import java.io.StringWriter;
import java.net.PasswordAuthentication;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.xml.bind.JAXBException;
import javax.xml.registry.BulkResponse;
import javax.xml.registry.InvalidRequestException;
import javax.xml.registry.JAXRException;
import javax.xml.registry.RegistryService;
import javax.xml.registry.UnexpectedObjectException;
import javax.xml.registry.infomodel.Association;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.ServiceBinding;

import jeus.uddi.util.xml.XMLUtils;
import jeus.uddi.xmlbinding.v2.datatype.AddPublisherAssertions;
import jeus.uddi.xmlbinding.v2.datatype.AssertionStatusReport;
import jeus.uddi.xmlbinding.v2.datatype.AuthToken;
import jeus.uddi.xmlbinding.v2.datatype.BindingDetail;
import jeus.uddi.xmlbinding.v2.datatype.BindingTemplates;
import jeus.uddi.xmlbinding.v2.datatype.BusinessDetail;
import jeus.uddi.xmlbinding.v2.datatype.BusinessList;
import jeus.uddi.xmlbinding.v2.datatype.BusinessServices;
import jeus.uddi.xmlbinding.v2.datatype.CategoryBag;
import jeus.uddi.xmlbinding.v2.datatype.DeleteBinding;
import jeus.uddi.xmlbinding.v2.datatype.DeleteBusiness;
import jeus.uddi.xmlbinding.v2.datatype.DeletePublisherAssertions;
import jeus.uddi.xmlbinding.v2.datatype.DeleteService;
import jeus.uddi.xmlbinding.v2.datatype.DeleteTModel;
import jeus.uddi.xmlbinding.v2.datatype.DiscoveryURLs;
import jeus.uddi.xmlbinding.v2.datatype.DispositionReport;
import jeus.uddi.xmlbinding.v2.datatype.FindBinding;
import jeus.uddi.xmlbinding.v2.datatype.FindBusiness;
import jeus.uddi.xmlbinding.v2.datatype.FindQualifiers;
import jeus.uddi.xmlbinding.v2.datatype.FindQualifiersType;
import jeus.uddi.xmlbinding.v2.datatype.FindRelatedBusinesses;
import jeus.uddi.xmlbinding.v2.datatype.FindService;
import jeus.uddi.xmlbinding.v2.datatype.FindTModel;
import jeus.uddi.xmlbinding.v2.datatype.GetAssertionStatusReport;
import jeus.uddi.xmlbinding.v2.datatype.GetAuthToken;
import jeus.uddi.xmlbinding.v2.datatype.GetBindingDetail;
import jeus.uddi.xmlbinding.v2.datatype.GetBusinessDetail;
import jeus.uddi.xmlbinding.v2.datatype.GetRegisteredInfo;
import jeus.uddi.xmlbinding.v2.datatype.GetServiceDetail;
import jeus.uddi.xmlbinding.v2.datatype.GetTModelDetail;
import jeus.uddi.xmlbinding.v2.datatype.IdentifierBag;
import jeus.uddi.xmlbinding.v2.datatype.KeyedReference;
import jeus.uddi.xmlbinding.v2.datatype.NameType;
import jeus.uddi.xmlbinding.v2.datatype.ObjectFactory;
import jeus.uddi.xmlbinding.v2.datatype.PublisherAssertions;
import jeus.uddi.xmlbinding.v2.datatype.RegisteredInfo;
import jeus.uddi.xmlbinding.v2.datatype.RelatedBusinessesList;
import jeus.uddi.xmlbinding.v2.datatype.SaveBinding;
import jeus.uddi.xmlbinding.v2.datatype.SaveBusiness;
import jeus.uddi.xmlbinding.v2.datatype.SaveService;
import jeus.uddi.xmlbinding.v2.datatype.SaveTModel;
import jeus.uddi.xmlbinding.v2.datatype.ServiceDetail;
import jeus.uddi.xmlbinding.v2.datatype.ServiceList;
import jeus.uddi.xmlbinding.v2.datatype.SetPublisherAssertions;
import jeus.uddi.xmlbinding.v2.datatype.TModelBag;
import jeus.uddi.xmlbinding.v2.datatype.TModelDetail;
import jeus.uddi.xmlbinding.v2.datatype.TModelList;
import jeus.webservices.registry.BulkResponseImpl;
import jeus.webservices.registry.taxonomy.ConceptsManager;
import jeus.webservices.registry.uddi.infomodel.AssociationImpl;
import jeus.webservices.registry.uddi.infomodel.KeyImpl;
import jeus.webservices.registry.uddi.infomodel.OrganizationImpl;
import jeus.webservices.registry.uddi.infomodel.ServiceBindingImpl;
import jeus.webservices.registry.uddi.infomodel.ServiceImpl;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * UDDIProxy acts as an interface between JAXRProvider and jeus.uddi package. This class conveys JAXR requests to jeus.uddi package and conveys
 * UDDI responses from jeus.uddi package to JAXRProvider.
 * 
 */
public class UDDIProxy {

	/**
	 * Written into the generic attribute of every request this class builds, marking each message
	 * as a UDDI version 2 call.
	 */
	private static final String GENERIC = "2.0";

	/**
	 * Row limit placed on every find request when the connection defines no maxRows value of its
	 * own.
	 */
	private static final int MAXROWS = 100;

	/**
	 * Request kind tag that processRequest passes down to ResponseProcessor, so a reply can be
	 * read as the answer to a save, a find or a delete; authentication requests pass null.
	 */
	protected static final String SAVE = "save";

	protected static final String FIND = "find";

	protected static final String DELETE = "delete";

	/**
	 * Gives access to the connection (max rows, auth token) and to send, which carries every
	 * request; it stays null when the no-argument constructor is used.
	 */
	private RegistryServiceImpl registryService;
	/**
	 * Creates every UDDI request object; each call is wrapped so a JAXBException surfaces as a
	 * JAXRException.
	 */
	private ObjectFactory objectFactory;
	/**
	 * Maps JAXR objects, keys and criteria into UDDI request parts.
	 */
	private JAXR2UDDI jaxr2uddi;
	/**
	 * Converts UDDI replies into JAXR objects and also carries the caller-owned key lists that the
	 * confirmation-state filters read.
	 */
	private UDDI2JAXR uddi2jaxr;
	/**
	 * Created lazily by getConceptsManager on first use and then reused by this proxy.
	 */
	private ConceptsManager conceptsManager;
	/**
	 * Empty typed array handed to toArray so the name collection comes back as a NameType array
	 * rather than Object[].
	 */
	private static final NameType[] NULL_NANE_TYPE = new NameType[0];

	/**
	 * Leaves registryService null, so every method that reads the connection or sends a request
	 * dereferences a null field with a proxy built this way.
	 */
	protected UDDIProxy(){
		init();
	}

	public UDDIProxy(RegistryServiceImpl registryService) {
		this.registryService = registryService;
		init();
	}

	/**
	 * Both converters receive this proxy, so they are created after the object factory field is
	 * set and share the same factory and registry service through it.
	 */
	private void init() {
		this.objectFactory = new ObjectFactory();
		this.jaxr2uddi = new JAXR2UDDI(this);
		this.uddi2jaxr = new UDDI2JAXR(this);
	}

	/**
	 * Confirms the Association by calling a UDDI add_publisherAssertions operation.
	 * 
	 * @param association
	 * @throws JAXRException
	 */
	protected void confirmAssociation(Association association) throws JAXRException {
		// A null association is ignored without error.
		if (association != null) {
			Vector associations = new Vector();
			associations.addElement(association);
			// Passing replace=false selects add_publisherAssertions, so the caller's other
			// assertions stay in place and only this one is added.
			BulkResponse bulkResponse = saveAssociations(associations, false);
			Collection exceptions = bulkResponse.getExceptions();
			// Only the first exception in the response is thrown; the rest are dropped by
			// throwJAXRException.
			if (exceptions != null) {
				throwJAXRException(exceptions); 
			}
		}
	}

	/**
	 * UnConfirms the Association by calling a UDDI delete_publisherAssertions operation.
	 * 
	 * @param association
	 * @throws JAXRException
	 */
	protected void unConfirmAssociation(Association association) throws JAXRException {
		// Nothing is sent when the association is null or its key has no id, and no error is
		// raised in either case.
		if (association != null) {
			Vector associationKeys = new Vector();
			String id = association.getKey().getId();
			if (id != null) {
				// The plain id string is sent, not the Key object; deleteAssociations hands these
				// strings to jaxr2uddi to rebuild the assertions to delete.
				associationKeys.addElement(id);
				BulkResponse bulkResponse = deleteAssociations(associationKeys);
				Collection exceptions = bulkResponse.getExceptions();
				if (exceptions != null) {
					throwJAXRException(exceptions); 
				}
			}
		}
	}

	/**
	 * Invoked by callers findAssociations method. Filters search results based upon whether a particular association's source and / or target
	 * key matches a source / target key specified in the request. If the request specifies a source key, remove that Association from
	 * BulkResponse if its source key does not match. If the request specifies a target key, remove that Association from BulkResponse if its
	 * target key does not match.
	 * 
	 * @param bulkResponse
	 * @param filteringMode
	 * @param sourceObjectId
	 * @param targetObjectId
	 * @return filtered BulkResponse
	 * @throws JAXRException
	 */
	private BulkResponse filterAssociations(BulkResponse bulkResponse, String filteringMode, String sourceObjectId,
			String targetObjectId) throws JAXRException {
		// A fresh, empty response is returned when the input is null or holds no associations, so
		// callers always get a non-null result from this filter.
		BulkResponseImpl filteredBulkResponse = new BulkResponseImpl();
		if (bulkResponse != null) {
			Collection associations = bulkResponse.getCollection();
			if (associations != null && !associations.isEmpty()) {
				Vector filteredAssociations = new Vector();
				Iterator iterator = associations.iterator();
				while (iterator.hasNext()) {
					Association association = (Association) iterator.next();
					// get source object key
					RegistryObject sourceObject;
					sourceObject = association.getSourceObject();
					// An association with no source object or no source key keeps the empty
					// string, so it can only match when the requested id is also empty.
					String sourceId = "";
					if (sourceObject != null && sourceObject.getKey() != null) {
						sourceId = sourceObject.getKey().getId();
					}
					// get target object key
					RegistryObject targetObject;
					targetObject = association.getTargetObject();
					String targetId = "";
					if (targetObject != null && targetObject.getKey() != null) {
						targetId = targetObject.getKey().getId();
					}
					// filtering...					
					if (filteringMode.equalsIgnoreCase("source")) {
						if (sourceId.equals(sourceObjectId)) {
							filteredAssociations.addElement(association);
						}
					} else if (filteringMode.equalsIgnoreCase("target")) {
						if (targetId.equals(targetObjectId)) {
							filteredAssociations.addElement(association);
						}
					} else if (filteringMode.equalsIgnoreCase("both")) {
						if (sourceId.equals(sourceObjectId) && targetId.equals(targetObjectId)) {
							filteredAssociations.addElement(association);
						}
					}
				}
				// Status and partial flag are copied from the unfiltered response, so a partial
				// registry answer stays marked partial after filtering.
				filteredBulkResponse.setCollection(filteredAssociations);
				filteredBulkResponse.setStatus(bulkResponse.getStatus());
				filteredBulkResponse.setPartialResponse(bulkResponse.isPartialResponse());
			}
		}
		return filteredBulkResponse;
	}

	/**
	 * Filter Associations based upon their association type.
	 */
	private BulkResponse filterAssociationsByAssociationTypes(BulkResponse bulkResponse, Collection associationTypes) throws JAXRException {
		// A null type list yields a null response rather than an unfiltered one;
		// findCallerAssociations only calls this when types were given.
		if (associationTypes == null) {
			return null;
		}
		BulkResponseImpl filteredBulkResponse = null;
		if (bulkResponse != null) {
			filteredBulkResponse = new BulkResponseImpl();
			Collection associations = bulkResponse.getCollection();
			Vector filteredAssociations = new Vector();
			Iterator typeIterator = associationTypes.iterator();
			// Outer loop over requested types, inner loop over associations, so the result is
			// grouped by type in the order the types were supplied.
			while (typeIterator.hasNext()) {
				Concept type = (Concept) typeIterator.next();
				Iterator iterator = associations.iterator();
				while (iterator.hasNext()) {
					Association association = (Association) iterator.next();
					Concept associationType = association.getAssociationType();
					if (associationType != null) {
						// Types are matched by concept value, ignoring case; an association with
						// no type never matches.
						if (associationType.getValue().equalsIgnoreCase(type.getValue())) {
							filteredAssociations.addElement(association);
						}
					}
				}
			}
			filteredBulkResponse.setPartialResponse(bulkResponse.isPartialResponse());
			filteredBulkResponse.setStatus(bulkResponse.getStatus());
			filteredBulkResponse.setCollection(filteredAssociations);
		}
		return filteredBulkResponse;
	}

	/**
	 * Filters Associations based upon whether the caller and the other party have confirmed or unconfirmed the Association.
	 */
	private BulkResponse filterAssociationsByConfirmationState(BulkResponse bulkResponse, Boolean confirmedByCaller,
			Boolean confirmedByOtherParty) throws JAXRException {
		BulkResponseImpl filteredBulkResponse = null;
		if (bulkResponse != null) {
			filteredBulkResponse = new BulkResponseImpl();

			Collection associations = bulkResponse.getCollection();
			// The caller may own either end of an association, so the list is split by which end
			// the caller owns, using the key lists gathered while the assertion status report was
			// converted.
			Collection callerSourceAssociations = getCallerSourceAssociations(associations, uddi2jaxr.keysOwnedFromKeys);
			Collection callerTargetAssociations = getCallerTargetAssociations(associations, uddi2jaxr.keysOwnedToKeys);
			// The split matters because "confirmed by caller" means source-owner confirmation for
			// the first group and target-owner confirmation for the second.
			Collection filteredSourceAssociations = filterSourceAssociationsByConfirmationState(callerSourceAssociations,
					 confirmedByCaller,  confirmedByOtherParty);
			Collection filteredTargetAssociations = filterTargetAssociationsByConfirmationState(callerTargetAssociations,
					confirmedByCaller, confirmedByOtherParty);

			Vector filteredAssociations = new Vector();
			// Either filter may return null when its group was empty, so both are checked before
			// being joined; source-owned matches come first.
			if (filteredSourceAssociations != null && filteredSourceAssociations.size() != 0) {
				filteredAssociations.addAll(filteredSourceAssociations);
			}
			if (filteredTargetAssociations != null && filteredTargetAssociations.size() != 0) {
				filteredAssociations.addAll(filteredTargetAssociations);
			}

			filteredBulkResponse.setPartialResponse(bulkResponse.isPartialResponse());
			filteredBulkResponse.setStatus(bulkResponse.getStatus());
			filteredBulkResponse.setCollection(filteredAssociations);
		}
		return filteredBulkResponse;
	}

	/**
	 * Filters associations whose source is owned by the caller by their confirmation state.
	 * 
	 * @param associations
	 * @param confirmedByCaller
	 * @param confirmedByOtherParty
	 * @return      filtered associations
	 * @throws JAXRException
	 */
	private Collection filterSourceAssociationsByConfirmationState(Collection associations,
			Boolean confirmedByCaller, Boolean confirmedByOtherParty) throws JAXRException {

		// Returns null for a null or empty input, not an empty collection; the caller checks for
		// that.
		Vector filteredSourceAssociations = null;
		if (associations != null && !associations.isEmpty()) {
			filteredSourceAssociations = new Vector();

			// A null flag means that side is not constrained. With the caller owning the source,
			// confirmedByCaller=true and confirmedByOtherParty=false keep only associations
			// confirmed by the source owner and not by the target owner.
			if (confirmedByCaller != null && confirmedByOtherParty != null) {
				Iterator iterator = associations.iterator();
				while (iterator.hasNext()) {
					Association association = (Association) iterator.next();
					if (association.isConfirmedBySourceOwner() == confirmedByCaller.booleanValue()
							&& association.isConfirmedByTargetOwner() == confirmedByOtherParty.booleanValue()) {
						filteredSourceAssociations.add(association);
					}
				}
			} else if (confirmedByCaller != null && confirmedByOtherParty == null) {
				Iterator iterator = associations.iterator();
				while (iterator.hasNext()) {
					Association association = (Association) iterator.next();
					if (association.isConfirmedBySourceOwner() == confirmedByCaller.booleanValue()) {
						filteredSourceAssociations.add(association);
					}
				}
			} else if (confirmedByCaller == null && confirmedByOtherParty != null) {
				Iterator iterator = associations.iterator();
				while (iterator.hasNext()) {
					Association association = (Association) iterator.next();
					if (association.isConfirmedByTargetOwner() == confirmedByOtherParty.booleanValue()) {
						filteredSourceAssociations.add(association);
					}
				}
			} else {
				// Both flags null keeps every association of this group.
				filteredSourceAssociations.addAll(associations);
			}
		}
		return filteredSourceAssociations;
	}

	/**
	 * Filters associations whose target is owned by the caller by their confirmation state.
	 * 
	 * @param associations
	 * @param confirmedByCaller
	 * @param confirmedByOtherParty
	 * @return      filtered associations
	 * @throws JAXRException
	 */
	private Collection filterTargetAssociationsByConfirmationState(Collection associations,
			Boolean confirmedByCaller, Boolean confirmedByOtherParty) throws JAXRException {

		// Returns null for a null or empty input, matching the source-side filter.
		Vector filteredTargetAssociations = null;
		if (associations != null && !associations.isEmpty()) {
			filteredTargetAssociations = new Vector();
			// Here the caller owns the target, so confirmedByCaller is compared with target-owner
			// confirmation and confirmedByOtherParty with source-owner confirmation, the reverse
			// of the source-side filter.
			if (confirmedByCaller != null && confirmedByOtherParty != null) {
				Iterator iterator = associations.iterator();
				while (iterator.hasNext()) {
					Association association = (Association) iterator.next();
					if (association.isConfirmedByTargetOwner() == confirmedByCaller.booleanValue()
							&& association.isConfirmedBySourceOwner() == confirmedByOtherParty.booleanValue()) {
						filteredTargetAssociations.add(association);
					}
				}
			} else if (confirmedByCaller != null && confirmedByOtherParty == null) {
				Iterator iterator = associations.iterator();
				while (iterator.hasNext()) {
					Association association = (Association) iterator.next();
					if (association.isConfirmedByTargetOwner() == confirmedByCaller.booleanValue()) {
						filteredTargetAssociations.add(association);
					}
				}
			} else if (confirmedByCaller == null && confirmedByOtherParty != null) {
				Iterator iterator = associations.iterator();
				while (iterator.hasNext()) {
					Association association = (Association) iterator.next();
					if (association.isConfirmedBySourceOwner() == confirmedByOtherParty.booleanValue()) {
						filteredTargetAssociations.add(association);
					}
				}
			} else {
				// Both flags null keeps every association of this group.
				filteredTargetAssociations.addAll(associations);
			}
		}
		return filteredTargetAssociations;
	}

	/**
	 * Finds UDDI PublisherAssertions. Invokes a UDDI find_relatedBusinesses operation to retrieve PublisherAssertions. If the client specifies
	 * multiple association types, UDDI is queried for each association type individually.
	 * 
	 * @param findQualifiers
	 * @param sourceObjectId
	 * @param targetObjectId
	 * @param associationTypes
	 * @return BulkResponse finded Associations
	 * @throws JAXRException
	 */
	protected BulkResponse findAssociations(Collection findQualifiers, String sourceObjectId, String targetObjectId,
			Collection associationTypes) throws JAXRException {
		FindRelatedBusinesses findRelatedBusinesses;
		try {
			findRelatedBusinesses = objectFactory.createFindRelatedBusinesses();
		} catch (JAXBException jaxbe){
			throw new JAXRException(jaxbe);
		}
		findRelatedBusinesses.setGeneric(GENERIC);
		// The connection's maxRows is a string and is parsed with Integer.parseInt, which throws
		// NumberFormatException for non-numeric text.
		String maxrows = registryService.getConnection().getMaxRows();
		if (maxrows != null) {
			findRelatedBusinesses.setMaxRows(Integer.parseInt(maxrows));
		} else {
			findRelatedBusinesses.setMaxRows(MAXROWS);
		}

		// Holds the key the query was made for; it goes to processResponse so the related-business
		// list can be turned into associations anchored at that business.
		Vector keys = new Vector();
		String filteringMode;
		// With both ids given the registry is queried from the source key and the target is
		// checked afterwards in filterAssociations; with neither, the search is refused.
		if(sourceObjectId != null){
			findRelatedBusinesses.setBusinessKey(sourceObjectId);
			keys.addElement(new KeyImpl(sourceObjectId));
			if(targetObjectId == null){
				filteringMode = "source";
			}else {
				filteringMode = "both";
			}
		}else {
			if(targetObjectId != null){
				findRelatedBusinesses.setBusinessKey(targetObjectId);
				keys.addElement(new KeyImpl(targetObjectId));
				filteringMode = "target";
			}
			else {
				throw new JAXRException("UDDIProxy: findAssociations(): No ObjectId: ");   	
			}
		}
		// SET FIND QUALIFIERS
		FindQualifiersType _findQualifiers = jaxr2uddi.mapStrings2FindQualifiers(findQualifiers);
		if(_findQualifiers != null){
			findRelatedBusinesses.setFindQualifiers(_findQualifiers);
		}

		// QUERY UDDI REGISTRY FOR RESULTS...
		KeyedReference[] keyedReferences = jaxr2uddi.mapAssociationTypes2KeyedReferences(associationTypes);

		BulkResponse bulkResponse;
		// One request object is reused: each pass overwrites its keyed reference and sends it,
		// giving one UDDI call per association type. A null entry leaves the previous type in
		// place for that pass.
		if (keyedReferences != null && keyedReferences.length > 0) {
			Vector responses = new Vector();
			for (int i = 0; i < keyedReferences.length; i++) {
				KeyedReference keyedReference = keyedReferences[i];
				if (keyedReference != null) {
					// SET KEYEDREFERENCE - for filtering by relationship type...
					findRelatedBusinesses.setKeyedReference(keyedReference);
				}
				BulkResponse _bulkResponse = processRequest(findRelatedBusinesses, false, keys, FIND);
				responses.add(_bulkResponse);
			}
			// RECOMPOSE UDDI RESPONSES...
			bulkResponse = recomposeResponses(responses);
		} else {
			bulkResponse = processRequest(findRelatedBusinesses, false, keys, FIND);
		}

		// FILTER ASSOCIATIONS...
		if (bulkResponse.getExceptions() != null) {
			return bulkResponse;
		} else {
			return filterAssociations(bulkResponse, filteringMode, sourceObjectId, targetObjectId);
		}
	}

	/**
	 * Finds Associations made by the caller. Invokes a UDDI get_assertionStatusReport operation for each completion status derived from the
	 * given confirmation states, then filters the results by confirmation state and association type.
	 * 
	 * @param findQualifiers
	 * @param confirmedByCaller
	 * @param confirmedByOtherParty
	 * @param associationTypes
	 * @return BulkResponse finded caller associations
	 * @throws JAXRException
	 */
	protected BulkResponse findCallerAssociations(Collection findQualifiers, Boolean confirmedByCaller,
			Boolean confirmedByOtherParty, Collection associationTypes) throws JAXRException {
		// Clears the caller-owned key lists so the filters below only see keys gathered from this
		// search's replies.
		uddi2jaxr.keysOwnedFromKeys = null;
		uddi2jaxr.keysOwnedToKeys = null;
		GetAssertionStatusReport getAssertionStatusReport;

		try {
			getAssertionStatusReport = objectFactory.createGetAssertionStatusReport();
		} catch (JAXBException jaxbe){
			throw new JAXRException(jaxbe);
		}
		// Assertion status reports are only available to an authenticated caller, so the search
		// stops here when the connection holds no token.
		String authInfo = getAuthInfo();
		if (authInfo == null) {
			throw new JAXRException("UDDIProxy: findCallerAssociations(): No Authenticaton");
		}

		getAssertionStatusReport.setGeneric(GENERIC);
		getAssertionStatusReport.setAuthInfo(authInfo);

		// Example: confirmedByCaller=true with confirmedByOtherParty=null asks for all three
		// statuses and leaves the narrowing to filterAssociationsByConfirmationState; both false
		// yields no status, so no request is sent and the merged result is empty.
		Collection completionStatuses = transferConfirmationStates2CompletionStatuses(confirmedByCaller, confirmedByOtherParty);

		Vector bulkResponses = new Vector();
		Iterator iterator = completionStatuses.iterator();
		while (iterator.hasNext()) {
			// The same request object is sent once per status, each time with only the completion
			// status changed.
			String completionStatus = (String) iterator.next();
			// SET COMPLETION STATUS...
			getAssertionStatusReport.setCompletionStatus(completionStatus);
			// QUERY UDDI REGISTRY FOR RESULTS...
			bulkResponses.addElement(processRequest(getAssertionStatusReport, true, null, FIND));
		}

		// RECOMPOSE UDDI RESPONSES INTO A SINGLE BULKRESPONSE...
		BulkResponse recomposedBulkResponse = recomposeResponses(bulkResponses);

		// FILTER ASSOCIATIONS...
		if (recomposedBulkResponse.getExceptions() == null) {
			// Confirmation-state filtering runs first, then type filtering on its result, and only
			// when types were given.
			BulkResponse bulkResponse = filterAssociationsByConfirmationState(recomposedBulkResponse, confirmedByCaller, confirmedByOtherParty);
			if (associationTypes != null) {
				return filterAssociationsByAssociationTypes(bulkResponse, associationTypes);
			} else {
				return bulkResponse;
			}
		} else {
			return recomposedBulkResponse;
		}
	}

	/**
	 * Finds Organizations. Invokes a UDDI find_business operation and then retrieves the details of the found organizations. At least one
	 * parameter of namePatterns, classifications, specifications, externalIdentifiers and externalLinks is necessary to narrow down the
	 * result.
	 * 
	 * @param findQualifiers
	 * @param namePatterns
	 * @param classifications
	 * @param specifications
	 * @param externalIdentifiers
	 * @param externalLinks
	 * @return BulkResponse finded organizations
	 * @throws JAXRException
	 */
	protected BulkResponse findOrganizations(Collection findQualifiers, Collection namePatterns, Collection classifications,
			Collection specifications, Collection externalIdentifiers, Collection externalLinks) throws JAXRException {
		FindBusiness findBusiness;
		try {
			findBusiness = objectFactory.createFindBusiness();
		} catch (JAXBException jaxbe){
			throw new JAXRException(jaxbe);
		}
		findBusiness.setGeneric(GENERIC);
		// Parsed the same way as in findAssociations; a non-numeric value throws
		// NumberFormatException.
		String maxrows = registryService.getConnection().getMaxRows();
		if (maxrows != null) {
			findBusiness.setMaxRows(Integer.parseInt(maxrows));
		} else {
			findBusiness.setMaxRows(MAXROWS);
		}

		FindQualifiersType _findQualifiers = jaxr2uddi.mapStrings2FindQualifiers(findQualifiers);
		if(_findQualifiers != null){
			findBusiness.setFindQualifiers(_findQualifiers);
		}

		// Tracks whether any criterion was mapped to a non-empty request part; find qualifiers
		// alone do not count.
		boolean hasParameters = false;
		Collection names = jaxr2uddi.mapNamePatterns2Names(namePatterns);
		if (names != null && !names.isEmpty()) {
			findBusiness.getName().addAll(names);
			hasParameters = true;
		}
		CategoryBag categoryBag = jaxr2uddi.mapClassifications2CategoryBag(classifications);
		if(categoryBag != null){
			findBusiness.setCategoryBag(categoryBag);
			hasParameters = true;
		}
		TModelBag tModelBag = jaxr2uddi.mapConcepts2TModelBag(specifications);
		if(tModelBag != null){
			findBusiness.setTModelBag(tModelBag);
			hasParameters = true;
		}
		IdentifierBag identifierBag = jaxr2uddi.mapExternalIdentifiers2IdentifierBag(externalIdentifiers);
		if(identifierBag != null){
			findBusiness.setIdentifierBag(identifierBag);
			hasParameters = true;
		}
		DiscoveryURLs discoveryURLs = jaxr2uddi.mapExternalLinks2DiscoveryURLs(externalLinks);
		if(discoveryURLs != null){
			findBusiness.setDiscoveryURLs(discoveryURLs);
			hasParameters = true;
		}
		// The query is refused when every criterion mapped to nothing.
		if(!hasParameters){
			throw new JAXRException("UDDIProxy: findOrganizations(): No Criteria ");   	
		}

		// find_business returns summary entries only, so their keys are collected below and
		// fetched in full.
		BulkResponse bulkResponse = processRequest(findBusiness, false, null, FIND);

		Collection organizations = bulkResponse.getCollection();
		// An empty result is returned as is, which also keeps any exceptions it carries.
		if(organizations.isEmpty()){
			return bulkResponse;
		}

		Vector keys = new Vector();
		Iterator iterator = organizations.iterator();
		while (iterator.hasNext()) {
			Organization organization = (Organization) iterator.next();
			keys.addElement(organization.getKey());
		}

		// A second call, get_businessDetail, replaces the summary list with full organization
		// objects; this second response is what the caller receives.
		return getOrganizations(keys);
	}

	/**
	 * Finds Services. Invokes a UDDI find_service operation to retrieve services. At least one parameter of namePatterns, classifications,
	 * specifications is necessary to narrow down the result.
	 * 
	 * @param orgKey
	 * @param findQualifiers
	 * @param namePatterns
	 * @param classifications
	 * @param specifications
	 * @return BulkResponse finded services
	 * @throws JAXRException
	 */
	protected BulkResponse findServices(Key orgKey, Collection findQualifiers, Collection namePatterns, Collection classifications,
			Collection specifications) throws JAXRException {
		FindService findService;
		try {
			findService = objectFactory.createFindService();
		} catch (JAXBException jaxbe){
			throw new JAXRException(jaxbe);
		}
		findService.setGeneric(GENERIC);
		String maxrows = registryService.getConnection().getMaxRows();
		if (maxrows != null) {
			findService.setMaxRows(Integer.parseInt(maxrows));
		} else {
			findService.setMaxRows(MAXROWS);
		}
		// A null orgKey or a key without an id leaves the search open to services of every
		// business.
		String key = transformKey2Key(orgKey);
		if(key != null){
			findService.setBusinessKey(key);
		}
		FindQualifiers _findQualifiers = jaxr2uddi.mapStrings2FindQualifiers(findQualifiers);
		if(_findQualifiers != null){
			findService.setFindQualifiers(_findQualifiers);
		}

		// Only names, classifications and specifications count as criteria; the organization key
		// alone is not enough to send the query.
		boolean hasParameters = false;
		Collection names = jaxr2uddi.mapNamePatterns2Names(namePatterns);
		if (names != null && !names.isEmpty()) {
			findService.getName().addAll(names);
			hasParameters = true;
		}
		CategoryBag categoryBag = jaxr2uddi.mapClassifications2CategoryBag(classifications);
		if(categoryBag != null){
			findService.setCategoryBag(categoryBag);
			hasParameters = true;
		}
		TModelBag tModelBag = jaxr2uddi.mapConcepts2TModelBag(specifications);
		if(tModelBag != null){
			findService.setTModelBag(tModelBag);
			hasParameters = true;
		}
		if(!hasParameters){
			throw new JAXRException("UDDIProxy: findServices(): No Criteria ");   	
		}

		// Unlike findOrganizations, the find_service result is returned directly with no detail
		// lookup.
		return processRequest(findService, false, null, FIND);
	}

	/**
	 * Finds ServiceBindings. Invokes a UDDI find_binding operation to retrieve bindings. The specifications parameter is necessary to narrow
	 * down the result.
	 * 
	 * @param serviceKey
	 * @param findQualifiers
	 * @param classifications
	 * @param specifications
	 * @return BulkResponse finded serviceBindings
	 * @throws JAXRException
	 */
	protected BulkResponse findServiceBindings(Key serviceKey, Collection findQualifiers, Collection classifications, Collection specifications)
	throws JAXRException {
		FindBinding findBinding;
		try {
			findBinding = objectFactory.createFindBinding();
		} catch (JAXBException jaxbe){
			throw new JAXRException(jaxbe);
		}
		findBinding.setGeneric(GENERIC);
		String maxrows = registryService.getConnection().getMaxRows();
		if (maxrows != null) {
			findBinding.setMaxRows(Integer.parseInt(maxrows));
		} else {
			findBinding.setMaxRows(MAXROWS);
		}
		// A null service key or one without an id leaves the search open to bindings of every
		// service.
		String key = transformKey2Key(serviceKey);
		if(key != null){
			findBinding.setServiceKey(key);
		}
		FindQualifiers _findQualifiers = jaxr2uddi.mapStrings2FindQualifiers(findQualifiers);
		if(_findQualifiers != null){
			findBinding.setFindQualifiers(_findQualifiers);
		}

		// Only specifications count as criteria here; the classifications argument is not mapped
		// into the request.
		boolean hasParameters = false;
		TModelBag tModelBag = jaxr2uddi.mapConcepts2TModelBag(specifications);
		if(tModelBag != null){
			findBinding.setTModelBag(tModelBag);
			hasParameters = true;
		}
		if(!hasParameters){
			throw new JAXRException("UDDIProxy: findBindings(): No Criteria ");   	
		}

		BulkResponse bulkResponse = processRequest(findBinding, false, null, FIND);

		Collection serviceBindings = bulkResponse.getCollection();
		// When bindings were found, the service named by serviceKey is fetched in full, then its
		// providing organization, and both are attached so each binding links to complete objects.
		if(!serviceBindings.isEmpty()){

			Vector keys = new Vector();
			keys.addElement(serviceKey);

			BulkResponse servBulkResponse = getServices(keys);
			Collection services = servBulkResponse.getCollection();
			Iterator servIterator = services.iterator();
			// Only the first returned service is used; all bindings from this search are attached
			// to it.
			if(servIterator.hasNext()){

				ServiceImpl _service = (ServiceImpl)servIterator.next();

				Vector orgKeys = new Vector();
				orgKeys.addElement(_service.getProvidingOrganization().getKey());

				BulkResponse orgBulkResponse = getOrganizations(orgKeys);
				Collection organizations = orgBulkResponse.getCollection();
				Iterator orgIterator = organizations.iterator();
				// The organization is replaced only when the detail lookup returned one; otherwise
				// the service keeps the organization it came with.
				if(orgIterator.hasNext()){
					_service.setProvidingOrganization((OrganizationImpl)orgIterator.next());
				}

				Iterator iterator = serviceBindings.iterator();
				while (iterator.hasNext()) {
					ServiceBindingImpl serviceBinding = (ServiceBindingImpl) iterator.next();
					serviceBinding.setService(_service);
				}
			}
		}
		return bulkResponse;
	}

	/**
	 * Finds UDDI tModels representing JAXR ClassificationSchemes. Invokes a UDDI find_tModel operation in to retrieve registry objects.
	 * 
	 * @param findQualifiers
	 * @param namePatterns
	 * @param classifications
	 * @param externalLinks
	 * @return BulkResponse finded classificationSchemes
	 * @throws JAXRException
	 */
	protected BulkResponse findClassificationSchemes(Collection findQualifiers, Collection namePatterns, Collection classifications,
			Collection externalLinks) throws JAXRException {
		// Get UDDI-Prescribed Categorization Schemes...
		Vector responses = null;
		// Predefined schemes from the ConceptsManager are consulted only for a pure name search,
		// with no classifications and no external links.
		if (classifications == null && externalLinks == null && namePatterns != null) {
			Collection classificationSchemes = getConceptsManager().findClassificationSchemes(findQualifiers, namePatterns, classifications,
					externalLinks);
			if (classificationSchemes != null && !classificationSchemes.isEmpty()) {
				BulkResponseImpl bulkResponse = new BulkResponseImpl();
				bulkResponse.setCollection(classificationSchemes);
				responses = new Vector();
				responses.addElement(bulkResponse);
			}
		}

		// Get User-Defined Categorization Schemes...
		FindTModel findTModel;
		try {
			findTModel = objectFactory.createFindTModel();
		} catch (JAXBException jaxbe){
			throw new JAXRException(jaxbe);
		}
		findTModel.setGeneric(GENERIC);
		String maxrows = registryService.getConnection().getMaxRows();
		if (maxrows != null) {
			findTModel.setMaxRows(Integer.parseInt(maxrows));
		} else {
			findTModel.setMaxRows(MAXROWS);
		}
		FindQualifiers _findQualifiers = jaxr2uddi.mapStrings2FindQualifiers(findQualifiers);
		if(_findQualifiers != null){
			findTModel.setFindQualifiers(_findQualifiers);
		}

		// Classifications count as a criterion; externalLinks are never mapped into the tModel
		// request.
		boolean hasParameters = false;
		CategoryBag categoryBag = jaxr2uddi.mapClassifications2CategoryBag(classifications);
		if (categoryBag != null) {
			findTModel.setCategoryBag(categoryBag);
			hasParameters = true;
		}

		Collection names = jaxr2uddi.mapNamePatterns2Names(namePatterns);
		if (names != null && !names.isEmpty()) {
			if (responses == null) {
				responses = new Vector();
			}
			// A find_tModel request holds a single name, so each name pattern is sent as its own
			// query on the same request object, and any category bag set above is kept on every
			// one of them.
			NameType[] nameTypes = (NameType[]) names.toArray(NULL_NANE_TYPE);

			for (int i = 0; i < nameTypes.length; i++) {
				findTModel.setName(nameTypes[i]);
				BulkResponse _bulkResponse = processRequest(findTModel, false, null, FIND);
				responses.addElement(_bulkResponse);
			}
		} else if (hasParameters) {
			if (responses == null) {
				responses = new Vector();
			}
			BulkResponse _bulkResponse = processRequest(findTModel, false, null, FIND);
			responses.addElement(_bulkResponse);
		} else {
			// Reached when there are no names and no category bag, even if the ConceptsManager
			// already found schemes.
			throw new JAXRException("UDDIProxy: findClassificationSchemes(): " + "No Criteria ");
		}
		// The predefined schemes, when present, are first in the merged list, followed by the
		// registry results.
		BulkResponse bulkResponse = recomposeResponses(responses);

		// find_tModel can return tModels that convert to plain concepts; only ClassificationScheme
		// objects are kept.
		return recomposeResponsesByClassificationScheme(bulkResponse);
	}

	/**
	 * Finds a ClassificationScheme by id. Looks up UDDI prescribed ClassificationSchemes via the ConceptsManager.
	 */
	protected ClassificationScheme findClassificationSchemeById(String id) throws JAXRException {
		// A null id returns null without consulting the ConceptsManager.
		if(id != null){
			return getConceptsManager().findClassificationSchemeById(id);
		} else {
			return null;
		}
	}

	/**
	 * Finds ClassificationScheme by name.
	 * 
	 */
	protected ClassificationScheme findClassificationSchemeByName(Collection findQualifiers, String namePattern) throws JAXRException {
		// Get UDDI-Prescribed Categorization Schemes...
		ClassificationScheme classificationScheme = getConceptsManager().findClassificationSchemeByName(findQualifiers, namePattern);

		// The registry is searched only when the predefined schemes have no match for the name.
		if (classificationScheme == null) {
			// Get User-Defined Categorization Schemes...
			Vector namePatterns = new Vector();
			namePatterns.addElement(namePattern);
			// findClassificationSchemes would also consult the ConceptsManager again for this pure
			// name search before querying the registry.
			BulkResponse bulkResponse = findClassificationSchemes(findQualifiers, namePatterns, null, null);
			if (bulkResponse != null && bulkResponse.getExceptions() == null) {
				Collection schemes = bulkResponse.getCollection();
				// A name must identify at most one scheme; several matches raise
				// InvalidRequestException rather than picking one.
				if (schemes.size() > 1) {
					throw new InvalidRequestException("UDDIProxy: findClassificationSchemeByName():" + " Multiple Schemes matching name pattern");
				}
				Iterator iterator = schemes.iterator();
				if (iterator.hasNext()) {
					try {
						classificationScheme = (ClassificationScheme) iterator.next();
					} catch (ClassCastException cce) {
						throw new UnexpectedObjectException("UDDIProxy: findClassificationSchemeByName(): ", cce);
					}
				}
			}
		}
		return classificationScheme;
	}

	/**
	 * Finds Concepts from tModels. Invokes a UDDI find_tModel operation in to retrieve registry objects. At least one parameter of
	 * namePatterns, classifications and externalIdentifiers is necessary to narrow down the result.
	 * 
	 * @param findQualifiers
	 * @param namePatterns
	 * @param classifications
	 * @param externalIdentifiers
	 * @param externalLinks
	 * @return BulkResponse finded Concepts
	 * @throws JAXRException
	 */
	protected BulkResponse findConcepts(Collection findQualifiers, Collection namePatterns, Collection classifications,
			Collection externalIdentifiers, Collection externalLinks) throws JAXRException {
		FindTModel findTModel;
		try {
			findTModel = objectFactory.createFindTModel();
		} catch (JAXBException jaxbe){
			throw new JAXRException(jaxbe);
		}
		findTModel.setGeneric(GENERIC);
		String maxrows = registryService.getConnection().getMaxRows();
		if (maxrows != null) {
			findTModel.setMaxRows(Integer.parseInt(maxrows));
		} else {
			findTModel.setMaxRows(MAXROWS);
		}
		FindQualifiers _findQualifiers = jaxr2uddi.mapStrings2FindQualifiers(findQualifiers);
		if(_findQualifiers != null){
			findTModel.setFindQualifiers(_findQualifiers);
		}

		// Classifications and external identifiers count as criteria; externalLinks are accepted
		// but not mapped into the request.
		boolean hasParameters = false;
		CategoryBag categoryBag = jaxr2uddi.mapClassifications2CategoryBag(classifications);
		if(categoryBag != null){
			findTModel.setCategoryBag(categoryBag);
			hasParameters = true;
		}
		IdentifierBag identifierBag = jaxr2uddi.mapExternalIdentifiers2IdentifierBag(externalIdentifiers);
		if(identifierBag != null){
			findTModel.setIdentifierBag(identifierBag);
			hasParameters = true;
		}

		BulkResponse bulkResponse = null;
		Collection names = jaxr2uddi.mapNamePatterns2Names(namePatterns);
		// One find_tModel per name pattern, each still carrying any category and identifier bags
		// set above, merged afterwards.
		if (names != null && !names.isEmpty()) {
			Vector responses = new Vector();
			NameType[] nameTypes = (NameType[]) names.toArray(NULL_NANE_TYPE);
			for (int i = 0; i < nameTypes.length; i++) {
				findTModel.setName(nameTypes[i]);
				bulkResponse = processRequest(findTModel, false, null, FIND);
				responses.addElement(bulkResponse);
			}
			bulkResponse = recomposeResponses(responses);
		}
		else if(hasParameters){
			bulkResponse = processRequest(findTModel, false, null, FIND);
		} else {
			throw new JAXRException("UDDIProxy: findConcepts(): " + "No Criteria ");
		}
		// Only Concept objects are kept, so tModels that convert to classification schemes are
		// dropped.
		return recomposeResponsesByConcept(bulkResponse);
	}

	/**
	 * Finds concept by path.
	 * 
	 */
	protected Concept findConceptByPath(String path) throws JAXRException {
		// A null path returns null without consulting the ConceptsManager.
		if(path != null){
			return getConceptsManager().findConceptByPath(path);
		} else {
			return null;
		}
	}

	/**
	 * Fetched once per proxy from the ConceptsManager singleton and cached in the field.
	 */
	protected ConceptsManager getConceptsManager() throws JAXRException {
		if(conceptsManager == null){
			conceptsManager = ConceptsManager.getInstance();
		}
		return conceptsManager;
	}

	/**
	 * Gets RegistryObjects by invoking the UDDI get_registeredInfo operation, which returns all of the registry objects that are owned by the
	 * caller.
	 * 
	 * @return BulkResponse getted registryObjects
	 * @throws JAXRException
	 */
	protected BulkResponse getRegistryObjects() throws JAXRException {
		GetRegisteredInfo getRegisteredInfo;
		try {
			getRegisteredInfo = objectFactory.createGetRegisteredInfo();
		} catch (JAXBException jaxbe){
			throw new JAXRException(jaxbe);
		}
		getRegisteredInfo.setGeneric(GENERIC);
		// getAuthInfo throws when the connection holds no token, so this call needs a prior
		// authentication.
		getRegisteredInfo.setAuthInfo(getAuthInfo());
		// QUERY UDDI REGISTRY FOR RESULTS...
		return processRequest(getRegisteredInfo, true, null, FIND);
	}

	/**
	 * Returns null for a null type; otherwise one get_registeredInfo call supplies everything the
	 * caller owns, sorted here by type.
	 */
	protected BulkResponse getRegistryObjects(String objectType) throws JAXRException {
		BulkResponseImpl bulkResponse = null;
		if (objectType != null) {
			BulkResponse _bulkResponse = getRegistryObjects();
			if (_bulkResponse != null) {
				bulkResponse = new BulkResponseImpl();
				if (_bulkResponse.getExceptions() == null) {
					Collection objects = _bulkResponse.getCollection();

					// LOAD OBJECT VECTORS...
					Vector organizations = new Vector();
					Vector services = new Vector();
					Vector serviceBindings = new Vector();
					Vector concepts = new Vector();
					Vector classificationSchemes = new Vector();

					Iterator iterator = objects.iterator();
					while (iterator.hasNext()) {
						Object object = iterator.next();
						if (object instanceof Organization) {
							organizations.addElement(object);
						} else if (object instanceof Service) {
							services.addElement(object);
						} else if (object instanceof ServiceBinding) {
							serviceBindings.addElement(object);
						} else if (object instanceof Concept) {
							concepts.addElement(object);
						} else if (object instanceof ClassificationScheme) {
							classificationSchemes.addElement(object);
						} else {
							// Any object of an unknown type aborts the whole call, even if it is
							// not the requested type.
							throw new UnexpectedObjectException("UDDIProxy: getRegistryObjects(): ");
						}
					}
					// Services and bindings are not taken from the top-level lists but gathered
					// from the organizations' nested collections.
					if (objectType.equals("Organization")) {
						bulkResponse.setCollection(organizations);
					} else if (objectType.equals("Service")) {
						bulkResponse.setCollection(getServicesFromOrganizations(organizations));
					} else if (objectType.equals("ServiceBinding")) {
						bulkResponse.setCollection(getServiceBindingsFromOrganizations(organizations));
					} else if (objectType.equals("Concept")) {
						bulkResponse.setCollection(concepts);
					} else if (objectType.equals("ClassificationScheme")) {
						bulkResponse.setCollection(classificationSchemes);
					} else {
						throw new UnexpectedObjectException("UDDIProxy: getRegistryObjects(): ");
					}
				} else {
					// A failed get_registeredInfo is turned into a thrown exception using its
					// first exception.
					throwJAXRException(_bulkResponse.getExceptions());
				}
			}
		}
		return bulkResponse;
	}

	/**
	 * Returns null for a null id, and also when the lookup does not yield exactly one object.
	 */
	protected RegistryObject getRegistryObject(String id, String objectType) throws JAXRException {

		RegistryObject registryObject = null;
		if(id != null){
			KeyImpl key= new KeyImpl(id);
			Vector keys = new Vector();
			keys.addElement(key);
			BulkResponse bulkResponse = getRegistryObjects(keys, objectType);
			if(bulkResponse.getExceptions() == null){
				Collection registryObjects = bulkResponse.getCollection();
				if (registryObjects != null && registryObjects.size() == 1) {
					// The result collection is cast to Vector to take its first element, so the
					// response implementation must hold a Vector.
					registryObject = (RegistryObject)((Vector)registryObjects).elementAt(0);
				}
			}
			else {
				throwJAXRException(bulkResponse.getExceptions()); 
			}

		}
		return registryObject;
	}

	/**
	 * Dispatches on the exact, case-sensitive type name; null keys return null and an unknown type
	 * throws UnexpectedObjectException.
	 */
	protected BulkResponse getRegistryObjects(Collection objectKeys, String objectType) throws JAXRException {
		BulkResponse bulkResponse = null;
		if(objectKeys != null){
			if (objectType.equals("Organization")) {
				bulkResponse = getOrganizations(objectKeys);
			} else if (objectType.equals("Service")) {
				bulkResponse = getServices(objectKeys);
			} else if (objectType.equals("ServiceBinding")) {
				bulkResponse = getServiceBindings(objectKeys);
			} else if (objectType.equals("Concept")) {
				bulkResponse = getConcepts(objectKeys);
			} else if (objectType.equals("ClassificationScheme")) {
				bulkResponse = getClassificationSchemes(objectKeys);
			} else {
				throw new UnexpectedObjectException("UDDIProxy: getRegistryObjects(): ");
			}
		}
		return bulkResponse;
	}

	/**
	 * Gets ClassificationSchemes based upon keys. ClassificationSchemes are stored as tModels, so this delegates to getConcepts.
	 */
	protected BulkResponse getClassificationSchemes(Collection classificationSchemeKeys) throws JAXRException {
		// Classification schemes are stored as tModels, so the same get_tModelDetail lookup serves
		// both.
		return getConcepts(classificationSchemeKeys);
	}

	/**
	 * Gets Concepts based upon UDDI tModelKeys. Invokes a UDDI get_tModelDetail operation in order to get full metadata descriptions of the
	 * concepts based upon the tModelKeys.
	 */
	private BulkResponse getConcepts(Collection conceptKeys) throws JAXRException {
		// Null or empty input returns null rather than an empty response.
		if(conceptKeys == null || conceptKeys.isEmpty()){
			return null;
		}
		GetTModelDetail getTModelDetail;
		try {
			getTModelDetail = objectFactory.createGetTModelDetail();
		} catch (JAXBException jaxbe){
			throw new JAXRException(jaxbe);
		}
		getTModelDetail.setGeneric(GENERIC);
		// Keys become plain id strings; if none has an id the request would be empty, so it is
		// refused.
		Collection keys = transformKeys2Keys(conceptKeys);
		if (keys != null && !keys.isEmpty()) {
			getTModelDetail.getTModelKey().addAll(keys);
		} else {
			throw new JAXRException("UDDIProxy: getConcepts(): ");
		}
		// The original Key objects, not the strings, go to processResponse so the reply can be
		// matched to them.
		return processRequest(getTModelDetail, false, conceptKeys, FIND);
	}

	/**
	 * Gets Organizations based upon keys. Invokes a UDDI get_businessDetail operation in order to get full metadata descriptions of the
	 * organizations based upon the entity keys.
	 */
	private BulkResponse getOrganizations(Collection organizationKeys) throws JAXRException {
		// Null or empty input returns null rather than an empty response.
		if(organizationKeys == null || organizationKeys.isEmpty()){
			return null;
		}
		GetBusinessDetail getBusinessDetail;
		try {
			getBusinessDetail = objectFactory.createGetBusinessDetail();
		} catch (JAXBException jaxbe){
			throw new JAXRException(jaxbe);
		}
		getBusinessDetail.setGeneric(GENERIC);
		// Keys without an id are skipped; if none remain the request is refused.
		Collection keys = transformKeys2Keys(organizationKeys);
		if (keys != null && !keys.isEmpty()) {
			getBusinessDetail.getBusinessKey().addAll(keys);
		} else {
			throw new JAXRException("UDDIProxy: getOrganizations(): ");
		}
		return processRequest(getBusinessDetail, false, organizationKeys, FIND);
	}

	/**
	 * Gets Services based upon keys. Invokes a UDDI get_serviceDetail operation in order to get full metadata descriptions of the services
	 * based upon the entity keys.
	 */
	private BulkResponse getServices(Collection serviceKeys) throws JAXRException {
		// Null or empty input returns null rather than an empty response.
		if(serviceKeys == null || serviceKeys.isEmpty()){
			return null;
		}
		GetServiceDetail getServiceDetail;
		try {
			getServiceDetail = objectFactory.createGetServiceDetail();
		} catch (JAXBException jaxbe){
			throw new JAXRException(jaxbe);
		}
		getServiceDetail.setGeneric(GENERIC);
		Collection keys = transformKeys2Keys(serviceKeys);
		if (keys != null && !keys.isEmpty()) {
			getServiceDetail.getServiceKey().addAll(keys);
		} else {
			throw new JAXRException("UDDIProxy: getServices(): ");
		}
		return processRequest(getServiceDetail, false, serviceKeys, FIND);
	}

	/**
	 * Gets Services associated to the given Organizations.
	 */
	private Collection getServicesFromOrganizations(Collection organizations) throws JAXRException {
		// Returns null for null input; each element must be an OrganizationImpl, and its nested
		// services are appended in organization order.
		Vector services = null;
		if (organizations != null) {
			services = new Vector();
			Iterator iterator = organizations.iterator();
			while (iterator.hasNext()) {
				OrganizationImpl organization = (OrganizationImpl) iterator.next();
				Collection organizationServices = organization.getServices();
				services.addAll(organizationServices);
			}
		}
		return services;
	}

	/**
	 * Gets ServiceBindings based upon Key Invokes a UDDI get_bindingDetail operation.
	 */
	protected BulkResponse getServiceBindings(Collection serviceBindingKeys) throws JAXRException {
		// Null or empty input returns null rather than an empty response.
		if(serviceBindingKeys == null || serviceBindingKeys.isEmpty()){
			return null;
		}
		GetBindingDetail getBindingDetail;
		try {
			getBindingDetail = objectFactory.createGetBindingDetail();
		} catch (JAXBException jaxbe){
			throw new JAXRException(jaxbe);
		}
		getBindingDetail.setGeneric(GENERIC);
		Collection keys = transformKeys2Keys(serviceBindingKeys);
		if (keys != null && !keys.isEmpty()) {
			getBindingDetail.getBindingKey().addAll(keys);
		} else {
			throw new JAXRException("UDDIProxy: getServiceBindings(): ");
		}
		return processRequest(getBindingDetail, false, serviceBindingKeys, FIND);
	}

	/**
	 * Gets ServiceBindings of the Services associated to the given Organizations.
	 */
	private Collection getServiceBindingsFromOrganizations(Collection organizations) throws JAXRException {
		// Returns null for null input; bindings are read from each service nested in the
		// organizations, not fetched from the registry.
		Vector serviceBindings = null;
		if (organizations != null) {
			serviceBindings = new Vector();
			Collection services = this.getServicesFromOrganizations(organizations);
			if (services != null) {
				Iterator iterator = services.iterator();
				while (iterator.hasNext()) {
					ServiceImpl service = (ServiceImpl) iterator.next();
					Collection _serviceBindings = service.getServiceBindings();
					serviceBindings.addAll(_serviceBindings);
				}
			}
		}
		return serviceBindings;
	}

	/**
	 * This method is defined by JAXR specification to submit extrinsic requests to a registry.
	 * 
	 * @param request
	 * @return specific response from registry in string format
	 * @throws JAXRException
	 */
	protected String makeRegistrySpecificRequest(String request) throws JAXRException {
		String response = null;
		// A null request returns null without contacting the registry.
		if(request != null){
			Element responseElement = null;
			try{
				// The request is first sent without the secure flag; on a JAXRException it is sent
				// again once with the flag set, and a second failure propagates.
				responseElement = registryService.send(request, false);
			}catch (JAXRException je){
				responseElement = registryService.send(request,true);			
			}
			response = XMLUtils.ElementToString(responseElement);
		}
		return response;
	}

	/**
	 * Retrieves a Authentication Token (requested by UDDI publications methods) by calling a UDDI get_authToken operation. The credentials are
	 * retrieved from the PasswordAuthentication sub-object of the JAXR Credentials object.
	 * 
	 * @param credentials
	 * @return Authentication Token String
	 * @throws JAXRException
	 */
	protected String getAuthenticationToken(Set credentials) throws JAXRException {
		String authenticationToken = null;
		String userName = null;
		String password = null;
		// The first PasswordAuthentication in the set supplies user name and password; other
		// credential types are skipped.
		if (credentials != null && !credentials.isEmpty()) {
			Iterator iterator = credentials.iterator();
			while (iterator.hasNext()) {
				Object credential = iterator.next();
				if (credential instanceof PasswordAuthentication) {
					PasswordAuthentication pa = (PasswordAuthentication) credential;
					userName = pa.getUserName();
					password = (new String(pa.getPassword()));
				}
				if (userName != null && password != null) {
					break; 
				}
			}
			// A non-empty set that holds no PasswordAuthentication is rejected before any request
			// is built.
			if (userName == null || password == null) {
				throw new JAXRException("UDDIProxy: getAuthenticationToken(): " + "UserName and/or Password does not set." );
			}
		}

		GetAuthToken getAuthToken;
		try {
			getAuthToken = objectFactory.createGetAuthToken();
		} catch (JAXBException jaxbe){
			throw new JAXRException(jaxbe);
		}
		getAuthToken.setGeneric(GENERIC);
		getAuthToken.setUserID(userName);
		getAuthToken.setCred(password);

		// get_authToken is sent with the secure flag and a null kind, since it is neither a save,
		// a find nor a delete.
		BulkResponse bulkResponse = processRequest(getAuthToken, true, null, null);
		if(bulkResponse.getExceptions() == null){
			Collection authTokens = bulkResponse.getCollection();
			if (authTokens != null && !authTokens.isEmpty()) {
				// The token is taken as the first element of the response collection, cast to
				// String.
				authenticationToken = (String) ((Vector)authTokens).elementAt(0);
			}
		}
		else {
			throwJAXRException(bulkResponse.getExceptions()); 
		}
		return authenticationToken;
	}

	/**
	 * Publish the registry objects via JAXR. Sort the inbound collection into Organization, Service, ServiceBinding, ClassificationScheme and
	 * Concept collections and publish them using the individual saveX methods.
	 * 
	 */
	protected BulkResponse saveObjects(Collection objects) throws JAXRException {
		// Returns null for a null collection; every object is sorted before anything is sent, so
		// one unknown type aborts the call with no request made.
		if (objects != null) {
			Vector responses = new Vector();

			// LOAD OBJECT VECTORS...
			Vector organizations = new Vector();
			Vector services = new Vector();
			Vector serviceBindings = new Vector();
			Vector concepts = new Vector();
			Vector classificationSchemes = new Vector();

			Iterator iterator = objects.iterator();
			while (iterator.hasNext()) {
				Object object = iterator.next();
				if (object instanceof Organization) {
					organizations.addElement(object);
				} else if (object instanceof Service) {
					services.addElement(object);
				} else if (object instanceof ServiceBinding) {
					serviceBindings.addElement(object);
				} else if (object instanceof Concept) {
					concepts.addElement(object);
				} else if (object instanceof ClassificationScheme) {
					classificationSchemes.addElement(object);
				} else {
					throw new UnexpectedObjectException("UDDIProxy: saveObjects(): ");
				}
			}

			// SEND UDDI REQUESTS...
			if (!organizations.isEmpty()) {
				responses.addElement(saveOrganizations(organizations));
			}

			if (!services.isEmpty()) {
				responses.addElement(saveServices(services));
			}

			if (!serviceBindings.isEmpty()) {
				responses.addElement(saveServiceBindings(serviceBindings));
			}

			if (!concepts.isEmpty()) {
				responses.addElement(saveConcepts(concepts));
			}

			if (!classificationSchemes.isEmpty()) {
				responses.addElement(saveClassificationSchemes(classificationSchemes));
			}
			// The separate save replies are merged, so one failing group shows up as exceptions in
			// the combined response while the other groups' results are still included.
			return recomposeResponses(responses);
		} else {
			return null;
		}
	}

	/**
	 * Unpublish the registry objects of the given type via JAXR using the individual deleteX methods.
	 * 
	 */
	protected BulkResponse deleteObjects(Collection keys, String objectType) throws JAXRException {
		// Returns null for null keys; the whole collection goes to one delete method chosen by the
		// exact type name.
		BulkResponse bulkResponse = null;
		if (keys != null) {
			// DELETE REGISTRY OBJECT VECTORS...
			if (objectType.equals("Organization")) {
				bulkResponse = deleteOrganizations(keys);
			} else if (objectType.equals("Service")) {
				bulkResponse = deleteServices(keys);
			} else if (objectType.equals("ServiceBinding")) {
				bulkResponse = deleteServiceBindings(keys);
			} else if (objectType.equals("Concept")) {
				bulkResponse = deleteConcepts(keys);
			} else if (objectType.equals("ClassificationScheme")) {
				bulkResponse = deleteClassificationSchemes(keys);
			} else if (objectType.equals("Association")) {
				bulkResponse = deleteAssociations(keys);
			} else {
				throw new UnexpectedObjectException("UDDIProxy: deleteObjects(): ");
			}
		}
		return bulkResponse;
	}

	/**
	 * Publish the PublisherAssertions. The replace parameter governs whether the given associations replace the caller's PublisherAssertions
	 * (true, set_publisherAssertions) or are added to them (false, add_publisherAssertions).
	 */
	protected BulkResponse saveAssociations(Collection associations, boolean replace) throws JAXRException {
		// SETPUBLISHERASSERTION... 
		if (replace) {
			return replaceAssociations(associations);
			// ADDPUBLISHERASSERTION...  	  	
		} else if (associations != null && !associations.isEmpty()) {

			AddPublisherAssertions addPublisherAssertions;
			try {
				addPublisherAssertions = objectFactory.createAddPublisherAssertions();
			} catch (JAXBException jaxbe){
				throw new JAXRException(jaxbe);
			}
			addPublisherAssertions.setGeneric(GENERIC);
			addPublisherAssertions.setAuthInfo(getAuthInfo());

			Collection publisherAssertions = jaxr2uddi.mapAssociations2PublisherAssertions(associations);
			if (publisherAssertions != null && !publisherAssertions.isEmpty()) {
				addPublisherAssertions.getPublisherAssertion().addAll(publisherAssertions);
			} else {
				throw new JAXRException("UDDIProxy: saveAssociations(): ");
			}
			// Keys of the submitted associations are passed on so the reply can be tied back to
			// them; associations without keys are skipped.
			Vector associationKeys = new Vector();
			try {
				Iterator iterator = associations.iterator();
				while (iterator.hasNext()) {
					AssociationImpl association = (AssociationImpl) iterator.next();
					KeyImpl key = (KeyImpl) association.getKey();
					if (key != null) {
						associationKeys.addElement(key);
					}
				}
			} catch (ClassCastException cce) {
				// Every association must be an AssociationImpl with a KeyImpl key; anything else
				// is reported as an unexpected object.
				throw new UnexpectedObjectException("UDDIProxy: saveAssociations(): ", cce);
			}
			return processRequest(addPublisherAssertions, true, associationKeys, SAVE);
		}
		// Reached only when replace is false and the collection is null or empty.
		return null;
	}

	/**
	 * Unpublish the PublisherAssertions. Invokes a UDDI delete_publisherAssertions operation.
	 * 
	 */
	protected BulkResponse deleteAssociations(Collection associationKeys) throws JAXRException {
		// Null or empty input returns null rather than an empty response.
		if(associationKeys == null || associationKeys.isEmpty()){
			return null;			
		}
		DeletePublisherAssertions deletePublisherAssertions;
		try {
			deletePublisherAssertions = objectFactory.createDeletePublisherAssertions();
		} catch (JAXBException jaxbe){
			throw new JAXRException(jaxbe);
		}
		deletePublisherAssertions.setGeneric(GENERIC);
		deletePublisherAssertions.setAuthInfo(getAuthInfo());

		// The keys are mapped back into full publisher assertions, because
		// delete_publisherAssertions names assertions, not keys.
		Collection publisherAssertions = jaxr2uddi.mapAssociationKeys2PublisherAssertions(associationKeys);
		if (publisherAssertions != null && !publisherAssertions.isEmpty()) {
			deletePublisherAssertions.getPublisherAssertion().addAll(publisherAssertions);
		} else {
			throw new JAXRException("UDDIProxy: deleteAssociations(): ");
		}
		return processRequest(deletePublisherAssertions, true, associationKeys, DELETE);
	}

	/**
	 * Publish the ClassificationSchemes. Invokes a UDDI save_tModel operation in order to publish the JAXR ClassificationSchemes in to UDDI.
	 * 
	 */
	protected BulkResponse saveClassificationSchemes(Collection classificationSchemes) throws JAXRException {
		// Null or empty input returns null rather than an empty response.
		if(classificationSchemes == null || classificationSchemes.isEmpty()){
			return null;			
		}
		SaveTModel saveTModel;
		try {
			saveTModel = objectFactory.createSaveTModel();
		} catch (JAXBException jaxbe){
			throw new JAXRException(jaxbe);
		}
		saveTModel.setGeneric(GENERIC);
		saveTModel.setAuthInfo(getAuthInfo());

		Collection tModels = jaxr2uddi.mapClassificationSchemes2TModels(classificationSchemes);
		if (tModels != null && !tModels.isEmpty()) {
			saveTModel.getTModel().addAll(tModels);
		} else {
			throw new JAXRException("UDDIProxy: saveClassificationSchemes(): ");
		}
		// No keys are passed for saves; the assigned keys come from the registry's reply.
		return processRequest(saveTModel, true, null, SAVE);
	}

	/**
	 * Unpublish the ClassificationSchemes. Invokes a UDDI delete_tModel operation in order to unpublish the JAXR ClassificationSchemes from
	 * UDDI.
	 */
	protected BulkResponse deleteClassificationSchemes(Collection classificationSchemeKeys) throws JAXRException {
		// Null or empty input returns null rather than an empty response.
		if(classificationSchemeKeys == null || classificationSchemeKeys.isEmpty()){
			return null;			
		}
		DeleteTModel deleteTModel;
		try {
			deleteTModel = objectFactory.createDeleteTModel();
		} catch (JAXBException jaxbe){
			throw new JAXRException(jaxbe);
		}
		deleteTModel.setGeneric(GENERIC);
		deleteTModel.setAuthInfo(getAuthInfo());

		Collection keys = transformKeys2Keys(classificationSchemeKeys);
		if (keys != null && !keys.isEmpty()) {
			deleteTModel.getTModelKey().addAll(keys);
		} else {
			throw new JAXRException("UDDIProxy: deleteClassificationSchemes(): ");
		}
		// The original Key objects go to processResponse so the disposition report can be matched
		// to them.
		return processRequest(deleteTModel, true, classificationSchemeKeys, DELETE);
	}

	/**
	 * Publish the Concepts. Invokes a UDDI save_tModel operation in order to publish the JAXR Concepts in to UDDI.
	 */
	protected BulkResponse saveConcepts(Collection concepts) throws JAXRException {
		// Null or empty input returns null rather than an empty response.
		if(concepts == null || concepts.isEmpty()){
			return null;			
		}
		SaveTModel saveTModel;
		try {
			saveTModel = objectFactory.createSaveTModel();
		} catch (JAXBException jaxbe){
			throw new JAXRException(jaxbe);
		}
		saveTModel.setGeneric(GENERIC);
		saveTModel.setAuthInfo(getAuthInfo());

		// Concepts and schemes both become tModels and go through the same save_tModel request,
		// differing only in the mapping helper.
		Collection tModels = jaxr2uddi.mapConcepts2TModels(concepts);
		if (tModels != null && !tModels.isEmpty()) {
			saveTModel.getTModel().addAll(tModels);
		} else {
			throw new JAXRException("UDDIProxy: saveConcepts(): ");
		}
		return processRequest(saveTModel, true, null, SAVE);
	}

	/**
	 * Unpublish the Concepts. Invokes a UDDI delete_tModel operation to unpublish JAXR concepts from UDDI.
	 */
	protected BulkResponse deleteConcepts(Collection conceptKeys) throws JAXRException {
		// Null or empty input returns null rather than an empty response.
		if(conceptKeys == null || conceptKeys.isEmpty()){
			return null;			
		}
		DeleteTModel deleteTModel;
		try {
			deleteTModel = objectFactory.createDeleteTModel();
		} catch (JAXBException jaxbe){
			throw new JAXRException(jaxbe);
		}
		deleteTModel.setGeneric(GENERIC);
		deleteTModel.setAuthInfo(getAuthInfo());

		Collection keys = transformKeys2Keys(conceptKeys);
		if (keys != null && !keys.isEmpty()) {
			deleteTModel.getTModelKey().addAll(keys);
		} else {
			throw new JAXRException("UDDIProxy: deleteConcepts(): ");
		}
		return processRequest(deleteTModel, true, conceptKeys, DELETE);
	}

	/**
	 * Publish the Organizations. Invokes a UDDI save_business operation to publish JAXR organizations in to UDDI.
	 */
	protected BulkResponse saveOrganizations(Collection organizations) throws JAXRException {
		// Null or empty input returns null rather than an empty response.
		if(organizations == null || organizations.isEmpty()){
			return null;			
		}
		SaveBusiness saveBusiness;
		try {
			saveBusiness = objectFactory.createSaveBusiness();
		} catch (JAXBException jaxbe){
			throw new JAXRException(jaxbe);
		}
		saveBusiness.setGeneric(GENERIC);
		saveBusiness.setAuthInfo(getAuthInfo());

		// Any mapping result that is null or empty is treated as a failure before anything is
		// sent.
		Collection businessEntities = jaxr2uddi.mapOrganizations2BusinessEntities(organizations);
		if (businessEntities != null && !businessEntities.isEmpty()) {
			saveBusiness.getBusinessEntity().addAll(businessEntities);
		} else {
			throw new JAXRException("UDDIProxy: saveOragnizations(): ");
		}
		return processRequest(saveBusiness, true, null, SAVE);
	}

	/**
	 * Unpublish the Organizations. Invokes a UDDI delete_business operation to unpublish JAXR organizations from UDDI.
	 */
	protected BulkResponse deleteOrganizations(Collection organizationKeys) throws JAXRException {
		// Null or empty input returns null rather than an empty response.
		if(organizationKeys == null || organizationKeys.isEmpty()){
			return null;			
		}
		DeleteBusiness deleteBusiness;
		try {
			deleteBusiness = objectFactory.createDeleteBusiness();
		} catch (JAXBException jaxbe){
			throw new JAXRException(jaxbe);
		}
		deleteBusiness.setGeneric(GENERIC);
		deleteBusiness.setAuthInfo(getAuthInfo());

		Collection keys = transformKeys2Keys(organizationKeys);
		if (keys != null && !keys.isEmpty()) {
			deleteBusiness.getBusinessKey().addAll(keys);
		} else {
			throw new JAXRException("UDDIProxy: deleteOrganizations(): ");
		}
		return processRequest(deleteBusiness, true, organizationKeys, DELETE);
	}

	/**
	 * Publish the Services.Invokes a UDDI save_service operation in order to publish the JAXR services in to UDDI.
	 * 
	 */
	protected BulkResponse saveServices(Collection services) throws JAXRException {
		// Null or empty input returns null rather than an empty response.
		if(services == null || services.isEmpty()){
			return null;			
		}
		SaveService saveService;
		try {
			saveService = objectFactory.createSaveService();
		} catch (JAXBException jaxbe){
			throw new JAXRException(jaxbe);
		}
		saveService.setGeneric(GENERIC);
		saveService.setAuthInfo(getAuthInfo());

		// The mapper returns a container; its business service list is what the request carries,
		// and an empty or missing list is rejected.
		BusinessServices businessServices = jaxr2uddi.mapServices2BusinessServices(services);
		if (businessServices != null) {
			List _businessServices = businessServices.getBusinessService();
			if (_businessServices != null && !_businessServices.isEmpty()) {
				saveService.getBusinessService().addAll(_businessServices);
			} else {
				throw new JAXRException("UDDIProxy: saveServices(): ");
			}
		} else {
			throw new JAXRException("UDDIProxy: saveServices(): ");
		}
		return processRequest(saveService, true, null, SAVE);
	}

	/**
	 * Deletes Services in UDDI
	 */
	protected BulkResponse deleteServices(Collection serviceKeys) throws JAXRException {
		// Null or empty input returns null rather than an empty response.
		if(serviceKeys == null || serviceKeys.isEmpty()){
			return null;			
		}
		DeleteService deleteService;
		try {
			deleteService = objectFactory.createDeleteService();
		} catch (JAXBException jaxbe){
			throw new JAXRException(jaxbe);
		}
		deleteService.setGeneric(GENERIC);
		deleteService.setAuthInfo(getAuthInfo());

		Collection keys = transformKeys2Keys(serviceKeys);
		if (keys != null && !keys.isEmpty()) {
			deleteService.getServiceKey().addAll(keys);
		} else {
			throw new JAXRException("UDDIProxy: deleteServices(): ");
		}
		return processRequest(deleteService, true, serviceKeys, DELETE);
	}

	/**
	 * Publishes the ServiceBindings. Invokes a UDDI save_binding operation in order to publish the JAXR ServiceBindings in to UDDI.
	 */
	protected BulkResponse saveServiceBindings(Collection serviceBindings) throws JAXRException {
		// Null or empty input returns null rather than an empty response.
		if(serviceBindings == null || serviceBindings.isEmpty()){
			return null;			
		}
		SaveBinding saveBinding;
		try {
			saveBinding = objectFactory.createSaveBinding();
		} catch (JAXBException jaxbe){
			throw new JAXRException(jaxbe);
		}
		saveBinding.setGeneric(GENERIC);
		saveBinding.setAuthInfo(getAuthInfo());

		// As for services, the mapper returns a container whose binding template list must be
		// non-empty.
		BindingTemplates bindingTemplates = jaxr2uddi.mapServiceBindings2BindingTemplates(serviceBindings);
		if (bindingTemplates != null) {
			List _bindingTemplates = bindingTemplates.getBindingTemplate();
			if (_bindingTemplates != null && !_bindingTemplates.isEmpty()) {
				saveBinding.getBindingTemplate().addAll(_bindingTemplates);
			} else {
				throw new JAXRException("UDDIProxy: saveServiceBindings(): ");
			}
		} else {
			throw new JAXRException("UDDIProxy: saveServiceBindings(): ");
		}
		return processRequest(saveBinding, true, null, SAVE);
	}

	/**
	 * Deletes ServiceBindings. Invokes a UDDI delete_binding operation in order to unpublish the JAXR ServiceBindings from UDDI.
	 */
	protected BulkResponse deleteServiceBindings(Collection serviceBindingKeys) throws JAXRException {
		// Null or empty input returns null rather than an empty response.
		if(serviceBindingKeys == null || serviceBindingKeys.isEmpty()){
			return null;			
		}
		DeleteBinding deleteBinding;
		try {
			deleteBinding = objectFactory.createDeleteBinding();
		} catch (JAXBException jaxbe){
			throw new JAXRException(jaxbe);
		}
		deleteBinding.setGeneric(GENERIC);
		deleteBinding.setAuthInfo(getAuthInfo());

		Collection keys = transformKeys2Keys(serviceBindingKeys);
		if (keys != null && !keys.isEmpty()) {
			deleteBinding.getBindingKey().addAll(keys);
		} else {
			throw new JAXRException("UDDIProxy: deleteServiceBindings(): ");
		}
		return processRequest(deleteBinding, true, serviceBindingKeys, DELETE);
	}

	/**
	 * Replaces the caller's PublisherAssertions by invoking a UDDI set_publisherAssertions operation.
	 * 
	 */
	private BulkResponse replaceAssociations(Collection associations) throws JAXRException {
		// Null or empty input returns null, so this cannot be used to clear all assertions.
		if(associations == null || associations.isEmpty()){
			return null;			
		}
		SetPublisherAssertions setPublisherAssertions;
		try {
			setPublisherAssertions = objectFactory.createSetPublisherAssertions();
		} catch (JAXBException jaxbe){
			throw new JAXRException(jaxbe);
		}
		setPublisherAssertions.setGeneric(GENERIC);
		setPublisherAssertions.setAuthInfo(getAuthInfo());

		Collection _publisherAssertions = jaxr2uddi.mapAssociations2PublisherAssertions(associations);
		if (_publisherAssertions != null && !_publisherAssertions.isEmpty()) {
			setPublisherAssertions.getPublisherAssertion().addAll(_publisherAssertions);
		} else {
			throw new JAXRException("UDDIProxy: replaceAssociations(): ");
		}
		Vector associationKeys = new Vector();
		try {
			Iterator iterator = associations.iterator();
			while (iterator.hasNext()) {
				AssociationImpl association = (AssociationImpl) iterator.next();
				KeyImpl key = (KeyImpl) association.getKey();
				if (key != null) {
					associationKeys.addElement(key);
				}
			}
		} catch (ClassCastException cce) {
			throw new UnexpectedObjectException("UDDIProxy: replaceAssociations(): ", cce);
		}
		return processRequest(setPublisherAssertions, true, associationKeys, SAVE);
	}

	/**
	 * Single path for every outgoing call: marshal to XML, send with the given secure flag, then
	 * convert. keys and type are used only when reading the reply.
	 */
	private BulkResponse processRequest(Object object, boolean secure, Collection keys, String type) throws JAXRException {
		if (object == null) {
			throw new JAXRException("UDDIProxy: processRequest(): A object is null");
		}
		String stringXML = marshalObject2XML(object);
		return processResponse(registryService.send(stringXML, secure), keys, type);
	}

	/**
	 * Returns null when send yields no element. A SOAP fault is unwrapped to its dispositionReport
	 * first, so registry errors are converted like any other reply.
	 */
	private BulkResponse processResponse(Element element, Collection keys, String type) throws JAXRException {
		BulkResponse bulkResponse = null;
		if (element != null) {
			String responseTagName = getClassName(element);
			// Example: a root tag "soap:Fault" becomes "Fault" after prefix removal and matches
			// here; "businessList" becomes "BusinessList" and does not.
			if(responseTagName.endsWith("Fault")){
				element = getDispositionReport(element);
			}
			Object object = unmarshalXML2Object(element);
			// A new processor per reply, sharing uddi2jaxr, so state kept on the converter carries
			// across replies while the processor itself does not.
			ResponseProcessor responseProcessor = new ResponseProcessor(uddi2jaxr);
			if (object instanceof AuthToken) {
				bulkResponse = responseProcessor.transformAuthToken((AuthToken) object);
			} else if (object instanceof AssertionStatusReport) {
				bulkResponse = responseProcessor.transformAssertionStatusReport((AssertionStatusReport) object);
			} else if (object instanceof PublisherAssertions) {
				bulkResponse = responseProcessor.transformPublisherAssertions((PublisherAssertions) object, type);
			} else if (object instanceof BusinessList) {
				bulkResponse = responseProcessor.transformBusinessList((BusinessList) object);
			} else if (object instanceof RelatedBusinessesList) {
				bulkResponse = responseProcessor.transformRelatedBusinessesList((RelatedBusinessesList) object, keys);
			} else if (object instanceof ServiceList) {
				bulkResponse = responseProcessor.transformServiceList((ServiceList) object);
			} else if (object instanceof TModelList) {
				bulkResponse = responseProcessor.transformTModelList((TModelList) object);
			} else if (object instanceof BusinessDetail) {
				bulkResponse = responseProcessor.transformBusinessDetail((BusinessDetail) object, type);
			} else if (object instanceof ServiceDetail) {
				bulkResponse = responseProcessor.transformServiceDetail((ServiceDetail) object, type);
			} else if (object instanceof BindingDetail) {
				bulkResponse = responseProcessor.transformBindingDetail((BindingDetail) object, type);
			} else if (object instanceof TModelDetail) {
				bulkResponse = responseProcessor.transformTModelDetail((TModelDetail) object, type);
			} else if (object instanceof RegisteredInfo) {
				bulkResponse = responseProcessor.transformRegisteredInfo((RegisteredInfo) object);
			} else if (object instanceof DispositionReport) {
				bulkResponse = responseProcessor.transformDispositionReport((DispositionReport) object, keys, type);
			} else {
				// Any reply type not listed above is an error that names the object and its XML
				// tag.
				throw new JAXRException("UDDIProxy: processResponse(): Cannot process '" + object + "' : <" + element.getTagName() + ">");
			}
		}
		return bulkResponse;
	}

	/**
	 * Merges the parts into one response: all collections and exceptions concatenated in order,
	 * status 1 and partial set if any part is partial, status 2 if any part has exceptions. Null
	 * input gives a default empty response.
	 */
	private BulkResponse recomposeResponses(Collection responses) throws JAXRException {
		BulkResponseImpl recomposedResponse = new BulkResponseImpl();
		if (responses != null) {
			recomposedResponse.setStatus(0);
			recomposedResponse.setPartialResponse(false);

			Vector bResponses = new Vector();
			Vector exceptions = new Vector();
			Iterator iterator = responses.iterator();
			while (iterator.hasNext()) {
				// Every part must be a BulkResponseImpl; the parts built here all are.
				BulkResponseImpl bulkResponse = (BulkResponseImpl) iterator.next();

				bResponses.addAll(bulkResponse.getCollection());

				if (bulkResponse.getExceptions() != null) {
					exceptions.addAll(bulkResponse.getExceptions());
				}
				if (bulkResponse.isPartialResponse()) {
					recomposedResponse.setStatus(1);
					recomposedResponse.setPartialResponse(true);
				}
			}
			recomposedResponse.setCollection(bResponses);

			// Exceptions take precedence: with one partial part and one failed part, status ends
			// at 2 with the partial flag still true.
			if (!exceptions.isEmpty()) {
				recomposedResponse.setExceptions(exceptions);
				recomposedResponse.setStatus(2);
			}
		}
		return recomposedResponse;
	}

	/**
	 * A response with exceptions is returned unchanged; otherwise its collection is replaced in
	 * place by only the ClassificationScheme objects.
	 */
	private BulkResponse recomposeResponsesByClassificationScheme(BulkResponse bulkResponse) throws JAXRException {
		Vector recomposeResponses = new Vector();
		if (bulkResponse.getExceptions() == null) {
			Collection registryObjects = bulkResponse.getCollection();
			Iterator iterator = registryObjects.iterator();
			while (iterator.hasNext()) {
				RegistryObject registryObject = (RegistryObject) iterator.next();
				if (registryObject instanceof ClassificationScheme) {
					recomposeResponses.addElement(registryObject);
				}
			}
			((BulkResponseImpl) bulkResponse).setCollection(recomposeResponses);
		}
		return bulkResponse;
	}

	/**
	 * A response with exceptions is returned unchanged; otherwise its collection is replaced in
	 * place by only the Concept objects.
	 */
	private BulkResponse recomposeResponsesByConcept(BulkResponse bulkResponse) throws JAXRException {
		Vector recomposeResponses = new Vector();
		if (bulkResponse.getExceptions() == null) {
			Collection registryObjects = bulkResponse.getCollection();
			Iterator iterator = registryObjects.iterator();
			while (iterator.hasNext()) {
				RegistryObject registryObject = (RegistryObject) iterator.next();
				if (registryObject instanceof Concept) {
					recomposeResponses.addElement(registryObject);
				}
			}
			((BulkResponseImpl) bulkResponse).setCollection(recomposeResponses);
		}
		return bulkResponse;
	}

	/**
	 * Maps the confirmation states to UDDI completion statuses; if either state is unknown, all statuses are queried.
	 */
	private Collection transferConfirmationStates2CompletionStatuses(Boolean confirmedByCaller, Boolean confirmedByOtherParty) {
		// Both true gives complete, caller only gives toKey_incomplete, other party only gives
		// fromKey_incomplete, and both false gives an empty list; if either flag is null all three
		// statuses are returned.
		Vector completionStatuses = new Vector();
		if (confirmedByCaller != null && confirmedByOtherParty != null) {
			if (confirmedByCaller.booleanValue() && confirmedByOtherParty.booleanValue()) {
				completionStatuses.addElement("status:complete");
			} else if (confirmedByCaller.booleanValue() && !confirmedByOtherParty.booleanValue()) {
				completionStatuses.addElement("status:toKey_incomplete");
			} else if (!confirmedByCaller.booleanValue() && confirmedByOtherParty.booleanValue()) {
				completionStatuses.addElement("status:fromKey_incomplete");
			}
		} else {
			completionStatuses.addElement("status:complete");
			completionStatuses.addElement("status:toKey_incomplete");
			completionStatuses.addElement("status:fromKey_incomplete");
		}
		return completionStatuses;
	}

	/**
	 * Null for a null key; otherwise the key's id, which may itself be null.
	 */
	private String transformKey2Key(Key key) throws JAXRException {
		String keyString = null;
		if (key != null) {
			keyString = key.getId();
		}
		return keyString;
	}

	/**
	 * Returns null for null or empty input; keys with null ids are dropped, so the result can be
	 * empty even for non-empty input.
	 */
	private Collection transformKeys2Keys(Collection objectKeys) throws JAXRException {
		Vector keys = null;
		if (objectKeys != null && !objectKeys.isEmpty()) {
			keys = new Vector();
			try {
				Iterator iterator = objectKeys.iterator();
				while (iterator.hasNext()) {
					KeyImpl key = (KeyImpl) iterator.next();
					String keyString = transformKey2Key(key);
					if (keyString != null) {
						keys.addElement(keyString);
					}
				}
			} catch (ClassCastException cce) {
				// Any element that is not a KeyImpl aborts the conversion.
				throw new UnexpectedObjectException("UDDIProxy: transformKeys2Keys(): Objects in collection must be Keys", cce);
			}
		}
		return keys;
	}

	private String marshalObject2XML(Object object) throws JAXRException {
		try {
			XMLBinder xmlBinder = XMLBinder.getInstance();
			// The binder's writer is cast to StringWriter so its buffered text can be read back.
			StringWriter stringWriter = (StringWriter) xmlBinder.marshalObject2XML(object);
			return stringWriter.toString();
		} catch (JAXBException ex) {
			throw new JAXRException("UDDIProxy: marshalObject2XML(): " + ex.getMessage() + ": ", ex);
		}
	}

	private Object unmarshalXML2Object(Element xmlElement) throws JAXRException {
		Object object;
		try {
			XMLBinder xmlBinder = XMLBinder.getInstance();
			object = xmlBinder.unmarshalXML2Object(xmlElement);
		} catch (JAXBException ex) {
			throw new JAXRException("UDDIProxy: unmarshalXML2Object(): " + ex.getMessage() + ": ", ex);
		}
		return object;
	}

	/**
	 * Strips the namespace prefix up to the first colon and upper-cases the first letter, e.g.
	 * "uddi:businessList" gives "BusinessList"; a tag without a prefix is only capitalised.
	 */
	private String getClassName(Element xmlElement) {
		StringBuffer sb = new StringBuffer(xmlElement.getTagName());
		if(xmlElement.getPrefix() != null){
			sb.delete(0, sb.indexOf(":") + 1);
		}
		sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
		return sb.toString();
	}

	/**
	 * Read from the connection on every call, so a token set or cleared on the connection takes
	 * effect at once; a missing token throws before the request is sent.
	 */
	private String getAuthInfo() throws JAXRException {
		String authInfo = registryService.getConnection().getAuthToken();
		if (authInfo == null) {
			throw new JAXRException("UDDIProxy: getAuthInfo(): No Authenticaton");
		} else {
			return authInfo;
		}
	}

	/**
	 * Keeps associations whose source id equals, ignoring case, one of the caller-owned keys; keys
	 * must be non-null strings, and associations without a source are skipped.
	 */
	private Collection getCallerSourceAssociations(Collection associations, Collection keys) throws JAXRException {
		Vector callerSourceAssociations = new Vector();

		Iterator iterator = associations.iterator();
		while (iterator.hasNext()) {
			Association association = (Association) iterator.next();

			// get source object key
			RegistryObject sourceObject;
			sourceObject = association.getSourceObject();
			if (sourceObject != null) {
				String id = sourceObject.getKey().getId();
				Iterator keysIterator = keys.iterator();
				while (keysIterator.hasNext()) {
					String key = (String) keysIterator.next();
					if (key.equalsIgnoreCase(id)) {
						callerSourceAssociations.add(association);
					}
				}
			}
		}
		return callerSourceAssociations;
	}

	/**
	 * Keeps associations whose target id equals, ignoring case, one of the caller-owned keys;
	 * associations without a target are skipped.
	 */
	private Collection getCallerTargetAssociations(Collection associations, Collection keys) throws JAXRException {
		Vector callerTargetAssociations = new Vector();

		Iterator iterator = associations.iterator();
		while (iterator.hasNext()) {
			Association association = (Association) iterator.next();

			// get target object key
			RegistryObject targetObject;
			targetObject = association.getTargetObject();
			if (targetObject != null) {
				String id = targetObject.getKey().getId();
				Iterator keysIterator = keys.iterator();
				while (keysIterator.hasNext()) {
					String key = (String) keysIterator.next();
					if (key.equalsIgnoreCase(id)) {
						callerTargetAssociations.add(association);
					}
				}
			}
		}
		return callerTargetAssociations;
	}

	/**
	 * Searches all descendants of the fault and returns the first dispositionReport; a fault
	 * without one is thrown with its full XML in the message.
	 */
	private Element getDispositionReport(Element element) throws JAXRException {
		NodeList nodeList = element.getElementsByTagName("dispositionReport");
		if (nodeList != null && nodeList.getLength() != 0) {
			return (Element) nodeList.item(0);
		} else {
			throw new JAXRException("UDDIProxy: processResponse(): " + "\n" + XMLUtils.ElementToString(element));
		}
	}

	protected RegistryService getRegistryService() {
		return registryService;
	}

	protected ObjectFactory getObjectFactory() {
		return objectFactory;
	}
	
	/**
	 * Throws only the first exception, cast to JAXRException; a null or empty collection returns
	 * without throwing.
	 */
	private void throwJAXRException(Collection exceptions) throws JAXRException {
		if(exceptions != null){
			Iterator iterator = exceptions.iterator();
			if(iterator.hasNext()){
				throw (JAXRException)iterator.next();
			}
		}
	}
}
