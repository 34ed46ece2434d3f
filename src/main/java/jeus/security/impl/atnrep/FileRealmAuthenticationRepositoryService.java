/*
 * Keeps a domain's subjects in the inherited in-memory store and loads them from an accounts XML
 * file through XMLAccountConverter. doCreate picks the file and fills memory from it when memory
 * is empty, and doGetSubject reloads a subject from the file when memory lacks it. The file is
 * written only on the master server and only when it exists; doSave writes nothing.
 */
package jeus.security.impl.atnrep;

import java.io.File;

import javax.management.InstanceAlreadyExistsException;
import javax.management.ObjectName;

import jeus.security.base.ServiceException;
import jeus.security.base.Subject;
import jeus.security.management.SubjectMo;
import jeus.security.spi.SecurityInstaller;
import jeus.security.util.LoggerUtil;
import jeus.util.ErrorMsgManager;
import jeus.util.message.JeusMessage_Security;
import jeus.util.message.JeusMessage_Security_Exception;
import jeus.util.security.NameAndPathUtil;

@Deprecated
public class FileRealmAuthenticationRepositoryService extends
        JeusDistributedMemoryAuthenticationRepositoryService {

    /**
     * Set by doRegisterMBean.
     */
    protected SubjectMo subjectMo = null;

    /**
     * Chosen in doCreate; the write paths return early when it is null or does not exist.
     */
    private File theFile;

    private XMLAccountConverter conv;

    @Override
    protected void doCreate() throws ServiceException,
            jeus.security.base.SecurityException {
        super.doCreate();
        // The filename-accounts property overrides the default path
        // <baseDir>/<domain>/accounts.xml.
        String filename = getProperty("filename-accounts");
        String baseDir = NameAndPathUtil.getPathWithEndingSeparator(SecurityInstaller
                .getEnvironment().baseSecurityConfigurationDirectory);

        if (filename == null)
            filename = baseDir
                    + NameAndPathUtil
                    .getPathWithEndingSeparator(getDomain().getName())
                    + "accounts.xml";

        theFile = new File(filename);

        // fall back to the system domain's accounts file
        if (!theFile.exists()) {
            theFile = new File(baseDir
                    + NameAndPathUtil
                    .getPathWithEndingSeparator("SYSTEM_DOMAIN")
                    + "accounts.xml");
        }

        try {
            // The converter must exist before refreshRead, which uses it. Errors here are printed,
            // not thrown, so creation still completes.
            conv = new XMLAccountConverter(getDomain().getName());

            if (subjectManager.isSubjectEmpty())
                refreshRead();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A subject the memory cache has dropped is read again from the file; the subjects in memory
     * stay as they are.
     */
    @Override
    protected Subject doGetSubject(String name) throws ServiceException, jeus.security.base.SecurityException {
        // Each miss parses the whole file and adds every subject whose main principal has the
        // requested name.
        if (!subjectManager.userExists(name) && theFile != null && theFile.exists())
            for (Subject s : (Subject[]) readSubjectsInRepository())
                if (name.equals(s.getPrincipal().getName()))
                    subjectManager.addSubject(s);
        return super.doGetSubject(name);
    }

    @Override
    public void doSave() throws ServiceException {
    }

    @Override
    protected void doDestroy() {
        super.doDestroy();
    }

    @Override
    public void doRegisterMBean(ObjectName parent) {
        try {
            // A second registration under the same name is only logged.
            subjectMo = (SubjectMo) SubjectMo.createMBean("Subject", parent, this);
        } catch (InstanceAlreadyExistsException e) {
            if (LoggerUtil.logger.isLoggable(JeusMessage_Security._7_LEVEL)) {
                LoggerUtil.logger.log(JeusMessage_Security._7_LEVEL, JeusMessage_Security._7, e);
            }
        }
    }

    @Override
    public Object readSubjectsInRepository() throws ServiceException {
        // A missing file is only logged; unmarshal still runs, and its failure is reported as a
        // ServiceException naming the file.
        if ((theFile == null) || !theFile.exists()) {
            if (LoggerUtil.logger.isLoggable(JeusMessage_Security._46_LEVEL)) {
                LoggerUtil.logger
                        .log(JeusMessage_Security._46_LEVEL, JeusMessage_Security._46);
            }
        }

        try {
            return (Subject[]) conv.unmarshal(theFile);
        } catch (Exception e) {
            throw new ServiceException(ErrorMsgManager.
                    getErrorStringMessage(JeusMessage_Security_Exception._29, theFile.getAbsolutePath()), e);
        }
    }

    @Override
    public void writeSubjectsToRepository(Object subjects)
            throws ServiceException {
        if ((theFile == null) || !theFile.exists()) {
            return;
        }

        try {
            // Only the master server writes; on other servers the call returns without writing.
            if(SecurityInstaller.getEnvironment().master)
                conv.marshal(subjects, theFile);
        } catch (Exception e) {
            throw new ServiceException(ErrorMsgManager
                    .getErrorStringMessage(JeusMessage_Security_Exception._46, theFile.getAbsolutePath()), e);
        }
    }

    private void refreshWrite() throws ServiceException {
        if ((theFile == null) || !theFile.exists()) {
            return;
        }

        try {
            // Writes the subjects currently in memory, not a set passed in by the caller.
            if(SecurityInstaller.getEnvironment().master)
                conv.marshal(super.subjectManager.getSubjectsAsArray(), theFile);
        } catch (Exception e) {
            throw new ServiceException(ErrorMsgManager.
                    getErrorStringMessage(JeusMessage_Security_Exception._46, theFile.getAbsolutePath()), e);
        }
    }

    private void refreshRead() throws ServiceException {
        if ((theFile == null) || !theFile.exists()) {
            if (LoggerUtil.logger.isLoggable(JeusMessage_Security._46_LEVEL)) {
                LoggerUtil.logger
                        .log(JeusMessage_Security._46_LEVEL, JeusMessage_Security._46);
            }
        }

        try {
            // Memory is cleared only after the file has been parsed, so a failed read leaves the
            // current subjects in place; the converter's group table is then installed alongside
            // them.
            Subject[] subjects = (Subject[]) conv.unmarshal(theFile);
            super.subjectManager.clear();
            super.subjectManager.addSubjectsFromArray(subjects);
            super.subjectManager.setGroupTable(conv.getGroupsTable());
        } catch (Exception e) {
            throw new ServiceException(ErrorMsgManager.
                    getErrorStringMessage(JeusMessage_Security_Exception._29, theFile.getAbsolutePath()), e);
        }
    }

}
