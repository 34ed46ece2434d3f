/*
 * Hashes a key string together with a fixed namespace UUID through one shared, lazily created MD5
 * digest and returns the resulting UUID as a string. Callers reach the single instance through
 * getInstance, and generateUUIDKeyFromV3Key then locks the digest for the whole reset, update and
 * digest sequence so concurrent calls cannot mix their input.
 */
package jeus.uddi.judy.uuidgen;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Maps version 3 keys to name-based (version 3) UUID keys.
 */

public class KeyMapper {
    
    private static final KeyMapper keyMapper = new KeyMapper();
    /**
     * Fixed namespace hashed ahead of every name, so the same name always maps to the same UUID.
     */
    private static final UUID nsUDDI = new UUID ("14e3a2b1-3bd8-4cf5-afa6-0d141bf32076");    
    private MessageDigest    mHasher = null;
    
    private KeyMapper() {
    }
    
    public static KeyMapper getInstance() {
    	return keyMapper;
    }
    
    private synchronized MessageDigest getHashAlgorithm () 
    {
        // Created on first use; the method lock keeps two threads from each creating a digest.
        if (mHasher == null) {
            try {
                mHasher = MessageDigest.getInstance ("MD5");
            } catch (NoSuchAlgorithmException ex) {
                // Well, this should not happen !!!!
                throw new Error ("Couldn't instantiate an MD5 MessageDigest instance: " + ex.toString ());
            }
        }

        return mHasher;
    }
    
    private UUID generateNameBasedUUID (UUID nameSpaceUUID, String name, MessageDigest digest)
    {
        // Reset first so that bytes left by an earlier call never enter this hash.
        digest.reset ();

        // NameSpaceUUID
        if(nameSpaceUUID != null)
        {        
	        digest.update (nameSpaceUUID.asByteArray ());
        }
        
        // name
        digest.update (name.getBytes());

        return new UUID (3, digest.digest ());
    }

    public String generateUUIDKeyFromV3Key(String name) {        
        MessageDigest mh = getHashAlgorithm ();
        synchronized (mh) {
        	return generateNameBasedUUID(nsUDDI, name, mh).toString();
        }
    }

    
    public static void main(String[] args)
    {       
    	KeyMapper km = KeyMapper.getInstance();
        System.out.println("uuid=" + km.generateUUIDKeyFromV3Key("uddi:tempuri.org"));
        System.out.println("uuid=" + km.generateUUIDKeyFromV3Key("uddi:tempuri.org:keygenerator"));
    }
}
