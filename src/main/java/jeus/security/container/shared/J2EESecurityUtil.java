package jeus.security.container.shared;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.LinkedList;

import jeus.security.base.CodeSubject;
import jeus.security.base.Domain;
import jeus.security.base.PermissionMap;
import jeus.security.base.Policy;
import jeus.security.container.web.XMLJ2EEWebDDConverter;
import jeus.security.container.web.XMLJEUSWebDDConverter;
import jeus.security.impl.azn.JACCAuthorizationService;
import jeus.security.impl.login.CommonLoginService;
import jeus.security.spi.AuthorizationRepositoryService;
import jeus.xml.binding.j2ee.WebAppType;
import jeus.xml.binding.jeusDD.ContextType;

/**
 * What the web and EJB containers share: the stack of security contexts of each thread (one per
 * call into a component), the policies of deployed modules, and running component code.
 */
public class J2EESecurityUtil {
    /**
     * Set by a test harness to have web modules use JASPIC authentication throughout.
     */
    public static boolean isJaspicTest = false;

    private static final ThreadLocal<LinkedList<SecurityContext>> contexts = new ThreadLocal<LinkedList<SecurityContext>>() {
        protected LinkedList<SecurityContext> initialValue() {
            return new LinkedList<SecurityContext>();
        }
    };

    private J2EESecurityUtil() {
    }

    /**
     * @return a new, empty context to fill and push
     */
    public static SecurityContext getSecurityContext() {
        return new SecurityContext();
    }

    public static void pushSecurityContext(SecurityContext context) {
        contexts.get().addLast(context);
    }

    public static SecurityContext popSecurityContext() {
        LinkedList<SecurityContext> stack = contexts.get();
        return stack.isEmpty() ? null : stack.removeLast();
    }

    /**
     * @return the context of the current call, or null
     */
    public static SecurityContext peekSecurityContext() {
        LinkedList<SecurityContext> stack = contexts.get();
        return stack.isEmpty() ? null : stack.getLast();
    }

    /**
     * @return the context of the call that led to the current one (whose caller a run-as identity
     *         replaced), or the current one when there is no other
     */
    public static SecurityContext peekRunasSecurityContext() {
        LinkedList<SecurityContext> stack = contexts.get();
        if (stack.isEmpty())
            return null;
        return stack.size() > 1 ? stack.get(stack.size() - 2) : stack.getLast();
    }

    /**
     * Calls the method; what it throws is thrown as it is.
     */
    public static Object runCode(Object target, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    /**
     * The policy of a web module: the resource permissions of its policy context from its
     * standard descriptor and annotations, and its role mapping from its server descriptor.
     */
    public static Policy makePolicy(String policyId, WebAppType webApp, ContextType jeusWebDD,
                                    XMLJ2EEWebDDConverter j2eeConverter, XMLJEUSWebDDConverter jeusConverter, String domainName)
            throws Exception {
        Policy policy = new Policy();
        PermissionMap resources = j2eeConverter.convert(webApp);
        policy.getResourcePolicy(policyId, true).add(resources);
        policy.getRolePolicy().add(jeusConverter.convert(jeusWebDD));
        return policy;
    }

    /**
     * Adds the policy of a module to the authorization repository of the domain, and configures
     * it through the JACC provider when the provider decides for the domain.
     *
     * @param applicationIndex the application the module belongs to; not needed to add it
     */
    public static void addPolicy(Policy policy, String domainName, String applicationIndex) throws Exception {
        CommonLoginService.push(new CodeSubject(domainName));
        try {
            AuthorizationRepositoryService.addPolicy(Domain.getDomain(domainName), policy);
            if (Domain.getDomain(domainName).isJACCUsed())
                JACCAuthorizationService.configure(policy);
        } finally {
            CommonLoginService.pop();
        }
    }

    /**
     * Takes the resource permissions of a module's policy context out of the domain's repository
     * (and out of the JACC provider's service).
     */
    public static void removePolicy(String policyId, String domainName, String applicationIndex) throws Exception {
        CommonLoginService.push(new CodeSubject(domainName));
        try {
            AuthorizationRepositoryService.removePolicy(Domain.getDomain(domainName), policyId);
            if (Domain.getDomain(domainName).isJACCUsed())
                JACCAuthorizationService.unconfigure(policyId);
        } finally {
            CommonLoginService.pop();
        }
    }
}
