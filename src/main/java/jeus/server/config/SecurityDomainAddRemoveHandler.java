/*
 * Keeps per-domain files in step with the list of security domains. Adding a domain writes an
 * accounts file and a policies file for it under the domain's configuration directory, each an
 * empty document marshalled with JAXB; files that already exist are left as they are. Removing a
 * domain deletes its directory under the security directory, and any runtime failure is rethrown
 * as a JeusRuntimeException.
 */
package jeus.server.config;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.Marshaller;
import javax.xml.namespace.QName;

import jeus.server.config.observer.ListHandler;
import jeus.server.config.util.QueryFactory;
import jeus.server.service.internal.ConfigurationType;
import jeus.util.ErrorMsgManager;
import jeus.util.JeusRuntimeException;
import jeus.util.file.FileUtils;
import jeus.util.message.JeusMessage_Security_Exception;
import jeus.util.server.JeusEnvironment;
import jeus.xml.binding.jeusDD.AccountsType;
import jeus.xml.binding.jeusDD.PoliciesType;
import jeus.xml.binding.jeusDD.PolicyType;
import jeus.xml.binding.jeusDD.SecurityDomainType;

public class SecurityDomainAddRemoveHandler implements ListHandler<SecurityDomainType> {

    public String getQuery() {
        return QueryFactory.getSecurityDomainListQuery();
    }

    public String getId() {
        return "name";
    }

    @Override
    public void add(Observable observable, String id, SecurityDomainType target) {
        // The two files are made one after the other. If the accounts file fails, its exception
        // ends the call before the policies file is tried.
        ConfigurationType tmpType = new ConfigurationType(ConfigurationType.ROOT_TYPE.accounts, id);
        createXmlFile(JeusEnvironment.currentDomain().getConfigDirPath(), tmpType);

        tmpType = new ConfigurationType(ConfigurationType.ROOT_TYPE.policies, id);
        createXmlFile(JeusEnvironment.currentDomain().getConfigDirPath(), tmpType);
    }

    private void createXmlFile(String prefix, ConfigurationType type) {
        File file = new File(prefix + File.separator + type.getXMLPath());
        // An existing file is never overwritten, so adding a domain whose files already exist
        // changes nothing on disk.
        if (!file.exists()) {
            try {
                createFile(file);
                JAXBContext jc = JAXBContext.newInstance("jeus.xml.binding.jeusDD");
                Marshaller m = jc.createMarshaller();
                m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
                FileWriter fileWriter = new FileWriter(file);
                try {
                    // A root type other than accounts or policies matches neither branch, which
                    // leaves the newly created file empty.
                    if (type.getRootType().equals(ConfigurationType.ROOT_TYPE.accounts)) {
                        AccountsType accountsType = new AccountsType();
                        m.marshal(new JAXBElement<AccountsType>(new QName("http://www.tmaxsoft.com/xml/ns/jeus", "accounts"), AccountsType.class, accountsType), fileWriter);
                    } else if (type.getRootType().equals(ConfigurationType.ROOT_TYPE.policies)) {
                        PoliciesType policiesType = new PoliciesType();
                        // The policies document carries one empty policy entry, while the accounts
                        // document is fully empty.
                        policiesType.setPolicy(new PolicyType());
                        m.marshal(new JAXBElement<PoliciesType>(new QName("http://www.tmaxsoft.com/xml/ns/jeus", "policies"), PoliciesType.class, policiesType), fileWriter);
                    }
                } finally {
                    // Closing in finally releases the writer even when marshalling throws; the
                    // outer catch then wraps the error with the file's absolute path.
                    fileWriter.close();
                }
            } catch (Exception e) {
                throw new JeusRuntimeException(ErrorMsgManager.getErrorStringMessage(JeusMessage_Security_Exception._46, file.getAbsolutePath()), e);
            }
        }
    }

    private static void createFile(File file) throws IOException {
        if (!file.exists()) {
            makeRootDirs(file);
            file.createNewFile();
        }
    }

    private static void makeRootDirs(File file) {
        File parentDir = file.getParentFile();
        if (!parentDir.exists()) {
            // Recursing before mkdir creates missing ancestors from the top down. For example, for
            // a/b/c.xml with only a present, b is made before the file is created.
            makeRootDirs(parentDir);
            parentDir.mkdir();
        }
    }


    @Override
    public void remove(Observable observable, String id, SecurityDomainType target) {
        String securityDomainDirPath = JeusEnvironment.currentDomain().getSecurityDirPath() + File.separator + id;
        try {
            FileUtils.deleteDirectoryRecursively(securityDomainDirPath);
        } catch (RuntimeException e) {
            throw new JeusRuntimeException(e);
        }
    }
}
