package jeus.webservices.api;

import java.io.File;
import java.util.List;

import jeus.deploy.archivist.AbstractArchive;
import jeus.webservices.deploy.client.WebContainerWSStubGenerator;
import jeus.xml.binding.ObjectFactoryHelper;
import jeus.xml.binding.j2ee.WebApp;
import jeus.xml.binding.j2ee.WebAppType;
import jeus.xml.binding.jeusDD.ContextType;
import jeus.xml.binding.jeusDD.JeusWebDd;
import jeus.xml.binding.webservicesHelper.ServiceRefPair;

/**
 * What the module tools ask of the web services part for the clients of web services in a web
 * module: the classes of its service-refs.
 */
public class EWSProvider {

    private static final EWSProvider provider = new EWSProvider();

    public static EWSProvider getProvider() {
        return provider;
    }

    /**
     * Generates and compiles the service classes and stubs of the web module's service-refs
     * into its classes directory.
     *
     * @param webDD the module's jeus-web-dd; null when it has none
     */
    public void generateWSStub(AbstractArchive archive, WebAppType webApp, ContextType webDD, String contextDir,
            boolean fastDeploy, boolean keepGenerated) throws Exception {
        JeusWebDd extDD = webDD == null ? ObjectFactoryHelper.getJeusDDObjectFactory().createJeusWebDd()
                : webDD instanceof JeusWebDd ? (JeusWebDd) webDD : (JeusWebDd) webDD.copyTo(new JeusWebDd());
        List pairs = ServiceRefPair.makePairList(archive,
                webApp instanceof WebApp ? (WebApp) webApp : (WebApp) webApp.copyTo(new WebApp()), extDD);
        if (pairs == null) {
            return;
        }
        String contextName = extDD.getContextPath() != null ? extDD.getContextPath() : new File(contextDir).getName();
        new WebContainerWSStubGenerator(contextName, pairs).generate(contextDir, fastDeploy, keepGenerated);
    }
}
