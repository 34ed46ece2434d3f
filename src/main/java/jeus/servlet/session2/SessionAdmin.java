/*
 * Static helpers that let code holding only a ServletContext find, remove or count sessions
 * through the context group of that context's virtual host. Each acts only when the context is an
 * engine Context; otherwise lookups return null, counts return 0 and removal does nothing.
 */
package jeus.servlet.session2;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpSession;

import jeus.servlet.engine.Context;

public class SessionAdmin {
    public static HttpSession getSession(ServletContext ctx, String sessionId) {
        if (ctx instanceof Context) {
            Context jeusCtx = (Context) ctx;
            return jeusCtx.getVirtualHost().getContextGroup().findSession(jeusCtx, sessionId);
        }

        return null;
    }

    public static void removeSession(ServletContext ctx, String sessionId) {
        if (ctx instanceof Context) {
            Context jeusCtx = (Context) ctx;

            jeusCtx.getVirtualHost().getContextGroup().removeSession(jeusCtx, sessionId);
        }
    }

    /**
     * Total, active and passivated counts are each separate context-group queries.
     */
    public static int getAllSessionsSize(ServletContext ctx) {
        if (ctx instanceof Context) {
            Context jeusCtx = (Context) ctx;

           return jeusCtx.getVirtualHost().getContextGroup().getAllSessionsSize(jeusCtx);
        }

        return 0;
    }

    public static int getActiveSessionsSize(ServletContext ctx) {
        if (ctx instanceof Context) {
            Context jeusCtx = (Context) ctx;

           return jeusCtx.getVirtualHost().getContextGroup().getActiveSessionsSize(jeusCtx);
        }

        return 0;
    }

    public static int getPassivateSessionsSize(ServletContext ctx) {
        if (ctx instanceof Context) {
            Context jeusCtx = (Context) ctx;

            return jeusCtx.getVirtualHost().getContextGroup().getPassivateSessionsSize(jeusCtx);
        }

        return 0;
    }
}
