/*
 * Keeps the field's value in a session-wide symbol map under the field's name, so that another
 * field's target xpath can embed it as ${name}. When the session is not flagged with "xmlui.add"
 * and the field reports a change, getValue expands the ${...} references in the target xpath from
 * that map. It then queues the resolved xpath and the value in the session's ChangeHistory.
 */
package jeus.tool.xmlui.component;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import jeus.tool.xmlui.engine.ChangeHistory;
import jeus.tool.xmlui.util.MessageUtil;

/**
 * It is a simple text field whose value is kept as a symbol in the session,
 * so that a target xpath can refer to it as ${name}
 */
public class XMLUIReferredTextField extends XMLUITextField {
    public static final String SYMBOLS = "jeus.tool.xmlui.symbols";

    private String targetXpath;

    public XMLUIReferredTextField() {
    }

    public void init() {
        super.init();
        // Registers the name with a null value, so the key exists before any value is set.
        addSymbol(getName(), null);
    }

    public void setValue(Object obj) {
        super.setValue(obj);
        addSymbol(getName(), value);

    }

    public Object getValue() {
        Object ret = super.getValue();
        Boolean b = (Boolean) getSession().getAttribute("xmlui.add");
        // A missing "xmlui.add" attribute counts as false, so target updates run unless the flag
        // is explicitly true.
        if (b == null || !b.booleanValue()) {
            if (isChanged()) {
                updateTarget();
            }
            addSymbol(getName(), value);
        }
        return ret;
    }

    protected void addSymbol(String key, String value) {
        // The map is created on first use and shared by every field in the same session, so equal
        // names overwrite each other.
        Map symbols = (Map) super.getSession().getAttribute(SYMBOLS);
        if (symbols == null) {
            symbols = new HashMap();
            getSession().addAttribute(SYMBOLS, symbols);
        }
        symbols.put(key, value);
    }

    protected String getSymbol(String key) {
        Map symbols = (Map) super.getSession().getAttribute(SYMBOLS);
        if (symbols != null) {
            return (String) symbols.get(key);
        }
        return null;
    }

    public String getTargetXpath() {
        return targetXpath;
    }

    public void setTargetXpath(String targetXpath) {
        // Resolves the xpath as message key "message:" + xpath, passing the raw xpath as the third
        // argument.
        this.targetXpath = MessageUtil.getMessage(getEngine(), "message:" + targetXpath, targetXpath);
    }

    protected void updateTarget() {
        ChangeHistory history = (ChangeHistory) getSession().getAttribute(ChangeHistory.HISTORY);
        // Without a history in the session or a target xpath, nothing is queued.
        if (history == null || targetXpath == null) {
            return;
        }

        // Splitting on '$' drops every '$', e.g. "/a[@n='${k}']" gives "/a[@n='" and "{k}']"; if k
        // maps to "x", the result is "/a[@n='x']". An unknown key keeps "{k}" without its '$'.
        StringTokenizer stk = new StringTokenizer(targetXpath, "$");
        StringBuffer buf = new StringBuffer();
        while (stk.hasMoreTokens()) {
            String token = stk.nextToken();
            if (token.startsWith("{")) {
                int i = token.indexOf('}');
                if (i > 0) {
                    String key = token.substring(1, i);
                    String val = getSymbol(key);
                    if (val != null) {
                        token = val + token.substring(i + 1);
                    }
                }
            }
            buf.append(token);
        }

        history.addChange(buf.toString(), value);
    }
}
