package jeus.sessionmanager.distributed.network;

import jeus.sessionmanager.LifeCycle;
import jeus.sessionmanager.distributed.DistributedManagerConfig;
import jeus.sessionmanager.util.AbstractGlobalObjectFactory;
import jeus.util.properties.JeusManagerPropertyValues;
import jeus.util.properties.JeusNetPropertyValues;

/**
 * Keeps one SCTransceiver per scope. Creation, destruction and sharing are done by
 * AbstractGlobalObjectFactory.
 */
public class SCTransceiverFactory extends AbstractGlobalObjectFactory {

    /** The transceiver's virtual port is the base port plus this. */
    public static final int PORT_OFFSET = 13;

    // singleton instance of this class
    private static final SCTransceiverFactory SCTRANSCEIVER_FACTORY_SINGLETON = new SCTransceiverFactory();

    /**
     * 
     * <pre>
     *  
     *  Description : 새로운 SCTransceiver를 생성해서 리턴한다.
     *  
     * </pre>
     * @param scope 이 SCTransceiver가 공유될 스코프
     * @param config 이 SCTransceiver에 대한 설정
     * @return 생성된 SCTransceiver
     */
    public static SCTransceiver createSCTransceiver(String scope, DistributedManagerConfig config) {
        return (SCTransceiver) SCTRANSCEIVER_FACTORY_SINGLETON.createObject(scope, config);
    }

    /**
     * 
     * <pre>
     *  
     *  Description : 해당 SCTransceiver를 destroy시킨다.
     *  
     * </pre>
     * @param scope destroy할 SCTransceiver의 스코프
     */
    public static void destroySCTransceiver(String scope) {
        SCTRANSCEIVER_FACTORY_SINGLETON.destroyObject(scope);
    }

    /**
     * 
     * <pre>
     *  
     *  Description : 생성시킨 모든 SCTransceiver를 destroy시킨다.
     *  
     * </pre>
     */
    public static void destroy() {
        SCTRANSCEIVER_FACTORY_SINGLETON.destroyAll();
    }

    @Override
    protected Object allocateObject(Object[] params) {
        // Exactly one parameter, the config, is expected. Anything else yields null instead of a
        // transceiver.
        if (params == null)
            return null;
        if (params.length != 1)
            return null;

        DistributedManagerConfig config;

        try {
            config = (DistributedManagerConfig) params[0];
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // Binds to the local host name, with a virtual port fixed at base port + 13.
        return new SCTransceiver(JeusNetPropertyValues.LOCAL_HOSTNAME, JeusManagerPropertyValues.getBasePort() + PORT_OFFSET,
                config.getPoolMin(), config.getPoolMax(), config.getPoolPeriod(), config.getConnectTimeout(), config.getReadTimeout(),
                config.isUseNio());
    }

    @Override
    protected void destroyObject(Object object) {
        if (object == null)
            return;

        // Any Throwable from stop is swallowed, so destroying never throws.
        try {
            ((LifeCycle) object).stop();
        } catch (Throwable t) {
        }
    }
}
