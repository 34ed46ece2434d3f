package jeus.servlet.session2;

import java.util.Enumeration;

import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionContext;

import jeus.servlet.engine.Context;
import jeus.servlet.engine.ContextGroup;

public class SessionContextImpl implements HttpSessionContext {

    private Context context;
    private ContextGroup contextGroup;

    public SessionContextImpl(Context ctx) {
        // The context group is resolved once through the virtual host; every lookup goes to it.
        context = ctx;
        contextGroup = context.getVirtualHost().getContextGroup();
    }


    /**
     * Returns the <code>HttpSession</code> associated with the session
     * ID specified in this method.
     */
    public HttpSession getSession(String sessionId) {
        return contextGroup.findSession(context, sessionId);
    }


    /**
     * Return an Enumeration of String objects containing the
     * session ID's of all the <code>HttpSession</code>
     * objects bound to this context.
     */
    public Enumeration getIds() {
        // Ids come from the whole context group, with no filter by this context.
        return contextGroup.getSessionIds();
    }
}
