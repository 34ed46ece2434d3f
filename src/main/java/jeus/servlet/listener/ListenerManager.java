/*
 * Manages the event listeners of one web application: it collects listener class names from
 * deployment descriptors, web fragments, the container, annotation scans, TLDs and internal
 * additions, then builds and notifies their wrappers. The container must first call
 * prepareServletContainerInitializer to discover initializers and their handled types, and
 * checkJsfListeners to move descriptor and TLD names into listenerClasses. Then start runs the
 * initializers, which may register listeners through addListenerProgrammatically, instantiates the
 * remaining classes and fires contextInitialized. After that the fire methods and the
 * session-manager callbacks dispatch events to the shared listeners list, and stop fires
 * contextDestroyed and clears the state.
 */
package jeus.servlet.listener;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EventListener;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;

import javax.servlet.ServletContainerInitializer;
import javax.servlet.ServletContextAttributeEvent;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.ServletException;
import javax.servlet.ServletRequestAttributeEvent;
import javax.servlet.ServletRequestEvent;
import javax.servlet.http.HttpSessionActivationListener;
import javax.servlet.http.HttpSessionAttributeListener;
import javax.servlet.http.HttpSessionBindingEvent;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import jeus.container.annotation.ClassAnnotationReader;
import jeus.deploy.ValidationException;
import jeus.management.j2ee.DeploymentContext;
import jeus.management.j2ee.servlet.ListenerInfo;
import jeus.management.j2ee.servlet.RegistrationType;
import jeus.service.library.ClassPathEntry;
import jeus.service.library.LibraryNotFoundException;
import jeus.service.library.shared.SharedLibraryManager;
import jeus.service.library.shared.SharedLibraryRef;
import jeus.servlet.ServletLoggers;
import jeus.servlet.deployment.HandlesTypesAnnotationProcessor;
import jeus.servlet.deployment.StartingException;
import jeus.servlet.deployment.descriptor.ListenerDescriptor;
import jeus.servlet.engine.Context;
import jeus.servlet.engine.WebModuleGracefulRedeploymentHttpSessionListener;
import jeus.servlet.loader.ContextLoader;
import jeus.servlet.loader.WebAppContextSwitch;
import jeus.servlet.logger.message.JeusMessage_WebContainer1;
import jeus.servlet.logger.message.JeusMessage_WebContainer2;
import jeus.servlet.session.support.JeusSessionManagerListenerImpl;
import jeus.sessionmanager.SessionActivationListener;
import jeus.sessionmanager.SessionAttributeListener;
import jeus.sessionmanager.SessionListener;
import jeus.sessionmanager.session.Session;
import jeus.sessionmanager.session.WebSession;
import jeus.util.JeusProperties;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessageBundles;

/**
 * Also receives session-manager callbacks and turns each into the matching servlet session event
 * for the registered listeners.
 */
public class ListenerManager implements SessionListener, SessionAttributeListener, SessionActivationListener {
    private static final JeusLogger logger = ServletLoggers.getLogger("jeus.servlet.listener");

    /**
     * Key in the current DeploymentContext data; a non-null value means the
     * ServletContainerInitializer phase of start is running, which addListenerProgrammatically
     * checks before accepting a ServletContextListener.
     */
    private static final String servletContainerInitializerModeKey = "jeus.servlet.listener.ServletContainerInitializer_onStartup";

    private final ContextLoader contextLoader;
    private final Context context;

    // Initialized listeners that receive the events.
    private final List<ListenerWrapper> listeners = new ArrayList<>();

    /**
     * Programmatically configured (added) listeners.
     */
    private final List<ListenerWrapper> programmaticListeners = new ArrayList<>();
    /**
     * All {@link EventListener}'s class names
     * */
    private final List<String> listenerClasses = new ArrayList<>();

    /**
     * contains class name of listeners configured in deployment descriptor.
     */
    private final List<String> descriptorListeners = new ArrayList<>();
    /**
     * contains class name of listeners configured in WEB-FRAGMENT.XML.
     */
    private final List<String> webfragmentxmlListeners = new ArrayList<>();
    /**
     * contains class name of listeners configured in container.
     */
    private final List<String> containerListeners = new ArrayList<>();
    /**
     * contains class name of listeners annotated in posponed annotation scan.
     */
    private final Set<String> annotatedListeners = new HashSet<>();

