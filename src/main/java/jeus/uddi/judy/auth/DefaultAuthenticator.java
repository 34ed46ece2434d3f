/*
 * Accepts any non-null user name without looking at the password, and returns that name unchanged
 * as the authenticated ID.
 */
package jeus.uddi.judy.auth;

import com.renmeno.juddi.error.RegistryException;
import com.renmeno.juddi.error.UnknownUserException;

public class DefaultAuthenticator implements BaseAuthenticator {

    /**
     * Do not need to check password(fake).
     */
    public String authenticate(String username, String password) throws RegistryException {
        preProcess(username);
        return username;
    }


    protected void preProcess(String username) throws RegistryException {

        // A null name throws UnknownUserException, whose message then ends in "null".
        if(username == null) {
            throw new UnknownUserException("Invalid user ID = " + username);
        }
    }

}
