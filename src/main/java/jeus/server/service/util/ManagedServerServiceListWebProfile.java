package jeus.server.service.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The managed-server services of a web-profile domain: the full list without the services for
 * APIs that the web profile does not carry (mail, registries, batch, concurrency utilities and the
 * external messaging resources).
 */
public class ManagedServerServiceListWebProfile extends JeusServiceList {
    static final List<String> EXCLUDED = Arrays.asList(
            "jeus.server.service.internal.JavaMailResourceService",
            "jeus.server.service.internal.JAXRResourceService",
            "jeus.server.service.JeusBatchService",
            "jeus.concurrent.service.ConcurrentUtilitiesService",
            "jeus.server.service.internal.ExternalResourceService",
            "jeus.server.service.internal.ServerExternalResourceService",
            "jeus.bridge.MessageBridgeService");

    public String[] services = webProfile(new ManagedServerServiceList().getServices());

    static String[] webProfile(String[] services) {
        List<String> result = new ArrayList<String>(Arrays.asList(services));
        result.removeAll(EXCLUDED);
        return result.toArray(new String[result.size()]);
    }

    public String[] getServices() {
        return services;
    }

    public void setServices(String[] strings) {
        services = strings;
    }
}
