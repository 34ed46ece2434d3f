package jeus.util.ant;

import java.io.File;

import jeus.deploy.DeploymentResult;
import jeus.security.base.Subject;
import jeus.server.filetransfer.FileSynchronizer;
import jeus.server.service.internal.DomainApplicationManagementServiceMBean;
import jeus.util.HostInfo;
import jeus.util.file.FileUtils;

import org.apache.tools.ant.BuildException;

/**
 * A class implements the Ant Task to install Jeus modules
 */
public class AntJeusInstallTask extends AbstractAntTask {

    private String applicationId;
    private String sourcePath;
    private boolean force;
    private boolean useCompatibleDD;

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public void setUseCompatibleDD(boolean useCompatibleDD) {
        this.useCompatibleDD = useCompatibleDD;
    }

    @Override
    protected void doExecute() {
        try {
            initializeConnection();
        } catch (Exception e) {
            throw new BuildException(e);
        }

        File appFile = new File(sourcePath);

        // Directories are rejected, so only a single archive file can be installed.
        if (!appFile.exists() || appFile.isDirectory()) {
            throw new BuildException("The file [" + appFile + "] does not exist or it is a directory.");
        }

        if (applicationId == null || applicationId.isEmpty()) {
            // When no id is given, it is derived from the file name through
            // `FileUtils.getExtractDirPath`.
            applicationId = FileUtils.getExtractDirPath(appFile.getName());
        }
        try {
            DomainApplicationManagementServiceMBean domainApplicationManagementService = getDomainApplicationServiceMBean();
            // With `force` set, `prepareInstall` can accept an id that already exists. A false
            // result means the id is taken.
            if(!domainApplicationManagementService.prepareInstall(applicationId, force)) {
                throw new BuildException("The application[" + applicationId + "]"
                        + " already exists. Use another <application-id> to install or set the option -f.");
            }

            String applicationSourceAbsPath = appFile.getAbsolutePath();
            // `hostName`, `userName` and `password` are inherited connection settings that are
            // reused here for the file transfer.
            HostInfo dasHostInfo = HostInfo.fromServerAddressToHostInfo(hostName);
            FileSynchronizer ftp = FileSynchronizer.getInstance(dasHostInfo, Subject.makeSubject(userName, password));
            // For example, id "app" and file "app.war" give the location "temp:/app/app.war" for
            // both the upload and the install.
            ftp.sendFile(applicationSourceAbsPath, "temp:/" + applicationId + "/" + appFile.getName(), applicationId, force, useCompatibleDD);
            DeploymentResult deploymentResult = domainApplicationManagementService.install(applicationId, "temp:/" + applicationId + "/" + appFile.getName(), useCompatibleDD, true);
            if(deploymentResult.isSuccessful()) {
                System.out.println("Successfully installed the application [" + applicationId + "].");
            } else {
                throw new BuildException("Failed to install the application [" + applicationId + "].");
            }
        } catch (Exception e) {
            // This also catches the `BuildException`s thrown inside the `try`, so those reach the
            // caller wrapped in a second `BuildException`.
            throw new BuildException(e);
        }
    }
}
