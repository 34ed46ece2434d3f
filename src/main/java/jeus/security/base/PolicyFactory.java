package jeus.security.base;

/**
 * Makes the policy object of a repository: the given Policy class, or a plain Policy.
 */
public class PolicyFactory {
    private PolicyFactory() {
    }

    /**
     * @param policyClassName a subclass of Policy with a public no-argument constructor, or null
     */
    public static Policy getPolicyFactory(String policyClassName) throws Exception {
        if (policyClassName == null || policyClassName.length() == 0)
            return new Policy();
        return (Policy) Class.forName(policyClassName).newInstance();
    }
}
