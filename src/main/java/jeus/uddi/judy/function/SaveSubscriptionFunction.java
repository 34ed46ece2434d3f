/*
 * Handles a save_subscription request in one datastore transaction. The publisher is resolved from
 * the auth info, every subscription key is checked in a first pass, and the subscriptions are
 * written in a second pass. Keys without a domain part must carry the uddi: prefix and, when
 * given, name an existing subscription of this publisher; keys with a domain part are checked
 * against their key generator tModel. On update, a missing subscription filter is copied from the
 * stored subscription before the old row is deleted, and a subscription still lacking a filter is
 * refused. Failures roll back, and the datastore is released on exit.
 */
package jeus.uddi.judy.function;

import com.renmeno.juddi.datastore.DataStore;
import com.renmeno.juddi.datastore.DataStoreFactory;
import com.renmeno.juddi.datatype.RegistryObject;
import com.renmeno.juddi.datatype.publisher.Publisher;
import com.renmeno.juddi.datatype.request.AuthInfo;
import com.renmeno.juddi.datatype.request.SaveSubscription;
import com.renmeno.juddi.datatype.response.Subscriptions;
import com.renmeno.juddi.datatype.subscription.Subscription;
import com.renmeno.juddi.error.AccountLimitExceededException;
import com.renmeno.juddi.error.InvalidKeyPassedException;
import com.renmeno.juddi.error.RegistryException;
import com.renmeno.juddi.error.RequestDeniedException;
import com.renmeno.juddi.error.ResultSetTooLargeException;
import com.renmeno.juddi.error.UnsupportedException;
import com.renmeno.juddi.error.UserMismatchException;
import com.renmeno.juddi.function.AbstractFunction;
import com.renmeno.juddi.registry.RegistryEngine;
import com.renmeno.juddi.uuidgen.UUIDGen;
import com.renmeno.juddi.uuidgen.UUIDGenFactory;

import java.util.Vector;

import jeus.uddi.judy.error.KeyUnavailableException;
import jeus.uddi.judy.util.UDDIKeys;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_UDDI;

public class SaveSubscriptionFunction extends AbstractFunction
{
    private final static JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.uddi.function");

    public SaveSubscriptionFunction(RegistryEngine registry)
    {
        super(registry);
    }

    public RegistryObject execute(RegistryObject regObject)
        throws RegistryException
    {
        SaveSubscription request = (SaveSubscription) regObject;
        AuthInfo authInfo = request.getAuthInfo();
        Vector subscriptionVector = request.getSubscriptionVector();

        UUIDGen uuidgen = UUIDGenFactory.getUUIDGen();
        DataStore dataStore = DataStoreFactory.getDataStore();

        try
        {
            dataStore.beginTrans();

            // The publisher ID found here is checked as owner of existing subscriptions and
            // generator tModels, and it is stored with each saved subscription.
            Publisher publisher = getPublisher(authInfo, dataStore);
            String publisherID = publisher.getPublisherID();

            //Check Args
            for (int i=0; i<subscriptionVector.size(); i++)
            {
                Subscription subscription = (Subscription) subscriptionVector.elementAt(i);
                String subscriptionKey = subscription.getSubscriptionKey();

                // Unlike save_service, there is no version switch here, so the uddi: prefix rule
                // applies to every non-empty plain key; a null or empty key means insert and
                // passes all three checks.
                if (!UDDIKeys.hasDomainKey(subscriptionKey))
                {
                    //Check uddi: prefix
                    if (subscriptionKey != null && subscriptionKey.length() > 0 &&
                        !subscriptionKey.startsWith("uddi:"))
                    {
                        throw new InvalidKeyPassedException(
                            "save_subscription: subscriptionKey=" + subscriptionKey);
                    }

                    //Check subscriptionKey
                    if (subscriptionKey != null && subscriptionKey.length() > 0 &&
                        !dataStore.isValidSubscriptionKey(subscriptionKey))
                    {
                        // A non-empty key names an update, so the subscription must already exist
                        // and, in the next check, belong to this publisher.
                        throw new InvalidKeyPassedException(
                            "save_subscription: subscriptionKey: " + subscriptionKey);
                    }

                    if (subscriptionKey != null && subscriptionKey.length() > 0 &&
                        !dataStore.isSubscriptionPublisher(subscriptionKey, publisherID))
                    {
                        throw new UserMismatchException(
                            "save_subscription: userID=" + publisherID +
                            ", subscriptionKey: " + subscriptionKey);
                    }
                }
                else
                {
                    //Insert Key v2.0, v3.0
                    if (UDDIKeys.isKeyGeneratorKey(subscriptionKey))
                    {
                        // A key that is itself a key generator key cannot be used as a
                        // subscription key.
                        throw new InvalidKeyPassedException(
                            "save_subscription: subscriptionKey=" + subscriptionKey);
                    }

                    // The generator tModel derived from the domain key must exist and be owned by
                    // the publisher; otherwise KeyUnavailableException marks the key as not the
                    // publisher's to claim.
                    String keyGeneratorKey = UDDIKeys.getKeyGeneratorKey(
                        subscriptionKey);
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
                            "save_subscription: subscriptionKey=" + subscriptionKey +
                            " (keyGeneratorKey is not exist)");
                    }

                    if (!dataStore.isTModelPublisher(keyGeneratorKey, publisherID))
                    {
                        throw new KeyUnavailableException(
                            "save_subscription: subscriptionKey=" + subscriptionKey +
                            " (keyGeneratorKey=" + keyGeneratorKey + ")");
                    }

                    // A domain key may be new. Only if a subscription already uses it must that
                    // subscription belong to the publisher.
                    if (dataStore.isValidSubscriptionKey(subscriptionKey) &&
                        !dataStore.isSubscriptionPublisher(subscriptionKey, publisherID))
                    {
                        throw new UserMismatchException(
                            "save_subscription: userID=" + publisherID +
                            ", subscriptionKey=" + subscriptionKey);
                    }
                }
            }

