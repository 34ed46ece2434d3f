package jeus.tool.converter.weblogic.descriptor;

/**
 * A weblogic-query: the finder method and its query text.
 */
public class WLQuery {
    private WLMethod method;
    private String query;

    public WLQuery(WLMethod method, String query) {
        this.method = method;
        this.query = query;
    }

    public WLMethod getMethod() {
        return method;
    }

    public String getQuery() {
        return query;
    }
}
