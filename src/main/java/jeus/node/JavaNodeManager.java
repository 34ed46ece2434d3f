/*
 * Runs patch, rolling-patch, backup and managed-server-start operations on the domain's nodes by
 * building space-separated command strings and executing them through each node's NodeHandler. For
 * plain apply and remove, the code first acts on the local patch directories. It then schedules
 * one ApplyPatchWorkImpl per remaining node on a shared pool and blocks on a CountDownLatch sized
 * to the node set until every work has counted down. Rolling patches go through the local node
 * instead: rollingPatchDAS either starts the DAS-side run or stores the options with
 * SET_ROLLING_PATCH_INFO, and rollingPatchToManagedServers reads them back with
 * GET_ROLLING_PATCH_INFO and calls rollingPatch on the local node first, then on each other
 * target. Per-node failures are collected as messages in the caller's resultMap, keyed by node
 * name.
 */
package jeus.node;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.concurrent.CountDownLatch;

import javax.xml.bind.JAXBException;

import jeus.node.exception.NoSuchNodeException;
import jeus.node.exception.NodeManagerCommandException;
import jeus.node.exception.RollbackPatchException;
import jeus.node.ssh.SSHNode;
import jeus.nodemanager.NodeManagerConstants;
import jeus.nodemanager.command.NodeManagerCommand;
import jeus.security.base.CodeSubject;
import jeus.security.base.SecurityCommonService;
import jeus.security.base.Subject;
import jeus.security.resource.Password;
import jeus.server.admin.ManagedServerState;
import jeus.util.file.FileUtils;
import jeus.util.file.ZipUtility;
import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_NodeManager;
import jeus.util.pool.ManagedThreadPool;
import jeus.util.pool.ManagedThreadPoolFactory;
import jeus.util.pool.Work;
import jeus.util.server.JeusEnvironment;

public class JavaNodeManager {

    /**
     * getNodeManager fills this on its first call; because the instance persists, the
     * rolling-patch pool it owns persists with it.
     */
    private static JavaNodeManager javaNodeManager;        //한번 생성된 객체는 재활용 함.

    private static final JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.node.java");

    /**
     * Pool that runs ApplyPatchWorkImpl tasks; it stays null until getRollingPatchThreadPool first
     * needs it.
     */
    private ManagedThreadPool rollingPatchThreadPool;

    static JavaNodeManager getNodeManager() throws JAXBException {

        if (javaNodeManager == null) {
            javaNodeManager = new JavaNodeManager(); //객체 생성.
        }

        return javaNodeManager;
    }


    /**
     * Starts a server on the given node and maps the node's reply to a state. The force and
     * standby flags go into the command as true/false text after the DAS URL, in that order. The
     * handler is disconnected in finally, so a throwing executeCommand still releases the
     * connection and the exception reaches the caller with no state.
     */
    protected ManagedServerState runStartManagedServerCommand(Node node, String dasUrl, String domainName, String serverName, String jeusUser, String jeusPass, boolean force, boolean standby) throws NoSuchNodeException, IOException, NodeManagerCommandException {

        NodeHandler nodeHandler = node.getNodeHandler(true);
        String serverStateMsg;

        try {
            serverStateMsg = nodeHandler.executeCommand(NodeManagerCommand.START_MANAGED_SERVER + " " + domainName + " " + serverName + " " + jeusUser + " " + jeusPass + " " + dasUrl + " " + String.valueOf(force)+ " " + String.valueOf(standby));
        } finally {
            nodeHandler.disconnect();   //예외가 발생해도 연결 해제.
        }

        return getServerStateFromOutput(serverStateMsg);
    }

    /**
     * Comparison is exact and case-sensitive against the text of RUNNING and STANDBY; null and any
     * other reply, including one with extra whitespace such as a trailing newline, yields FAILED.
     */
    protected ManagedServerState getServerStateFromOutput(String serverState) {

        if ( serverState == null )
            return ManagedServerState.FAILED;

        if( serverState.equals(String.valueOf(ManagedServerState.RUNNING)) )
            return ManagedServerState.RUNNING;

        if( serverState.equals(String.valueOf(ManagedServerState.STANDBY)) )
            return ManagedServerState.STANDBY;

        return ManagedServerState.FAILED;
    }



    public String getJeusVersion(Node node) throws IOException, NodeManagerCommandException {
        String jeusVersion = node.getNodeHandler().getJeusVersion();
        // Removes only one trailing newline: for "abc\n", lastIndexOf finds the final character
        // and the result is "abc"; a reply ending in two newlines keeps the first.
        if(jeusVersion.endsWith("\n")) jeusVersion = jeusVersion.substring(0, jeusVersion.lastIndexOf("\n"));
        return jeusVersion;
    }