            // Write pass, reached only after every key passed the checks in the first pass.
            for (int i=0; i<subscriptionVector.size(); i++)
            {
                Subscription subscription = (Subscription) subscriptionVector.elementAt(i);
                String subscriptionKey = subscription.getSubscriptionKey();

                //Check subscriptionKey Insert/Update
                if (subscriptionKey != null && subscriptionKey.length() > 0)
                {
                    // An update that omits the filter keeps the stored one. It is fetched and
                    // copied before the delete below removes the stored row, and swapping these
                    // two steps would lose the filter.
                    if (subscription.getSubscriptionFilter() == null)
                    {
                        Subscription _subscription = dataStore.fetchSubscription(subscriptionKey);
                        subscription.setSubscriptionFilter(_subscription.getSubscriptionFilter());
                    }

                    dataStore.deleteSubscription(subscriptionKey);
                }
                else
                {
                    // New subscriptions always receive a uddi:-prefixed UUID key; there is no bare
                    // "2.0" form as in save_service.
                    subscription.setSubscriptionKey("uddi:" + uuidgen.uuidgen());
                }

                // Checked after the key step, so an insert with no filter is refused only after
                // earlier subscriptions in the vector were saved; the RequestDeniedException catch
                // below rolls the transaction back.
                if (subscription.getSubscriptionFilter() == null)
                {
                    throw new RequestDeniedException(
                        "save_subscription: SubscriptionFilter is required.");
                }

                // An update is stored as delete followed by save under the same key, within the
                // open transaction.
                dataStore.saveSubscription(subscription, publisherID);
            }

            dataStore.commit();

            // The response holds the request's own vector, including keys generated above; an
            // empty vector is left unset.
            Subscriptions subscriptions = new Subscriptions();

            if (subscriptionVector != null && !subscriptionVector.isEmpty())
            {
                subscriptions.setSubscriptionVector(subscriptionVector);
            }

            return subscriptions;
        }
        catch (InvalidKeyPassedException ex)
        {
            // The specific registry exceptions listed first are rolled back and rethrown unchanged
            // without logging. Rollback failures are swallowed throughout, so the original error
            // reaches the caller.
            try
            {
                dataStore.rollback();
            }
            catch (Exception e)
            {
            }

            throw ex;
        }
        catch (UnsupportedException ex)
        {
            try
            {
                dataStore.rollback();
            }
            catch (Exception e)
            {
            }

            throw ex;
        }
        catch (ResultSetTooLargeException ex)
        {
            try
            {
                dataStore.rollback();
            }
            catch (Exception e)
            {
            }

            throw ex;
        }
        catch (AccountLimitExceededException ex)
        {
            try
            {
                dataStore.rollback();
            }
            catch (Exception e)
            {
            }

            throw ex;
        }
        catch (UserMismatchException ex)
        {
            try
            {
                dataStore.rollback();
            }
            catch (Exception e)
            {
            }

            throw ex;
        }
        catch (RequestDeniedException ex)
        {
            try
            {
                dataStore.rollback();
            }
            catch (Exception e)
            {
            }

            throw ex;
        }
        catch (RegistryException regex)
        {
            try
            {
                dataStore.rollback();
            }
            catch (Exception e)
            {
            }

            // Only exceptions that are not one of the listed subtypes reach this branch; they are
            // logged before being rethrown unchanged.
            if (logger.isLoggable(JeusMessage_UDDI._9006_LEVEL))
            {
                logger.log(JeusMessage_UDDI._9006_LEVEL, JeusMessage_UDDI._9006, this.getClass().getName(), regex);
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

            // Non-registry exceptions are logged and then wrapped in a RegistryException, so
            // callers see a single exception type.
            if (logger.isLoggable(JeusMessage_UDDI._9091_LEVEL))
            {
                logger.log(JeusMessage_UDDI._9091_LEVEL, JeusMessage_UDDI._9091, this.getClass().getName(), ex);
            }

            throw new RegistryException(ex);
        }
        finally
        {
            // The finally block releases the datastore on every exit path, after commit or after
            // rollback.
            if (dataStore != null)
            {
                dataStore.release();
            }
        }
    }
}