    /**
     * contains class name of listeners configured in TLD.
     */
    private final List<String> tldListeners = new ArrayList<>();

    /**
     * TLD listener class names whose jar relative path is among the context's excluded jars; while
     * such a listener runs contextInitialized, the context is flagged through
     * setNeedTLDListenersThrowIllegalStateException.
     */
    private final List<String> tldListenersInExcludedJars = new ArrayList<>();

    /**
     * Initializers whose HandlesTypes set is empty; they are started with a null class set.
     */
    private final Collection<ServletContainerInitializer> nonAnnotatedContainerInitializers = new ArrayList<>();

    /**
     * Initializers mapped to the types they handle; the LinkedHashMap keeps discovery order, which
     * is the order their onStartup is called.
     */
    private final Map<ServletContainerInitializer, Collection<Class>> annotatedContainerInitializersMap = new LinkedHashMap<>();

    /**
     * This is the cache of the listener infos of all initialized listeners.
     */
    private volatile Collection<ListenerInfo> allListenerInfos;

    private static final String JeusLoginManagerListener = "jeus.servlet.session.support.JeusApplicationLoginListener";

    private WebModuleGracefulRedeploymentHttpSessionListener gracefulRedeployHttpSessionEventListener;

    /**
     * Known JSF listener class names; checkJsfListeners treats descriptor and TLD entries in this
     * set specially.
     */
    private static final HashSet<String> jsfListeners;
    /**
     * JSF listeners added by addJsf20Listeners when a JSF application declares none and the CTS or
     * DVT property is on.
     */
    private static final List<String> jsf20Listeners;

    public ListenerManager(Context context, ContextLoader contextLoader) {
        this.context = context;
        this.contextLoader = contextLoader;
    }

    /**
     * Duplicates by class name are skipped, so the first descriptor's registration type wins. A
     * type other than WEB_FRAGMENT_XML or CONTAINER is recorded only in descriptorListeners and
     * labeled WEB_XML in start. The names are not yet in listenerClasses; checkJsfListeners copies
     * them there.
     */
    public void addListeners(List<ListenerDescriptor> listenerDescriptors) {
        if (listenerDescriptors == null) {
            return;
        }

        for (ListenerDescriptor desc : listenerDescriptors) {
            String className = desc.getListenerClass();
            if (!descriptorListeners.contains(className)) {
                descriptorListeners.add(className);
                if (desc.getRegistrationType() == RegistrationType.WEB_FRAGMENT_XML) {
                    webfragmentxmlListeners.add(className);
                } else if (desc.getRegistrationType() == RegistrationType.CONTAINER) {
                    containerListeners.add(className);
                }
            }
        }
    }

    /**
     * A null jarRelativePath never counts as excluded. A repeated class name is ignored, including
     * its jar check, so only the first jar seen for a class decides whether it lands in
     * tldListenersInExcludedJars.
     */
    public void addTldListener(String className, String jarRelativePath) {
        if (!tldListeners.contains(className)) {
            tldListeners.add(className);
            if (jarRelativePath != null && context.getExcludedJars().contains(jarRelativePath)) {
                tldListenersInExcludedJars.add(className);
            }
        }
    }

    /**
     * listenerClasses keeps insertion order, and start instantiates in that order, which is also
     * the order of the forward fire methods.
     */
    public void addListener(String className) {
        if (!listenerClasses.contains(className)) {
            listenerClasses.add(className);
        }
    }

    /**
     * This method is dedicated for deploy time scanned classes.
     * It adds the class as a listener class and marks it as annotated.
     */
    public void addAnnotatedListener(String className) {
        // A class already present, for example added by addListener first, is not marked
        // annotated, so start will not give it the ANNOTATION registration type.
        if (!listenerClasses.contains(className)) {
            listenerClasses.add(className);
            annotatedListeners.add(className);
        }
    }

