/*
 * Handles a save_binding request inside one data-store transaction. A first pass checks each
 * binding template's keys, ownership and signatures and fills in defaults, so a failing check
 * throws before anything is written. A second pass deletes any binding already stored under a
 * template's key or assigns a new key, saves each template under the caller's publisher ID, then
 * commits. Any exception rolls the transaction back, the store is released on every path, and the
 * request's own template vector is returned with its generated keys.
 */
package jeus.uddi.judy.function;

import com.renmeno.juddi.datastore.DataStore;
import com.renmeno.juddi.datastore.DataStoreFactory;
import com.renmeno.juddi.datatype.CategoryBag;
import com.renmeno.juddi.datatype.KeyedReference;
import com.renmeno.juddi.datatype.RegistryObject;
import com.renmeno.juddi.datatype.binding.BindingTemplate;
import com.renmeno.juddi.datatype.publisher.Publisher;
import com.renmeno.juddi.datatype.request.AuthInfo;
import com.renmeno.juddi.datatype.request.SaveBinding;
import com.renmeno.juddi.datatype.response.BindingDetail;
import com.renmeno.juddi.datatype.response.ServiceInfo;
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

public class SaveBindingFunction extends AbstractFunction{
	private final static JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.uddi.function");
	
	public SaveBindingFunction(RegistryEngine registry) {
		super(registry);
	}

