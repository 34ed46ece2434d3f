/*
 * Streams a file from the archive directory back as text/xml or, when built with an endpoint tie,
 * hands every request to a WebservicesServletDelegate instead. execute picks the path. With a
 * delegate, POST goes to doPost and any other method goes to doGet. Without one, the file path
 * comes from the fixed relative WSDL location, or from the request URI starting at
 * "_published_wsdl_dir_", or from the URI minus the context path. isUnderArchive then checks that
 * the resolved file stays inside the archive directory before anything is written, and the
 * remaining ExecutionWrapper methods return null, false or nothing.
 */
package jeus.webservices.server.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import com.renmeno.axis.AxisEngine;
import com.renmeno.axis.AxisFault;
import com.renmeno.axis.MessageContext;

import jeus.servlet.deployment.descriptor.LoginConfig;
import jeus.servlet.engine.ExecutionWrapper;
import jeus.servlet.engine.ServletManager;
import jeus.webservices.server.EndpointTie;
import jeus.webservices.server.EngineWrapper;

/**
 * Serves a file from the archive directory as "text/xml", for published WSDL documents and other
 * archive resources; for an EJB endpoint, which has no web module, also its SOAP calls and WSDL
 * queries (EjbEndpointRegistry routes its requests here).
 */
public class ResourceRouterWrapper implements ExecutionWrapper, EngineWrapper {
    /**
     * Archive root directory; every resolved file path is built from it and must canonicalise to a
     * path beneath it.
     */
    private String archiveUri;
    /**
     * Set only by the two-argument String constructor; when non-null it takes precedence over the
     * request URI when choosing the file.
     */
    private String relativeWsdlDir;
    /**
     * Non-null only after the EndpointTie constructor, and its presence makes execute skip file
     * serving altogether.
     */
    private WebservicesServletDelegate delegate;

    public ResourceRouterWrapper(String archiveUri) {
        this.archiveUri = archiveUri;
    }

    /**
     * This constructor is for serving published wsdl document requests.
     * The file is looked up under "_published_wsdl_dir_" followed by the given relative location.
     *
     * @param relativeWsdlDir - relative location of wsdl document from web archive root.
     */
    public ResourceRouterWrapper(String archiveUri, String relativeWsdlDir) {
        this.archiveUri = archiveUri;
        this.relativeWsdlDir = relativeWsdlDir;
    }

    /**
     * This constructor is for the requests of an EJB endpoint: those to its URL go to its tie.
     */
    public ResourceRouterWrapper(String archiveUri, EndpointTie tie) {
        this.archiveUri = archiveUri;
        this.delegate = new WebservicesServletDelegate(tie, archiveUri, "http", this);
    }

    public String getName() {
        return null;
    }

    public String getClassName() {
        return null;
    }

    public void execute(ServletRequest req, ServletResponse res) throws ServletException, IOException {
        HttpServletRequest request = (HttpServletRequest) req;
        HttpServletResponse response = (HttpServletResponse) res;
        if (delegate != null) {
            if ("POST".equals(request.getMethod()))
                delegate.doPost(request, response);
            else
                delegate.doGet(request, response);
            // Return here so a delegated request never also falls through to file serving.
            return;
        }
        String requestURI = request.getRequestURI();

        int publishedWsdlDirIndex = requestURI.indexOf("_published_wsdl_dir_");
        String wsdlDir = null;
        // Example: relativeWsdlDir "wsdl/a.wsdl" gives "_published_wsdl_dir_wsdl/a.wsdl"; URI
        // "/ctx/_published_wsdl_dir_/a.wsdl" gives "_published_wsdl_dir_/a.wsdl"; URI "/ctx/a.xml"
        // with context path "/ctx" gives "/a.xml".
        if (relativeWsdlDir != null)
            wsdlDir = "_published_wsdl_dir_" + relativeWsdlDir;
        else if (publishedWsdlDirIndex >= 0)
            wsdlDir = requestURI.substring(publishedWsdlDirIndex);
        else
            wsdlDir = requestURI.substring(request.getContextPath().length());

        // No check on ".." segments happens here; isUnderArchive does that on the canonical form
        // of this path.
        File file = new File(archiveUri + File.separator + wsdlDir);

        // A file that does not exist or resolves outside the archive leaves the response
        // untouched, with no content type and no body.
        if (isUnderArchive(file) && file.exists()) {
            FileInputStream fis = null;
            response.setContentType("text/xml");
            ServletOutputStream out = response.getOutputStream();

            try {
                fis = new FileInputStream(file);

                // Copies in 4096-byte chunks so a large document is never held in memory whole.
                final byte[] buf = new byte[4096];

                int bytesRead;
                while ((bytesRead = fis.read(buf)) != -1)
                    out.write(buf, 0, bytesRead);
            } finally {
                // Only the input stream is closed; the servlet output stream is left to the
                // container.
                if (fis != null)
                    fis.close();
            }
        }
    }

    private boolean isUnderArchive(File file) throws IOException {
        // Both paths are canonicalised, which resolves ".." and symbolic links, so a path such as
        // "a/../../x" cannot pass a plain string comparison.
        String basePath = new File(archiveUri + File.separator).getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // The trailing separator stops a sibling such as "/apps/ear2/x" from matching base
        // "/apps/ear".
        if (!basePath.endsWith(File.separator))
            basePath = basePath + File.separator;
        return filePath.startsWith(basePath);
    }

    public void executeServlet(ServletRequest request, ServletResponse response) throws ServletException, IOException {
        // do nothing
    }

    public boolean isResourceServlet() {
        return false;
    }

    public ServletManager getServletManager() {
        return null;
    }

    public boolean isMandatory(HttpServletRequest request) {
        return false;
    }

    public void updateUnsuccessfulRequestStatistic() {
    }

    public void updateSuccessfulRequestStatistic(long processingTime) {
    }

    public boolean isAsyncSupported() {
        return false;
    }

    public String getSecurityDomain() {
        return null;
    }

    public String getSecurityPolicyID() {
        return null;
    }

    public LoginConfig getLoginConfig() {
        return null;
    }

    /**
     * Passes the message context straight to the engine; the tie argument is not used here.
     */
    public void invoke(AxisEngine engine, EndpointTie tie, MessageContext msgContext) throws AxisFault {
        engine.invoke(msgContext);
    }
}
