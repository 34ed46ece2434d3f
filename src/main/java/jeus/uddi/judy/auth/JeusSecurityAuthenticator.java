/*
 * Verifies a user ID and password by logging in to the security domain held by RegistryContext,
 * then logging out at once. On success it returns the user ID. preProcess rejects null values
 * before postProcess tries the login, and RegistryContext.init must already have run, or
 * getInstance throws IllegalStateException.
 */
package jeus.uddi.judy.auth;

import com.renmeno.juddi.error.RegistryException;
import com.renmeno.juddi.error.UnknownUserException;

import jeus.security.base.ServiceException;
import jeus.security.base.Subject;
import jeus.security.spi.LoginService;
import jeus.uddi.judy.RegistryContext;

public class JeusSecurityAuthenticator implements BaseAuthenticator {

    public String authenticate(String userID, String password) throws RegistryException {
        preProcess(userID, password);
        return postProcess(userID, password);
    }


    protected void preProcess(String userID, String password) throws RegistryException {

        if(userID == null) {
            throw new UnknownUserException("Invalid user ID = " + userID);
        }
        if(password == null) {
            throw new UnknownUserException("Invalid credentials");
        }
    }


    protected String postProcess(String userID, String password) throws RegistryException {
        RegistryContext rc = RegistryContext.getInstance();
        String domainName = rc.getSecurityDomainName();

        Subject s = Subject.makeSubject(domainName, userID, password);

        try {
            LoginService.login(s);
        } catch (ServiceException se) {
            throw new RegistryException(se);
        } catch (jeus.security.base.SecurityException e) {
            //set exception
            throw new UnknownUserException("Invalid user ID = " + userID);
        } finally {
            // Logout runs after success and after failure, so no login stays attached. Its own
            // errors are printed and dropped so they cannot replace the result or the exception
            // already thrown.
            try {
                LoginService.logout();
            } catch(Exception _e) {
                _e.printStackTrace();
            }
        }

        //set userid
        return userID;
    }

}
