/*
 * Loads the domain's policy from a policies file when the service is created and writes it back on
 * save. The file is read and written through XMLPoliciesConverter. theFile is first set to the
 * domain's own path and is restored to it after any read, so saves go to that path even when the
 * policy was loaded from the system domain's file.
 */
package jeus.security.impl.aznrep;

import java.io.File;

import jeus.security.base.SecurityException;
import jeus.security.base.ServiceException;
import jeus.security.base.Policy;
import jeus.security.spi.SecurityInstaller;
import jeus.security.util.LoggerUtil;
import jeus.util.security.NameAndPathUtil;

/**
 * Keeps the domain's authorization policy in memory and reads it from a policies file: the
 * property filename-policies, else policies.xml in the domain's directory under the base security
 * directory, else the system domain's. Saving writes the named file, else the domain's own
 * policies.xml, in the master process only.
 */
public class FileRealmAuthorizationRepositoryService extends MemoryAuthorizationRepositoryService {
    private File theFile;
    private final XMLPoliciesConverter conv = new XMLPoliciesConverter();

    protected void doCreate() throws ServiceException, SecurityException {
        super.doCreate();
        String baseDir = NameAndPathUtil.getPathWithEndingSeparator(SecurityInstaller.getEnvironment().baseSecurityConfigurationDirectory);
        // A filename-policies property is used as it stands. Without it, the path is the base
        // directory, then the domain name, then policies.xml. Example: base /sec and domain d give
        // /sec/d/policies.xml.
        String filename = getProperty("filename-policies");
        if (filename == null)
            filename = baseDir + NameAndPathUtil.getPathWithEndingSeparator(getDomain().getName()) + "policies.xml";
        theFile = new File(filename);
        File ownFile = theFile;
        // The SYSTEM_DOMAIN file is only a source to read from. When neither file exists, only a
        // FINE message is logged, the policy keeps its current value, and creation succeeds.
        if (!theFile.exists())
            theFile = new File(baseDir + NameAndPathUtil.getPathWithEndingSeparator("SYSTEM_DOMAIN") + "policies.xml");
        if (!theFile.exists()) {
            if (LoggerUtil.logger.isLoggable(java.util.logging.Level.FINE))
                LoggerUtil.logger.log(java.util.logging.Level.FINE, "no policies file for the security domain "
                        + getDomain().getName() + ": " + theFile.getAbsolutePath());
            theFile = ownFile;
            return;
        }
        try {
            policy = (Policy) readPoliciesInRepository();
        } finally {
            // The finally block restores the domain's own path even when reading fails, so a later
            // save never overwrites the system domain's file.
            theFile = ownFile;
        }
    }

    protected Object readPoliciesInRepository() throws ServiceException {
        try {
            return conv.unmarshal(theFile);
        } catch (Exception e) {
            throw new ServiceException("Cannot read the policies file " + theFile.getAbsolutePath() + ": " + e.getMessage(), e);
        }
    }

    protected void writePoliciesToRepository(Object policies) throws ServiceException {
        // Nothing is written outside the master process or before doCreate has set the path.
        if (theFile == null || !SecurityInstaller.getEnvironment().master)
            return;
        try {
            conv.marshal((Policy) policies, theFile);
        } catch (Exception e) {
            throw new ServiceException("Cannot write the policies file " + theFile.getAbsolutePath() + ": " + e.getMessage(), e);
        }
    }
}
