/*
 * Merges a converted WebLogic domain into this node's JEUSMain.xml descriptor. It adds an engine
 * container named after the domain with ejb, servlet and jms engines and startup/shutdown
 * lifecycle calls, database entries built from the domain's transaction data sources and their
 * pools, and application entries for each module that converts. constructJaxbObject runs these
 * steps in that fixed order and then marshals the descriptor. getJeusMainInfo must run first,
 * because it loads the shared jeusMainJaxb object that the later steps edit in place. The domain
 * data comes from ProcessConversion.wlDomainInfo, read once when the converter is constructed.
 */
package jeus.tool.converter.weblogic.desctojaxb;

import java.io.File;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;

import javax.xml.bind.JAXBException;

import jeus.deploy.JeusDeploymentManager;
import jeus.descriptor.bind.JeusMainDescriptorJB;
import jeus.tool.common.WIOParameters;
import jeus.tool.converter.weblogic.descriptor.WLApplication;
import jeus.tool.converter.weblogic.descriptor.WLDBConnPoolDescriptor;
import jeus.tool.converter.weblogic.descriptor.WLDataSourceDescriptor;
import jeus.tool.converter.weblogic.descriptor.WLDomainConfigDescriptor;
import jeus.tool.converter.weblogic.process.ProcessConversion;
import jeus.util.JeusException;
import jeus.util.JeusProperties;
import jeus.util.file.FileUtils;
import jeus.util.logging.JeusLogger;
import jeus.xml.binding.jeusDD.ApplicationType;
import jeus.xml.binding.jeusDD.DataSourceType;
import jeus.xml.binding.jeusDD.DatabaseConnectionPoolType;
import jeus.xml.binding.jeusDD.DatabaseType;
import jeus.xml.binding.jeusDD.DeploymentTargetType;
import jeus.xml.binding.jeusDD.EngineCommandType;
import jeus.xml.binding.jeusDD.EngineContainerType;
import jeus.xml.binding.jeusDD.InvocationType;
import jeus.xml.binding.jeusDD.InvocationTypeType;
import jeus.xml.binding.jeusDD.JeusNodeType;
import jeus.xml.binding.jeusDD.JeusSystem;
import jeus.xml.binding.jeusDD.LifecycleInvocationType;
import jeus.xml.binding.jeusDD.MethodParamType;
import jeus.xml.binding.jeusDD.MethodParamsType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.OldPoolingType;
import jeus.xml.binding.jeusDD.ResourceType;
import jeus.xml.binding.jeusDD.TypePropertyType;

public class JeusMainJaxbConverter
{
  /**
   * Used to join path pieces, such as the JEUSMain.xml location and each application's target
   * directory.
   */
  private String FS = System.getProperty("file.separator");
  private final String PR_DRIVER_CLASS_NAME = "DriverClassName";
  private final String PR_URL = "URL";
  /**
   * Loaded once by getJeusMainInfo; the engine, JDBC and application steps all add to this same
   * object.
   */
  private JeusSystem jeusMainJaxb = null;
  public String JEUS_MAIN_PATH = null;
  /**
   * These three initializers copy static values when the instance is created, so ProcessConversion
   * must have set JEUS_HOME and wlDomainInfo, and WIOParameters.HOST_NAME must be set, before
   * construction; later changes are not seen.
   */
  private String JEUS_HOME = ProcessConversion.JEUS_HOME;
  private String NODE_NAME = WIOParameters.HOST_NAME;
  /**
   * Guards getJeusMainInfo so the descriptor is fetched once per converter instance.
   */
  private boolean is_jeus_main_info = false;
  private ObjectFactory jeusMainFactory = new ObjectFactory();
  private WLDomainConfigDescriptor wlDomainDesc = ProcessConversion.wlDomainInfo;

  public JeusMainJaxbConverter()
   {
   }

  public void constructJaxbObject() throws Exception
  {
    // The descriptor is loaded before the domain name is checked, so a missing JEUSMain.xml is
    // reported ahead of a null domain name.
    String domainName = this.wlDomainDesc.getDomainName();
    getJeusMainInfo();

    if(domainName == null)
      throw new JeusException("Domain Name can't be null");
    else
    {
      this.createEngineContainer(domainName);

      System.out.println("(step0-4) JEUSMain.xml modification successful : registration of Engines");
      this.createJDBCInfo();
      System.out.println("(step5 )database addition finish..");
      this.createApplication();
      System.out.println("(step6) Application Deployment finish..");

      // Marshalling comes only after all three steps have finished, so an exception in any earlier
      // step means this method saves nothing.
      JeusMainDescriptorJB.marshalJeusMain();
      
      System.out.println("(step7) saving JEUS Main to = "+ JEUS_MAIN_PATH);
    }
  }

