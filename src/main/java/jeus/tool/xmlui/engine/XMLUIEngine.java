package jeus.tool.xmlui.engine;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.event.EventListenerList;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import jeus.tool.xmlui.XMLUIPanel;
import jeus.tool.xmlui.XMLUIPanelFactory;
import jeus.tool.xmlui.schema.XMLUIContainer;

import org.w3c.dom.Node;

/**
 * This is the engine of XMLUI
 * It contains the method to get the instance of
 * <code>XMLUIPanel</code>
 *
 * @see XMLUIPanel
 */
public class XMLUIEngine {
    /**
     * ResourceBundle
     */
    protected ResourceBundle resourceBundle;

    /**
     * Repository that handle schema configuration data
     */
    protected XMLUIRepository repository;

    private String repositoryBasePackage;

    /**
     * Locale, default is the default locale of this JVM
     */
    protected Locale locale = Locale.getDefault();

    /**
     * Engine-wide listeners. Each session forwards its events here after notifying its own
     * listeners.
     */
    private EventListenerList lsnrlist = new EventListenerList();

    private Hashtable uicache = new Hashtable();

    private DocumentBuilder builder;

    private boolean namespaceAware;

    /**
     * Constructs an engine with configuration base directory
     *
     * @param repositoryBasePackage configuration base directory, it can be null
     */
    public XMLUIEngine(String repositoryBasePackage) {
        // Defaults to a namespace-aware parser.
        this(repositoryBasePackage, true);
    }

    /**
     * Constructs an engine with configuration base directory
     *
     * @param repositoryBasePackage configuration base directory, it can be null
     * @param namespaceAware sets namespace awareness of XML parser
     */
    public XMLUIEngine(String repositoryBasePackage, boolean namespaceAware) {
        setRespositoryBasePackage(repositoryBasePackage);
        this.namespaceAware = namespaceAware;
        initialize();
    }

    /**
     * Constructs an engine
     */
    public XMLUIEngine() {
        this(null, true);
    }