    /**
     * 1. Add listener object to this manager so that its listener methods are called.
     * 2. Add this class to listenerClasses list
     * 3. Add to programmaticListeners list.
     */
    public void addListenerProgrammatically(String className, EventListener eventListener) throws IllegalArgumentException {
        // A class name already registered by any path is silently ignored; the given instance is
        // then not used.
        if (!listenerClasses.contains(className)) {
            ListenerWrapper wrapper = new ListenerWrapper(contextLoader, className);
            wrapper.setInstance(eventListener);
            // The wrapper is initialized immediately so that an unusable instance is rejected with
            // an IllegalArgumentException before anything is recorded.
            if(!wrapper.init()) {
                throw new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3163, className));
            }

            DeploymentContext deploymentContext = DeploymentContext.currentContext();
            // Outside the initializer phase that start marks, a ServletContextListener cannot be
            // accepted, because its contextInitialized would otherwise not fit the startup order.
            if(deploymentContext.getContextData(servletContainerInitializerModeKey) == null && wrapper.getListener() instanceof ServletContextListener) {
                throw new IllegalArgumentException(JeusMessageBundles.getMessage(JeusMessage_WebContainer2._3162, className));
            }

            wrapper.setRegistrationType(RegistrationType.API);
            // Kept apart from listeners so start does not instantiate the class again;
            // fireContextInitializedEvent later moves these into listeners.
            programmaticListeners.add(wrapper);
            listenerClasses.add(className);
        }
    }

    /**
     * Returns a new list, descriptor names followed by TLD names, so callers cannot change the
     * internal lists through it.
     */
    public Collection<String> getAllDescriptorConfiguredListeners() {
        List<String> listeners = new ArrayList<>(descriptorListeners);
        listeners.addAll(tldListeners);
        return listeners;
    }

    static {
        jsfListeners = new HashSet<>();
        jsfListeners.add("org.apache.myfaces.webapp.StartupServletContextListener");
        jsfListeners.add("com.sun.faces.config.ConfigureListener");
        jsfListeners.add("com.sun.faces.config.GlassFishConfigureListener");

        jsf20Listeners = new ArrayList<>();
        jsf20Listeners.add("com.sun.faces.config.ConfigureListener");
    }

    /**
     * Copies TLD names and then descriptor names into listenerClasses, so TLD listeners are
     * instantiated and notified before descriptor ones. Known JSF listeners are held back; when
     * any is present, JSF libraries are put on the class path and only the first JSF name found is
     * registered. Example: TLD lists ConfigureListener and descriptor lists
     * StartupServletContextListener, so only ConfigureListener is added.
     */
    public void checkJsfListeners() {
        List<String> jsfs = new ArrayList<>();
        List<String> others = new ArrayList<>();
        for (String className : tldListeners) {
            if (jsfListeners.contains(className)) {
                jsfs.add(className);
            } else {
                others.add(className);
            }
        }

        for (String className : descriptorListeners) {
            if (jsfListeners.contains(className)) {
                jsfs.add(className);
            } else {
                others.add(className);
            }
        }

        switch (jsfs.size()) {
            case 0:
                // With no JSF listener declared, libraries are added for a JSF application, and
                // for a non-JSF one only when CTS is on.
                if (context.isJsfApplication()) {
                    addJsfLibs();
                    if (JeusProperties.CTS_ENABLED || JeusProperties.DVT_ENABLED) {
                        addJsf20Listeners();
                    }
                } else {
                    if (JeusProperties.CTS_ENABLED) {
                        addJsfLibs();
                    }
                }
                break;
            case 1:
                addJsfLibs();
                addListener(jsfs.get(0));
                break;
            // Extra JSF listeners beyond the first are dropped here, so only one JSF
            // implementation's listener is started.
            default: // more than 1
                addJsfLibs();
                addListener(jsfs.get(0));
                break;
        }

        // Non-JSF names are added after the JSF one, so a chosen JSF listener comes first among
        // these names.
        for (String className : others) {
            addListener(className);
        }
    }

    /**
     * Starts this ListenerManager.
     */
    public void start(Map<Class, Collection<Class<?>>> classToRealClassesMap) throws ServletException, StartingException {
        // Marks the phase in which ServletContainerInitializers are run.
        DeploymentContext deploymentContext = DeploymentContext.currentContext();
        assert deploymentContext != null;
        // The mode marker is set before the initializers run and removed in finally, so
        // programmatic ServletContextListener registration is allowed only during
        // fireServletContainerInitializers, even if an initializer throws.
        deploymentContext.setContextData(servletContainerInitializerModeKey, new Object());
        try {
            fireServletContainerInitializers(classToRealClassesMap);
        } finally {
            deploymentContext.setContextData(servletContainerInitializerModeKey, null);
        }

        // Instantiates every recorded class except those an initializer already supplied as
        // objects; a wrapper whose init returns false is dropped without being added.
        for (String className : listenerClasses) {
            boolean alreadyCreated = false;
            for (ListenerWrapper programmaticListener: programmaticListeners) {
                if (className.equals(programmaticListener.getClassName()))
                    alreadyCreated = true;
            }
            if (alreadyCreated)
                continue;
            ListenerWrapper wrapper = new ListenerWrapper(contextLoader, className);

            // Only descriptor-declared and annotated classes are flagged with setAsSupported; TLD
            // and internally added names are not.
            if (descriptorListeners.contains(className) || annotatedListeners.contains(className)) {
                wrapper.setAsSupported();
            }

            if (wrapper.init()) {
                // Registration type precedence is web fragment, then container, then annotation;
                // anything else, including TLD, JSF and login listeners, is reported as WEB_XML.
                if (webfragmentxmlListeners.contains(wrapper.getClassName())) {
                    wrapper.setRegistrationType(RegistrationType.WEB_FRAGMENT_XML);
                } else if (containerListeners.contains(wrapper.getClassName())) {
                    wrapper.setRegistrationType(RegistrationType.CONTAINER);
                } else if (annotatedListeners.contains(wrapper.getClassName())) {
                    wrapper.setRegistrationType(RegistrationType.ANNOTATION);
                } else {
                    wrapper.setRegistrationType(RegistrationType.WEB_XML);
                }

                listeners.add(wrapper);
            }
        }

        // Fired only after every declared listener is in listeners, so all of them see
        // contextInitialized in listenerClasses order, followed by the programmatic ones.
        fireContextInitializedEvent();

        // The graceful redeployment listener is appended after contextInitialized has fired, so it
        // does not get that event but receives later session and request events. The result of its
        // init is not checked before the cast.
        if (context.getMappedApplicationIndex() != null) {
            ListenerWrapper wrapper = new ListenerWrapper(contextLoader, WebModuleGracefulRedeploymentHttpSessionListener.class.getName());
            wrapper.setAsSupported();
            wrapper.init();
            listeners.add(wrapper);

            gracefulRedeployHttpSessionEventListener = (WebModuleGracefulRedeploymentHttpSessionListener) wrapper.getListener();
        }
    }

    /**
     * Collects class path URLs from shared libraries and adds them to the context loader only
     * after both lookups finish. Nothing is added unless the web app descriptor reports a version
     * above 2.4.
     */
    private void addJsfLibs() {
        List<URL> jsfUrls = new ArrayList<>();
        //verify if the jsf library have to be added.
        if (context.getWebAppDesc().isMoreThan_2_4()) {
            //refresh shared libraries
            SharedLibraryManager sharedLibraryManager = SharedLibraryManager.getInstance();
            // Refreshed before lookup so the shared library manager sees the libraries currently
            // installed.
            sharedLibraryManager.refresh();

            if (JeusProperties.CTS_ENABLED || JeusProperties.DVT_ENABLED) {
                // Under CTS or DVT, the "jsf" library matching the context's JSF version is added
                // ahead of the "jsf-jeusport" entries.
                SharedLibraryRef ref = new SharedLibraryRef("jsf", context.getJsfVersion(), null, true, false, false);
                try {
                    List<ClassPathEntry> entries = sharedLibraryManager.getClassPathEntries(ref);
                    if (entries != null) {
                        for (ClassPathEntry entry : entries) {
                            try {
                                // An entry whose path cannot form a URL is skipped, and the rest
                                // of the entries are still added.
                                jsfUrls.add(new File(entry.getPath()).toURI().toURL());
                            } catch (MalformedURLException ignored) {
                            }
                        }
                    }
                } catch (LibraryNotFoundException e) {
                    // A missing library is only logged; deployment continues without those URLs.
                    if (logger.isLoggable(JeusMessage_WebContainer1._2407_LEVEL)) {
                        logger.log(JeusMessage_WebContainer1._2407_LEVEL, JeusMessage_WebContainer1._2407, "jsf", e);
                    }
                }
            }

            SharedLibraryRef ref = new SharedLibraryRef("jsf-jeusport", null, null, false, false, false);
            try {
                List<ClassPathEntry> entries = sharedLibraryManager.getClassPathEntries(ref);
                if (entries != null) {
                    for (ClassPathEntry entry : entries) {
                        try {
                            jsfUrls.add(new File(entry.getPath()).toURI().toURL());
                        } catch (MalformedURLException ignored) {
                        }
                    }
                }
            } catch (LibraryNotFoundException e) {
                if (logger.isLoggable(JeusMessage_WebContainer1._2407_LEVEL)) {
                    logger.log(JeusMessage_WebContainer1._2407_LEVEL, JeusMessage_WebContainer1._2407, "jsf-jeusport", e);
                }
            }
        }
        for (URL url : jsfUrls) {
            contextLoader.addClassPath(url);
        }
    }

    private void addJsf20Listeners() {
        for (String className : jsf20Listeners) {
            addListener(className);
        }
    }

    /**
     * Stops this ListenerManager.
     */
    public void stop() {
        // Context listeners are notified in reverse order before wrappers are destroyed, so each
        // listener still exists when it sees contextDestroyed.
        ServletContextEvent event = new ServletContextEvent(context);
        fireContextDestroyedEvent(event);
        for (ListenerWrapper listenerWrapper: listeners) {
            listenerWrapper.destroy();
        }
        listeners.clear();
        // Only these collections are reset here; the descriptor, TLD and programmatic lists keep
        // their entries.
        listenerClasses.clear();
        nonAnnotatedContainerInitializers.clear();
        annotatedContainerInitializersMap.clear();
    }

    // Listener Event firer methods
    public void fireContextInitializedEvent() throws StartingException {
        // Takes a snapshot of both lists, because programmatic wrappers are appended to listeners
        // after the loop and would otherwise be notified twice.
        Collection<ListenerWrapper> listenerWrappers = new ArrayList<>();
        listenerWrappers.addAll(listeners);
        listenerWrappers.addAll(programmaticListeners);

        ServletContextEvent event = new ServletContextEvent(context);
        for (ListenerWrapper listener : listenerWrappers) {
            // The flag is raised only while a listener from an excluded jar runs and is reset
            // after each call, so other listeners run with it cleared.
            if (tldListenersInExcludedJars.contains(listener.getClassName())) {
                context.setNeedTLDListenersThrowIllegalStateException(true);
            }

            listener.contextInitialized(event);

            context.setNeedTLDListenersThrowIllegalStateException(false);
        }

        // From here on, programmatic listeners receive every event through listeners, placed after
        // the declared ones.
        for (ListenerWrapper listenerWrapper : programmaticListeners) {
            listeners.add(listenerWrapper);
        }
    }

    public void fireContextDestroyedEvent(ServletContextEvent e) {
        // Iterates backwards, so the listener initialized last is destroyed first; with listeners
        // A, B, C the order is C, B, A.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            ListenerWrapper listener = listeners.get(i);
            listener.contextDestroyed(e);
        }
    }

    public void fireContextAttributeAddedEvent(ServletContextAttributeEvent e) {
        // These non-request loops have no catch, so anything a wrapper throws ends the loop and
        // reaches the caller.
        for (ListenerWrapper listener : listeners)
            listener.contextAttributeAdded(e);
    }

    public void fireContextAttributeRemovedEvent(ServletContextAttributeEvent e) {
        for (ListenerWrapper listener : listeners)
            listener.contextAttributeRemoved(e);
    }

    public void fireContextAttributeReplacedEvent(ServletContextAttributeEvent e) {
        for (ListenerWrapper listener : listeners)
            listener.contextAttributeReplaced(e);
    }

    public void fireSessionCreatedEvent(HttpSessionEvent e) {
        for (ListenerWrapper listener : listeners)
            listener.sessionCreated(e);
    }

    public void fireSessionDestroyedEvent(HttpSessionEvent e) {
        // Reverse order, mirroring fireSessionCreatedEvent, so session teardown unwinds in the
        // opposite order of creation.
        for (int i = listeners.size() - 1; i >= 0; i--) {
            ListenerWrapper listener = listeners.get(i);
            listener.sessionDestroyed(e);
        }
    }

    public void fireSessionAttributeAddedEvent(HttpSessionBindingEvent e) {
        for (ListenerWrapper listener : listeners)
            listener.sessionAttributeAdded(e);
    }

    public void fireRequestInitializedEvent(ServletRequestEvent e) {
        // Skips the class-loader switch entirely when no listeners are registered.
        if (listeners.isEmpty())
            return;

        // The context loader is made current around the listener calls and restored in finally,
        // even if a listener throws.
        WebAppContextSwitch.preContextSwitch(contextLoader);
        try {
            for (ListenerWrapper listener : listeners) {
                try {
                    listener.requestInitialized(e);
                } catch (Throwable th) {
                    if (logger.isLoggable(JeusMessage_WebContainer1._2408_LEVEL)) {
                        logger.log(JeusMessage_WebContainer1._2408_LEVEL, JeusMessage_WebContainer1._2408, listener.getClassName(), th);
                    }
                }
            }
        } finally {
            WebAppContextSwitch.postContextSwitch();
        }
    }

    public void fireRequestDestroyedEvent(ServletRequestEvent e) {
        if (listeners.isEmpty())
            return;

        WebAppContextSwitch.preContextSwitch(contextLoader);
        try {
            // Backwards, the reverse of fireRequestInitializedEvent, so the first listener to see
            // a request is the last to see it end.
            for (int i = listeners.size() - 1; i >= 0; i--) {
                ListenerWrapper listener = listeners.get(i);
                try {
                    listener.requestDestroyed(e);
                } catch (Throwable th) {
                    if (logger.isLoggable(JeusMessage_WebContainer1._2408_LEVEL)) {
                        logger.log(JeusMessage_WebContainer1._2408_LEVEL, JeusMessage_WebContainer1._2408, listener.getClassName(), th);
                    }
                }
            }
        } finally {
            WebAppContextSwitch.postContextSwitch();
        }
    }


    public void fireRequestAttributeAddedEvent(ServletRequestAttributeEvent e) {
        for (ListenerWrapper listener: listeners)
            listener.requestAttributeAdded(e);
    }

    public void fireRequestAttributeRemovedEvent(ServletRequestAttributeEvent e) {
        for (ListenerWrapper listener : listeners)
            listener.requestAttributeRemoved(e);
    }

    public void fireRequestAttributeReplacedEvent(ServletRequestAttributeEvent e) {
        for (ListenerWrapper listener : listeners)
            listener.requestAttributeReplaced(e);
    }

    public void fireSessionAttributeRemovedEvent(HttpSessionBindingEvent e) {
        for (ListenerWrapper listener: listeners)
            listener.sessionAttributeRemoved(e);
    }

    public void fireSessionAttributeReplacedEvent(HttpSessionBindingEvent e) {
        for (ListenerWrapper listener: listeners)
            listener.sessionAttributeReplaced(e);
    }

    public void fireSessionDidActivateEvent(HttpSessionEvent e) {
        for (ListenerWrapper listener : listeners)
            listener.sessionDidActivate(e);
    }

    public void fireSessionWillPassivateEvent(HttpSessionEvent e) {
        for (ListenerWrapper listener: listeners)
            listener.sessionWillPassivate(e);
    }

    @Override
    public void notifySessionCreation(Session session) {
        // Only WebSession instances carry an HttpSessionEvent; other sessions and a null event
        // produce no notification. The next three callbacks follow the same rule.
        if (session != null && session instanceof WebSession) {
            WebSession webSession = (WebSession)session;
            HttpSessionEvent hse = webSession.getHttpSessionEvent();

            if (hse != null) {
                fireSessionCreatedEvent(hse);
            }

        } else {
            return;
        }
    }

    @Override
    public void notifySessionDestruction(Session session) {
        if (session != null && session instanceof WebSession) {
            WebSession webSession = (WebSession)session;
            HttpSessionEvent hse = webSession.getHttpSessionEvent();

            if (hse != null) {
                fireSessionDestroyedEvent(hse);
            }

        } else {
            return;
        }
    }

    @Override
    public void notifySessionActivation(Session session) {
        if (session != null && session instanceof WebSession) {
            WebSession webSession = (WebSession)session;
            HttpSessionEvent hse = webSession.getHttpSessionEvent();

            if (hse != null) {
                fireSessionDidActivateEvent(hse);
            }

        } else {
            return;
        }
    }

    @Override
    public void notifySessionPassivation(Session session) {
        if (session != null && session instanceof WebSession) {
            WebSession webSession = (WebSession)session;
            HttpSessionEvent hse = webSession.getHttpSessionEvent();

            if (hse != null) {
                fireSessionWillPassivateEvent(hse);
            }

        } else {
            return;
        }
    }

    @Override
    public void notifyAttibuteAddition(Object param) {
        // The session manager passes the event as an Object; anything that is not an
        // HttpSessionBindingEvent, including null, is ignored. The replacement and removal
        // callbacks follow the same rule.
        if (param != null && param instanceof HttpSessionBindingEvent) {
            HttpSessionBindingEvent hsbe = (HttpSessionBindingEvent)param;
            fireSessionAttributeAddedEvent(hsbe);

        } else {
            return;
        }
    }

    @Override
    public void notifyAttibuteReplacement(Object param) {
        if (param != null && param instanceof HttpSessionBindingEvent) {
            HttpSessionBindingEvent hsbe = (HttpSessionBindingEvent)param;
            fireSessionAttributeReplacedEvent(hsbe);

        } else {
            return;
        }
    }

    @Override
    public void notifyAttibuteRemoval(Object param) {
        if (param != null && param instanceof HttpSessionBindingEvent) {
            HttpSessionBindingEvent hsbe = (HttpSessionBindingEvent)param;
            fireSessionAttributeRemovedEvent(hsbe);

        } else {
            return;
        }
    }

    /**
     * Loads initializers through the context loader, skips names in the exclusion set and sorts
     * the rest by whether HandlesTypes lists any types. Returns the union of all handled types for
     * the caller to scan; for example, A handling {X, Y} and B handling {Y} gives {X, Y}.
     */
    public Set<Class> prepareServletContainerInitializer(Set<String> excludedServletContainerInializers) {
        ServiceLoader<ServletContainerInitializer> serviceLoader = ServiceLoader.load(
                ServletContainerInitializer.class, contextLoader);

        for (ServletContainerInitializer initializer : serviceLoader) {
            String name = initializer.getClass().getName();
            if (excludedServletContainerInializers.contains(name)) {
                if (logger.isLoggable(JeusMessage_WebContainer2._3912_LEVEL)) {
                    logger.log(JeusMessage_WebContainer2._3912_LEVEL, JeusMessage_WebContainer2._3912, context, name);
                }
                continue;
            }

            if (logger.isLoggable(JeusMessage_WebContainer2._3913_LEVEL)) {
                logger.log(JeusMessage_WebContainer2._3913_LEVEL, JeusMessage_WebContainer2._3913, context, name);
            }
            try {
                ClassAnnotationReader reader = new ClassAnnotationReader(initializer.getClass());

                HandlesTypesAnnotationProcessor handlesTypesProcessor = new HandlesTypesAnnotationProcessor();
                reader.addAnnotationProcessor(handlesTypesProcessor);
                // Reads the initializer's class annotations; a ValidationException only logs the
                // failure and leaves that initializer out of both collections, so it never runs.
                reader.process(true);

                if (handlesTypesProcessor.getHandlesTypes().isEmpty()) {
                    nonAnnotatedContainerInitializers.add(initializer);
                } else {
                    annotatedContainerInitializersMap.put(initializer, handlesTypesProcessor.getHandlesTypes());
                }
            } catch (ValidationException e) {
                if (logger.isLoggable(JeusMessage_WebContainer2._3915_LEVEL)) {
                    logger.log(JeusMessage_WebContainer2._3915_LEVEL, JeusMessage_WebContainer2._3915, name, e);
                }
            }
        }

        Set<Class> handlesTypesClasses = new HashSet<>();
        for (Collection<Class> classes: annotatedContainerInitializersMap.values()) {
            handlesTypesClasses.addAll(classes);
        }

        return handlesTypesClasses;
    }

    // TODO: Currently, we make a ServletContainerInitizer object for each context.
    // Should decide if there will be any problem when we make it only once.
    private void fireServletContainerInitializers(Map<Class, Collection<Class<?>>> classToRealClassesMap) throws ServletException {
        // Initializers without handled types run first, each with a null class set.
        for (ServletContainerInitializer containerInitializer : nonAnnotatedContainerInitializers) {
            containerInitializer.onStartup(null, context);
        }

        for (Map.Entry<ServletContainerInitializer, Collection<Class>> entry : annotatedContainerInitializersMap.entrySet()) {
            Set<Class<?>> classesOfInitializer = new HashSet<>();
            Collection<Class> classes = entry.getValue();
            for (Class clazz : classes) {
                // Replaces each handled type with the scanned classes recorded for it; types with
                // no entry add nothing. For example, X mapped to {Impl1, Impl2} gives
                // onStartup({Impl1, Impl2}, context).
                Collection<Class<?>> realClasses = classToRealClassesMap.get(clazz);
                if (realClasses != null) {
                    classesOfInitializer.addAll(realClasses);
                }
            }
            ServletContainerInitializer containerInitializer = entry.getKey();
            // When no scanned class matches, null is passed instead of an empty set.
            if (classesOfInitializer.isEmpty()) {
                containerInitializer.onStartup(null, context);
            } else {
                containerInitializer.onStartup(classesOfInitializer, context);
            }
        }
    }

    public Collection<ListenerInfo> getAllListenerInfos() {
        // Built on first call and cached; wrappers whose type string is null are left out of the
        // result.
        if (allListenerInfos == null) {
            List<ListenerInfo> allListenerInfos = new ArrayList<>();

            for (ListenerWrapper listenerWrapper : listeners) {
                ListenerInfo listenerInfo = new ListenerInfo();
                listenerInfo.setListenerClass(listenerWrapper.getClassName());

                String typeString = listenerWrapper.getTypeString();
                if (typeString == null) {
                    continue;
                }
                listenerInfo.setListenerType(typeString);

                listenerInfo.setRegistrationType(listenerWrapper.getRegistrationType());

                allListenerInfos.add(listenerInfo);
            }
            // The local list is published to the volatile field only once it is complete, so other
            // threads never see a partly filled cache.
            this.allListenerInfos = allListenerInfos;
        }
        return allListenerInfos;
    }

    /**
     * Null unless start found a mapped application index.
     */
    public WebModuleGracefulRedeploymentHttpSessionListener getGracefulRedeployHttpSessionEventListener() {
        return gracefulRedeployHttpSessionEventListener;
    }

    /**
     * Adds the login listener by name; it must be called before start to be instantiated.
     */
    public void addJeusLoginListener() {
        addListener(JeusLoginManagerListener);
    }

    /**
     * Returns only the session, session activation and session attribute listeners, followed by
     * the session manager listener singleton as the last element.
     */
    public List<EventListener> getEventListeners() {
        List<EventListener> listenerList = new ArrayList<>();
        EventListener eventListener;
        for (ListenerWrapper listener: listeners) {
            eventListener = listener.getListener();

            if (eventListener instanceof HttpSessionListener) {
                listenerList.add(eventListener);
            } else if (eventListener instanceof HttpSessionActivationListener) {
                listenerList.add(eventListener);
            } else if (eventListener instanceof HttpSessionAttributeListener) {
                listenerList.add(eventListener);
            }
        }

        ((List) listenerList).add(JeusSessionManagerListenerImpl.getInstance());

        return listenerList;
    }

}
