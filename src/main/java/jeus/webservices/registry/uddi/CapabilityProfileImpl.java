package jeus.webservices.registry.uddi;

import javax.xml.registry.CapabilityProfile;

/**
 * The JAXR provider on UDDI implements JAXR 1.0 at capability level 0.
 */
public class CapabilityProfileImpl implements CapabilityProfile {

    private static final CapabilityProfileImpl instance = new CapabilityProfileImpl();

    public static CapabilityProfileImpl getInstance() {
        return instance;
    }

    public String getVersion() {
        return "1.0";
    }

    public int getCapabilityLevel() {
        return 0;
    }
}
