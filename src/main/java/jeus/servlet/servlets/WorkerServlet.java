/*
 * Runs servlet classes named by the request's path info. It finds each class file under one or
 * more class roots and registers it with the servlet manager on first use. init must run first: it
 * builds the roots from the "ServletRoot" init parameter, or from WEB-INF/classes under the
 * document base, and adds configured roots to the context loader's class path. execute applies any
 * filter chain and then executeServlet, which uses findWrapper to locate or register the target
 * and delegates to it. When it registers a new servlet, findWrapper also rewrites the engine's
 * current request so it looks as if it had been mapped to that servlet directly.
 */
package jeus.servlet.servlets;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.StringTokenizer;

import javax.servlet.DispatcherType;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import jeus.servlet.deployment.descriptor.LoginConfig;
import jeus.servlet.engine.Context;
import jeus.servlet.engine.ExecutionWrapper;
import jeus.servlet.engine.HttpServletRequestImpl;
import jeus.servlet.engine.ServletConfigImpl;
import jeus.servlet.engine.ServletManager;
import jeus.servlet.engine.WebEngineFileNotFoundException;
import jeus.servlet.filter.FilterChainImpl;
import jeus.servlet.filter.FilterFactory;
import jeus.servlet.logger.message.JeusMessage_WebContainer5;
import jeus.servlet.security.WebModuleSecurityUtil;
import jeus.servlet.util.URLResolver;
import jeus.util.ExecutionContext;
import jeus.util.message.JeusMessageBundles;

/**
 * Executes servlet classes named by the request's path info, looking them up
 * in the configured servlet roots and registering them on first use.
 */
public class WorkerServlet extends HttpServlet implements ExecutionWrapper {

    public final static String NAME = "WorkerServlet";

    /**
     * Shared by all instances; execute asks it for a per-request chain built for this wrapper.
     */
    private final static FilterFactory FILTER_FACTORY = FilterFactory.getInstance();
    /**
     * With '/', a path info of "/com/x/Foo" names class com.x.Foo.
     */
    private final static char DEFAULT_PKG_SEP = '/';

    /**
     * After init each usable entry ends with File.separator, so findWrapper can append a relative
     * file path directly.
     */
    private String[] servletRoots;
    private int numServletRoot;
    private ServletManager servletManager;
    private ExecutionWrapper defaultServlet;
    /**
     * Character in the path info that stands for '.' in the class name and for a directory break
     * in the file path.
     */
    private char pkgSep = DEFAULT_PKG_SEP;

    /**
     * These three values are captured once in init and only returned by the getters below.
     */
    private String securityPolicyID;
    private String securityDomain;
    private LoginConfig loginConfig;

    @Override
    public void init() throws ServletException {
        Context context = (Context) getServletContext();
        securityPolicyID = context.getPolicyID();
        securityDomain = context.getSecurityDomain();
        loginConfig = context.getWebAppDesc().getLoginConfig();

        // get the class root
        servletRoots = getServletRoot();

        // Marks the fallback WEB-INF/classes root, which is not added to the loader's class path
        // below.
        boolean defaultRoot = false;
        if (servletRoots == null) {
            defaultRoot = true;
            servletRoots = new String[1];
            servletRoots[0] = context.getDocumentBase() + File.separator + "WEB-INF" + File.separator + "classes";
        }
        String packageSeparator = getInitParameter("PackageSeparator");
        if (packageSeparator != null) {
            // Only the first character counts; an empty parameter makes charAt(0) throw
            // StringIndexOutOfBoundsException.
            pkgSep = packageSeparator.charAt(0);
        } else {
            pkgSep = DEFAULT_PKG_SEP;
        }
        servletManager = context.getServletManager();

        // servlet used when the request has no path info
        defaultServlet = servletManager.getDefaultServlet();

        numServletRoot = servletRoots.length;
        for (int i = 0; i < numServletRoot; i++) {
            // Drops one trailing separator so lastIndexOf below finds the break before the last
            // directory: "/app/extra/" becomes "/app/extra".
            if (servletRoots[i].endsWith(File.separator)) {
                servletRoots[i] = servletRoots[i].substring(0, servletRoots[i].length() - 1);
            }

            URL servletRootURL = null;
            try {
                int pos = servletRoots[i].lastIndexOf(File.separator);
                // A root with no separator is skipped entirely: no URL, no class-path entry, and
                // no trailing separator from the append further down.
                if (pos < 0) {
                    continue;
                }

                String baseDir = servletRoots[i].substring(0, pos);
                String realDir = servletRoots[i].substring(pos + 1);

                // Only the parent directory is resolved; the last name is re-added with a trailing
                // "/" so the URL denotes a directory. For base file "/app" and realDir "extra",
                // classPath is "/app/extra/".
                URL baseURL = URLResolver.resolve(baseDir);
                String protocol = baseURL.getProtocol();
                int port = baseURL.getPort();
                String host = baseURL.getHost();
                String file = baseURL.getFile();

                String classPath = file + "/" + realDir + "/";

                servletRootURL = new URL(protocol, host, port, classPath);
            } catch (MalformedURLException mue) {
                // A root that cannot form a URL fails init with the root named in the message.
                throw new ServletException(JeusMessageBundles.getMessage(JeusMessage_WebContainer5._5008
                        , servletRoots[i]), mue);
            }

            // Restores the trailing separator removed above, so "/app/extra" becomes
            // "/app/extra/".
            servletRoots[i] = new StringBuilder().append(servletRoots[i]).append(File.separator).toString();
            if (!defaultRoot) {
                context.getContextLoader().addClassPath(servletRootURL);
            }
        }
    }

