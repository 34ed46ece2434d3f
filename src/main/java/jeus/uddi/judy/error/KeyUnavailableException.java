package jeus.uddi.judy.error;

import com.renmeno.juddi.error.RegistryException;

import org.apache.juddi.datatype.response.Result;

/**
 * UDDI v3 E_keyUnavailable (40100): the proposed key lies in a key partition that the publisher
 * does not own.
 */
public class KeyUnavailableException extends RegistryException {

    public static final int E_KEY_UNAVAILABLE = 40100;

    public KeyUnavailableException(String msg) {
        super("E_keyUnavailable (" + E_KEY_UNAVAILABLE + ") " + msg);
        setFaultCode("Client");
        setFaultString(getMessage());
        addResult(new Result(E_KEY_UNAVAILABLE, "E_keyUnavailable", getMessage()));
    }
}
