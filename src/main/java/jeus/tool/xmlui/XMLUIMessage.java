/*
 * Holds a message pattern and the name of the pane it concerns, and renders the pattern with that
 * name, in single quotes, in place of each @XPATH@ marker.
 */
package jeus.tool.xmlui;

import java.util.Stack;

public class XMLUIMessage
{
    public static final String XPATH_IDENTIFIER = "@XPATH@";

    private Stack pathStack = new Stack();
    private String pattern;

    public XMLUIMessage(String path, String pattern)
    {
        addPath(path);
        this.pattern = pattern;
    }

    public XMLUIMessage(String pattern)
    {
        this.pattern = pattern;
    }

    /**
     * Only the first path is kept, so later calls from enclosing panes are ignored.
     */
    public void addPath(String path)
    {
        if (pathStack.size() == 0)
            pathStack.push(path);
    }

    public String getMessage()
    {
        StringBuffer xpath = new StringBuffer();
        for (int i = pathStack.size() - 1; i >= 0; i--)
            xpath.append("'" + pathStack.get(i) + "'");
        return pattern.replaceAll(XPATH_IDENTIFIER, xpath.toString());
    }
}
