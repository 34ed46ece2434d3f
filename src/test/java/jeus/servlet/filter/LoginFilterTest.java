package jeus.servlet.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Proxy;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

/**
 * The BASIC credentials of a request as the web-services delegate and the web login read them: a
 * request without them gives a login with no name, not null.
 */
public class LoginFilterTest {

    private static LoginInfo read(String authorization) {
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(LoginFilterTest.class.getClassLoader(),
                new Class[] {HttpServletRequest.class},
                (p, m, a) -> m.getName().equals("getHeader") && "Authorization".equals(a[0]) ? authorization : null);
        return LoginFilter.getBasicLoginInfoFromRequestHeader(request);
    }

    @Test
    public void requestWithoutBasicCredentialsGivesALoginWithoutName() {
        assertNull(read(null).username);
        assertNull(read("Digest username=\"u\"").username);
        LoginInfo info = read("Basic dXNlcjpwdzpvbmU=");
        assertEquals("user", info.username);
        assertEquals("pw:one", info.password);
    }
}
