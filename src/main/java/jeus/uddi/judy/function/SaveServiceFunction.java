/*
 * Handles a save_service request inside one datastore transaction. It resolves the publisher from
 * the request's auth info, checks every business service in a first pass, and only then writes
 * them in a second pass, so one rejected service stops the whole batch before any write. The
 * checks cover the parent business (it must exist, belong to the publisher and carry no stored
 * signature) and the service key, either as a plain key or, when it has a domain part, against its
 * key generator tModel. Any failure rolls the transaction back, and the datastore is released on
 * every exit.
 */
package jeus.uddi.judy.function;

import com.renmeno.juddi.datastore.DataStore;
import com.renmeno.juddi.datastore.DataStoreFactory;
import com.renmeno.juddi.datatype.CategoryBag;
import com.renmeno.juddi.datatype.KeyedReference;
import com.renmeno.juddi.datatype.RegistryObject;
import com.renmeno.juddi.datatype.publisher.Publisher;
import com.renmeno.juddi.datatype.request.AuthInfo;
import com.renmeno.juddi.datatype.request.SaveService;
import com.renmeno.juddi.datatype.response.ServiceDetail;
import com.renmeno.juddi.datatype.service.BusinessService;
import com.renmeno.juddi.error.InvalidKeyPassedException;
import com.renmeno.juddi.error.RegistryException;
import com.renmeno.juddi.error.UnvalidatableException;
import com.renmeno.juddi.error.UserMismatchException;
import com.renmeno.juddi.function.AbstractFunction;
import com.renmeno.juddi.registry.RegistryEngine;
import com.renmeno.juddi.util.Config;
import com.renmeno.juddi.uuidgen.UUIDGen;
import com.renmeno.juddi.uuidgen.UUIDGenFactory;

import java.util.Vector;

import jeus.uddi.judy.error.KeyUnavailableException;
import jeus.uddi.judy.util.UDDIKeys;
import jeus.uddi.judy.util.UDDIUtil;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_UDDI;

public class SaveServiceFunction extends AbstractFunction
{
    private final static JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.uddi.function");

    public SaveServiceFunction(RegistryEngine registry)
    {
        super(registry);
    }

