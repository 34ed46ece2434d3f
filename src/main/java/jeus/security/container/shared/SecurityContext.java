package jeus.security.container.shared;

import java.util.HashMap;
import java.util.Map;

/**
 * What a container records about one call for the security checks made during it: the policy
 * id, the request, the caller's subject and principal, and so on, by name.
 */
public class SecurityContext {
    private final Map<String, Object> values = new HashMap<String, Object>();

    public Object get(String name) {
        return values.get(name);
    }

    public void put(String name, Object value) {
        values.put(name, value);
    }
}
