/*
 * Initializes the inherited encryption support from a key path, by default the node manager home
 * read from a node manager context, optionally with a given security provider.
 */
package jeus.nodemanager.util;

import java.security.Provider;

import jeus.nodemanager.NodeManagerContextImpl;
import jeus.util.nodemanager.NodeManagerContext;
import jeus.util.security.encrypt.EncryptionUtil;

public class NMEncryptionUtil extends EncryptionUtil {

    private static NodeManagerContext nmContext = new NodeManagerContextImpl();

    public static void init() {
        initWithKeyPath(nmContext.getNodeManagerHome());
    }

    public static void init(Provider provider) {
        initWithKeyPath(nmContext.getNodeManagerHome(), provider);
    }

    /**
     * Uses the caller's directory or path instead of the node manager home.
     */
    public static void init(String dirOrPath, Provider provider) {
        initWithKeyPath(dirOrPath, provider);
    }
}
