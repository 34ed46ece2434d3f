/*
 * Registration for servlets added at runtime. Each setter calls checkContextStatus first and then
 * writes to the ServletConfigImpl. setLoadOnStartup also updates the servlet wrapper if one is
 * already registered. setServletSecurity adds the given security element only to the servlet's URL
 * patterns that no descriptor security constraint lists. It returns the patterns it skipped.
 */
package jeus.servlet.engine;

import java.util.HashSet;
import java.util.Set;

import javax.servlet.MultipartConfigElement;
import javax.servlet.ServletRegistration;
import javax.servlet.ServletSecurityElement;

import jeus.servlet.deployment.descriptor.SecurityConstraint;
import jeus.servlet.deployment.descriptor.WEBResource;
import jeus.servlet.deployment.descriptor.WebAppDescriptor;

public class DynamicServletRegistrationImpl extends ServletRegistrationImpl implements ServletRegistration.Dynamic {
    public DynamicServletRegistrationImpl(ServletConfigImpl servletConfig) {
        super(servletConfig);
    }

    public void setAsyncSupported(boolean isAsyncSupported) {
        checkContextStatus();

        // set
        servletConfig.setAsyncSupported(isAsyncSupported);
    }

    public void setLoadOnStartup(int loadOnStartup) {
        checkContextStatus();

        ServletManager servletManager = servletConfig.getServletContext().getServletManager();
        servletConfig.setLoadOnStartup(loadOnStartup);
        // update on servlet wrapper.
        ServletWrapper servletWrapper = servletManager.getServletByName(getName());
        // The wrapper is null when the servlet is not yet known to the manager; then only the
        // config value is updated.
        if (servletWrapper != null) {
            servletManager.prepareLoadOnStartupServlet(servletWrapper, loadOnStartup);
        }

    }

    public void setMultipartConfig(MultipartConfigElement multipartConfig) {
        checkContextStatus();

        // Null is rejected before the config is touched.
        if (multipartConfig == null)
            throw new IllegalArgumentException();

        servletConfig.setMultipartConfig(multipartConfig);
    }

    public void setRunAsRole(String roleName) {
        checkContextStatus();

        if (roleName == null)
            throw new IllegalArgumentException();

        servletConfig.setRunAsRole(roleName);
    }

    public Set<String> setServletSecurity(ServletSecurityElement constraint) {
        checkContextStatus();

        if (constraint == null)
            throw new IllegalArgumentException();

        // Patterns already governed by the deployment descriptor; this set is the return value.
        Set<String> noEffectiveUrlPatterns = new HashSet<String>();

        /* 1. Collects url patterns already covered by security constraints of the descriptor. */
        WebAppDescriptor webAppDesc = servletConfig.getServletContext().getWebAppDesc();
        for (SecurityConstraint securityConstraint : webAppDesc.getWebCommonDescriptor().getSecurityConstraints()) {
            for (WEBResource webResource : securityConstraint.getWEBResourceCollection()) {
                for (String one : servletConfig.getUrlPatterns()) {
                    for (String another : webResource.getURLPatterns()) {
                        if (one.equals(another)) {
                            noEffectiveUrlPatterns.add(one);
                        }
                    }
                }
            }
        }

        /* 2. Collects the remaining url patterns, on which the constraint takes effect. */
        Set<String> effectiveUrlPatterns = new HashSet<String>();
        // Example: servlet patterns {"/x", "/y"} with "/x" in a descriptor constraint gives
        // effective {"/y"}, and the method returns {"/x"}.
        for (String one : servletConfig.getUrlPatterns()) {
            if (!noEffectiveUrlPatterns.contains(one)) {
                effectiveUrlPatterns.add(one);
            }
        }

        /* 3. Adds the security element for each effective url pattern. */

        for (String urlPattern : effectiveUrlPatterns) {
            // Each effective pattern gets the same constraint object.
            servletConfig.getServletContext().addServletSecurityElement(urlPattern, constraint);
        }

        return noEffectiveUrlPatterns;
    }
}