  private void getJeusMainInfo() throws Exception
  {
    // A repeat call keeps the descriptor and JEUS_MAIN_PATH from the first call.
    if(is_jeus_main_info)
      return;
    String msg = "";

    // For example, JEUS_HOME "/jeus", node "host1" and separator "/" give
    // "/jeus/config/host1/JEUSMain.xml".
    JEUS_MAIN_PATH = JEUS_HOME + FS + "config" + FS + NODE_NAME + FS + "JEUSMain.xml";
    File jeusMainFile = new File(JEUS_MAIN_PATH);
    if(!jeusMainFile.exists())
      throw new JeusException("JEUSMain.xml not exists");

      // The file is only checked for existence here; the object itself comes from
      // JeusMainDescriptorJB.
      jeusMainJaxb = JeusMainDescriptorJB.getJeusMainDescriptor();
      is_jeus_main_info = true;
  }

  private void createEngineContainer(String domainName) throws Exception
  {
    if(jeusMainJaxb == null)
      throw new JeusException("JEUSMain.xml is not reachable..");

    if(jeusMainJaxb.getNode() == null)
      throw new JeusException("NODE CONFIG is not reachable in JEUSMain.xml");

    // Only nodes whose name equals NODE_NAME get the container. If no node matches, nothing is
    // added and no error is raised.
    for(int i=0; i < jeusMainJaxb.getNode().size(); i++){
      JeusNodeType node = jeusMainJaxb.getNode().get(i);
      if(node.getName().equals(NODE_NAME)){
        //기존에 domainName에 해당하는 엔진이 존재하면 삭제한다.
        List engineContainerList = node.getEngineContainer();
        // Removing at index k shifts the next element down into k, so k-- makes the loop look at
        // that index again instead of skipping an element. For example, with [d, d] both entries
        // are removed.
        for(int k=0; k < engineContainerList.size(); k++){
            EngineContainerType engineContainer = (EngineContainerType)engineContainerList.get(k);
            if(domainName.equals(engineContainer.getName())){
                engineContainerList.remove(engineContainer);
                k--;
            }
        }

        // The new container replaces any removed one of the same name, so running the conversion
        // again for the same domain leaves one container rather than duplicates.
        EngineContainerType engineContainer=jeusMainFactory.createEngineContainerType();
        //디폴트로 EJB엔진, Servlet엔진 , JMS를 자동으로 등록 한다.
        //이름은 DOMAIN이름으로 설정한다.

        engineContainer.setName(domainName);

        //디폴트 ejb, web, jms type 추가.
        EngineCommandType ejbEngineCommand = jeusMainFactory.createEngineCommandType();
        // All three engine commands take the domain name and differ only in type.
        ejbEngineCommand.setType("ejb");
        ejbEngineCommand.setName(domainName);
        engineContainer.getEngineCommand().add(ejbEngineCommand);

        EngineCommandType webEngineCommand = jeusMainFactory.createEngineCommandType();
        webEngineCommand.setType("servlet");
        webEngineCommand.setName(domainName);
        engineContainer.getEngineCommand().add(webEngineCommand);

        EngineCommandType jmsEngineCommand = jeusMainFactory.createEngineCommandType();
        jmsEngineCommand.setType("jms");
        jmsEngineCommand.setName(domainName);
        engineContainer.getEngineCommand().add(jmsEngineCommand);

        // The container is attached to the node once, whether or not the domain declares
        // shutdown or startup methods.
        node.getEngineContainer().add(engineContainer);

        //shutdown, startup lifecycle에 있는 메소드와 파라메터를 추가한다.
        if(wlDomainDesc != null){
            // Shutdown classes become BEFORE_UNDEPLOY invocations and startup classes become
            // BEFORE_DEPLOY invocations, both on the container just added.
            Vector methods = wlDomainDesc.getShutdownMethods();
            //여러개 일수도있다.
            Vector arguments = wlDomainDesc.getShutdownParameters();
            String invocationType = "BEFORE_UNDEPLOY";

            // fillLifecycleInvocation reads arguments by the same index as methods, so the
            // argument vector must be non-null and at least as long as the method vector.
            if(methods != null){
                fillLifecycleInvocation(methods, arguments, invocationType, engineContainer);
            }

            methods = wlDomainDesc.getStartupMethods();
            arguments = wlDomainDesc.getStartupParameters();
            invocationType = "BEFORE_DEPLOY";
            if(methods != null){
              fillLifecycleInvocation(methods, arguments, invocationType, engineContainer);
            }
        }
      }
    }
  }

