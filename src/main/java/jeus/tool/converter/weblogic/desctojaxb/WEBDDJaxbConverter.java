/*
 * Reads a WebLogic web descriptor from sourcePath and writes an equivalent jeus-web-dd XML file
 * into targetDir. It copies the EJB references, resource references, resource-environment
 * references and role-to-principal mappings. constructJaxbObject stores the parsed descriptor in
 * wlWebDdInfo, which every fill method reads, so those methods depend on it having run first. The
 * result is the written file's absolute path, or null when nothing could be read.
 */
package jeus.tool.converter.weblogic.desctojaxb;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.servlet.deployment.descriptor.RoleMappingDescriptor;
import jeus.tool.converter.common.ModuleConversion;
import jeus.tool.converter.weblogic.descriptor.WLWEBDescriptor;
import jeus.tool.converter.weblogic.xmltowldesc.WLWEBConverter;
import jeus.xml.binding.jeusDD.JeusWebDd;
import jeus.xml.binding.jeusDD.JndiInfoType;
import jeus.xml.binding.jeusDD.JndiRefType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.RoleMappingType;
import jeus.xml.binding.jeusDD.RolePermissionType;

public class WEBDDJaxbConverter
{
  private static String FS = System.getProperty("file.separator");
  private ObjectFactory webDDfactory = new ObjectFactory();
  /**
   * Set by each constructJaxbObject call; an instance holds only the most recent descriptor.
   */
  private WLWEBDescriptor wlWebDdInfo = null;

  public WEBDDJaxbConverter()
  {
  }

  public String constructJaxbObject(String sourcePath, String targetDir, String moduleName, boolean webDDOnly) throws JAXBException, IOException
  {
    // Returning null here skips writing entirely, so callers must expect either null or a path.
    wlWebDdInfo = (WLWEBDescriptor)WLWEBConverter.readConfigureValue(sourcePath);
    if(wlWebDdInfo == null) //읽어온 디스크립터가 없으면 변환하지 않는다.
      return null;
    //디스크립터만 핸들링하고 출력한다.
    JeusWebDd context = webDDfactory.createJeusWebDd();

    // Each section is set even when its source table is empty, which gives an empty reference
    // block.
    context.setEjbRef(fillEjbRef());
    context.setResRef(fillResRef());
    context.setResEnvRef(fillResEnvRef());
    context.setRoleMapping(fillRoleMapping());

    return saveDD(context, moduleName, targetDir, webDDOnly);
  }

  private String saveDD(JeusWebDd webDD, String moduleName, String targetDir, boolean DDOnly) throws JAXBException, IOException
  {
    File targetFile;

    // In descriptor-only mode the module name goes into the file name so that several modules can
    // share one directory. For example, module "shop" gives "jeus-web-dd_shop.xml"; otherwise the
    // fixed name "jeus-web-dd.xml" is used.
    if(DDOnly)
      targetFile = new File(targetDir + FS + "jeus-web-dd_" + moduleName + ".xml");
    else
      targetFile = new File(targetDir + FS + "jeus-web-dd.xml");

    ModuleConversion.marshalDescriptor(webDD, "jeus.xml.binding.jeusDD", targetFile);
    return targetFile.getAbsolutePath();
  }

  private JndiRefType fillResEnvRef() throws JAXBException
  {
    //res-env-ref-name and jndi-name 을 fill한다.
    Hashtable refTable = wlWebDdInfo.getResourceEnvRefs();
    // Each key is the reference name and its value is the export name. Hashtable key order is
    // unspecified, so entries may not keep the source order. This holds for the two methods below
    // as well.
    Enumeration refNames = refTable.keys();
    JndiRefType resEnvRef = webDDfactory.createJndiRefType();

    while(refNames.hasMoreElements()){
      String refName = (String)refNames.nextElement();
      JndiInfoType jndiInfo = webDDfactory.createJndiInfoType();
      jndiInfo.setRefName(refName);
      jndiInfo.setExportName((String)refTable.get(refName));
      resEnvRef.getJndiInfo().add(jndiInfo);
    }

    return resEnvRef;
  }

  private JndiRefType fillResRef() throws JAXBException
  {
    Hashtable refTable = wlWebDdInfo.getResourceRefs();
    Enumeration refNames = refTable.keys();
    JndiRefType resRef = webDDfactory.createJndiRefType();

    while(refNames.hasMoreElements()){
      String refName = (String)refNames.nextElement();
      JndiInfoType jndiInfo = webDDfactory.createJndiInfoType();
      jndiInfo.setRefName(refName);
      jndiInfo.setExportName((String)refTable.get(refName));
      resRef.getJndiInfo().add(jndiInfo);
    }

    return resRef;
  }

  private JndiRefType fillEjbRef() throws JAXBException
  {
    Hashtable refTable = wlWebDdInfo.getEJBRefs();
    Enumeration refNames = refTable.keys();
    JndiRefType ejbRef = webDDfactory.createJndiRefType();

    while(refNames.hasMoreElements()){
      String refName = (String)refNames.nextElement();
      JndiInfoType jndiInfo = webDDfactory.createJndiInfoType();
      jndiInfo.setRefName(refName);
      jndiInfo.setExportName((String)refTable.get(refName));
      ejbRef.getJndiInfo().add(jndiInfo);
    }

    return ejbRef;
  }

  private RoleMappingType fillRoleMapping() throws JAXBException
  {
      RoleMappingDescriptor roleMappingDes = wlWebDdInfo.getRoleMapping();
      RoleMappingType roleMapping = webDDfactory.createRoleMappingType();
      // Each role becomes one permission entry; its principals are copied in vector order.
      Hashtable roleAndPrincipalTable = roleMappingDes.getRoleMappings();

      Enumeration roles = roleAndPrincipalTable.keys();
      while(roles.hasMoreElements()){
        String roleName = (String)roles.nextElement();
        RolePermissionType rolePermission = webDDfactory.createRolePermissionType();
        rolePermission.setRole(roleName);

        // Each role key must map to a non-null Vector of String principals.
        Vector principals = (Vector)roleAndPrincipalTable.get(roleName);

        for(int i=0; i < principals.size(); i++){
            String principal = (String)principals.elementAt(i);
            rolePermission.getPrincipal().add(principal);
        }

        roleMapping.getRolePermission().add(rolePermission);
      }

      return roleMapping;
  }
}
