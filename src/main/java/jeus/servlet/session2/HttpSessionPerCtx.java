/*
 * Session tied to one context that also holds a reference to the UserSession passed in.
 */
package jeus.servlet.session2;

import jeus.servlet.engine.Context;

public class HttpSessionPerCtx extends jeus.servlet.session2.HttpSessionBase {
    private UserSession userSession;

    HttpSessionPerCtx(String id, Context context, SessionContainer sc, UserSession userSess) {
        super(id, context, sc);
        this.userSession = userSess;        
        // Recomputes inactiveInterval as the base constructor does: context minutes times 60, else
        // the container default.
        if ( context.getSessionTimeOut() >= 0)
            this.inactiveInterval = 60 * context.getSessionTimeOut();
        else
            this.inactiveInterval = sc.getInactiveInterval();
    }

    public UserSession getUserSession() {
        return userSession;
    }
}
