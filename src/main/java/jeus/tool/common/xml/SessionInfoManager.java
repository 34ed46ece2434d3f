/*
 * Builds lists of the session managers marked as primary or backup in the local host's
 * JEUSMain.xml. fillInfo derives the short host name, parses that file without validation, and
 * walks every node's session-server element and each session-manager inside it. For each manager
 * whose multi-session value is "primary" or "backup", ignoring case, it creates a
 * MultiSessionInfo. Entries pass through TreeSets first, so both lists follow MultiSessionInfo's
 * compareTo order, and entries that compare equal are kept once. The getters load the lists on
 * first use or reload them on request, and main prints both lists.
 */
package jeus.tool.common.xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.TreeSet;

import jeus.descriptor.tool.MultiSessionInfo;
import jeus.tool.common.WIOParameters;
import jeus.util.JeusBootstrapProperties;
import jeus.util.JeusPort;
import jeus.util.VirtualDNS;
import jeus.util.properties.JeusNetPropertyValues;

public class SessionInfoManager
{
  /**
   * Both lists are null until fillInfo runs. Each run assigns new lists, so a list returned before
   * a reload keeps its old contents.
   */
  ArrayList primaryList;
  ArrayList backupList;

  String FS = System.getProperty("file.separator");
  String JEUS_HOME = JeusBootstrapProperties.JEUS_HOME;
  
  public SessionInfoManager()
  {
  }

  public void fillInfo() throws Exception
  {
    // The lists are replaced before the file is read. If reading or parsing then throws, they stay
    // empty and non-null, and a later getter call with readAgain false returns them without trying
    // again.
    primaryList = new ArrayList(); 
    backupList = new ArrayList(); 

    TreeSet sortPrimList = new TreeSet();
    TreeSet sortBackupList = new TreeSet();
    
     // read config file  and fill up primary/backup info
     String HOST_NAME = JeusNetPropertyValues.LOCAL_FULL_HOSTNAME;
     // Keeps only the part before the first dot, so "a.b.c" becomes "a". Because pos must be
     // greater than 0, a name that starts with a dot is kept whole.
     int pos = HOST_NAME.indexOf(".");
     if (pos > 0)
     {
       HOST_NAME = HOST_NAME.substring(0, pos);
     }
     
     // Resolves to JEUS_HOME/config/<short host>/JEUSMain.xml.
     String JEUS_MAIN_PATH = JEUS_HOME + FS + "config"+ FS + HOST_NAME + FS 
                                                    + "JEUSMain.xml";

     InputStream in = new FileInputStream(new File(JEUS_MAIN_PATH));
     XMLUtil xmlUtil = new XMLUtil();
     boolean validate = false;
     XMLTree systemTree = xmlUtil.process(in, validate,
           WIOParameters.getPublicID(1),
           WIOParameters.getSystemID(1));

     // A file whose root is not jeus-system leaves both lists empty.
     if (!systemTree.getName().equals("jeus-system")) return;

     Enumeration e = systemTree.elements("node");

     while (e.hasMoreElements()) {

        XMLTree nodeTree = (XMLTree) e.nextElement();
        String nodeName = XMLUtil.getSubtreeValue(nodeTree, "name");
        // The resolved name may carry a port after a colon: "n1:9000" gives node n1 and port 9000,
        // and without a colon the default session server port is used. A port that is not numeric
        // throws NumberFormatException out of fillInfo.
        String realnode = VirtualDNS.getRealNodeName(nodeName);

        int port = JeusPort.SessionServer;

        int idx = realnode.indexOf(":");
        if (idx == -1)
           nodeName = realnode;
        else {
           nodeName = realnode.substring(0, idx);
           port = Integer.parseInt(realnode.substring(idx+1));
        }

        // Nodes with no session-server element add nothing.
        XMLTree sessionTree = nodeTree.getFirstElement("session-server");
        if (sessionTree == null)
          continue;

        Enumeration e2 = sessionTree.elements("session-manager");

        while(e2.hasMoreElements()){

            XMLTree sessionManagerTree = (XMLTree) e2.nextElement();

            String multiSessionType = XMLUtil.getSubtreeValue(sessionManagerTree,
                    "multi-session");
            String managerName = XMLUtil.getSubtreeValue(sessionManagerTree,
                    "name");
            String backupTrigger =XMLUtil.getSubtreeValue(sessionManagerTree,
                    "backup-trigger");
            MultiSessionInfo msInfo = null;
            
            // Managers with any other multi-session value, or none, are skipped. The backup
            // trigger is set only when the element is present.
            if(multiSessionType!=null&&multiSessionType.equalsIgnoreCase("primary")) {
              msInfo = new MultiSessionInfo(nodeName, managerName, port);
              if (backupTrigger != null) msInfo.setBackupTrigger(backupTrigger);
              sortPrimList.add(msInfo);
            }
            
            if(multiSessionType!=null&&multiSessionType.equalsIgnoreCase("backup")) {
              msInfo = new MultiSessionInfo(nodeName, managerName, port);
              if (backupTrigger != null) msInfo.setBackupTrigger(backupTrigger);
              sortBackupList.add(msInfo);
            }
        }
     }
  
    // sort by TreeSet
    Iterator itr = sortPrimList.iterator();
    // Copies the sorted set contents into the public lists in iteration order.
    while (itr.hasNext()) {
      MultiSessionInfo pms = (MultiSessionInfo) itr.next();
      primaryList.add(pms);
    }

    itr = sortBackupList.iterator();
    while (itr.hasNext()) {
      MultiSessionInfo bms = (MultiSessionInfo) itr.next();
      backupList.add(bms);
    }
 }
 
 /**
  * A true readAgain always re-parses the file; otherwise it is parsed only if it has never been
  * loaded. Requesting both lists with true parses the file twice.
  */
 public ArrayList getPrimaryList(boolean readAgain)throws Exception
 {
   if (readAgain) fillInfo();
   if (primaryList == null) fillInfo();
   return primaryList;
 }
  
 public ArrayList getBackupList(boolean readAgain) throws Exception
 {
   if (readAgain) fillInfo();
   if (backupList == null) fillInfo();
   return backupList;
 }
  
 /**
  * Loads both lists from this host's configuration and prints each entry's toString in brackets
  * under PRIMARY and BACKUP.
  */
 public static void main(String argv[])
 {
   SessionInfoManager sm = new SessionInfoManager();
   
   try{
     ArrayList plist = sm.getPrimaryList(false);
     ArrayList blist = sm.getBackupList(false);

     MultiSessionInfo oneInfo;
     StringBuffer stb = new StringBuffer();
     stb.append("PRIMARY : ");
     for (int i=0; i<plist.size(); i++){
       oneInfo = (MultiSessionInfo)plist.get(i);
       stb.append("[" + oneInfo + "] ");
     }
     stb.append("\n ");
     stb.append("BACKUP : ");
     for (int j=0; j<blist.size(); j++){
       oneInfo = (MultiSessionInfo)blist.get(j);
       stb.append("[" + oneInfo + "] ");
     }
     System.out.println(stb.toString());
   } catch (Exception e) {
      e.printStackTrace();
   }
 }
}