    /**
     * Non-rolling mode stages the patch in this domain's patch directories, pushes APPLY_PATCH to
     * the nodes in parallel and returns null once all of them finish. Rolling mode hands
     * everything to rollingPatchDAS and returns its reply. Errors from individual nodes are not
     * thrown here; they land in resultMap under the node name.
     */
    public String applyPatch(String filename, Set<String> nodeSet, boolean rollingPatch, boolean noDAS,
                             String actionOnError, Map<String, String> resultMap)
            throws NodeManagerCommandException, NoSuchNodeException {

        String myNodeName = NodeManagerService.getInstance().getMyNodeName();  //현재 노드 네임 가져옮.

        if (!rollingPatch) { //롤링패치가 아닌 경우.

            File patchFile = null; //패치파일 객체
            boolean succeedToCopy = true; //카피 성공 했냐.

            if (filename == null || filename.isEmpty()) { //패치파일이 지정되지 않았으면, 모든 패치 디렉토리를 도메인 lib 밑의 patch.zip 파일로 압축한다.

                List<File> tobeCompressed = new ArrayList<File>();

                for (String dir : JeusEnvironment.currentDomain().getAllPatchLibDirPath() ) { // 패치 경로들에 대해서.

                    File patchDir = new File(dir);

                    // A directory counts only if it exists and lists at least one entry; missing
                    // or empty ones are just logged. If none qualify, the check below throws
                    // before any node is contacted.
                    if(patchDir.exists() && patchDir.list().length >= 1) tobeCompressed.add(patchDir);
                    else if (logger.isLoggable(JeusMessage_NodeManager._64_LEVEL)) {
                        logger.log(JeusMessage_NodeManager._64_LEVEL, JeusMessage_NodeManager._64, patchDir.getName());
                    }
                }

                if(tobeCompressed.size() <= 0) {
                    throw new NodeManagerCommandException("Patch files not found.");
                }

                patchFile = new File(JeusEnvironment.currentDomain().getLibDirPath(), "patch.zip");
                try {
                    // patchFileFilter decides which entries go into the archive. A failed
                    // compression is only printed, and the nodes are still sent the name
                    // patch.zip.
                    ZipUtility.compressMultipleFiles(tobeCompressed, patchFile, patchFileFilter);
                } catch (IOException e) { 
                    e.printStackTrace();
                }
            } else { //filename != null : 패치 파일이 지정되었으면,

                File srcPatchFile = new File(filename);
                filename = srcPatchFile.getName(); //경로를 제외한 파일 이름만 사용.

                // The patch directory is chosen from the bare file name. When the domain has none
                // for that name, the method logs and returns null without contacting any node.
                String patchDir = JeusEnvironment.currentDomain().getPatchDirForFileName(filename);


                if (patchDir == null) {
                    if (logger.isLoggable(JeusMessage_NodeManager._63_LEVEL)) {
                        logger.log(JeusMessage_NodeManager._63_LEVEL, JeusMessage_NodeManager._63);
                    }
                    return null;     //만일 디렉토리가 없으면 그냥 리턴.
                }

                if (srcPatchFile.isAbsolute()) { //만일 이게 절대경로이면.

                    if (srcPatchFile.isDirectory()) {
                        if (logger.isLoggable(JeusMessage_NodeManager._56_LEVEL)) { logger.log(JeusMessage_NodeManager._56_LEVEL, JeusMessage_NodeManager._56); }
                        return null;
                    }

                    try { //존재하고, 부모 디렉토리가 패치 디렉토리가 아니면 패치 디렉토리로 복사한다.

                        // The copy runs only when the source exists and its canonical parent
                        // differs from the canonical patch directory, so a file already inside
                        // that directory is not copied onto itself. A relative name is never
                        // copied and is looked up in the patch directory as is. A failed copy
                        // clears succeedToCopy, which makes the local node receive the command
                        // like the others.
                        if (srcPatchFile.exists() && !srcPatchFile.getCanonicalFile().getParentFile().equals(new File(patchDir).getCanonicalFile()))
                            FileUtils.copy(srcPatchFile, new File(patchDir, filename));

                    } catch (IOException e) {
                        e.printStackTrace();
                        succeedToCopy = false;
                    }

                }

                // Whatever path was given, the works send only patchFile.getName(), never a local
                // path.
                patchFile = new File(patchDir, filename);

                if (patchFile.isDirectory()) {
                    if (logger.isLoggable(JeusMessage_NodeManager._56_LEVEL)) {
                        logger.log(JeusMessage_NodeManager._56_LEVEL, JeusMessage_NodeManager._56);
                    }
                    return null;   //디렉토리면 그냥 리턴.
                }
            }

            CountDownLatch latch = new CountDownLatch(nodeSet.size()); //노드셋의 사이즈로 초기화.

            ManagedThreadPool managedThreadPool = getRollingPatchThreadPool(); //스레드 풀 받아옴.
            

            // Example: nodes {local, n1, n2} with a good copy give a latch of 3; the local node
            // counts down once here, and two works are scheduled, each counting down when it ends.
            for (String nodeName : nodeSet) {

                if (succeedToCopy && nodeName.equals(myNodeName)) { //복사에 성공하고, 노드명이 현재 노드와 같으면,
                    latch.countDown();  //latch 하나를 감소시켜주고, 계속 진행함.
                    continue;
                }

                Node node = null;
                try {
                    node = NodeManager.getInstance().getNode(nodeName); //노드 이름으로 노드를 받아온다.
                } catch (JAXBException e) {
                } catch (IOException e) {
                }

                // Each work gets the subject current on this thread, because the pool thread
                // builds the user name and password from that stored subject.
                managedThreadPool.schedule(new ApplyPatchWorkImpl(node, patchFile.getName(),
                        SecurityCommonService.getCurrentSubject(), latch , NodeManagerCommand.APPLY_PATCH, resultMap));
            }

            try {
                // Blocks until every work has counted down in its finally block. An interrupt ends
                // the wait early, and the method returns while other works may still be running.
                latch.await();  //모든 작업이 끝날 때까지 기다림.
            } catch (InterruptedException ignored) {
            }

            return null;
        } else { //롤링패치이면

            return rollingPatchDAS(filename, nodeSet, noDAS, NodeManagerCommand.APPLY_PATCH.toString(), actionOnError, false, resultMap);
        }
    }




