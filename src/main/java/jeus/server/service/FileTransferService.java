/*
 * Keeps one file transfer endpoint for this server, plus a second, boot-time endpoint that only
 * the admin server creates, and exports them when the service list starts this service.
 * stopService unexports the boot-time endpoint first and then the main one. It nulls each field
 * after unexporting, so a repeated stop does nothing.
 */
package jeus.server.service;

import java.io.IOException;

import jeus.server.Server;
import jeus.server.filetransfer.BootTimeFileTransfer;
import jeus.server.filetransfer.FileTransfer;
import jeus.util.JeusException;

/**
 * Serves file transfers on the server's base listener. The admin server also serves the
 * boot-time transfers of the managed servers.
 */
public class FileTransferService implements JeusLifeCycleService {
    private static final FileTransferService instance = new FileTransferService();

    private FileTransfer fileTransfer;
    private FileTransfer bootTimeFileTransfer;
    private boolean startOnBoot = true;

    public static FileTransferService getInstance() {
        return instance;
    }

    public void startService() throws JeusException {
        try {
            fileTransfer = new FileTransfer();
            fileTransfer.export();
            // On a managed server bootTimeFileTransfer stays null, and stopService skips it.
            if (Server.getInstance().isAdminServer()) {
                bootTimeFileTransfer = new BootTimeFileTransfer();
                bootTimeFileTransfer.export();
            }
        } catch (IOException e) {
            // If the boot-time export throws, the main endpoint is already exported and assigned,
            // so stopService can still unexport it.
            throw new JeusException(e);
        }
    }

    public void stopService() throws JeusException {
        if (bootTimeFileTransfer != null) {
            bootTimeFileTransfer.unexport();
            bootTimeFileTransfer = null;
        }
        if (fileTransfer != null) {
            fileTransfer.unexport();
            fileTransfer = null;
        }
    }

    public boolean isStartOnBoot() {
        return startOnBoot;
    }

    public void setStartOnBoot(boolean start) {
        startOnBoot = start;
    }

    public String getServiceName() {
        return getClass().getSimpleName();
    }
}