  /**
   * Each data source whose JNDI name is not yet an export name becomes a database entry. If the
   * data source names a known pool, the entry also gets the user, URL, driver and pool limits.
   */
  private void createJDBCInfo() throws Exception
  {
      if(jeusMainJaxb == null)
        throw new JeusException("JEUSMain.xml is not reachable..");

      // With no data sources, the resource and data-source sections are left as they are and not
      // created.
      Vector wlDSList = wlDomainDesc.getTxDataSourceList();
      if(wlDSList == null || wlDSList.size() == 0)
        return;

      Enumeration dsEnumeration = wlDSList.elements();
      while(dsEnumeration.hasMoreElements()){
        WLDataSourceDescriptor wldsInfo = (WLDataSourceDescriptor)dsEnumeration.nextElement();

        DatabaseType database = jeusMainFactory.createDatabaseType();
        database.setVendor("others");
        database.setExportName(wldsInfo.getJNDIName());
        database.setDataSourceClassName("jeus.jdbc.driver.blackbox.BlackboxConnectionPoolDataSource");

        // DATA_TYPE maps to a plain connection-pool data source; every other type maps to a local
        // XA data source.
        if(wldsInfo.getType() == WLDataSourceDescriptor.DATA_TYPE)
            database.setDataSourceType("ConnectionPoolDataSource");
        else
            database.setDataSourceType("LocalXADataSource");

        // The resource and data-source sections are created on demand so that the add below has a
        // list to go into.
        if(jeusMainJaxb.getResource() == null){
          ResourceType resource = jeusMainFactory.createResourceType(); //새롭게 하나 만든다.
          jeusMainJaxb.setResource(resource);
        }
        if(jeusMainJaxb.getResource().getDataSource() == null){
          DataSourceType datasource = jeusMainFactory.createDataSourceType();
          jeusMainJaxb.getResource().setDataSource(datasource);
        }
        // Matching is on export name, so an entry already present in JEUSMain.xml, or added
        // earlier in this loop, wins and the later one is skipped whole.
        if(jeusMainJaxb.getResource().getDataSource().getDatabase() != null
            && isAlreadyInDSList(jeusMainJaxb.getResource().getDataSource().getDatabase() ,wldsInfo.getJNDIName()))
            continue;

        // The entry is added before its pool details are filled in; the setters below still affect
        // it because the list holds this same object.
        jeusMainJaxb.getResource().getDataSource().getDatabase().add(database);

        WLDBConnPoolDescriptor wlpoolInfo = null;
        // With no pool name, or a pool name that is not found, the entry keeps only vendor, export
        // name, class name and data-source type.
        String poolName = wldsInfo.getPoolName();
        if(poolName != null){
          wlpoolInfo = wlDomainDesc.getPoolInfoWithName(poolName);
          if(wlpoolInfo == null)
            continue;

          String propString = wlpoolInfo.getPropertyString();
          // The user is the text after "user=" up to the next ";" or the end. For example,
          // "user=scott;server=db1" gives "scott". The password is set to the fixed text
          // "undefined" and is not taken from the pool.
          if(propString != null && propString.indexOf("user=") >= 0){
            int userIndex = propString.indexOf("user=") + 5;
            int userLastIndex = propString.indexOf(";", userIndex);

            String user = "";
            if(userLastIndex == -1)
                user = propString.substring(userIndex);
            else
                user = propString.substring(userIndex, userLastIndex);
            database.setUser(user);
            database.setPassword("undefined");
          }

          String urlString = wlpoolInfo.getURLString();
          if(urlString != null) {
            TypePropertyType propertyUrl = jeusMainFactory.createTypePropertyType();
            propertyUrl.setName(this.PR_URL);
            propertyUrl.setType("java.lang.String");
            propertyUrl.setValue(urlString);

            database.getProperty().add(propertyUrl);
          }
          String driverString = wlpoolInfo.getDriverName();
          if (driverString != null) {
            TypePropertyType propertyD = jeusMainFactory.createTypePropertyType();
            propertyD.setName(this.PR_DRIVER_CLASS_NAME);
            propertyD.setType("java.lang.String");
            propertyD.setValue(driverString);
            database.getProperty().add(propertyD);
          }

         DatabaseConnectionPoolType connectionPool = jeusMainFactory.createDatabaseConnectionPoolType();
         OldPoolingType pooling = jeusMainFactory.createOldPoolingType();
         // A pooling block is attached only when max or min is non-blank, and only the non-blank
         // limits are set. For example, max " 10 " and min "" set max 10 and leave min unset. A
         // non-numeric value makes new Integer throw NumberFormatException, which ends the whole
         // step.
         if((wlpoolInfo.getMax() != null && !wlpoolInfo.getMax().trim().equals(""))
            || (wlpoolInfo.getMin() != null && !wlpoolInfo.getMin().trim().equals(""))){
            if(wlpoolInfo.getMax() != null && !wlpoolInfo.getMax().trim().equals(""))
                pooling.setMax(new Integer(wlpoolInfo.getMax().trim()));
            if(wlpoolInfo.getMin() != null && !wlpoolInfo.getMin().trim().equals(""))
                pooling.setMin(new Integer(wlpoolInfo.getMin().trim()));

            connectionPool.setPooling(pooling);
            database.setConnectionPool(connectionPool);
          }
        }
      }
  }