    /**
     * Mirrors applyPatch for REMOVE_PATCH: it deletes locally first when the local node is a
     * target, then schedules the command for the rest and waits. The rollback flag only matters on
     * the rolling path, where it is forwarded to rollingPatchDAS.
     */
    public String removePatch(String filename, Set<String> nodeSet, boolean rollingPatch, boolean noDAS, String actionOnError,
                              boolean rollback, Map<String, String> resultMap) throws NodeManagerCommandException, NoSuchNodeException {

        String myNodeName = NodeManagerService.getInstance().getMyNodeName();

        if (!rollingPatch) {

            boolean deleteResult = false;

            if (nodeSet.contains(myNodeName)) {

                // An empty file name removes every patch lib directory recursively. deleteResult
                // stays false on this path, so the local node is still sent REMOVE_PATCH below.
                if (filename == null || filename.isEmpty()) {

                    for (String patchDirPath : JeusEnvironment.currentDomain().getAllPatchLibDirPath()) {

                        File patchDir = new File(patchDirPath);

                        if(patchDir.exists()) {
                            try {
                                FileUtils.deleteDirectoryRecursively(patchDir);
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {

                    String patchDir = null;
                    File patchFile = new File(filename);

                    filename = patchFile.getName();

                    // The directory check runs on the path as given, before it is reduced to its
                    // bare name.
                    if (patchFile.isDirectory()) {
                        if (logger.isLoggable(JeusMessage_NodeManager._56_LEVEL)) {
                            logger.log(JeusMessage_NodeManager._56_LEVEL, JeusMessage_NodeManager._56);
                        }
                        return null;
                    }

                    patchDir = JeusEnvironment.currentDomain().getPatchDirForFileName(filename);

                    if (patchDir == null) {
                        if (logger.isLoggable(JeusMessage_NodeManager._63_LEVEL)) {
                            logger.log(JeusMessage_NodeManager._63_LEVEL, JeusMessage_NodeManager._63);
                        }
                        return null;
                    }

                    patchFile = new File(patchDir, filename);

                    // A successful delete is the only thing that sets deleteResult; a missing or
                    // undeletable file leaves it false, and the local node then gets the command
                    // too.
                    if (patchFile.exists()) {
                        deleteResult = patchFile.delete();

                        if (!deleteResult) {
                            logger.log("cannot delete patch file on this machine. you should delete manually");
                        }
                    }
                }
            }

            ManagedThreadPool managedThreadPool = getRollingPatchThreadPool(); // 롤링 패치 스레드풀 얻어옮.

            CountDownLatch latch = new CountDownLatch(nodeSet.size());

            for (String nodeName : nodeSet) {

                if (deleteResult && nodeName.equals(myNodeName)) {
                    latch.countDown();
                    continue;
                }

                Node node = null;

                try {
                    node = NodeManager.getInstance().getNode(nodeName);
                } catch (JAXBException e) {
                } catch (IOException e) {
                }

                // Remote nodes receive only the bare file name. A null or empty name is left out
                // of the command by the work.
                managedThreadPool.schedule(new ApplyPatchWorkImpl(node, filename,
                        SecurityCommonService.getCurrentSubject(), latch, NodeManagerCommand.REMOVE_PATCH, resultMap));
            }

            try {
                latch.await();
            } catch (InterruptedException ignored) {
            }

            return null;
        } else {

            return rollingPatchDAS(filename, nodeSet, noDAS, NodeManagerCommand.REMOVE_PATCH.toString(), actionOnError, rollback, resultMap);
        }
    }

    /**
     * Sends a single command to the local node's handler. If the local node is among the targets,
     * it issues ROLLING_PATCH_DAS with the full option list. Otherwise, SET_ROLLING_PATCH_INFO
     * stores the node list, command, action and optional file name, in the order
     * rollingPatchToManagedServers reads them back.
     */
    private String rollingPatchDAS(String filename, Set<String> nodeSet, boolean noDAS, String applyPatchCommand,
                                   String actionOnError, boolean rollback, Map<String, String> resultMap)
            throws NoSuchNodeException, NodeManagerCommandException {

        String myNodeName = NodeManagerService.getInstance().getMyNodeName();

        try {

            Node node = NodeManager.getInstance().getNode(myNodeName);

            NodeHandler nodeHandler = node.getNodeHandler();

            String domainName = JeusEnvironment.currentDomain().getName();

            String serverName = JeusEnvironment.currentServerContext().getServerName();
            String nodeNames = null;

            // An empty set is widened to every node in the domain and filled in place, so the
            // caller's set sees the added names. Which command is built below then depends on
            // whether the local node is among them.
            if (nodeSet == null || nodeSet.isEmpty()) {
                Set<String> nodeSetOnDomain = NodeManagerService.getInstance().getNodeSetOnDomain();
                // Set.toString gives "[a, b]"; stripping the brackets and spaces yields "a,b",
                // which travels as a single token.
                nodeNames = nodeSetOnDomain.toString().replace("[", "").replace("]", "").replace(" ", "");

                nodeSet.addAll(nodeSetOnDomain);
            } else {
                nodeNames = nodeSet.toString().replace("[", "").replace("]", "").replace(" ", "");
            }

            StringBuilder builder = new StringBuilder();

            if (nodeSet.contains(myNodeName)) {
                builder.append(NodeManagerCommand.ROLLING_PATCH_DAS.toString()).append(" ")
                        .append(domainName).append(" ")
                        .append(serverName).append(" ")
                        .append(nodeNames).append(" ")
                        .append(noDAS).append(" ")
                        .append(applyPatchCommand).append(" ")
                        .append(actionOnError).append(" ")
                        .append(rollback);

                // The file name is the optional last token, so it must stay appended after every
                // fixed field.
                if (filename != null && !filename.isEmpty()) {
                    builder.append(" ").append(filename);
                }
            } else {
                builder.append(NodeManagerCommand.SET_ROLLING_PATCH_INFO.toString()).append(" ")
                        .append(domainName).append(" ")
                        .append(nodeNames).append(" ")
                        .append(applyPatchCommand).append(" ")
                        .append(actionOnError);

                if (filename != null && !filename.isEmpty()) {
                    builder.append(" ").append(filename);
                }
            }

            return nodeHandler.executeCommand(builder.toString());
        } catch (NodeManagerCommandException e) {
            // actionOnError picks the reaction. CONTINUE records the message and returns null;
            // STOP records it and rethrows the original; ROLLBACK records it and throws
            // RollbackPatchException; any other value records it and throws a generic exception.
            if (actionOnError.equals(NodeManagerConstants.ActionOnErrorType.CONTINUE.toString())) {
                resultMap.put(myNodeName, e.getMessage());
                return null;
            } else if (actionOnError.equals(NodeManagerConstants.ActionOnErrorType.STOP.toString())) {
                resultMap.put(myNodeName, e.getMessage());
                throw e;
            } else if (actionOnError.equals(NodeManagerConstants.ActionOnErrorType.ROLLBACK.toString())) {
                resultMap.put(myNodeName, e.getMessage());
                throw new RollbackPatchException(e.getMessage());
            }
            resultMap.put(myNodeName, e.getMessage());
            throw new NodeManagerCommandException("unknown command");
        } catch (IOException e) {
            // I/O failures are recorded and wrapped; the JAXB failures below are wrapped without a
            // resultMap entry.
            resultMap.put(myNodeName, e.getMessage());
            throw new NodeManagerCommandException("IOException occured.", e);
        } catch (JAXBException e) {
            throw new NodeManagerCommandException(e.getMessage(), e);
        }
    }


    /**
     * Tells a node to run DOMAIN_BACKUP for this file and remote directory, using the caller's
     * credentials. The arguments go in the order domain, DAS address, user, optional password,
     * absolute backup path, remote directory.
     */
    public void sendBackupFileToNode(File backupFile, String nodeName,
                                     String remoteDirPath) throws NodeManagerCommandException {

        if (!backupFile.exists()) {
            throw new NodeManagerCommandException("Backup file is not found.");
        }

        NodeHandler nodeHandler = null;

        try {
            Node n = NodeManager.getInstance().getNode(nodeName);
            // SSH nodes are rejected. The NodeManagerCommandException catch below rethrows this
            // message unchanged, so the generic catch cannot replace it with the handler-lookup
            // message.
            if (n instanceof SSHNode) {
                throw new NodeManagerCommandException("SSH node[" + nodeName
                        + "] can not be a target of backup domain.");
            }
            nodeHandler = n.getNodeHandler();
        } catch (NodeManagerCommandException e) {
            throw e;
        } catch (Exception e) {
            throw new NodeManagerCommandException("Cannot get nodeHandler of node ["
                    + nodeName + "].");
        }

        String domainName = JeusEnvironment.currentDomain().getName();

        String dasUrl = JeusEnvironment.currentServerContext().getLocalServerHostInfo().composeServerAddress();

        Subject subject = SecurityCommonService.getCurrentSubject();

        String userName = null;
        String password = null;
        // Code subjects send the fixed user "code" and no password; others send their principal
        // name and their first Password credential. The password token is omitted when it is null
        // or empty, so the later arguments move up one position.
        if (subject instanceof CodeSubject) {
            userName = "code";
        } else {
            userName = subject.getPrincipal().getName();
            password = (String) subject.getCredentials(Password.class)
                    .iterator().next();
        }

        StringBuilder builder = new StringBuilder();
        builder.append(NodeManagerCommand.DOMAIN_BACKUP.toString()).append(" ")
                .append(domainName).append(" ").append(dasUrl).append(" ")
                .append(userName);

        if (password != null && password.length() > 0) {
            builder.append(" ").append(password);
        }

        builder.append(" ").append(backupFile.getAbsolutePath()).append(" ")
                .append(remoteDirPath);

        try {
            nodeHandler.executeCommand(builder.toString());
        } catch (IOException e) {
            e.printStackTrace();
            throw new NodeManagerCommandException("Failed to send backup file",
                    e);
        }
    }

    /**
     * Accepts an entry for the patch archive only when it is a regular file, is not patch.zip
     * itself, contains ".jar" or ".zip" after its first character, and its name prefix matches its
     * real parent directory. For example, jext_a.jar inside a jext directory passes, but the same
     * file inside jnext fails. An IOException from getCanonicalPath rejects the entry.
     */
    private FileFilter patchFileFilter = new FileFilter() {

        public boolean accept(File pathfile) {
            boolean isRightFile = false;
            boolean isRightDirectory = false;
            try {

                String filename = pathfile.getName();
                // The canonical path resolves relative and linked paths, so the prefix check uses
                // the real parent directory's name.
                File parentDir = new File(pathfile.getCanonicalPath()).getParentFile();

                // The extension test uses lastIndexOf > 0, not endsWith, so a name such as
                // jext_a.jar.bak also counts.
                isRightFile = pathfile.isFile()
                        && !filename.equals("patch.zip")
                        && (filename.lastIndexOf(".jar") > 0 || filename.lastIndexOf(".zip") > 0);

                // jext 이름의 패치는 jext dir 에 있는가?
                if (filename.startsWith("jext")
                        && parentDir.getName().equals("jext")) {
                    isRightDirectory = true;
                    // jlext 이름의 패치는 jlext dir 에 있는가?
                } else if (filename.startsWith("jlext")
                        && parentDir.getName().equals("jlext")) {
                    isRightDirectory = true;
                    // jnext 이름의 패치는 jnext dir 에 있는가?
                } else if (filename.startsWith("jnext")
                        && parentDir.getName().equals("jnext")) {
                    isRightDirectory = true;
                }

            } catch (IOException ignored) {
                return false;
            }
            return isRightDirectory && isRightFile;
        }
    };

    public Map<String, String> getPatchFileList(List<String> nodeNameList) throws NodeManagerCommandException, NoSuchNodeException {

        Map<String, String> patchFileList = new HashMap<String, String>();

        for (String nodeName : nodeNameList) {

            Map<String, String> patchList = getPatchInfo(nodeName);

            for (String patchFileName : patchList.keySet()) {
                patchFileName = patchFileName + ", ";
            }
        }

        return patchFileList;
    }

    /**
     * Asks a node for PATCH_INFO and turns the reply into a map from patch file name to its text
     * contents. SSH nodes yield null rather than an empty map; a null or empty reply yields an
     * empty map.
     */
    public Map<String, String> getPatchInfo(String nodeName) throws NodeManagerCommandException, NoSuchNodeException {

        Map<String, String> patchInfoMapOnNode = new HashMap<String, String>();

        try {
            Node node = NodeManager.getInstance().getNode(nodeName);

            if (node instanceof SSHNode) {
                return null;
            }

            NodeHandler nodeHandler = node.getNodeHandler();

            String patchInfos = nodeHandler.executeCommand(NodeManagerCommand.PATCH_INFO.toString());
            String[] splitList;

            if (patchInfos == null || patchInfos.isEmpty()) {
                return patchInfoMapOnNode;
            }

            // The reply alternates names and contents with #PC# between them. split discards empty
            // pieces between separators.
            splitList = split(patchInfos, "#PC#");

            // 파일 이름과 내용이 번갈아 나온다.
            for (int idx = 0; splitList.length > idx + 1; ) {

                // The loop needs at least two pieces left, so a trailing lone piece is ignored. A
                // name without a jext, jnext or jlext prefix and a .jar or .zip suffix consumes
                // only itself, and the next piece is then read as a name. For example,
                // [jext_a.jar, line1#NL#line2] maps jext_a.jar to "line1\nline2".
                String patchFileName = splitList[idx++];
                if ((patchFileName.startsWith("jext")
                        || patchFileName.startsWith("jnext")
                        || patchFileName.startsWith("jlext"))
                        && (patchFileName.endsWith(".jar") || patchFileName.endsWith(".zip"))) {
                    String contents = decodeNewLine(splitList[idx++]);
                    patchInfoMapOnNode.put(patchFileName, contents);
                }
            }

        } catch (IOException e) {
            if (logger.isLoggable(JeusMessage_NodeManager._168_LEVEL)) {
                logger.log(JeusMessage_NodeManager._168_LEVEL, JeusMessage_NodeManager._168, e);
            }

            throw new NodeManagerCommandException(e.getMessage(), e);
        } catch (JAXBException e) {
            throw new NodeManagerCommandException(e.getMessage(), e);
        }

        return patchInfoMapOnNode;
    }

    /**
     * Turns #NL# markers back into newlines, so "a#NL#b" becomes "a\nb". Because split discards
     * empty pieces, "a#NL##NL#b" also gives "a\nb". Empty text, or text made only of markers,
     * gives an empty string.
     */
    private String decodeNewLine(String encoded) {

        String[] contentList = split(encoded, "#NL#");

        if (contentList.length == 0) {
            return "";
        }

        StringBuilder buffer = new StringBuilder(encoded.length());

        for (String content : contentList) {
            buffer.append(content).append('\n');
        }

        // Drops the newline appended after the last piece; contentList is non-empty at this point,
        // so the length is at least 1.
        buffer.setLength(buffer.length() - 1);

        return buffer.toString();
    }

    /**
     * Splits on a multi-character separator without regular expressions and keeps only non-empty
     * pieces. matchPos counts the separator characters matched so far. On a mismatch, the first
     * matched character is kept as text and the scan restarts after it. For example, "a#P#PC#b"
     * split on "#PC#" gives ["a#P", "b"].
     */
    private String[] split(String contents, String separator) {

        int matchPos = 0;
        ArrayList<String> list = new ArrayList<String>();

        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < contents.length(); i++) {
            char ch = contents.charAt(i);
            char chComp = separator.charAt(matchPos);

            if (chComp == ch) {
                matchPos++;
                if (matchPos == separator.length()) {
                    matchPos = 0;

                    // matching completed, add buffer to list

                    if (buffer.length() > 0) {
                        list.add(buffer.toString());
                        buffer.setLength(0);
                    }
                }

            } else {
                if (matchPos != 0) {
                    buffer.append(separator.charAt(0));
                    // Rewinding by matchPos, plus the loop's i++, resumes at the second character
                    // of the failed match. That lets a separator which begins inside the failed
                    // match, like the second '#' in "#P#PC#", still be found.
                    i -= matchPos;
                    matchPos = 0;
                } else {
                    buffer.append(ch);
                }
            }

        }

        // Add trailing chars to buffer.
        if (matchPos != 0) {
            // A partial match left at the end is plain text: "ab#P" stays "ab#P".
            for (int pos = 0; pos < matchPos; pos++) {
                buffer.append(separator.charAt(pos));
            }
        }

        // Empty buffers are skipped here and at each separator, so leading, trailing or doubled
        // separators never produce empty strings.
        if (buffer.length() > 0) {
            list.add(buffer.toString());
        }

        return list.toArray(new String[list.size()]);
    }

    /**
     * Runs the stored rolling patch. It reads the options saved by SET_ROLLING_PATCH_INFO from the
     * local node, patches the local node first as the DAS node, then patches each other target one
     * at a time. A failure fetching the options is only printed; the empty reply then leaves every
     * option null and targets all domain nodes.
     */
    public void rollingPatchToManagedServers(Map<String, String> resultMap) throws NodeManagerCommandException,
            NoSuchNodeException, IOException {

        String myNodeName = NodeManagerService.getInstance().getMyNodeName();

        String domainName = JeusEnvironment.currentDomain().getName();

        Node myNode = null;
        String patchInfos = "";

        try {
            myNode = NodeManager.getInstance().getNode(myNodeName);
            NodeHandler nodeHandler = myNode.getNodeHandler();
            patchInfos = nodeHandler.executeCommand(NodeManagerCommand.GET_ROLLING_PATCH_INFO + " " + domainName);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NodeManagerCommandException e) {
            e.printStackTrace();
        } catch (JAXBException e) {
            e.printStackTrace();
        }

        String nodeNames = null;
        String applyPatch = null;
        String actionOnError = null;
        String filename = null;
        Set<String> nodeSet = new HashSet<String>();

        List<String> patchOptions = new ArrayList<String>();

        StringTokenizer tokenizer = new StringTokenizer(patchInfos, " ");

        while (tokenizer.hasMoreTokens()) {
            patchOptions.add(tokenizer.nextToken());
        }

        // Positions follow the order the info was stored in: node list, command, action on error,
        // optional file name. Extra tokens are ignored.
        for (int i = 0; i < patchOptions.size(); i++) {
            if (i == 0) {
                nodeNames = patchOptions.get(i);
            }
            if (i == 1) {
                applyPatch = patchOptions.get(i);
            }
            if (i == 2) {
                actionOnError = patchOptions.get(i);
            }
            if (i == 3) {
                filename = patchOptions.get(i);
            }
        }

        // The literal text "null" also means all nodes, because a null node list appended by a
        // StringBuilder, as in the re-store below, is written as that text.
        if (nodeNames == null || nodeNames.isEmpty() || nodeNames.equals("null")) {
            nodeSet.addAll(NodeManagerService.getInstance().getNodeSetOnDomain());
        } else {
            StringTokenizer nodeNameTokenizer = new StringTokenizer(nodeNames, ",");

            while (nodeNameTokenizer.hasMoreTokens()) {
                String nodeName = nodeNameTokenizer.nextToken().trim();
                nodeSet.add(nodeName);
            }
        }

        // The local node goes first with isDASNode true. If it fails with RollbackPatchException
        // under ROLLBACK, the same options are written back with SET_ROLLING_PATCH_INFO before the
        // exception propagates; the sibling catch of Exception does not catch that rethrow. Any
        // other failure is recorded and ends the method, so no other node is patched.
        if (nodeSet.contains(myNodeName)) {
            try {
                rollingPatch(myNode, filename, applyPatch, actionOnError, true,
                        SecurityCommonService.getCurrentSubject());
            } catch (RollbackPatchException e) {
                resultMap.put(myNodeName, e.getMessage());
                if (actionOnError.equals(NodeManagerConstants.ActionOnErrorType.ROLLBACK.toString())) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(NodeManagerCommand.SET_ROLLING_PATCH_INFO.toString()).append(" ")
                            .append(domainName).append(" ")
                            .append(nodeNames).append(" ")
                            .append(applyPatch).append(" ")
                            .append(actionOnError);

                    if (filename != null && !filename.isEmpty()) {
                        builder.append(" ").append(filename);
                    }
                    try {
                        myNode.getNodeHandler().executeCommand(builder.toString());
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    } catch (NodeManagerCommandException e1) {
                        e1.printStackTrace();
                    }

                    throw e;
                }
            } catch (Exception e) {
                e.printStackTrace();
                resultMap.put(myNodeName, e.getMessage());
                return;
            }
        }

        // Other nodes follow in HashSet order, which is unspecified. A RollbackPatchException is
        // rethrown only under ROLLBACK. Any other exception, including the original one rethrown
        // by rollingPatch under STOP, is recorded and breaks the loop, leaving later nodes
        // untouched. Under CONTINUE, rollingPatch swallows the error, so the loop goes on.
        for (String nodeName : nodeSet) {

            if (nodeName.equals(myNodeName))
                continue;

            try {
                Node node = NodeManager.getInstance().getNode(nodeName);
                rollingPatch(node, filename, applyPatch, actionOnError, false,
                        SecurityCommonService.getCurrentSubject());
            } catch (RollbackPatchException e) {
                resultMap.put(nodeName, e.getMessage());
                if (actionOnError.equals(NodeManagerConstants.ActionOnErrorType.ROLLBACK.toString())) {
                    throw e;
                }
            } catch (Exception e) {
                e.printStackTrace();
                resultMap.put(nodeName, e.getMessage());
                break;
            }
        }
    }

    /**
     * Sends ROLLING_PATCH with domain, DAS address, command, action, DAS flag and user, then the
     * optional password and file name. On failure, CONTINUE only logs, STOP rethrows the original
     * exception and ROLLBACK converts it to RollbackPatchException. Any other action value logs
     * nothing and returns normally.
     */
    private void rollingPatch(Node node, String filename, String applyPatch, String actionOnError, boolean isDASNode, Subject subject) throws Exception {

        try {
            NodeHandler nodeHandler = node.getNodeHandler();

            String domainName = JeusEnvironment.currentDomain().getName();

            String dasUrl = JeusEnvironment.currentServerContext().getLocalServerHostInfo().composeServerAddress();

            String userName = null;
            String password = null;

            if (subject instanceof CodeSubject) {
                userName = "code";
            } else {
                userName = subject.getPrincipal().getName();
                password = (String) subject.getCredentials(Password.class).iterator().next();
            }

            StringBuilder builder = new StringBuilder();
            builder.append(NodeManagerCommand.ROLLING_PATCH.toString()).append(" ").append(domainName).append(" ")
                    .append(dasUrl).append(" ")
                    .append(applyPatch).append(" ")
                    .append(actionOnError).append(" ")
                    .append(isDASNode).append(" ")
                    .append(userName);

            if (password != null && password.length() > 0) {
                builder.append(" ").append(password);
            }

            if (filename != null && filename.length() > 0) {
                builder.append(" ").append(filename);
            }

            nodeHandler.executeCommand(builder.toString());
        } catch (Exception e) {
            e.printStackTrace();
            if (actionOnError.equals(NodeManagerConstants.ActionOnErrorType.CONTINUE.toString())) {
                logger.log(NodeManagerConstants.ActionOnErrorType.CONTINUE.toString());
            } else if (actionOnError.equals(NodeManagerConstants.ActionOnErrorType.STOP.toString())) {
                logger.log(NodeManagerConstants.ActionOnErrorType.STOP.toString());
                throw e;
            } else if (actionOnError.equals(NodeManagerConstants.ActionOnErrorType.ROLLBACK.toString())) {
                logger.log(NodeManagerConstants.ActionOnErrorType.ROLLBACK.toString());
                throw new RollbackPatchException(e.getMessage());
            }
        }
    }

    /**
     * Created once on first use and reused by every later apply and remove on this instance.
     */
    private ManagedThreadPool getRollingPatchThreadPool() {
        if (rollingPatchThreadPool == null) {
            rollingPatchThreadPool = ManagedThreadPoolFactory.createManagedThreadPool("RollingPatch", 5);
        }

        return rollingPatchThreadPool;
    }

    /**
     * One unit of pool work per node. It sends the given command, with the stored subject's
     * credentials and the optional file name, to that node and records a failure message in the
     * caller's resultMap.
     */
    private class ApplyPatchWorkImpl implements Work {
        private Node node;
        private String filename;
        private Subject subject;

        private CountDownLatch latch;

        private NodeManagerCommand command;

        private Map<String, String> resultMap;

        public ApplyPatchWorkImpl(Node node, String filename, Subject subject, CountDownLatch latch, NodeManagerCommand command, Map<String, String> resultMap) {
            this.node = node;
            this.filename = filename;
            this.subject = subject;
            this.latch = latch;
            this.command = command;
            this.resultMap = resultMap;
        }

        /**
         * Credentials come from the subject captured when the work was scheduled, not from the
         * pool thread's own security context.
         */
        public void run() {
            try {
                NodeHandler nodeHandler = node.getNodeHandler();

                String userName = null;
                String password = null;
                if (subject instanceof CodeSubject) {
                    userName = "code";
                } else {
                    userName = subject.getPrincipal().getName();
                    password = (String) subject.getCredentials(Password.class).iterator().next();
                }

                String domainName = JeusEnvironment.currentDomain().getName();

                String dasUrl = JeusEnvironment.currentServerContext()
                        .getLocalServerHostInfo()
                        .composeServerAddress();

                StringBuilder builder = new StringBuilder();
                builder.append(command.toString()).append(" ")
                        .append(domainName).append(" ")
                        .append(dasUrl).append(" ")
                        .append(userName);

                if (password != null && password.length() > 0) {
                    builder.append(" ").append(password);
                }

                if (filename != null && filename.length() > 0) {
                    builder.append(" ").append(filename);
                }
                nodeHandler.executeCommand(builder.toString());
            } catch (Exception e) {
                e.printStackTrace();
                resultMap.put(node.getNodeName(), e.getMessage());
                return;
            } finally {
                // Counting down in finally covers both the success path and the early return in
                // the catch, so the waiting caller is released either way.
                if (latch != null) {
                    latch.countDown();
                }
            }
        }

        /**
         * Label for the pool: the command text followed by the node name in parentheses.
         */
        public String getName() {
            return command.toString() + "(" + node.getNodeName() + ")";
        }

        /**
         * The work holds nothing that needs releasing, so this does nothing.
         */
        public void release() {

        }
    }
}
