/*
 * Answers an application client's configuration questions by reading two descriptors together. The
 * JEUS descriptor supplies the main class, arguments, security, scheduler and JNDI references, and
 * its module name is preferred. The standard descriptor supplies the env entries, which the JEUS
 * env values override or extend. Service-ref pairs exist only after setJeusWebservicesClientDD has
 * been called.
 */
package jeus.xml.binding.appclientHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import jeus.xml.binding.j2ee.ApplicationClient;
import jeus.xml.binding.j2ee.EnvEntryType;
import jeus.xml.binding.jeusDD.ClientModuleInfoType;
import jeus.xml.binding.jeusDD.EnvType;
import jeus.xml.binding.jeusDD.JeusClientDd;
import jeus.xml.binding.jeusDD.JeusWebservicesClientDdType;
import jeus.xml.binding.jeusDD.JndiRefType;
import jeus.xml.binding.jeusDD.SchedulerType;
import jeus.xml.binding.jeusDD.SecurityInfoType;
import jeus.xml.binding.jeusDD.SystemLoggingType;
import jeus.xml.binding.webservicesHelper.ServiceRefPair;

/**
 * Joins application-client.xml with jeus-client-dd.xml of an application client.
 */
public class AppClientPair {
    private final ApplicationClient stdDD;
    private final JeusClientDd extDD;
    private List serviceRefPairs;

    public AppClientPair(ApplicationClient stdDD, JeusClientDd extDD) {
        this.stdDD = stdDD;
        this.extDD = extDD;
    }

    /**
     * Pairs the service-refs of application-client.xml with the service clients of the JEUS
     * descriptor.
     */
    public void setJeusWebservicesClientDD(JeusWebservicesClientDdType clientDD) {
        // Replaces any list built by an earlier call.
        serviceRefPairs = ServiceRefPair.makePairList(stdDD, clientDD);
    }

    /**
     * Null until setJeusWebservicesClientDD is called.
     */
    public List getServiceRefPairs() {
        return serviceRefPairs;
    }

    public SystemLoggingType getSystemLog() {
        return extDD.getSystemLogging();
    }

    /**
     * The module-name of jeus-client-dd.xml, else that of application-client.xml.
     */
    public String getModuleInfoModuleName() {
        ClientModuleInfoType moduleInfo = extDD.getModuleInfo();
        // The JEUS module-name takes precedence even when application-client.xml also names one.
        if (moduleInfo != null && moduleInfo.getModuleName() != null) {
            return moduleInfo.getModuleName();
        }
        // Null when neither descriptor names the module.
        return stdDD.getModuleName() == null ? null : stdDD.getModuleName().getValue();
    }

    public String getModuleInfoAppMainClass() {
        return extDD.getModuleInfo() == null ? null : extDD.getModuleInfo().getAppMainClass();
    }

    /**
     * The app-argument split at white space; empty when there is none.
     */
    public String[] getMoudleInfoAppArgument() {
        String arguments = extDD.getModuleInfo() == null ? null : extDD.getModuleInfo().getAppArgument();
        if (arguments == null) {
            return new String[0];
        }
        // Splits at spaces, tabs and line breaks, so "-v  a b" becomes ["-v", "a", "b"]; an empty
        // or blank string gives an empty array.
        StringTokenizer tokens = new StringTokenizer(arguments);
        String[] args = new String[tokens.countTokens()];
        for (int i = 0; i < args.length; i++) {
            args[i] = tokens.nextToken();
        }
        return args;
    }

    public SecurityInfoType getSecurityInfo() {
        return extDD.getSecurityInfo();
    }

    public String getSecurityProviderNodeName() {
        return extDD.getSecurityInfo().getProviderNodeName();
    }

    public String getSecurityInfoUser() {
        return extDD.getSecurityInfo().getUser();
    }

    public String getSecurityInfoPasswd() {
        return extDD.getSecurityInfo().getPasswd();
    }

    public boolean isScheduler() {
        return extDD.getScheduler() != null;
    }

    public SchedulerType getSchedulerType() {
        return extDD.getScheduler();
    }

    /**
     * The env-entry elements of application-client.xml; an env of jeus-client-dd.xml with the same
     * name replaces the value, and one with a new name is added.
     */
    public List<EnvEntry> getEnv() {
        List<EnvEntry> entries = new ArrayList<EnvEntry>();
        // A working copy, so matched entries can be removed without changing the descriptor's own
        // list.
        List<EnvType> jeusEnvs = new ArrayList<EnvType>();
        for (Object o : extDD.getEnv()) {
            jeusEnvs.add((EnvType) o);
        }
        for (EnvEntryType entry : stdDD.getEnvEntry()) {
            String name = entry.getEnvEntryName().getValue();
            String type = entry.getEnvEntryType() == null ? null : entry.getEnvEntryType().getValue();
            String value = entry.getEnvEntryValue() == null ? null : entry.getEnvEntryValue().getValue();
            for (EnvType env : jeusEnvs) {
                // The first JEUS env with the same name supplies the value, while the type stays
                // the standard one. Removing it and breaking at once ends the loop before the
                // changed list is iterated again. For example, standard timeout=10 with JEUS
                // timeout=30 gives timeout=30.
                if (name.equals(env.getName())) {
                    value = env.getValue();
                    jeusEnvs.remove(env);
                    break;
                }
            }
            entries.add(new EnvEntry(name, type, value));
        }
        // JEUS envs that match no standard entry are appended after the standard entries, in their
        // own order and with their own types.
        for (EnvType env : jeusEnvs) {
            entries.add(new EnvEntry(env.getName(), env.getType(), env.getValue()));
        }
        return entries;
    }

    public JndiRefType getEjbRef() {
        return extDD.getEjbRef();
    }

    public JndiRefType getResRef() {
        return extDD.getResRef();
    }

    public JndiRefType getResEnvRef() {
        return extDD.getResEnvRef();
    }
}