  /**
   * Each supported application with a path is converted into JEUS_APP_HOME and gets an application
   * entry aimed at the engine container for this node and domain.
   */
  private void createApplication() throws Exception, jeus.util.JeusException
  {
    Vector wlAppList = wlDomainDesc.getAppList();
    if(wlAppList == null){
        System.out.println("No Application exist in config.xml");
        return;
    }

    for(int i=0; i < wlAppList.size(); i++){
        WLApplication wlApp = (WLApplication)wlAppList.elementAt(i);
        // Unsupported applications are only reported; they get no entry.
        if(wlApp.getType()  == WLApplication.NOTSUPPORTED){
          System.out.println(wlApp.getName() + " is not supported type - check if the <Application> element is correct and module actually exists");
        }
        else{
          //1. ApplicationType 객체를 만들어 EngineContainerName을 대상으로 설정한다.
          ApplicationType application = jeusMainFactory.createApplicationType();
          DeploymentTargetType deploymentTarget = jeusMainFactory.createDeploymentTargetType();
          DeploymentTargetType.Target target = jeusMainFactory.createDeploymentTargetTypeTarget();
          // The target name joins node and domain with an underscore; for example, node "host1"
          // and domain "dom" give "host1_dom".
          target.setEngineContainerName(NODE_NAME + "_" + wlDomainDesc.getDomainName());
          deploymentTarget.getAllTargetsOrTarget().add(target);
          application.setDeploymentTarget(deploymentTarget);

          //2. 객체를 만들어 소스의 path를 설정하고 target 디렉토리를 설정한다
          ProcessConversion con = new ProcessConversion();
          String sourcePath = wlApp.getPath();
          // An application with no path is neither converted nor added.
          if(sourcePath == null ){
              System.out.println(wlApp.getName() + " has no path");
          }else{
            // The target directory is JEUS_APP_HOME plus the second element that
            // separateDirAndFile returns for the source path.
            String[] sourceDirectoryAndFileName = FileUtils.separateDirAndFile(sourcePath);
            //Target 디렉토리는 fileName으로 설정한다.
            String targetPath = JeusProperties.JEUS_APP_HOME + FS + sourceDirectoryAndFileName[1] ;
            // try ~ catch 를 둬서 한 Application이 convert 에러나도 다른건 계속 진행하게 한다.
            try{
                //애플리케이션에 따라서 변환밟는 순서가 다르다.
                //모듈 타입: 0 = EAR, 1 = EJB, 2 = WEB
                if(wlApp.getType() == WLApplication.EAR_TYPE){
                  // The first argument to convertModule selects the module kind, as the comment
                  // above lists. EAR modules are registered with deployment type "EAR"; all other
                  // kinds use "COMPONENT".
                  con.convertModule(0, sourcePath, targetPath, false);
                  JeusDeploymentManager.setApplicationPath(application, targetPath);
                  JeusDeploymentManager.setApplicationDeploymentType(application, "EAR");
                }
                else{
                  if(wlApp.getType() == WLApplication.EJB_TYPE){
                      con.convertModule(1, sourcePath, targetPath, false);
                  }else if(wlApp.getType() == WLApplication.EJB_TYPE_DIR){
                      // Directory-form modules go under the application's name instead of a name
                      // derived from the source path.
                      targetPath = JeusProperties.JEUS_APP_HOME + FS + wlApp.getName();
                      con.convertModuleDir(1, sourcePath, wlApp.getName(), targetPath);
                  }else if(wlApp.getType() == WLApplication.WEB_TYPE){
                      con.convertModule(2, sourcePath, targetPath, false);
                  }else if(wlApp.getType() == WLApplication.WEB_TYPE_DIR){
                      targetPath = JeusProperties.JEUS_APP_HOME + FS + wlApp.getName();
                      con.convertModuleDir(2, sourcePath, wlApp.getName(), targetPath);
                  }

                  JeusDeploymentManager.setApplicationPath(application, targetPath);
                  JeusDeploymentManager.setApplicationDeploymentType(application, "COMPONENT");
                }
            }
             catch (jeus.util.JeusException e) {
                // Only JeusException is caught here. That application is logged and skipped
                // without an entry, and the loop goes on; any other exception ends the whole step.
                JeusLogger.getLogger("jeus.converter").log(Level.SEVERE, "Fail to convet "+sourcePath , e);
                continue;
            }

            // The entry is added only after conversion succeeded.
            System.out.println("Conversion Success - "+ sourcePath + " To " +targetPath +"\n");

            //3. jeusmain.xml에 application entry를 추가한다.
            jeusMainJaxb.getApplication().add(application);
          }
        }
      }
  }