    public RegistryObject execute(RegistryObject regObject)
        throws RegistryException
    {
        SaveService request = (SaveService) regObject;
        // The request's version string; only the values "2.0" and "3.0" change behaviour below,
        // through the uddi: prefix rules, the language check and the form of generated keys.
        String generic = request.getGeneric();
        AuthInfo authInfo = request.getAuthInfo();
        Vector serviceVector = request.getBusinessServiceVector();

        // The generator is taken up front but is used only in the write pass, for services that
        // arrive without a key.
        UUIDGen uuidgen = UUIDGenFactory.getUUIDGen();
        DataStore dataStore = DataStoreFactory.getDataStore();

        try
        {
            // This one transaction spans the lookups of the check pass and the deletes and saves
            // of the write pass; commit happens only after the last service is saved.
            dataStore.beginTrans();

            // The publisher ID found here is the owner checked against every business, service and
            // generator tModel below, and it is stored with each saved service.
            Publisher publisher = getPublisher(authInfo, dataStore);
            String publisherID = publisher.getPublisherID();

            //Check Args
            for (int i=0; i<serviceVector.size(); i++)
            {
                BusinessService service = (BusinessService) serviceVector.elementAt(i);
                String businessKey = service.getBusinessKey();
                String serviceKey = service.getServiceKey();

                //Check businessKey
                if (businessKey == null || businessKey.length() == 0 ||
                    !dataStore.isValidBusinessKey(businessKey))
                {
                    // The condition short-circuits, so a null or empty business key is rejected
                    // without querying the datastore; otherwise the key must name an existing
                    // business.
                    throw new InvalidKeyPassedException(
                        "save_service: businessKey=" + businessKey);
                }

                // Under "3.0" the business key must also start with uddi:, so a key without that
                // prefix passes under "2.0" but is rejected here.
                if ("3.0".equals(generic))
                {
                    if (!businessKey.startsWith("uddi:"))
                    {
                        throw new InvalidKeyPassedException(
                            "save_service: businessKey=" + businessKey);
                    }
                }

                //Check businessKey owner
                if (!dataStore.isBusinessPublisher(businessKey, publisherID))
                {
                    throw new UserMismatchException(
                        "save_service: userID=" + publisherID +
                        ", businessKey=" + businessKey);
                }

                //Unvalidatable
                if (dataStore.hasSignature(businessKey))
                {
                    // A business that already has a stored signature cannot take new or changed
                    // services, since altering it would likely break that signature.
                    throw new UnvalidatableException(
                        "SHOULD avoid inserting elements into published signed businessEntity as doing so likely invalidates the signature");
                }

                //Check serviceKey -> Insert or Update
                if (!UDDIKeys.hasDomainKey(serviceKey))
                {
                    // For a key without a domain part, a null or empty key means insert and passes
                    // these checks, while a non-empty key means update and must name an existing
                    // service owned by the publisher.
                    if ("3.0".equals(generic))
                    {
                        //Check uddi: prefix
                        if (serviceKey != null && serviceKey.length() > 0 &&
                            !serviceKey.startsWith("uddi:"))
                        {
                            throw new InvalidKeyPassedException(
                                "save_service: serviceKey=" + serviceKey);
                        }
                    }

                    //Check serviceKey Update
                    if (serviceKey != null && serviceKey.length() > 0 &&
                        !dataStore.isValidServiceKey(serviceKey))
                    {
                        throw new InvalidKeyPassedException(
                            "save_service: serviceKey=" + serviceKey);
                    }
                    if (serviceKey != null && serviceKey.length() > 0 &&
                        !dataStore.isServicePublisher(serviceKey, publisherID))
                    {
                        throw new UserMismatchException(
                            "save_service: userID=" + publisherID +
                            ", serviceKey=" + serviceKey);
                    }
                }
                else
                {
                    //Insert Key v2.0, v3.0
                    if (UDDIKeys.isKeyGeneratorKey(serviceKey))
                    {
                        // A key that is itself a key generator key cannot be used as a service
                        // key.
                        throw new InvalidKeyPassedException(
                            "save_service: serviceKey=" + serviceKey);
                    }

                    // The domain key's generator tModel must exist and belong to the publisher,
                    // otherwise the key is not the publisher's to use. The service key itself may
                    // be new; only if a service already has it must that service also be the
                    // publisher's.
                    String keyGeneratorKey = UDDIKeys.getKeyGeneratorKey(
                        serviceKey);
                    if (logger.isLoggable(JeusMessage_UDDI._0001_LEVEL))
                    {
                        logger.log(
                            JeusMessage_UDDI._0001_LEVEL,
                            JeusMessage_UDDI._0001,
                            this.getClass().getName() + ": keyGeneratorKey=" + keyGeneratorKey);
                    }
                    if (!dataStore.isValidTModelKey(keyGeneratorKey))
                    {
                        throw new InvalidKeyPassedException(
                            "save_service: serviceKey=" + serviceKey +
                            " (keyGeneratorKey is not exist)");
                    }

                    if (!dataStore.isTModelPublisher(keyGeneratorKey, publisherID))
                    {
                        throw new KeyUnavailableException(
                            "serviceKey=" + serviceKey +
                            " (keyGeneratorKey=" + keyGeneratorKey + ")");
                    }

                    if (dataStore.isValidServiceKey(serviceKey) &&
                        !dataStore.isServicePublisher(serviceKey, publisherID))
                    {
                        throw new UserMismatchException(
                            "save_service: userID=" + publisherID +
                            ", serviceKey=" + serviceKey);
                    }
                }

                //set uddi:general_keywords if tModelKey is NULL or Empty
                CategoryBag categoryBag = service.getCategoryBag();
                // Each keyed reference with a null or blank tModel key gets the general keywords
                // categorization key. This edits the request objects in place, so the response
                // built from the same vector shows the filled-in key.
                if (categoryBag != null)
                {
                    Vector keyedRefVector = categoryBag.getKeyedReferenceVector();
                    if (keyedRefVector != null)
                    {
                        int vectorSize = keyedRefVector.size();
                        if (vectorSize > 0)
                        {
                            for (int j=0; j<vectorSize; j++)
                            {
                                KeyedReference keyedRef = (KeyedReference) keyedRefVector.elementAt(j);
                                String key = keyedRef.getTModelKey();
                                if (key == null || key.trim().length() == 0)
                                {
                                    keyedRef.setTModelKey("uddi:uddi.org:categorization:general_keywords");
                                }
                            }
                        }
                    }
                }

                // For UDDI 2.0
                if ("2.0".equals(generic))
                {
                    // Runs only for "2.0" requests; any exception it throws reaches the catch
                    // blocks below and rolls the transaction back.
                    UDDIUtil.checkUniqueLang(service.getNameVector());
                    UDDIUtil.checkUniqueLang(service.getDescriptionVector());
                }
            }

            // Write pass, reached only when every service passed the checks. A keyed service
            // replaces the stored one by delete then save within the transaction. An unkeyed one
            // gets a fresh UUID: bare for "2.0", prefixed with uddi: for any other version,
            // including "3.0" or a null version.
            for (int i=0; i<serviceVector.size(); i++)
            {
                BusinessService service = (BusinessService) serviceVector.elementAt(i);
                String serviceKey = service.getServiceKey();

                //Check serviceKey Insert/Update
                if (serviceKey != null && serviceKey.length() > 0)
                {
                    // Deleting first lets saveService store the replacement under the same key.
                    dataStore.deleteService(serviceKey);
                }
                else
                {
                    if ("2.0".equals(generic))
                    {
                        service.setServiceKey(uuidgen.uuidgen());
                    }
                    else
                    {
                        service.setServiceKey("uddi:" + uuidgen.uuidgen());
                    }
                }

                dataStore.saveService(service, publisherID);
            }

            dataStore.commit();

            ServiceDetail detail = new ServiceDetail();
            detail.setGeneric(generic);
            detail.setOperator(Config.getOperator());
            detail.setTruncated(false);

            // The response reuses the request's vector, so it carries the generated keys and
            // defaulted tModel keys; an empty vector is left unset.
            if (serviceVector != null && !serviceVector.isEmpty())
            {
                detail.setBusinessServiceVector(serviceVector);
            }

            return detail;
        }
        catch (InvalidKeyPassedException ikpex)
        {
            // Each catch rolls back and swallows any rollback failure so that the original error
            // reaches the caller. The listed registry exceptions are rethrown unchanged, and any
            // other exception is wrapped in a RegistryException.
            try
            {
                dataStore.rollback();
            }
            catch (Exception ex)
            {
            }

            throw ikpex;
        }
        catch (UserMismatchException umex)
        {
            try
            {
                dataStore.rollback();
            }
            catch (Exception ex)
            {
            }

            throw umex;
        }
        catch (RegistryException regex)
        {
            try
            {
                dataStore.rollback();
            }
            catch (Exception ex)
            {
            }

            throw regex;
        }
        catch (Exception ex)
        {
            try
            {
                dataStore.rollback();
            }
            catch (Exception e)
            {
            }

            throw new RegistryException(ex);
        }
        finally
        {
            // The finally block releases the datastore after commit, after rollback and after a
            // rethrow alike.
            if (dataStore != null)
            {
                dataStore.release();
            }
        }
    }
}
