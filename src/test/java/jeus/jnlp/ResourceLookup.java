package jeus.jnlp;

import jeus.server.ServerContextImpl;
import jeus.util.server.JeusEnvironment;

/**
 * Runs the JNLP resource lookups of a server of domain1 (args: engine group, then resource name and
 * query pairs) and prints the resource path each one chose, or the error.
 */
public class ResourceLookup {
    public static void main(String[] args) throws Exception {
        ServerContextImpl context = new ServerContextImpl();
        JeusEnvironment.init(context, JeusEnvironment.ContextType.ServerContext);
        context.createDomainContext("domain1", null);
        ResourceManager resources = new ResourceManager(args[0]);
        for (int i = 1; i < args.length; i += 2) {
            try {
                Version found = args[i + 1].isEmpty() ? resources.getBasicMatchingResource(args[i])
                        : resources.getVersionMatchingResource(new Version(args[i], args[i + 1]));
                System.out.println(found.getFileName());
            } catch (JNLPException e) {
                System.out.println("not found");
            }
        }
        System.exit(0);
    }
}