  /**
   * Each class name becomes one lifecycle invocation that calls its main(String[]) method, with
   * the type passed in as invocationType. InvocationTypeType.fromValue needs a value that the enum
   * knows, such as the "BEFORE_DEPLOY" and "BEFORE_UNDEPLOY" values used here.
   */
  private void fillLifecycleInvocation(Vector methods, Vector arguments, String invocationType, EngineContainerType engineContainer) throws JAXBException
  {
      for(int j=0; j < methods.size(); j++){
        LifecycleInvocationType lifecycleInvocation = jeusMainFactory.createLifecycleInvocationType();

        String className = (String)methods.elementAt(j);
        lifecycleInvocation.setClassName(className);

        InvocationType invocation = jeusMainFactory.createInvocationType();
        MethodParamType invocationMethod = jeusMainFactory.createMethodParamType();
        invocationMethod.setMethodName("main");

        MethodParamsType methodParams = jeusMainFactory.createMethodParamsType();
        methodParams.getMethodParam().add("java.lang.String[]");
        invocationMethod.setMethodParams(methodParams);
        invocation.setInvocationMethod(invocationMethod);

        // A null argument string gives an invocation with no arguments; an index past the end of
        // the arguments vector throws ArrayIndexOutOfBoundsException.
        String parameter = (String)arguments.elementAt(j);
        if(parameter != null){
            //콤마로 구분된 파라메터를 하나씩 인자로 추가한다.
            Vector paramsVector = parseParameters(parameter);
            for(int y=0; y < paramsVector.size(); y++){
              String param = (String)paramsVector.elementAt(y);
              invocation.getInvocationArgument().add(param);
            }
        }
        invocation.setInvocationType(InvocationTypeType.fromValue(invocationType));
        lifecycleInvocation.getInvocation().add(invocation);
        engineContainer.getLifecycleInvocation().add(lifecycleInvocation);
      }
  }

  /**
   * Splits on commas without trimming and keeps empty pieces. For example, "a,,b" gives "a", "",
   * "b", and "x," gives "x", "".
   */
  private Vector parseParameters(String parameters)
  {
     Vector paramVector = new Vector();                     // a,b,c ;
     int temp = 0;
     int index = parameters.indexOf(",");

     if(index == -1){        // 1개만 들어 있을경우
        paramVector.add(parameters);
        return paramVector;
     }

     // Each pass takes the text from temp up to the comma, then starts after it. For "x,y": index
     // 1 adds "x", temp becomes 2, there is no further comma, and the tail "y" is added after the
     // loop.
     while(index != -1){
        paramVector.add(parameters.substring(temp,index));
        temp = index+1;
        index = parameters.indexOf(",", temp);
     }
     paramVector.add(parameters.substring(temp));
     return paramVector;
  }

  /**
   * A linear scan with case-sensitive equals on each entry's export name.
   */
  private boolean isAlreadyInDSList(List dsList, String exportName)
  {
    for(int i=0; i < dsList.size(); i++){
     DatabaseType database = (DatabaseType)dsList.get(i);
      if(database.getExportName().equals(exportName))
        return true;
    }
    return false;
  }
}