    /**
     * Initializes the engine
     */
    public void initialize() {
        // createRepository reads repositoryBasePackage, so the base package must be set before
        // this runs; the constructor keeps that order.
        repository = createRepository();
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(namespaceAware);
            factory.setValidating(false);
            builder = factory.newDocumentBuilder();
        } catch (Exception ex) {
        }
    }

    /**
     * Registers an XMLUIListener, it will recieve notifications
     * when any change occurs in XMLUIPanels of this engine.
     *
     * @param lsnr <code>XMLUIListener</code> to be added
     */
    public void addXMLUIListener(XMLUIListener lsnr) {
        lsnrlist.add(XMLUIListener.class, lsnr);
    }

    /**
     * Removes an XMLUIListener
     *
     * @param lsnr <code>XMLUIListener</code> to be removed
     */
    public void removeXMLUIListener(XMLUIListener lsnr) {
        lsnrlist.remove(XMLUIListener.class, lsnr);
    }

    /**
     * Fires an XMLUIEvent to the registered listeners
     *
     * @param source <code>XMLUIPanel</code> object that fires event
     * @param node <code>Node</code> related with this event
     * @param op <code>OperationType</code> of this node
     */
    public void fireXMLUIEvent(XMLUIPanel source, Node node, OperationType op) {
        XMLUIEvent event = new XMLUIEvent(source, op, node);
        Object[] listeners = lsnrlist.getListenerList();
        // The list stores class and listener pairs, so the loop steps by two. Walking backwards
        // notifies the most recently added listener first.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == XMLUIListener.class) {
                ((XMLUIListener) listeners[i + 1]).xmlChanged(event);
            }
        }
    }

    /**
     * Gets locale
     *
     * @return locale
     */
    public Locale getLocale() {
        return locale;
    }

    /**
     * Sets locale
     *
     * @param locale target locale
     */
    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /**
     * Gets the resource bundle
     *
     * @return resource bundle
     */
    public ResourceBundle getResourceBundle() {
        return resourceBundle;
    }

    /**
     * Sets the resource bundle
     *
     * @param bundle resource bundle
     */
    public void setResourceBundle(ResourceBundle bundle) {
        this.resourceBundle = bundle;
    }

    /**
     * Sets base package of repository
     *
     * @param pkg base package
     */
    public void setRespositoryBasePackage(String pkg) {
        // One trailing slash is stripped so that base + "/" + name contains no double slash. For
        // example, "/a/b/" becomes "/a/b".
        if (pkg != null && pkg.endsWith("/")) {
            repositoryBasePackage = pkg.substring(0, pkg.length() - 1);
        } else {
            // A new base reaches the repository only when createRepository runs again, for example
            // through initialize.
            repositoryBasePackage = pkg;
        }
    }

    /**
     * Gets the repository
     *
     * @return repository
     */
    public XMLUIRepository getRepository() {
        return repository;
    }

    /**
     * Creates a XMLUIRepository
     * It creates ClasspathXMLUIRepository with the repository base package as default
     *
     * @return the repository
     *         ClasspathXMLUIRepository
     *         , created with the repository base package
     */
    protected XMLUIRepository createRepository() {
        // Subclasses override this to supply a different repository.
        return new ClasspathXMLUIRepository(repositoryBasePackage);
    }

    /**
     * Resets engine's state
     */
    public void reset() {
        // Clears the repository's cached containers so they are loaded again.
        repository.reset();
    }

    /**
     * Gets an XMLUIPanel with given name
     *
     * @param xmluiName base name of configuration file
     * @param cpath path to search for specific point of DTD tree
     * @return the created XMLUIPanel
     * @throws XMLUINotFoundException throws
     *                                when the given name can't match any uinames defined in configuartion file
     */
    public XMLUIPanel getXMLUIPanel(String xmluiName, String cpath) throws XMLUINotFoundException {
        // No node, so the panel gets a fresh empty document, an empty attribute map and stays
        // editable.
        return getXMLUIPanel(null, xmluiName, cpath, false);
    }

    /**
     * Gets an XMLUIPanel with given name and parameter map
     *
     * @param node <Code>Node</code> contains initial structure and value
     * @param xmluiName base name of configuration file
     * @param cpath path to search for specific point of DTD tree
     * @param attrs parameter map
     * @return the created XMLUIPanel
     * @throws XMLUINotFoundException throws
     *                                when the given name can't match any uinames defined in configuartion file
     */
    public XMLUIPanel getXMLUIPanel(Node node, String xmluiName, String cpath, Map attrs)
            throws XMLUINotFoundException {
        return getXMLUIPanel(node, xmluiName, cpath, attrs, false);
    }

    /**
     * Gets an XMLUIPanel with given name and parameter map
     *
     * @param node <Code>Node</code> contains initial structure and value
     * @param xmluiName base name of configuration file
     * @param cpath path to search for specific point of DTD tree
     * @param attrs parameter map
     * @param readOnly is it read only or not
     * @return the created XMLUIPanel
     * @throws XMLUINotFoundException throws
     *                                when the given name can't match any uinames defined in configuartion file
     */
    public XMLUIPanel getXMLUIPanel(Node node, String xmluiName, String cpath, Map attrs, boolean readOnly)
            throws XMLUINotFoundException {
        // The search starts from the root xmluicontainer.
        if (cpath != null && cpath.endsWith("$")) {
            // A cpath ending in '$' is rejected as the starting panel.
            throw new XMLUINotFoundException("$uiname$ format is not allowed as an initial xmlui panel.");
        }

        XMLUIPanel panel = null;

        if (panel == null) {
            // The configuration name is xmluiName plus ".conf"; for example, "webservices" gives
            // "webservices.conf".
            XMLUIContainer config = repository.getConfigContainer(xmluiName + ".conf");

            // The first token names the root and is not compared against anything. Each later
            // token must name a child of the container found so far. For "/webservices/a/b": i=1
            // finds "a" (fcount 2), then i=2 finds "b" (fcount 3). A missing name leaves fcount at
            // or below i, which throws.
            StringTokenizer stk = new StringTokenizer(cpath, "/");
            XMLUIContainer fndcnf = config;
            int fcount = 1;
            for (int i = 0; stk.hasMoreTokens() && fndcnf != null; i++) {
                String token = stk.nextToken();
                if (i != 0) { // The first token names the root container itself
                    XMLUIContainer[] containers = fndcnf.getConfigContainer();
                    for (int j = 0; j < containers.length; j++) {
                        if (containers[j].getName().equals(token)) {
                            fndcnf = containers[j];
                            fcount++;
                            break;
                        }
                    }
                    if (fcount <= i) { // Configuration of particular node isn't found
                        throw new XMLUINotFoundException(cpath);
                    }
                }
            }
            // Null here when the repository could not load the configuration.
            if (fndcnf == null) {
                throw new XMLUINotFoundException(cpath);
            }
            panel = XMLUIPanelFactory.createXMLUIPanel(fndcnf, false, this, attrs);
            panel.setName(fndcnf.getName());
            panel.setDisplayName(fndcnf.getDisplayName());
        }

        // With a node, the panel works in that node's owner document. Without one, it gets a new
        // empty document.
        if (node != null) {
            panel.getSession().setDocument(node.getOwnerDocument());
        } else {
            panel.getSession().setDocument(builder.newDocument());
        }

        // The session document is set first so it is in place when the panel takes its value.
        panel.setValue(node);
        // Enabled state is changed only for read-only panels; otherwise it is left as created.
        if (readOnly)
            panel.setEnabled(!readOnly);
        return panel;
    }

    /**
     * Gets an XMLUIPanel with given name and node
     *
     * @param node <Code>Node</code> contains initial structure and value
     * @param xmluiName base name of configuration file
     * @param cpath path to search for specific point of DTD tree
     * @return the created XMLUIPanel
     * @throws XMLUINotFoundException throws
     *                                when the given name can't match any uinames defined in configuartion file
     */
    public XMLUIPanel getXMLUIPanel(Node node, String xmluiName, String cpath) throws XMLUINotFoundException {
        return getXMLUIPanel(node, xmluiName, cpath, false);
    }

    /**
     * Gets an XMLUIPanel with given name and node
     *
     * @param node <Code>Node</code> contains initial structure and value
     * @param xmluiName base name of configuration file
     * @param cpath path to search for specific point of DTD tree
     * @param readOnly is it read only or not
     * @return the created XMLUIPanel
     * @throws XMLUINotFoundException throws
     *                                when the given name can't match any uinames defined in configuartion file
     */
    public XMLUIPanel getXMLUIPanel(Node node, String xmluiName, String cpath, boolean readOnly)
            throws XMLUINotFoundException {
        // Collections.EMPTY_MAP is immutable, so panels built through this path cannot add to
        // attrs.
        return getXMLUIPanel(node, xmluiName, cpath, Collections.EMPTY_MAP, readOnly);
    }

    public static void main(String[] args) throws Exception {
        XMLUIEngine engine = new XMLUIEngine("/jeus/tool/resource/ui/builder");
        JFrame frame = new JFrame();
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        frame.setSize(800, 600);

        XMLUIPanel pane = engine.getXMLUIPanel("webservices", "/webservices");
        frame.getContentPane().add(pane, "Center");
        frame.show();
    }
}
