/*
 * Stand-in for tmax.webt.jeus.WebtXADataSource of the maker's WebT connector library: a
 * WebtDataSource whose connections may take part in XA transactions. Its Reference (made by
 * getReference, read back by the nested Factory) carries every setting.
 */
package tmax.webt.jeus;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.Name;
import javax.naming.NamingException;
import javax.naming.RefAddr;
import javax.naming.Reference;
import javax.naming.Referenceable;
import javax.naming.StringRefAddr;
import javax.naming.spi.ObjectFactory;

public class WebtXADataSource extends WebtDataSource implements Referenceable {
    private static final String[] KEYS = {"exportName", "hostName", "port", "backupHostName", "backupPort",
        "encryption", "userName", "userPassword", "domainName", "domainPassword", "connectTimeout", "tpTimeout",
        "txTimeout", "txBlockTimeout", "enableEvent", "eventFlag", "handlerName", "checkConnection", "supportXA",
        "headerType"};

    private boolean supportXA;

    public WebtXADataSource(String exportName, String hostName, int port, String backupHostName, int backupPort) {
        super(exportName, hostName, port, backupHostName, backupPort);
    }

    public void setSupportXA(boolean supportXA) {
        this.supportXA = supportXA;
    }

    public boolean isSupportXA() {
        return supportXA;
    }

    public Reference getReference() throws NamingException {
        Object[] values = {exportName, hostName, Integer.valueOf(port), backupHostName, Integer.valueOf(backupPort),
            Boolean.valueOf(encryption), userName, userPassword, domainName, domainPassword,
            Integer.valueOf(connectTimeout), Integer.valueOf(tpTimeout), Integer.valueOf(txTimeout),
            Integer.valueOf(txBlockTimeout), Boolean.valueOf(enableEvent), Integer.valueOf(eventFlag), handlerName,
            Boolean.valueOf(checkConnection), Boolean.valueOf(supportXA), headerType};
        Reference ref = new Reference(WebtXADataSource.class.getName(), Factory.class.getName(), null);
        for (int i = 0; i < KEYS.length; i++) {
            ref.add(new StringRefAddr(KEYS[i], values[i] == null ? null : values[i].toString()));
        }
        return ref;
    }

    /** Makes the data source a getReference Reference describes. */
    public static class Factory implements ObjectFactory {

        public Object getObjectInstance(Object obj, Name name, Context nameCtx, Hashtable environment) {
            Reference ref = (Reference) obj;
            WebtXADataSource ds = new WebtXADataSource(get(ref, "exportName"), get(ref, "hostName"),
                    Integer.parseInt(get(ref, "port")), get(ref, "backupHostName"),
                    Integer.parseInt(get(ref, "backupPort")));
            ds.setSecurityInformation(Boolean.parseBoolean(get(ref, "encryption")), get(ref, "userName"),
                    get(ref, "userPassword"), get(ref, "domainName"), get(ref, "domainPassword"));
            ds.setTimeoutInformation(Integer.parseInt(get(ref, "connectTimeout")), Integer.parseInt(get(ref, "tpTimeout")),
                    Integer.parseInt(get(ref, "txTimeout")), Integer.parseInt(get(ref, "txBlockTimeout")));
            ds.setEventInformation(Boolean.parseBoolean(get(ref, "enableEvent")),
                    Integer.parseInt(get(ref, "eventFlag")), get(ref, "handlerName"));
            ds.setCheckConnection(Boolean.parseBoolean(get(ref, "checkConnection")));
            ds.setSupportXA(Boolean.parseBoolean(get(ref, "supportXA")));
            ds.setHeaderType(get(ref, "headerType"));
            return ds;
        }

        private static String get(Reference ref, String key) {
            RefAddr addr = ref.get(key);
            return addr == null ? null : (String) addr.getContent();
        }
    }
}