    /**
     * Splits the parameter on ';' and trims each token: "a; b" gives ["a", "b"]. A whitespace-only
     * token becomes an empty string rather than being dropped.
     */
    private String[] getServletRoot() {
        String root = getInitParameter("ServletRoot");

        if (root == null) {
            return null;
        }

        StringTokenizer tokenizer = new StringTokenizer(root, ";");
        int count = tokenizer.countTokens();
        // Zero tokens when the value is empty or holds only ';' characters; the caller then uses
        // the default root.
        if (count <= 0) {
            return null;
        }

        String[] roots = new String[count];
        count = 0;
        while (tokenizer.hasMoreTokens()) {
            roots[count] = tokenizer.nextToken();
            roots[count] = roots[count].trim();
            count++;
        }
        return roots;
    }

    @Override
    public void service(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    }

    /**
     * Returns the default servlet when there is no path info. Otherwise it returns the servlet
     * already mapped under the derived path, or it registers the first class file found under a
     * root. It throws WebEngineFileNotFoundException when no root holds the class.
     */
    private ExecutionWrapper findWrapper(HttpServletRequest request) throws ServletException, IOException {
        DispatcherType dispatcherType = request.getDispatcherType();
        // A missing dispatcher type is handled as a plain request.
        if (dispatcherType == null) {
            dispatcherType = DispatcherType.REQUEST;
        }
        boolean isIncluded = dispatcherType == DispatcherType.INCLUDE;
        String servletPath;
        String pathInfo;
        if (isIncluded) {
            // For an include the request's own servlet path and path info describe the outer
            // request, so the included target's values are read from the standard include
            // attributes.
            servletPath = (String) request.getAttribute("javax.servlet.include.servlet_path");
            pathInfo = (String) request.getAttribute("javax.servlet.include.path_info");
        } else {
            servletPath = request.getServletPath();
            pathInfo = request.getPathInfo();
        }

        ExecutionWrapper wrapper;
        if (pathInfo == null) {
            wrapper = defaultServlet;
        } else {
            // substring(1) drops the leading '/'. With pkgSep '.', "/com.x.Foo" gives file path
            // com/x/Foo and class com.x.Foo.
            String filePath = pathInfo.substring(1).replace(pkgSep, File.separatorChar);
            String fullQualifedClassName = pathInfo.substring(1).replace(pkgSep, '.');

            String mapPath;
            // The map key always uses '/', so "/servlet" plus "/com.x.Foo" gives
            // "/servlet/com/x/Foo", the same key a '/' separator would give.
            if (pkgSep != '/') {
                mapPath = servletPath + "/" + pathInfo.substring(1).replace(pkgSep, '/');
            } else {
                mapPath = servletPath + pathInfo;
            }

            wrapper = servletManager.getServletByName(mapPath);
            if (wrapper == null) {
                // search every class root
                boolean found = false;
                // Roots are tried in configured order; the first one holding the class file wins.
                for (int i = 0; i < numServletRoot; i++) {
                    String servletRoot = servletRoots[i];
                    File f = new File(servletRoot + filePath + ".class");

                    // The normalized file must lie strictly under the root, so a path info whose
                    // ".." segments climb out of the root is not loaded.
                    if (isWithinRoot(servletRoot, f) && f.exists()) {
                        ServletConfigImpl servletConfig = new ServletConfigImpl(servletManager.getContext(), mapPath);
                        servletConfig.setServletClassName(fullQualifedClassName);

                        wrapper = servletManager.addServlet(servletConfig, servletManager.getContext().getWebModuleDeployer(), false);
                        servletManager.addMapping(mapPath, wrapper);

                        // The engine's own request object, taken from the execution context stack,
                        // is updated so later processing sees the new servlet as the target. Its
                        // path info is cleared because the whole path info now forms the servlet
                        // path.
                        HttpServletRequestImpl originalRequest
                                = (HttpServletRequestImpl) ExecutionContext.getFromContextStacks("jeus.servlet.engine.request_instance");
                        originalRequest.setExecutionWrapper(wrapper);
                        originalRequest.setPathInfo(null);
                        // For an include the include attributes are rewritten instead of the
                        // servlet path, matching how they were read above.
                        if (isIncluded) {
                            originalRequest.setAttribute("javax.servlet.include.servlet_path", mapPath);
                            originalRequest.setAttribute("javax.servlet.include.path_info", null);
                        } else {
                            originalRequest.setServletPath(mapPath);
                        }

                        found = true;
                        break;
                    }
                }
                if (!found) {
                    // Reports the request URI, not the class name or searched file paths.
                    throw new WebEngineFileNotFoundException(request.getRequestURI());
                }
            }
        }

        return wrapper;
    }

