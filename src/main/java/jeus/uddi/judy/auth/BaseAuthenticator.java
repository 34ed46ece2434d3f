/*
 * Contract that turns a user ID and password into the authenticated user ID, or throws
 * RegistryException.
 */
package jeus.uddi.judy.auth;

import com.renmeno.juddi.auth.Authenticator;
import com.renmeno.juddi.error.RegistryException;

public interface BaseAuthenticator extends Authenticator {

    String authenticate(String userID, String password) throws RegistryException;
}
