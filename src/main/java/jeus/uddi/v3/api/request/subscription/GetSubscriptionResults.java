/*
 * Carries a request for the results of one subscription over a coverage period, with an optional
 * authInfo token and chunkToken, and maps it to and from GetSubscriptionResultsType. construct
 * copies whatever the bound object holds, while getMarshallingObject requires a subscription key
 * and a coverage period and writes the optional parts only when set. The coverage period is
 * marshalled through its own getMarshallingObject rather than copied as a value.
 */
package jeus.uddi.v3.api.request.subscription;

import javax.xml.bind.JAXBException;

import jeus.uddi.v3.AbstractRegistryObject;
import jeus.uddi.v3.datatype.AuthInfo;
import jeus.uddi.v3.datatype.subscription.CoveragePeriod;
import jeus.uddi.v3.datatype.subscription.SubscriptionKey;
import jeus.uddi.xmlbinding.BindException;
import jeus.uddi.xmlbinding.v3.subscription.CoveragePeriodType;
import jeus.uddi.xmlbinding.v3.subscription.GetSubscriptionResultsType;

import org.w3c.dom.Element;

public class GetSubscriptionResults extends AbstractRegistryObject {
    private AuthInfo authInfo;
    private SubscriptionKey subscriptionKey;
    private CoveragePeriod coveragePeriod;

    /**
     * Optional continuation value; null means it is left out of the marshalled request.
     */
    private String chunkToken;

    public GetSubscriptionResults() {
    }

    /**
     * Sets only the token, so a subscription key and a coverage period must still be set before
     * marshalling succeeds.
     */
    public GetSubscriptionResults(String authInfo) {
        setAuthInfo(authInfo);
    }

    public GetSubscriptionResults(Element e) throws BindException {
        Object unmarshalledObject = getUnmarshalledObject(e);
        construct(unmarshalledObject);
    }

    public GetSubscriptionResults(Object unmarshalledObject) {
        construct(unmarshalledObject);
    }

    private void construct(Object unmarshalledObject) {

        // Each part is copied only when present, so missing parts stay null here rather than
        // failing; the check waits for getMarshallingObject.
        GetSubscriptionResultsType gsr = (GetSubscriptionResultsType) unmarshalledObject;
        if (gsr.getAuthInfo() != null)
            this.setAuthInfo(new AuthInfo(gsr.getAuthInfo()));

        if (gsr.getSubscriptionKey() != null) {
            this.setSubscriptionKey(new SubscriptionKey(
                    gsr.getSubscriptionKey()));
        }

        if (gsr.getCoveragePeriod() != null) {
            this.setCoveragePeriod(new CoveragePeriod(gsr.getCoveragePeriod()));
        }

        if (gsr.getChunkToken() != null) {
            this.chunkToken = gsr.getChunkToken();
        }
    }

    public Object getMarshallingObject() throws BindException {
        GetSubscriptionResultsType gsr = null;

        try {
            gsr = getSubscriptionObjectFactory().createGetSubscriptionResults();
        } catch (JAXBException e) {
            throw new BindException(e);
        }
        if (authInfo != null && authInfo.getValue() != null)
            gsr.setAuthInfo(authInfo.getValue());
        // Required parts are checked in order, key then coverage period, so with both missing the
        // message names 'subscriptionKey'.
        if (subscriptionKey == null)
            throw new BindException(
                    "The element 'subscriptionKey' is a required element.: 'subscriptionKey' must not be null.");
        gsr.setSubscriptionKey(subscriptionKey.getValue());
        if (coveragePeriod == null)
            throw new BindException(
                    "The element 'coveragePeriod' is a required element.: 'coveragePeriod' must not be null.");
        // The nested CoveragePeriod builds its own bound object, which is cast to
        // CoveragePeriodType; any BindException it throws passes straight up.
        gsr.setCoveragePeriod((CoveragePeriodType) coveragePeriod.getMarshallingObject());
        if (chunkToken != null) {
            gsr.setChunkToken(chunkToken);
        }

        return gsr;
    }

    public AuthInfo getAuthInfo() {
        return authInfo;
    }

    public String getAuthInfoString() {
        if (authInfo == null)
            return null;
        return authInfo.getValue();
    }

    public void setAuthInfo(AuthInfo authInfo) {
        this.authInfo = authInfo;
    }

    public void setAuthInfo(String authInfo) {
        if (authInfo != null && authInfo.trim().length() != 0)
            this.authInfo = new AuthInfo(authInfo);
    }

    public SubscriptionKey getSubscriptionKey() {
        return subscriptionKey;
    }

    public String getSubscriptionKeyString() {
        if (subscriptionKey == null)
            return null;
        return subscriptionKey.getValue();
    }

    public void setSubscriptionKey(SubscriptionKey subscriptionKey) {
        this.subscriptionKey = subscriptionKey;
    }

    /**
     * Always wraps the string, even a null or blank one, unlike setAuthInfo(String); the wrapper
     * is non-null, so the required-key check at marshalling is passed.
     */
    public void setSubscriptionKey(String subscriptionKey) {
        this.subscriptionKey = new SubscriptionKey(subscriptionKey);
    }

    public CoveragePeriod getCoveragePeriod() {
        return coveragePeriod;
    }

    public void setCoveragePeriod(CoveragePeriod coveragePeriod) {
        this.coveragePeriod = coveragePeriod;
    }

    public String getChunkToken() {
        return chunkToken;
    }

    public void setChunkToken(String chunkToken) {
        this.chunkToken = chunkToken;
    }

}