    /**
     * Both paths are made absolute and normalized before comparison. The root itself does not
     * count as inside, and a string that cannot form a path gives false.
     */
    private static boolean isWithinRoot(String root, File file) {
        try {
            Path rootPath = Paths.get(root).toAbsolutePath().normalize();
            Path filePath = file.toPath().toAbsolutePath().normalize();
            return filePath.startsWith(rootPath) && !filePath.equals(rootPath);
        } catch (InvalidPathException e) {
            return false;
        }
    }

    @Override
    public String getName() {
        // Uses the runtime class name, so a subclass reports its own name.
        return getClass().getName();
    }

    @Override
    public String getClassName() {
        return getName();
    }

    @Override
    public boolean isResourceServlet() {
        return false;
    }

    @Override
    public void execute(ServletRequest request, ServletResponse response) throws ServletException, IOException {
        FilterChainImpl filterChain = FILTER_FACTORY.createFilterChain(this, request);
        // A null chain means no filters apply, so the servlet runs directly.
        if (filterChain != null) {
            filterChain.doFilter(request, response);
        } else {
            executeServlet(request, response);
        }
    }

    @Override
    public void executeServlet(ServletRequest req, ServletResponse res) throws ServletException, IOException {
        HttpServletRequest request;
        HttpServletResponse response;
        try {
            // Non-HTTP request or response objects are rejected with a ServletException instead of
            // a raw ClassCastException.
            request = (HttpServletRequest) req;
            response = (HttpServletResponse) res;
        } catch (ClassCastException e) {
            throw new ServletException(JeusMessageBundles.getMessage(JeusMessage_WebContainer5._5001));
        }

        ExecutionWrapper wrapper = findWrapper(request);
        // Reached with null only through the default-servlet branch when no default servlet
        // exists; the request then ends with nothing written.
        if (wrapper == null) {
            return;
        }

        try {
            wrapper.executeServlet(request, response);
        } catch (ServletException se) {
            throw se;
        } catch (IOException ioe) {
            throw ioe;
        } catch (Throwable t) {
            throw new ServletException(JeusMessageBundles.getMessage(JeusMessage_WebContainer5._5007, request.getRequestURI()), t);
        }
    }

    @Override
    public boolean isMandatory(HttpServletRequest request) {
        // Whether a security constraint applies is decided by the policy ID captured in init.
        return WebModuleSecurityUtil.isMandatory(getSecurityPolicyID(), request);
    }

    @Override
    public ServletManager getServletManager() {
        return servletManager;
    }

    @Override
    public void updateUnsuccessfulRequestStatistic() {
    }

    @Override
    public void updateSuccessfulRequestStatistic(long processingTime) {
    }

    @Override
    public boolean isAsyncSupported() {
        return true;
    }

    @Override
    public String getSecurityDomain() {
        return securityDomain;
    }

    @Override
    public String getSecurityPolicyID() {
        return securityPolicyID;
    }

    @Override
    public LoginConfig getLoginConfig() {
        return loginConfig;
    }
}