	/**
	 * The request's generic value picks the version rules: "3.0" adds "uddi:" prefix checks, "2.0"
	 * adds the description-language check and unprefixed key generation.
	 */
	public RegistryObject execute(RegistryObject regObject) throws RegistryException {
		SaveBinding request = (SaveBinding)regObject;
		String generic = request.getGeneric();
		AuthInfo authInfo = request.getAuthInfo();
		Vector bindingVector = request.getBindingTemplateVector();
		BindingTemplate binding;
		UUIDGen uuidgen = UUIDGenFactory.getUUIDGen();
		String publisherID, serviceKey, bindingKey;
		DataStore dataStore = DataStoreFactory.getDataStore();
		try {
			// The transaction opens before the publisher lookup, so a failed authInfo check also
			// goes through the rollback path below.
			dataStore.beginTrans();

			// Check if the authInfo is valid
			Publisher publisher = getPublisher(authInfo, dataStore);
			// This ID serves both the ownership checks and, later, as the owner passed to
			// saveBinding.
			publisherID = publisher.getPublisherID();

			for (int i = 0; i < bindingVector.size(); i++) {
				binding = (BindingTemplate) bindingVector.elementAt(i);
				
				// firstly, check exception cases 
				serviceKey = binding.getServiceKey();
				bindingKey= binding.getBindingKey();

				// E_invalidKeyPassed
				if (serviceKey == null || serviceKey.length() == 0
						|| !dataStore.isValidServiceKey(serviceKey))
					throw new InvalidKeyPassedException("save_binding: serviceKey=" + serviceKey);

				// Under 3.0 a key must also carry the "uddi:" prefix; for example serviceKey
				// "abc-123" is rejected even when the store knows it.
				if ("3.0".equals(generic) && !serviceKey.startsWith("uddi:")){
				   throw new InvalidKeyPassedException("save_binding: serviceKey=" + serviceKey);
				}

				// E_userMismatch
				if (!dataStore.isServicePublisher(serviceKey, publisherID))
					throw new UserMismatchException("save_binding: publisherID=" + publisherID + ", serviceKey=" + serviceKey);

				// a signed businessService must not be modified
				if(dataStore.hasSignature(serviceKey)){
					throw new UnvalidatableException("SHOULD avoid inserting elements into published signed businessService as doing so likely invalidates the signature");
				}
				// neither may its signed businessEntity
				ServiceInfo serviceInfo = dataStore.fetchServiceInfo(serviceKey);
				// Writes are refused not only for a signed service but also for a signed parent
				// business entity.
				if(dataStore.hasSignature(serviceInfo.getBusinessKey())){
					throw new UnvalidatableException("SHOULD avoid inserting elements into published signed businessEntity as doing so likely invalidates the signature");
				}

				// A binding key that is not a domain key follows the first branch, where a null or
				// empty key means a new binding and skips every key check.
				if (! UDDIKeys.hasDomainKey(bindingKey)) {
					// E_invalidKeyPassed
					if (bindingKey != null && bindingKey.length() > 0 && !dataStore.isValidBindingKey(bindingKey))
						throw new InvalidKeyPassedException("save_binding: bindingKey=" + bindingKey);

					if ("3.0".equals(generic) && bindingKey != null && bindingKey.length() > 0 && !bindingKey.startsWith("uddi:")) {
					   throw new InvalidKeyPassedException("save_binding: bindingKey=" + bindingKey);
					}

					// E_userMismatch
					if (bindingKey != null && bindingKey.length() > 0
							&& !dataStore.isBindingPublisher(bindingKey, publisherID)) {
						throw new UserMismatchException("save_binding: publisherID=" + publisherID 
								+ ", bindingKey=" + bindingKey);
					}
					 
				} else  {
					// E_invalidKeyPassed
					if(UDDIKeys.isKeyGeneratorKey(bindingKey)) {
						throw new InvalidKeyPassedException("save_binding: bindingKey=" + bindingKey);
					}
					String keyGeneratorKey = UDDIKeys.getKeyGeneratorKey(bindingKey);
					
					if(logger.isLoggable(JeusMessage_UDDI._0001_LEVEL)){
						logger.log(JeusMessage_UDDI._0001_LEVEL, JeusMessage_UDDI._0001,getClass().getName()+": keyGeneratorKey="+keyGeneratorKey);
					}
					
					// A domain key needs its generator tModel to exist and belong to this
					// publisher; otherwise KeyUnavailableException is thrown.
					if (!dataStore.isValidTModelKey(keyGeneratorKey))
						throw new InvalidKeyPassedException("save_binding: bindingKey=" + bindingKey
								+ " (keyGeneratorKey is not exist)");

					// E_keyUnavailable
					if (! dataStore.isTModelPublisher(keyGeneratorKey, publisherID))
						throw new KeyUnavailableException("save_binding: bindingKey=" + bindingKey
    	                         + " (keyGeneratorKey=" + keyGeneratorKey + ")");
					// E_userMismatch
					if (dataStore.isValidBindingKey(bindingKey)
							&& !dataStore.isBindingPublisher(bindingKey, publisherID))
						throw new UserMismatchException("save_binding: publisherID=" + publisherID
								+ ", bindingKey=" + bindingKey);
				}
				
				// keyed references without a tModelKey default to general keywords
				CategoryBag categoryBag = binding.getCategoryBag();
				if(categoryBag!=null){
					Vector keyedRefVector = categoryBag.getKeyedReferenceVector();
					if(keyedRefVector!=null){
						int vectorSize = keyedRefVector.size();
						if(vectorSize>0){
							KeyedReference keyedRef = null;
							for(int j=0;j<vectorSize;j++){
								keyedRef = (KeyedReference)keyedRefVector.elementAt(j);
								String key = keyedRef.getTModelKey();
								// Blank or whitespace-only tModelKeys are overwritten in the
								// request objects themselves, so the returned templates carry the
								// default key.
								if(key==null||key.trim().length()==0){
									keyedRef.setTModelKey("uddi:uddi.org:categorization:general_keywords");
								}					
							}
						}
					}
				}	
				
				// Only 2.0 requests check that description languages are unique.
				if("2.0".equals(generic)) {
					UDDIUtil.checkUniqueLang(binding.getDescriptionVector());
				}
			}
			
			// The write pass runs only after every template has passed validation.
			for (int i = 0; i < bindingVector.size(); i++) {
				binding = (BindingTemplate) bindingVector.elementAt(i);
				bindingKey= binding.getBindingKey();
				// An existing key is deleted first and then saved again, so the stored binding is
				// replaced rather than merged.
				if (bindingKey != null && bindingKey.length() > 0)
					dataStore.deleteBinding(bindingKey);
				else {
					if ("2.0".equals(generic)) { // UDDI 2.0
						bindingKey = uuidgen.uuidgen();
						binding.setBindingKey(bindingKey);
					} else { // UDDI 3.0
						// Any generic other than "2.0", including null, gets the "uddi:" prefix on
						// a generated key.
						bindingKey = "uddi:" + uuidgen.uuidgen();
						binding.setBindingKey(bindingKey);
					}
				}

				dataStore.saveBinding(binding, publisherID);

			}
			
			// Nothing is committed until every template has been saved.
			dataStore.commit();
			
			BindingDetail response = new BindingDetail();
			response.setGeneric(generic);
			response.setOperator(Config.getOperator());
			response.setTruncated(false);

			// The same vector the request supplied is returned, now holding any generated keys.
			if (bindingVector != null && ! bindingVector.isEmpty())
				response.setBindingTemplateVector(bindingVector);

			return response;

		} catch (InvalidKeyPassedException ikpex) {
			// Rollback errors are swallowed so the original exception is the one that reaches the
			// caller.
			try { dataStore.rollback(); } catch (Exception e) {}
			throw ikpex;
		} catch (UserMismatchException umex) {
			try { dataStore.rollback(); } catch (Exception e) {}
			throw umex;
		} catch (RegistryException regex) {
			try { dataStore.rollback(); } catch (Exception e) {}
			throw regex;
		} catch (Exception ex) {
			try { dataStore.rollback(); } catch (Exception e) {}
			// Exceptions that are not RegistryExceptions are wrapped, so callers only ever see
			// RegistryException.
			throw new RegistryException(ex);
		}
		finally {
			// The store is released on success and on failure.
			if (dataStore != null) {
				dataStore.release();
			}
		}
	}


}
