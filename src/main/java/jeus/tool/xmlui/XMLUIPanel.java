/*
 * Shared base for XMLUI panes. Subclasses supply value access. The base class holds a session
 * linking the pane to its engine, a changed flag that spreads to enclosing panes, and validation
 * messages tagged with the pane's name. It also loads icons from the classpath and finds localized
 * text through the engine's resource bundle. prepareResources copies the icons, title and names
 * from a container description, and the name it sets is the one later attached to messages.
 */
package jeus.tool.xmlui;

import java.awt.Container;
import java.text.MessageFormat;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import jeus.tool.common.ConfigPane;
import jeus.tool.xmlui.engine.XMLUIEngine;
import jeus.tool.xmlui.engine.XMLUISession;
import jeus.tool.xmlui.schema.XMLUIContainer;
import jeus.tool.xmlui.util.MessageUtil;

/**
 * Base class for the XMLUI pane components.
 * This class extends ConfigPane.
 */
public abstract class XMLUIPanel extends ConfigPane
{
    protected Icon smallIcon, bigIcon;
    protected Vector message; //Vector contains only XMLUIMessage
    protected boolean changed;
    /**
     * Stays null with the first two constructors until setSession is called, and getEngine returns
     * null meanwhile.
     */
    protected XMLUISession session;

    public XMLUIPanel()
    {
        super();
    }

    public XMLUIPanel(Object descriptor)
    {
        super(descriptor);
    }

    public XMLUIPanel(XMLUIEngine engine, Object descriptor)
    {
        super(descriptor);
        session = new XMLUISession(engine);
    }

    public XMLUIPanel(XMLUISession session, Object descriptor)
    {
        super(descriptor);
        this.session = session;
    }

    /**
     * Abstract getValue method for extended UNIT panes.
     */
    public abstract Object getValue();

    /**
     * Abstract setValue method for extended UNIT panes.
     */
    public abstract void setValue(Object value);

    /**
     * Abstract resetValue method for extended UNIT panes.
     */
    public abstract void resetValue();

    /**
     * Copies each entry into the session, keyed by the key's toString. A null map is ignored, but
     * a non-empty map needs a session already set.
     */
    public void initialize(Map sessionAttrs)
    {
        if (sessionAttrs == null)
            return;

        Iterator iter = sessionAttrs.entrySet().iterator();
        while(iter.hasNext())
        {
            Map.Entry entry = (Map.Entry)iter.next();
            session.addAttribute(entry.getKey().toString(), entry.getValue());
        }
    }

    public XMLUISession getSession()
    {
        return session;
    }

    public void setSession(XMLUISession session)
    {
        this.session = session;
    }

    public XMLUIEngine getEngine()
    {
        if (session != null)
            return session.getEngine();
        else
            return null;
    }

    public void commitChanges()
    {
    }

    public boolean isChanged()
    {
        return this.changed;
    }

    public void replaceValueWithCurrentValue()
    {
    }

    /**
     * Walks the AWT parent chain to the top and passes the same flag to every enclosing
     * XMLUIPanel. Each of those walks its own parents too, so higher ancestors may be set more
     * than once.
     */
    public void setChanged(boolean changed)
    {
        this.changed = changed;
        Container parentContainer = this;
        while (true)
        {
            parentContainer = parentContainer.getParent();
            if (parentContainer == null) return;
            if (parentContainer instanceof XMLUIPanel)
            {
                ((XMLUIPanel)parentContainer).setChanged(changed);
            }
        }
    }
    
    public Vector getMessage()
    {
        return message;
    }

    /**
     * Adds child messages one at a time so each one goes through the naming rule of the
     * single-message overload.
     */
    protected void addMessage(Vector messages)
    {
        if (messages == null)
            return;

        for (int i = 0; i < messages.size(); i++)
            addMessage((XMLUIMessage)messages.get(i));
    }

    /**
     * The name is attached only when it neither starts nor ends with "$", so group panes add no
     * path. Because XMLUIMessage keeps only its first path, the innermost named pane that adds a
     * message decides the path shown.
     */
    protected void addMessage(XMLUIMessage msg)
    {
        if (message == null)
            message = new Vector();
        if (getName() != null && !getName().startsWith("$") && !getName().endsWith("$"))
            msg.addPath(getName());
        message.add(msg);
    }

    protected void addMessage(String msg)
    {
        if (msg == null)
            return;

        addMessage(new XMLUIMessage(msg));
    }

    protected void clearMessage()
    {
        if (message != null)
            message.clear();
    }

    public Icon getSmallIcon()
    {
        return smallIcon;
    }

    public Icon getBigIcon()
    {
        return bigIcon;
    }

    public void setBigIcon(String resourcePath)
    {
        bigIcon = createIcon(resourcePath);
    }

    public void setSmallIcon(String resourcePath)
    {
        smallIcon = createIcon(resourcePath);
    }

    /**
     * getResource returns null for a missing resource, and the failure that follows is caught, so
     * a missing or unreadable icon yields null rather than an exception.
     */
    protected Icon createIcon(String resourcePath)
    {
        try
        {
            return new ImageIcon(getClass().getResource(resourcePath));
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /**
     * Also sets the component name from the container, which addMessage later records as the
     * message path.
     */
    public void prepareResources(XMLUIContainer subContainer)
    {
        setSmallIcon(subContainer.getSmallIcon());
        setBigIcon(subContainer.getBigIcon());
        setTitle(MessageUtil.getMessage(getEngine(), subContainer.getDisplayName()));
        setName(subContainer.getName());
        setDisplayName(subContainer.getDisplayName());
    }

    public String getMessage(String key, String alternative)
    {
        return getMessage(key, new String[0], alternative);
    }

    /**
     * A "message:" key has its prefix stripped and is looked up in the engine's resource bundle;
     * any other key skips the lookup and formats the alternative instead. Any failure returns the
     * alternative unformatted: no engine, no bundle, a missing key or a bad pattern. For example,
     * key "message:save" with bundle text "Save {0}" and args {"x"} gives "Save x".
     */
    public String getMessage(String key, String[] args, String alternative)
    {
        String pattern = null;
        if (key.startsWith("message:"))
            key = key.substring("message:".length());
        else
            pattern = alternative;

        XMLUIEngine engine = getEngine();
        try
        {
            if (pattern == null && engine.getResourceBundle() != null)
                pattern = engine.getResourceBundle().getString(key);
            return MessageFormat.format(pattern, args);
        }
        catch (Exception e)
        {
            return alternative;
        }
    }

    public String getMessage(String key)
    {
        return getMessage(key, new String[0]);
    }

    /**
     * The alternative is the key without its prefix, so "message:save" falls back to "save" when
     * no bundle text is found, and a plain key is itself formatted as a pattern.
     */
    public String getMessage(String key, String[] args)
    {
        String alternative = null;
        if (key.startsWith("message:"))
            alternative = key.substring("message:".length());
        else
            alternative = key;

        return getMessage(key, args, alternative);
    }
}
