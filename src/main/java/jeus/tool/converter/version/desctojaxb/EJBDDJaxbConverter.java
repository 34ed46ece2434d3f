/*
 * Converts a jeus-ejb-dd descriptor, already parsed into an XMLTree, into the JAXB object graph
 * rooted at JeusEjbDd. constructJAXBObject reads the module role assignments and passes each bean
 * element to fillBean. It then builds relation maps through fillRelationList, or through
 * fillRelationshipRoleForManyToMany when a map has two roles. fillBean hands each nested section
 * (security interop, JNDI references, clustering, object management, file DB, persistence, schema,
 * JNDI SPI) to a subFill method that returns the matching JAXB type. Every JAXB element object is
 * created through the one static ObjectFactory, and many absent optional elements are read with a
 * fixed default string before parsing. Missing required values raise XMLConverterException or
 * JAXBException, and numeric text is parsed with Integer, Long or Float, so malformed numbers
 * surface as NumberFormatException.
 */
package jeus.tool.converter.version.desctojaxb;

import java.util.Enumeration;
import java.util.Vector;

import javax.xml.bind.JAXBException;

import jeus.tool.common.WIOParameters;
import jeus.tool.common.xml.XMLConverter;
import jeus.tool.common.xml.XMLConverterException;
import jeus.tool.common.xml.XMLTree;
import jeus.tool.common.xml.XMLUtil;
import jeus.tool.converter.common.ValidString;
import jeus.util.message.JeusMessage_Converter;
import jeus.xml.binding.jeusDD.AutoKeyGeneratorType;
import jeus.xml.binding.jeusDD.BeanPoolType;
import jeus.xml.binding.jeusDD.BeanlistType;
import jeus.xml.binding.jeusDD.ClusteringType;
import jeus.xml.binding.jeusDD.CmFieldType;
import jeus.xml.binding.jeusDD.CmPersistenceOptimizeType;
import jeus.xml.binding.jeusDD.ColumnMapType;
import jeus.xml.binding.jeusDD.CreatingTableType;
import jeus.xml.binding.jeusDD.DbVendorType;
import jeus.xml.binding.jeusDD.EjbModuleInfoType;
import jeus.xml.binding.jeusDD.EjbRelationMapType;
import jeus.xml.binding.jeusDD.EmptyType;
import jeus.xml.binding.jeusDD.EngineType;
import jeus.xml.binding.jeusDD.EnvType;
import jeus.xml.binding.jeusDD.FileDbInfoType;
import jeus.xml.binding.jeusDD.FindMethodType;
import jeus.xml.binding.jeusDD.InvokeHttpType;
import jeus.xml.binding.jeusDD.JeusBeanType;
import jeus.xml.binding.jeusDD.JeusEjbDd;
import jeus.xml.binding.jeusDD.JeusRelationshipRoleType;
import jeus.xml.binding.jeusDD.JndiInfoType;
import jeus.xml.binding.jeusDD.JndiRefType;
import jeus.xml.binding.jeusDD.JndiSpiType;
import jeus.xml.binding.jeusDD.LocalFileDbType;
import jeus.xml.binding.jeusDD.MethodParamType;
import jeus.xml.binding.jeusDD.MethodParamsType;
import jeus.xml.binding.jeusDD.ObjectFactory;
import jeus.xml.binding.jeusDD.ObjectManagementType;
import jeus.xml.binding.jeusDD.PersistenceOptimizeType;
import jeus.xml.binding.jeusDD.RemoteFileDbType;
import jeus.xml.binding.jeusDD.RolePermissionType;
import jeus.xml.binding.jeusDD.RunAsIdentityType;
import jeus.xml.binding.jeusDD.SchemaInfoType;
import jeus.xml.binding.jeusDD.SecurityInteropType;
import jeus.xml.binding.jeusDD.SubengineTypeType;

/**
 * Only the XML-to-JAXB direction carries logic; the reverse methods return null. The constants
 * below are the element names looked up in the source tree and the literal values compared
 * against, so changing one changes which input elements are read.
 */
public class EJBDDJaxbConverter extends XMLConverter {
    /**
     * Name the root element must carry; any other root makes constructJAXBObject return null.
     */
    public static final String JEUS_EJB_DD = "jeus-ejb-dd";

    /**
     * Bean-kind element names, each read from beanlist; every kind passes through the same
     * fillBean.
     */
    public static final String BEANLIST = "beanlist";
    public static final String STATEFUL = "stateful";
    public static final String STATELESS = "stateless";
    public static final String BEAN_MANAGED = "bean-managed";
    public static final String CONTAINER_MANAGED = "container-managed";
    public static final String MESSAGE_DRIVEN = "message-driven";
    public static final String EJB_NAME = "ejb-name";
    public static final String EXPORT_PORT = "export-port";
    public static final String EXPORT_NAME = "export-name";
    public static final String EXPORT_IIOP = "export-iiop";
    public static final String LOCAL_EXPORT_NAME = "local-export-name";
    public static final String MODULE_INFO = "module-info";
    public static final String MODULE_NAME = "module-name";
    public static final String ROLE_ASSIGN = "role-assign";
    public static final String ROLE_NAME = "role-name";
    public static final String USER = "user";
    public static final String RUN_AS_IDENTITY = "run-as-identity";
    public static final String PRINCIPAL_NAME = "principal-name";
    public static final String LOCAL_INVO_OPTIMIZE = "local-invoke-optimize";
    public static final String SINGLE_VM_ONLY = "single-vm-only";
    public static final String EJB_REF = "ejb-ref";
    public static final String RES_REF = "res-ref";
    public static final String RES_ENV_REF = "res-env-ref";
    public static final String JNDI_INFO = "jndi-info";
    public static final String REF_NAME = "ref-name";
    public static final String NAME = "name";
    public static final String VALUE = "value";
    public static final String ENV = "env";
    public static final String CSI = "security-interop";
    public static final String CSI_IC = "integrity-confidentiality";
    public static final String TRUST_IN_CLIENT = "trust-in-client";
    public static final String CLIENT_AUTH = "client-auth";
    public static final String IDENTITY_ASSERTION = "identity-assertion";
    /**
     * Default for each security-interop setting; when the first three settings all equal it,
     * subFillCSI drops the whole element.
     */
    public static final String NOT_SUPPORTED = "NotSupported";
    public static final String POOLING_BEAN = "pooling-bean";

    /**
     * Element names for file-db-info, read by subFillFileDbInfo.
     */
    public static final String FILE_DB_INFO = "file-db-info";
    public static final String LOCAL_FILE_DB = "local-file-db";
    public static final String REMOTE_FILE_DB = "remote-file-db";
    public static final String FILE_DB_PATH = "file-db-path";
    public static final String FILE_DB_NAME = "file-db-name";
    public static final String MIN_HOLE = "min-hole";
    public static final String PACKING_RATE = "packing-rate";
    public static final String REMOTE_PRIMARY_FILE_DB = "remote-primary-file-db";
    public static final String REMOTE_BACKUP_FILE_DB = "remote-backup-file-db";
    public static final String CONN_POOL_SIZE = "conn-pool-size";

    public static final String DESTINATION = "destination";
    public static final String MAX_MESSAGE = "max-message";
    public static final String CONNECTION_FACTORY_NAME = "connection-factory-name";
    public static final String ACK_MODE = "ack-mode";
    public static final String DURABLE = "durable";
    public static final String MSG_SELECTOR = "msg-selector";

    public static final String SCHEMA_INFO = "schema-info";
    public static final String TABLE_NAME = "table-name";
    public static final String DB_VENDOR = "db-vendor";
    public static final String FIND_METHOD = "find-method";
    public static final String CM_FIELD = "cm-field";
    public static final String FIELD_EXCLUDE = "exclude-field";
    public static final String PRIM_KEY_FIELD = "prim-key-field";
    public static final String DATA_SOURCE_NAME = "data-source-name";
    public static final String CREATING_TABLE = "creating-table";
    public static final String DELETING_TABLE = "deleting-table";
    public static final String INSERT_DELAY = "database-insert-delay";
    public static final String UPDATE_DELAY_TIL_TX = "update-delay-till-tx";

    public static final String AUTO_KEY_GENERATOR = "auto-key-generator";
    public static final String GENERATOR_TYPE = "generator-type";
    public static final String GENERATOR_NAME = "generator-name";
    public static final String SEQUENCE_COLUMN = "sequence-column";
    public static final String KEY_CACHE_SIZE = "key-cache-size";

    public static final String JEUS_QUERY = "jeus-query";
    public static final String QUERY_METHOD = "query-method";
    public static final String METHOD_NAME = "method-name";
    public static final String METHOD_PARAMS = "method-params";
    public static final String METHOD_PARAM = "method-param";
    public static final String JEUS_QL = "jeus-ql";
    public static final String INCLUDE_UPDATES = "include-updates";
    public static final String FIELD = "field";
    public static final String COLUMN_NAME = "column-name";
    public static final String TYPE = "type";

    public static final String METHOD = "method";
    public static final String SQL = "sql";

    /**
     * Accepted db-vendor values passed to ValidString.restrictChoice; oracle and mssql also serve
     * as accepted auto-key generator types.
     */
    public static final String ORACLE = "oracle";
    public static final String INFORMIX = "informix";
    public static final String DB2 = "db2";
    public static final String MSSQL = "mssql";
    public static final String SYBASE = "sybase";
    public static final String CLOUDSCAPE = "cloudscape";
    public static final String HSQL = "hsql";

    public static final String OBJECT_MANAGEMENT = "object-management";
    public static final String BEAN_POOL = "bean-pool";
    public static final String CONNECT_POOL = "connect-pool";
    public static final String CAPACITY = "capacity";
    public static final String PASSIVATION_TIMEOUT = "passivation-timeout";
    public static final String DISCONNECT_TIMEOUT = "disconnect-timeout";
    public static final String THREAD_POOL = "thread-pool";

    public static final String POOL_MIN = "pool-min";
    public static final String POOL_MAX = "pool-max";
    public static final String POOL_STEP = "pool-step";
    public static final String RESIZING_PERIOD = "resizing-period";

    public static final String PERSISTENCE_OPTIMIZE = "persistence-optimize";
    public static final String ENGINE_TYPE = "engine-type";
    public static final String NON_MODIFY_METHOD = "non-modify-method";
    public static final String ENTITY_CACHE_SIZE = "entity-cache-size";
    /**
     * Default engine-type string; it is passed to EngineType.fromValue, so it has to match a value
     * that fromValue accepts.
     */
    public static final String EXCLUSIVE_ACCESS = "EXCLUSIVE_ACCESS";

    public static final String CM_PERSISTENCE_OPTIMIZE = "cm-persistence-optimize";
    public static final String SUBENGINE_TYPE = "subengine-type";
    public static final String INIT_CACHING = "init-caching";
    public static final String FETCH_SIZE = "fetch-size";
    /**
     * The four sub-engine choices; READ_LOCKING is also the default when subengine-type is absent.
     */
    public static final String READ_LOCKING = "ReadLocking";
    public static final String WRITE_LOCKING = "WriteLocking";
    public static final String OPTIMISTIC_UPDATE = "OptimisticUpdate";
    public static final String WRITE_LOCKING_FIND = "WriteLockingFind";

    public static final String CLUSTERING = "clustering";
    public static final String HOME_CLUSTERED = "home-clustered";
    public static final String EJB_HOME_IDEMPOTENT_METHOD = "ejb-home-idempotent-method";
    public static final String EJB_HOME_FAILOVER = "ejb-home-failover";
    public static final String EJB_REMOTE_IDEMPOTENT_METHOD = "ejb-remote-idempotent-method";
    public static final String EJB_REMOTE_FAILOVER = "ejb-remote-failover";

    public static final String ENABLE_INSTANT_QL = "enable-instant-ql";

    public static final String RELATION_MAP = "ejb-relation-map";
    public static final String RELATION_NAME = "relation-name";
    public static final String JEUS_RELATIONSHIP_ROLE = "jeus-relationship-role";
    public static final String RELATIONSHIP_ROLE_NAME = "relationship-role-name";
    public static final String COLUMN_MAP = "column-map";
    public static final String FOREIGN_KEY_COLUMN = "foreign-key-column";
    public static final String KEY_COLUMN = "key-column";

    public static final String INVOKE_HTTP = "invoke-http";
    public static final String URL = "url";
    public static final String HTTP_PORT = "http-port";

    public static final String JNDI_SPI = "jndi-spi";
    public static final String MQ_VENDOR = "mq-vendor";
    public static final String INITIAL_CONTEXT_FACTORY = "initial-context-factory";
    public static final String PROVIDER_URL = "provider-url";

    /**
     * Static factory shared by every converter instance and every fill method below; each JAXB
     * element object in the result is created through it.
     */
    public static ObjectFactory ejbDDfactory = new ObjectFactory();

    public Object constructJAXBObject(XMLTree xmlTree) throws JAXBException, XMLConverterException {
        JeusEjbDd ejbDD = ejbDDfactory.createJeusEjbDd();
        // A root with another name is not an error: the method returns null and reads nothing
        // further.
        if (!xmlTree.getName().equals(JEUS_EJB_DD))
            return null;

        //1. module info
        XMLTree moduleInfoTree = xmlTree.getFirstElement(MODULE_INFO);
        // module-info is read without a null check, so the source tree must contain it; the same
        // holds for beanlist below.
        EjbModuleInfoType moduleInfo = ejbDDfactory.createEjbModuleInfoType();
        // Each role-assign becomes one RolePermissionType, and its user elements become principals
        // in document order.
        Enumeration enumuer = moduleInfoTree.elements(ROLE_ASSIGN);
        while (enumuer.hasMoreElements()) {
            XMLTree roleAssignTree = (XMLTree) enumuer.nextElement();
            RolePermissionType rpObject = ejbDDfactory.createRolePermissionType();

            String roleName = XMLUtil.getSubtreeValue(roleAssignTree, ROLE_NAME);
            // A role-assign without role-name still adds a permission entry, only with no role
            // set.
            if (roleName != null) {
                rpObject.setRole(roleName);
            }

            // When there is no user element and null comes back, the principal list simply stays
            // empty.
            String[] users = XMLUtil.getSubtreeValues(roleAssignTree, USER);
            if (users != null) {
                for (int k = 0; k < users.length; k++) {
                    rpObject.getPrincipal().add(users[k]);
                }
            }
            moduleInfo.getRolePermission().add(rpObject);
        }
        // module-info is attached only when it produced at least one permission; with none, the
        // output has no module-info at all.
        if (moduleInfo.getRolePermission().size() > 0) {
            ejbDD.setModuleInfo(moduleInfo);
        }
        //2. beanlist
        XMLTree beanListTree = xmlTree.getFirstElement(BEANLIST);
        // Beans are gathered kind by kind in fixed order (stateless, stateful, bean-managed,
        // container-managed, message-driven), not in document order; a file listing a stateful
        // bean before a stateless one yields the stateless one first.
        BeanlistType jaxbBeanList = ejbDDfactory.createBeanlistType();

        Enumeration stateless = beanListTree.elements(STATELESS);
        while (stateless.hasMoreElements()) {
            XMLTree beanTree = (XMLTree) stateless.nextElement();
            jaxbBeanList.getJeusBean().add(fillBean(beanTree));
        }
        Enumeration stateful = beanListTree.elements(STATEFUL);
        while (stateful.hasMoreElements()) {
            XMLTree beanTree = (XMLTree) stateful.nextElement();
            jaxbBeanList.getJeusBean().add(fillBean(beanTree));
        }
        Enumeration beanManaged = beanListTree.elements(BEAN_MANAGED);
        while (beanManaged.hasMoreElements()) {
            XMLTree beanTree = (XMLTree) beanManaged.nextElement();
            jaxbBeanList.getJeusBean().add(fillBean(beanTree));
        }
        Enumeration containerManaged = beanListTree.elements(CONTAINER_MANAGED);
        while (containerManaged.hasMoreElements()) {
            XMLTree beanTree = (XMLTree) containerManaged.nextElement();
            jaxbBeanList.getJeusBean().add(fillBean(beanTree));
        }
        Enumeration messageDriven = beanListTree.elements(MESSAGE_DRIVEN);
        while (messageDriven.hasMoreElements()) {
            XMLTree beanTree = (XMLTree) messageDriven.nextElement();
            jaxbBeanList.getJeusBean().add(fillBean(beanTree));
        }
        // The bean list is set even when no bean elements were found, leaving it empty.
        ejbDD.setBeanlist(jaxbBeanList);

        //3. ejb relation maps
        Enumeration enum1 = xmlTree.elements(RELATION_MAP);
        while (enum1.hasMoreElements()) {
            XMLTree eachEjbRelationMapTree = (XMLTree) enum1.nextElement();
            EjbRelationMapType ejbRelationMap = ejbDDfactory.createEjbRelationMapType();

            String relationName = XMLUtil.getSubtreeValue(eachEjbRelationMapTree, RELATION_NAME);
            if (relationName != null) {
                ejbRelationMap.setRelationName(relationName);
            }
            String tableNameRelation = XMLUtil.getSubtreeValue(eachEjbRelationMapTree, TABLE_NAME);
            if (tableNameRelation != null) {
                ejbRelationMap.setTableName(tableNameRelation);
            }

            // All jeus-relationship-role children are returned in a Vector whose size picks the
            // branch below.
            Vector roles = eachEjbRelationMapTree.getElement(JEUS_RELATIONSHIP_ROLE);

            // One role is copied as it stands; two roles are treated as a many-to-many pair whose
            // names and column maps are crossed.
            if (roles.size() ==1) {
                XMLTree eachRelationshipRoleTree = (XMLTree) roles.elementAt(0);
                JeusRelationshipRoleType jeusRelationshipRole = ejbDDfactory.createJeusRelationshipRoleType();
                jeusRelationshipRole =  fillRelationList(eachRelationshipRoleTree);
                ejbRelationMap.getJeusRelationshipRole().add(jeusRelationshipRole);
            } else if (roles.size() == 2) { //for many to many
                JeusRelationshipRoleType[] roleTypes = new JeusRelationshipRoleType[2];
                roleTypes = fillRelationshipRoleForManyToMany(roles.elementAt(0), roles.elementAt(1));
                ejbRelationMap.getJeusRelationshipRole().add(roleTypes[0]);
                ejbRelationMap.getJeusRelationshipRole().add(roleTypes[1]);
            } else {
                // Any count other than one or two reaches this branch, including zero, so a
                // relation map without roles aborts the whole conversion.
                throw new JAXBException("can not have more than two <jeus-relationship-role> elements");
            }
            ejbDD.getEjbRelationMap().add(ejbRelationMap);
        }

        return ejbDD;
    }

    /**
     * The value 1000 is also the key passed to WIOParameters for the system and public IDs, so
     * these three methods stay in step.
     */
    public int getType() {
        return 1000;
    }

    public String getSystemID() {
        return WIOParameters.getSystemID(1000);
    }

    public String getPublicID() {
        return WIOParameters.getPublicID(1000);
    }

    /**
     * Returns null for every tree; objects are produced only through constructJAXBObject.
     */
    public Object getUserObject(XMLTree xmlTree) throws XMLConverterException {
        return null;
    }

    /**
     * Returns null for every object; no tree is built from a JAXB graph here.
     */
    public XMLTree constructXMLTree(Object object) {
        return null;
    }

    /**
     * Copies one bean element of any kind into a JeusBeanType; sub-elements a bean's kind does not
     * use are absent and skipped. Sections with their own structure go to the subFill helpers,
     * each returning a finished JAXB object set on the bean.
     */
    public JeusBeanType fillBean(XMLTree xmlTree) throws JAXBException, XMLConverterException {
        JeusBeanType bean = ejbDDfactory.createJeusBeanType();

        String beanName = XMLUtil.getSubtreeValue(xmlTree, EJB_NAME);
        if (beanName != null) {
            bean.setEjbName(beanName);
        } else {
            // ejb-name is the only element whose absence aborts the bean in this method; the
            // exception carries the element name.
            throw new XMLConverterException(JeusMessage_Converter._6001, EJB_NAME);
        }

        // An empty export-name counts as absent and leaves the property unset; the same holds for
        // local-export-name.
        String exName = XMLUtil.getSubtreeValue(xmlTree, EXPORT_NAME);
        if (exName != null && !exName.equals(""))
            bean.setExportName(exName);

        String localExName = XMLUtil.getSubtreeValue(xmlTree, LOCAL_EXPORT_NAME);
        if (localExName != null && !localExName.equals(""))
            bean.setLocalExportName(localExName);

        // With no export-port the default "0" is parsed; non-numeric text makes Integer.valueOf
        // throw NumberFormatException.
        String exportPort = XMLUtil.getSubtreeValueDefault(xmlTree, EXPORT_PORT, "0");
        if (exportPort != null) {
           bean.setExportPort(Integer.valueOf(exportPort));
        }

        // export-iiop is a flag in the source but an empty element in the target: it is created
        // only when the text is "true" in any case, so "yes" leaves it unset.
        String exportIIOP = XMLUtil.getSubtreeValueDefault(xmlTree, EXPORT_IIOP, "false");
        if (Boolean.valueOf(exportIIOP)) {
           bean.setExportIiop(ejbDDfactory.createExportIiopType());
        }

        // Unlike export-iiop, these two flags are always written: single-vm-only defaults to false
        // and local-invoke-optimize to true.
        String singleVMOnly = XMLUtil.getSubtreeValueDefault(xmlTree, SINGLE_VM_ONLY, "false");
        bean.setSingleVmOnly(Boolean.valueOf(singleVMOnly));

        String localInvoOptimize = XMLUtil.getSubtreeValueDefault(xmlTree, LOCAL_INVO_OPTIMIZE, "true");
        bean.setLocalInvokeOptimize(Boolean.valueOf(localInvoOptimize));

        // A run-as-identity without principal-name still produces the element, with a null
        // principal name.
        XMLTree runAsTree = xmlTree.getFirstElement(RUN_AS_IDENTITY);
        if (runAsTree != null) {
            String principal_name = XMLUtil.getSubtreeValue(runAsTree, PRINCIPAL_NAME);
            RunAsIdentityType runAsIdentity = ejbDDfactory.createRunAsIdentityType();
            runAsIdentity.setPrincipalName(principal_name);
            bean.setRunAsIdentity(runAsIdentity);
        }

        // subFillCSI returns null when there is no security-interop element or when it only
        // repeats defaults, leaving the property null.
        bean.setSecurityInterop(subFillCSI(xmlTree));

        // Each env element adds one EnvType; name, type and value are copied only when present,
        // and value is not checked against type.
        Enumeration enum1 = xmlTree.elements(ENV);
        while (enum1.hasMoreElements()) {
            XMLTree envTree = (XMLTree) enum1.nextElement();
            EnvType env = ejbDDfactory.createEnvType();

            String name = XMLUtil.getSubtreeValue(envTree, NAME);
            if (name != null) {
                env.setName(name);
            }

            String type = XMLUtil.getSubtreeValue(envTree, TYPE);
            if (type != null) {
                env.setType(type);
            }

            String value = XMLUtil.getSubtreeValue(envTree, VALUE);
            if (value != null) {
                env.setValue(value);
            }

            bean.getEnv().add(env);
        }

        // The same variable is reused for the three reference kinds, and only the first element of
        // each kind is read. subFillRef returns an object even with no jndi-info children, so a
        // present but empty reference element yields an empty reference list.
        JndiRefType jndiRef = ejbDDfactory.createJndiRefType();
        XMLTree ejbRefTree = xmlTree.getFirstElement(EJB_REF);
        if (ejbRefTree != null) {
            jndiRef = subFillRef(ejbRefTree);
            if (jndiRef != null)
                bean.setEjbRef(jndiRef);
        }

        XMLTree resRefTree = xmlTree.getFirstElement(RES_REF);
        if (resRefTree != null) {
            jndiRef = subFillRef(resRefTree);
            if (jndiRef != null)
                bean.setResRef(jndiRef);
        }

        XMLTree resEnvRefTree = xmlTree.getFirstElement(RES_ENV_REF);
        if (resEnvRefTree != null) {
            jndiRef = subFillRef(resEnvRefTree);
            if (jndiRef != null)
                bean.setResEnvRef(jndiRef);
        }

        // Only pool-max is read from thread-pool; it becomes the bean's thread maximum, 100 when
        // absent, and parseInt throws on non-numeric text.
        XMLTree threadPoolTree = xmlTree.getFirstElement(THREAD_POOL);
        if (threadPoolTree != null) {
            String poolMax = XMLUtil.getSubtreeValueDefault(threadPoolTree, POOL_MAX, "100");
            if (poolMax != null) {
               bean.setThreadMax(Integer.parseInt(poolMax));
            }
        }

        // Clustering, invoke-http, object-management, file-db-info, persistence-optimize and
        // schema-info are each set only when their element exists.
        XMLTree clusterTree = xmlTree.getFirstElement(CLUSTERING);
        if (clusterTree != null) {
            bean.setClustering(subFillClustring(clusterTree));
        }

        XMLTree invokeHttpTree = xmlTree.getFirstElement(INVOKE_HTTP);
        if (invokeHttpTree != null) {
            bean.setInvokeHttp(subFillInvokeHttp(invokeHttpTree));
        }

        // pooling-bean is always written, false unless the text is "true" ignoring case.
        String poolingBean = XMLUtil.getSubtreeValueDefault(xmlTree, POOLING_BEAN, "false");
        if (poolingBean != null) {
           bean.setPoolingBean(Boolean.valueOf(poolingBean));
        }

        XMLTree objectManageTree = xmlTree.getFirstElement(OBJECT_MANAGEMENT);
        if (objectManageTree != null) {
            bean.setObjectManagement(subFillObjectManagement(objectManageTree));
        }

        XMLTree fileDBTree = xmlTree.getFirstElement(FILE_DB_INFO);
        if (fileDBTree != null) {
            bean.setFileDbInfo(subFillFileDbInfo(fileDBTree));
        }

        XMLTree persistenceTree = xmlTree.getFirstElement(PERSISTENCE_OPTIMIZE);
        if (persistenceTree != null) {
            bean.setPersistenceOptimize(subFillPersistenceOptimize(persistenceTree));
        }

        XMLTree schemaTree = xmlTree.getFirstElement(SCHEMA_INFO);
        if (schemaTree != null) {
            bean.setSchemaInfo(subFillSchemaInfo(schemaTree));
        }

        // Recognised values are rewritten to canonical spelling, so "COMMIT" becomes "commit" and
        // "EJBCREATE" becomes "ejbCreate"; any other text is stored unchanged, and absence yields
        // "ejbPostCreate".
        String insertDelay = XMLUtil.getSubtreeValueDefault(xmlTree, INSERT_DELAY, "ejbPostCreate");
        if (insertDelay != null) {
            if (insertDelay.equalsIgnoreCase("ejbPostCreate"))
                insertDelay = "ejbPostCreate";
            else if (insertDelay.equalsIgnoreCase("ejbCreate"))
                insertDelay = "ejbCreate";
            else if (insertDelay.equalsIgnoreCase("commit"))
                insertDelay = "commit";

            bean.setDatabaseInsertDelay(insertDelay);
        }

        XMLTree cpmOptimizeTree = xmlTree.getFirstElement(CM_PERSISTENCE_OPTIMIZE);
        if (cpmOptimizeTree != null) {
            bean.setCmPersistenceOptimize(subFillCmPersistenceOptimize(cpmOptimizeTree));
        }

        // enable-instant-ql is always written, false unless the text is "true" ignoring case.
        String instantQL = XMLUtil.getSubtreeValueDefault(xmlTree, ENABLE_INSTANT_QL, "false");
        bean.setEnableInstantQl(Boolean.valueOf(instantQL));


        // The message-driven settings below are read from every bean whatever its kind; when
        // absent they stay unset, except max-message, which is read with the default "10".
        String factoryName = XMLUtil.getSubtreeValue(xmlTree, CONNECTION_FACTORY_NAME);
        if (factoryName != null) {
            bean.setConnectionFactoryName(factoryName);
        }

        String destination = XMLUtil.getSubtreeValue(xmlTree, DESTINATION);
        if (destination != null) {
            bean.setDestination(destination);
        }

        String maxMessage = XMLUtil.getSubtreeValueDefault(xmlTree, MAX_MESSAGE, "10");
        if (maxMessage != null) {
            bean.setMaxMessage(Integer.valueOf(maxMessage));
        }

        String ackMode = XMLUtil.getSubtreeValue(xmlTree, ACK_MODE);
        if (ackMode != null) {
            bean.setAckMode(ackMode);
        }

        String durable = XMLUtil.getSubtreeValue(xmlTree, DURABLE);
        if (durable != null) {
            bean.setDurable(durable);
        }

        String msgSelector = XMLUtil.getSubtreeValue(xmlTree, MSG_SELECTOR);
        if (msgSelector != null) {
            bean.setMsgSelector(msgSelector);
        }

        XMLTree jndiSPITree = xmlTree.getFirstElement(JNDI_SPI);
        if (jndiSPITree != null) {
            bean.setJndiSpi(subFillJndiSpi(jndiSPITree));
        }

        return bean;
    }

    /**
     * Reads the security-interop child of a bean; each of the four settings falls back to
     * NotSupported. The result is null when integrity-confidentiality, trust-in-client and
     * client-auth are all NotSupported; identity-assertion is not part of that test, so a block
     * whose only other setting is identity-assertion still yields null.
     */
    public SecurityInteropType subFillCSI(XMLTree xmlTree) throws JAXBException {
        XMLTree csiTree = xmlTree.getFirstElement(CSI);
        if (csiTree == null) {
            return null;
        }

        SecurityInteropType securityInterop = ejbDDfactory.createSecurityInteropType();

        // Values are stored as strings with no check against an allowed list.
        String icValue = XMLUtil.getSubtreeValueDefault(csiTree, CSI_IC, NOT_SUPPORTED);
        securityInterop.setIntegrityConfidentiality(icValue);

        String trust = XMLUtil.getSubtreeValueDefault(csiTree, TRUST_IN_CLIENT, NOT_SUPPORTED);
        securityInterop.setTrustInClient(trust);

        String clientAuth = XMLUtil.getSubtreeValueDefault(csiTree, CLIENT_AUTH, NOT_SUPPORTED);
        securityInterop.setClientAuth(clientAuth);

        String identityAssert = XMLUtil.getSubtreeValueDefault(csiTree, IDENTITY_ASSERTION, NOT_SUPPORTED);
        securityInterop.setIdentityAssertion(identityAssert);

        if (NOT_SUPPORTED.equals(securityInterop.getIntegrityConfidentiality())
                && NOT_SUPPORTED.equals(securityInterop.getTrustInClient())
                && NOT_SUPPORTED.equals(securityInterop.getClientAuth()))
            return null;

        return securityInterop;
    }

    /**
     * Collects every jndi-info child into one JndiRefType in document order. The result is never
     * null; with no jndi-info children it holds an empty list, and a jndi-info missing ref-name or
     * export-name is still added with that field unset.
     */
    public JndiRefType subFillRef(XMLTree xmlTree) throws JAXBException {
        Enumeration enum1 = xmlTree.elements(JNDI_INFO);
        JndiRefType JndiRef = ejbDDfactory.createJndiRefType();

        while (enum1.hasMoreElements()) {
            XMLTree RefTree = (XMLTree) enum1.nextElement();
            JndiInfoType jndiInfo = ejbDDfactory.createJndiInfoType();

            String refName = XMLUtil.getSubtreeValue(RefTree, REF_NAME);
            if (refName != null) {
                jndiInfo.setRefName(refName);
            }

            String exportName = XMLUtil.getSubtreeValue(RefTree, EXPORT_NAME);
            if (exportName != null) {
                jndiInfo.setExportName(exportName);
            }

            JndiRef.getJndiInfo().add(jndiInfo);
        }
        return JndiRef;
    }

    /**
     * Builds clustering settings: home-clustered maps to the enable-clustering flag, false when
     * absent, and every home or remote idempotent method string is split by fillMethodParamType
     * into a name plus parameter list.
     */
    public ClusteringType subFillClustring(XMLTree clusterTree) throws JAXBException {
        ClusteringType clustering = ejbDDfactory.createClusteringType();

        String homeClustered = XMLUtil.getSubtreeValueDefault(clusterTree, HOME_CLUSTERED, "false");
        clustering.setEnableClustering(Boolean.valueOf(homeClustered));


        String homeMethods[] = XMLUtil.getSubtreeValues(clusterTree, EJB_HOME_IDEMPOTENT_METHOD);
        // A null or empty array adds nothing, leaving the list empty.
        if (homeMethods != null && homeMethods.length > 0) {
            for (int i = 0; i < homeMethods.length; i++) {
                String methodFullName = homeMethods[i];
                clustering.getEjbHomeIdempotentMethod().add(fillMethodParamType(methodFullName));
            }
        }

        String remoteMethods[] = XMLUtil.getSubtreeValues(clusterTree, EJB_REMOTE_IDEMPOTENT_METHOD);
        if (remoteMethods != null && remoteMethods.length > 0) {
            for (int i = 0; i < remoteMethods.length; i++) {
                String methodFullName = remoteMethods[i];
                clustering.getEjbRemoteIdempotentMethod().add(fillMethodParamType(methodFullName));
            }
        }

        return clustering;
    }

    /**
     * Parses a signature string into a MethodParamType. For "find(java.lang.String,int)",
     * paramStart is 4 and paramEnd 25, giving name "find" and parameters "java.lang.String" and
     * "int". Without '(' the name stays empty, so "remove" gives name "" and no parameters.
     */
    public MethodParamType fillMethodParamType(String methodFullName) throws JAXBException {
        MethodParamType mp = ejbDDfactory.createMethodParamType();
        // methodName(param1,param2...): the method name is the part before '('
        int paramStart = methodFullName.indexOf("(");
        int paramEnd = methodFullName.indexOf(")");
        String methodName = "";
        if (paramStart != -1)
            methodName = methodFullName.substring(0, paramStart);
        mp.setMethodName(methodName);

        // split the comma separated parameters between '(' and ')'
        if (paramEnd != -1 && paramStart < paramEnd) {
            // Parameters are read only when ')' follows '('; "remove()" gives an empty parameter
            // string, no parameters and so no method-params element.
            MethodParamsType mps = ejbDDfactory.createMethodParamsType();
            String methodParamString = methodFullName.substring(paramStart + 1, paramEnd);
            // sepIndex marks the next comma; a string with no comma is a single parameter, added
            // here unless empty.
            int sepIndex = methodParamString.indexOf(",");
            if (sepIndex < 0 && methodParamString.length() > 0) {
                mps.getMethodParam().add(methodParamString);
            }
            // Each pass adds the text before the comma and moves past it; when the rest has no
            // further comma it is added as the last parameter. Tracing "java.lang.String,int":
            // sepIndex 16 adds "java.lang.String", the rest "int" has no comma and is added,
            // ending the loop. Spaces are kept, so "a, b" yields "a" and " b".
            while (sepIndex >= 0) {
                String oneMethod = methodParamString.substring(0, sepIndex);
                mps.getMethodParam().add(oneMethod);

                if (methodParamString.length() > sepIndex + 1) {
                    methodParamString = methodParamString.substring(sepIndex + 1);
                    sepIndex = methodParamString.indexOf(",");
                    if (sepIndex < 0) {
                        mps.getMethodParam().add(methodParamString);
                    }
                } else {
                    // A trailing comma ends the loop without adding an empty last parameter, so
                    // "a," yields only "a", while a leading comma as in ",a" yields "" then "a".
                    sepIndex = -1;
                }
            }
            if (mps.isSetMethodParam()) { // only when at least one parameter was found
                mp.setMethodParams(mps);
            }
        }
        return mp;
    }

    /**
     * Copies url and http-port, skipping either when absent or only whitespace; Integer.parseInt
     * throws NumberFormatException on a non-numeric port.
     */
    public InvokeHttpType subFillInvokeHttp(XMLTree invokeHttpTree) throws JAXBException {
        InvokeHttpType invokeHttp = ejbDDfactory.createInvokeHttpType();

        String urlPath = XMLUtil.getSubtreeValue(invokeHttpTree, URL);
        if (urlPath != null && !urlPath.trim().equals("")) {
            invokeHttp.setUrl(urlPath);
        }

        String port = XMLUtil.getSubtreeValue(invokeHttpTree, HTTP_PORT);
        if (port != null && !port.trim().equals("")) {
            invokeHttp.setHttpPort(Integer.parseInt(port));
        }

        return invokeHttp;
    }

    /**
     * Builds object-management from its bean-pool and connect-pool children plus three scalar
     * settings. Both pools are always set on the result; when a pool element is absent, an empty
     * BeanPoolType with no min, max or resizing period is attached.
     */
    public ObjectManagementType subFillObjectManagement(XMLTree objectManageTree) throws JAXBException {
        ObjectManagementType objectManagement = ejbDDfactory.createObjectManagementType();

        BeanPoolType beanPool = ejbDDfactory.createBeanPoolType();

        XMLTree beanPoolTree = objectManageTree.getFirstElement(BEAN_POOL);
        if (beanPoolTree != null) {
            // Defaults for a present pool are min 0, max 100 and resizing period 60000.
            String min = XMLUtil.getSubtreeValueDefault(beanPoolTree, POOL_MIN, "0");
            if (min != null) {
                beanPool.setPoolMin(Integer.valueOf(min));
            }

            String max = XMLUtil.getSubtreeValueDefault(beanPoolTree, POOL_MAX, "100");
            if (max != null) {
                beanPool.setPoolMax(Integer.valueOf(max));
            }

            String resizing = XMLUtil.getSubtreeValueDefault(beanPoolTree, RESIZING_PERIOD, "60000");
            if (resizing != null) {
                beanPool.setResizingPeriod(Integer.valueOf(resizing).intValue());
            }
        }

        objectManagement.setBeanPool(beanPool);

        // The connect pool reuses BeanPoolType and the same defaults as the bean pool.
        BeanPoolType connectionPool = ejbDDfactory.createBeanPoolType();
        XMLTree connectPoolTree = objectManageTree.getFirstElement(CONNECT_POOL);
        if (connectPoolTree != null) {
            String min = XMLUtil.getSubtreeValueDefault(connectPoolTree, POOL_MIN, "0");
            if (min != null) {
                connectionPool.setPoolMin(Integer.valueOf(min));
            }
            String max = XMLUtil.getSubtreeValueDefault(connectPoolTree, POOL_MAX, "100");
            if (max != null) {
                connectionPool.setPoolMax(Integer.valueOf(max));
            }
            String resizing = XMLUtil.getSubtreeValueDefault(connectPoolTree, RESIZING_PERIOD, "60000");
            if (resizing != null) {
                connectionPool.setResizingPeriod(Integer.valueOf(resizing).intValue());
            }
        }
        objectManagement.setConnectPool(connectionPool);

        // capacity defaults to 10000; both timeouts below are parsed as Long and default to -1.
        String capacity = XMLUtil.getSubtreeValueDefault(objectManageTree, CAPACITY, "10000");
        if (capacity != null) {
            objectManagement.setCapacity(Integer.valueOf(capacity));
        }

        String passivationTO = XMLUtil.getSubtreeValueDefault(objectManageTree, PASSIVATION_TIMEOUT, "-1");
        if (passivationTO != null) {
            objectManagement.setPassivationTimeout(Long.valueOf(passivationTO));
        }

        String disconnectTO = XMLUtil.getSubtreeValueDefault(objectManageTree, DISCONNECT_TIMEOUT, "-1");
        if (disconnectTO != null) {
            objectManagement.setDisconnectTimeout(Long.valueOf(disconnectTO));
        }
        return objectManagement;
    }

    /**
     * Fills local-file-db and remote-file-db independently; each is attached only when its element
     * exists, so an empty file-db-info yields a FileDbInfoType with neither.
     */
    public FileDbInfoType subFillFileDbInfo(XMLTree fileDBTree) throws JAXBException, XMLConverterException {
        FileDbInfoType fileDbInfo = ejbDDfactory.createFileDbInfoType();

        LocalFileDbType localFileDb = ejbDDfactory.createLocalFileDbType();
        XMLTree localFileDBTree = fileDBTree.getFirstElement(LOCAL_FILE_DB);
        if (localFileDBTree != null) {
            String fileDBPath= XMLUtil.getSubtreeValue(localFileDBTree, FILE_DB_PATH);
            if (fileDBPath != null) {
               localFileDb.setFileDbPath(fileDBPath);
            }

            String fileDBName= XMLUtil.getSubtreeValue(localFileDBTree, FILE_DB_NAME);
            if (fileDBName != null) {
               localFileDb.setFileDbName(fileDBName);
            }

            // min-hole defaults to 1000 and packing-rate to 0.5, the latter parsed with
            // Float.valueOf.
            String minHole = XMLUtil.getSubtreeValueDefault(localFileDBTree, MIN_HOLE, "1000");
            if (minHole != null) {
                localFileDb.setMinHole(Integer.valueOf(minHole));
            }

            String packingRate = XMLUtil.getSubtreeValueDefault(localFileDBTree, PACKING_RATE, "0.5");
            if (packingRate != null) {
                localFileDb.setPackingRate(Float.valueOf(packingRate));
            }

            fileDbInfo.setLocalFileDb(localFileDb);
        }

        RemoteFileDbType remoteFileDb = ejbDDfactory.createRemoteFileDbType();
        XMLTree remoteFileDBTree = fileDBTree.getFirstElement(REMOTE_FILE_DB);
        if (remoteFileDBTree != null) {
            // remote-primary-file-db is required once remote-file-db appears, and its absence
            // aborts with the element name; the backup is optional.
            String remotePrimary = XMLUtil.getSubtreeValue(remoteFileDBTree, REMOTE_PRIMARY_FILE_DB);
            if (remotePrimary == null) //if primary file db not set
                    throw new XMLConverterException(JeusMessage_Converter._6001, REMOTE_PRIMARY_FILE_DB);
            remoteFileDb.setRemotePrimaryFileDb(remotePrimary);

            String backupPrimary = XMLUtil.getSubtreeValue(remoteFileDBTree, REMOTE_BACKUP_FILE_DB);
            if (backupPrimary != null) {
                remoteFileDb.setRemoteBackupFileDb(backupPrimary);
            }

            // conn-pool-size defaults to 20.
            String connPoolSize = XMLUtil.getSubtreeValueDefault(remoteFileDBTree, CONN_POOL_SIZE, "20");
            if (connPoolSize != null) {
                remoteFileDb.setConnPoolSize(Integer.valueOf(connPoolSize));
            }

            fileDbInfo.setRemoteFileDb(remoteFileDb);
        }

        return fileDbInfo;
    }

    /**
     * Builds persistence-optimize: engine-type defaults to EXCLUSIVE_ACCESS and goes through
     * EngineType.fromValue, entity-cache-size defaults to 0, and update-delay-till-tx defaults to
     * true. Each non-modify-method string is split into name and parameters by
     * fillMethodParamType.
     */
    public PersistenceOptimizeType subFillPersistenceOptimize(XMLTree persistenceTree) throws JAXBException {
        PersistenceOptimizeType persistenceOptimize = ejbDDfactory.createPersistenceOptimizeType();

        String engineType = XMLUtil.getSubtreeValueDefault(persistenceTree, ENGINE_TYPE, EXCLUSIVE_ACCESS);
        if (engineType != null) {
            persistenceOptimize.setEngineType(EngineType.fromValue(engineType));
        }

        String entityCacheSizeVal = XMLUtil.getSubtreeValueDefault(persistenceTree, ENTITY_CACHE_SIZE, "0");
        if (entityCacheSizeVal != null) {
            persistenceOptimize.setEntityCacheSize(Integer.valueOf(entityCacheSizeVal));
        }

        String isDelayTx = XMLUtil.getSubtreeValueDefault(persistenceTree, UPDATE_DELAY_TIL_TX, "true");
        if (isDelayTx != null) {
            persistenceOptimize.setUpdateDelayTillTx(Boolean.valueOf(isDelayTx));
        }


        String nmMethods[] = XMLUtil.getSubtreeValues(persistenceTree, NON_MODIFY_METHOD);
        if (nmMethods != null && nmMethods.length > 0) {
            for (int i = 0; i < nmMethods.length; i++) {
                String methodFullName = nmMethods[i];
                persistenceOptimize.getNonModifyingMethod().add(fillMethodParamType(methodFullName));
            }
        }
        return persistenceOptimize;
    }

    /**
     * Builds schema-info for a bean. Required parts are db-vendor, which restrictChoice must
     * accept against the seven vendor constants, and data-source-name; either failing throws
     * XMLConverterException. find-method and jeus-query entries share one find-method list, all
     * find-method entries first, then all jeus-query entries.
     */
    public SchemaInfoType subFillSchemaInfo(XMLTree schemaTree) throws JAXBException, XMLConverterException {
        SchemaInfoType schemaInfo = ejbDDfactory.createSchemaInfoType();
        //table-name
        String tableName = XMLUtil.getSubtreeValue(schemaTree, TABLE_NAME);
        if (tableName != null) {
           schemaInfo.setTableName(tableName);
        }

        //cm-field list
        Enumeration e = schemaTree.elements(CM_FIELD);
        // Each cm-field keeps only the sub-elements present; exclude-field is true only for "true"
        // ignoring case.
        while (e.hasMoreElements()) {
            XMLTree cmFieldTree = (XMLTree) e.nextElement();
            CmFieldType cmField = ejbDDfactory.createCmFieldType();

            String cmFieldName = XMLUtil.getSubtreeValue(cmFieldTree, FIELD);
            if (cmFieldName != null) {
                cmField.setField(cmFieldName);
            }
            String isExclude = XMLUtil.getSubtreeValue(cmFieldTree, FIELD_EXCLUDE);
            if (isExclude != null) {
                cmField.setExcludeField(Boolean.valueOf(isExclude));
            }
            String colName = XMLUtil.getSubtreeValue(cmFieldTree, COLUMN_NAME);
            if (colName != null) {
                cmField.setColumnName(colName);
            }
            String type = XMLUtil.getSubtreeValue(cmFieldTree, TYPE);
            if (type != null) {
                cmField.setType(type);
            }

            schemaInfo.getCmField().add(cmField);
        }

        // always use the existing table
        CreatingTableType creatingTable = ejbDDfactory.createCreatingTableType();
        // The source tree is not consulted for creating-table; the use-existing-table marker is an
        // empty element.
        EmptyType useExistingTable = ejbDDfactory.createEmptyType();
        creatingTable.setUseExistingTable(useExistingTable);
        schemaInfo.setCreatingTable(creatingTable);

        //deleting table
        String isDeletingTable = XMLUtil.getSubtreeValueDefault(schemaTree, DELETING_TABLE, "false");
        // Only "true" ignoring case enables deletion; "yes", "1" and absence all give false.
        if (isDeletingTable.equalsIgnoreCase("true")) {
            schemaInfo.setDeletingTable(true);
        } else {
            schemaInfo.setDeletingTable(false);
        }

        // Each prim-key-field's own text becomes a field name; its other CmFieldType properties
        // stay unset, and an element without a value still adds an entry.
        Enumeration enum0 = schemaTree.elements(PRIM_KEY_FIELD);
        while (enum0.hasMoreElements()) {
            XMLTree primKeyFieldTree = (XMLTree) enum0.nextElement();
            CmFieldType primKeyFiled = ejbDDfactory.createCmFieldType();
            if (primKeyFieldTree.getValue() != null) {
                primKeyFiled.setField(primKeyFieldTree.getValue());
            }
            schemaInfo.getPrimKeyField().add(primKeyFiled); //prim-key-field elements
        }

        Enumeration enum1 = schemaTree.elements(FIND_METHOD);
        while (enum1.hasMoreElements()) {
            XMLTree findMethodTree = (XMLTree) enum1.nextElement();
            FindMethodType findMethod = ejbDDfactory.createFindMethodType();

            // method holds a whole signature string, parsed like the idempotent methods:
            // "findByName(java.lang.String)" gives name findByName and one parameter.
            String method = XMLUtil.getSubtreeValue(findMethodTree, METHOD);
            if (method != null) {
                findMethod.setQueryMethod(fillMethodParamType(method));
            }
            String sql = XMLUtil.getSubtreeValue(findMethodTree, SQL);
            if (sql != null) {
                findMethod.setSql(sql);
            }
            // include-updates here is set only when present, whereas jeus-query entries below
            // always get a value.
            String isUpdate = XMLUtil.getSubtreeValue(findMethodTree, INCLUDE_UPDATES);
            if (isUpdate != null) {
                findMethod.setIncludeUpdates(Boolean.valueOf(isUpdate));
            }
            schemaInfo.getFindMethod().add(findMethod);
        }

        //jeus-query elements
        Enumeration enum2 = schemaTree.elements(JEUS_QUERY);
        while (enum2.hasMoreElements()) {
            XMLTree queryMethodTree = (XMLTree) enum2.nextElement();

            // Unlike find-method, a jeus-query keeps its signature structured: method-name and
            // method-param elements are copied directly with no string parsing. A jeus-query
            // without query-method still adds an entry, just without a query method.
            XMLTree oneQueryTree = queryMethodTree.getFirstElement(QUERY_METHOD);
            FindMethodType queryMethod = ejbDDfactory.createFindMethodType();
            if (oneQueryTree != null) {
                MethodParamType methodParam = ejbDDfactory.createMethodParamType();
                String methodName = XMLUtil.getSubtreeValue(oneQueryTree, METHOD_NAME);
                if (methodName != null) {
                    methodParam.setMethodName(methodName);
                }

                XMLTree methodParamsTree = oneQueryTree.getFirstElement(METHOD_PARAMS);
                if (methodParamsTree != null) {
                    String[] params = XMLUtil.getSubtreeValues(methodParamsTree, METHOD_PARAM);
                    if (params != null) {
                        MethodParamsType mparams = ejbDDfactory.createMethodParamsType();
                        for (int k = 0; k < params.length; k++) {
                            mparams.getMethodParam().add(params[k]);
                        }
                        // method-params is attached only when at least one method-param was
                        // copied.
                        if (mparams.isSetMethodParam())
                            methodParam.setMethodParams(mparams);
                    }
                }
                queryMethod.setQueryMethod(methodParam);
            }

            // The jeus-ql text goes into the same sql field that find-method uses for SQL.
            String ql = XMLUtil.getSubtreeValue(queryMethodTree, JEUS_QL);
            if (ql != null) {
                queryMethod.setSql(ql);
            }
            String isUpdate = XMLUtil.getSubtreeValue(queryMethodTree, INCLUDE_UPDATES);
            // Absence or any text other than "true" ignoring case gives false.
            if (isUpdate != null && isUpdate.equalsIgnoreCase("true")) {
                queryMethod.setIncludeUpdates(true);
            } else {
                queryMethod.setIncludeUpdates(false);
            }
            schemaInfo.getFindMethod().add(queryMethod);
        }

        String dbVendor = XMLUtil.getSubtreeValue(schemaTree, DB_VENDOR);
        // A null result means the vendor was not accepted; a non-null result is what
        // DbVendorType.fromValue converts.
        String dbVendorResult = ValidString.restrictChoice(DB_VENDOR, dbVendor, ORACLE, INFORMIX, DB2, MSSQL, SYBASE,
                CLOUDSCAPE, HSQL);
        if (dbVendorResult == null) {
            throw new XMLConverterException(JeusMessage_Converter._6001, DB_VENDOR);
        } else {
            schemaInfo.setDbVendor(DbVendorType.fromValue(dbVendorResult));

               // data-source-name is checked only after the vendor passed, so a bad vendor is
               // reported before a missing data source.
               String dataSource = XMLUtil.getSubtreeValue(schemaTree, DATA_SOURCE_NAME);
            if (dataSource != null) {
                schemaInfo.setDataSourceName(dataSource);
            } else {
                throw new XMLConverterException(JeusMessage_Converter._6001, DATA_SOURCE_NAME);
            }
        }

        // The generator object is built up front but attached only when auto-key-generator exists.
        AutoKeyGeneratorType autoKeyGenerator = ejbDDfactory.createAutoKeyGeneratorType();

        XMLTree autoTree = schemaTree.getFirstElement(AUTO_KEY_GENERATOR);
        if (autoTree != null) {
            String genType = XMLUtil.getSubtreeValue(autoTree, GENERATOR_TYPE);
            // generator-type is kept only for oracle, mssql or user_key_table in any case, and
            // stored as written, so "Oracle" stays "Oracle"; any other value leaves the type
            // unset.
            if (genType != null
                    && (genType.equalsIgnoreCase(ORACLE) || genType.equalsIgnoreCase(MSSQL) || genType
                            .equalsIgnoreCase("user_key_table"))) {
                autoKeyGenerator.setGeneratorType(genType);
            }
            /* Not Add validation for generator-name */
              String genName = XMLUtil.getSubtreeValue(autoTree, GENERATOR_NAME);
            // For an mssql type the name is set even when absent, so it may be set to null;
            // MSSQL.equalsIgnoreCase(null) is false, so a missing type does not take this path.
            if (genName != null || MSSQL.equalsIgnoreCase(genType)) {
                autoKeyGenerator.setGeneratorName(genName);
            }
            // sequence-column defaults to "SEQUENCE" and key-cache-size to 0.
            String sequenceColumn = XMLUtil.getSubtreeValueDefault(autoTree, SEQUENCE_COLUMN, "SEQUENCE");
            if (sequenceColumn != null) {
                autoKeyGenerator.setSequenceColumn(sequenceColumn);
            }

            String cacheSize = XMLUtil.getSubtreeValueDefault(autoTree, KEY_CACHE_SIZE, "0");
            if (cacheSize != null) {
                autoKeyGenerator.setKeyCacheSize(Integer.valueOf(cacheSize));
            }
            schemaInfo.setAutoKeyGenerator(autoKeyGenerator);
        }

        return schemaInfo;
    }

    /**
     * Builds cm-persistence-optimize: subengine-type defaults to ReadLocking and is checked by
     * restrictChoice against the four locking constants; a null result leaves it unset rather than
     * raising an error. init-caching and fetch-size are converted by
     * ValidString.getProperTypeFromString with defaults "false" and "10".
     */
    public CmPersistenceOptimizeType subFillCmPersistenceOptimize(XMLTree cmPersistenceTree) throws JAXBException,
            XMLConverterException {
        CmPersistenceOptimizeType cmPersistenceOptimize = ejbDDfactory.createCmPersistenceOptimizeType();

        String subEngine = XMLUtil.getSubtreeValueDefault(cmPersistenceTree, SUBENGINE_TYPE, READ_LOCKING);
        String resultSubEngine = ValidString.restrictChoice(SUBENGINE_TYPE, subEngine, READ_LOCKING, WRITE_LOCKING,
                OPTIMISTIC_UPDATE, WRITE_LOCKING_FIND);

        if (resultSubEngine != null) {
            cmPersistenceOptimize.setSubengineType(SubengineTypeType.fromValue(resultSubEngine));
        }
        /* for init-caching */
        Boolean initCachingVal = (Boolean) ValidString.getProperTypeFromString(cmPersistenceTree, INIT_CACHING,
                2, false, "false");
        // The results are cast to Boolean and Integer, so getProperTypeFromString has to return
        // those types for these arguments or a ClassCastException follows; a null result leaves
        // the field unset.
        if (initCachingVal != null) {
            cmPersistenceOptimize.setInitCaching(initCachingVal);
        }
        /* for fetch-size */
        Integer fetchSizeVal = (Integer) ValidString.getProperTypeFromString(cmPersistenceTree, FETCH_SIZE,
                0, false, "10");
        if (fetchSizeVal != null) {
            cmPersistenceOptimize.setFetchSize(fetchSizeVal);
        }

        return cmPersistenceOptimize;
    }

    /**
     * Copies mq-vendor, initial-context-factory and provider-url as plain strings, each only when
     * present; an empty jndi-spi element yields an empty JndiSpiType.
     */
    public JndiSpiType subFillJndiSpi(XMLTree jndiSPITree) throws JAXBException {
        JndiSpiType jndiSpi = ejbDDfactory.createJndiSpiType();

        String vendor = XMLUtil.getSubtreeValue(jndiSPITree, MQ_VENDOR);
        if (vendor != null) {
            jndiSpi.setMqVendor(vendor);
        }

        String contextFactory = XMLUtil.getSubtreeValue(jndiSPITree, INITIAL_CONTEXT_FACTORY);
        if (contextFactory != null) {
            jndiSpi.setInitialContextFactory(contextFactory);
        }

        String url = XMLUtil.getSubtreeValue(jndiSPITree, PROVIDER_URL);
        if (url != null) {
            jndiSpi.setProviderUrl(url);
        }

        return jndiSpi;
    }

    /**
     * Builds the role for the single-role case, where name and column maps come from the same
     * tree. relationship-role-name is mandatory, and its absence aborts with a JAXBException; each
     * column-map copies foreign-key-column, and key-column into the target primary key column.
     */
    public JeusRelationshipRoleType fillRelationList(XMLTree relationshipRoleTree) throws JAXBException {
        JeusRelationshipRoleType jeusRelationshipRole = ejbDDfactory.createJeusRelationshipRoleType();
        /* set all mandatory element */
        String roleName = XMLUtil.getSubtreeValue(relationshipRoleTree, RELATIONSHIP_ROLE_NAME);
        if (roleName != null) {
            jeusRelationshipRole.setRelationshipRoleName(roleName);
        } else {
            throw new JAXBException("must set relationship-role-name");
        }

        // This loop matches doFillJoinColumnMap, so changes to column-map handling belong in both.
        Enumeration cmEnum = relationshipRoleTree.elements(COLUMN_MAP);
        while (cmEnum.hasMoreElements()) {
            XMLTree cmTree = (XMLTree) cmEnum.nextElement();
            ColumnMapType columnMap = ejbDDfactory.createColumnMapType();

            String frKey = XMLUtil.getSubtreeValue(cmTree, FOREIGN_KEY_COLUMN);
            if (frKey != null) {
                columnMap.setForeignKeyColumn(frKey);
            }

            String key = XMLUtil.getSubtreeValue(cmTree, KEY_COLUMN);
            if (key != null) {
                columnMap.setTargetPrimaryKeyColumn(key);
            }
            jeusRelationshipRole.getColumnMap().add(columnMap);
        }

        return jeusRelationshipRole;
    }

    /**
     * Handles a two-role relation map. The parameters are typed Object because they come straight
     * from a Vector; each must be an XMLTree or the casts throw ClassCastException. The outputs
     * cross the inputs: for role trees A and B, the first result carries B's name with A's column
     * maps and the second carries A's name with B's.
     */
    public JeusRelationshipRoleType[] fillRelationshipRoleForManyToMany(Object role1, Object role2)
            throws JAXBException {
        XMLTree roleTree1 = (XMLTree) role1;
        XMLTree roleTree2 = (XMLTree) role2;

        JeusRelationshipRoleType[] roleTypes = new JeusRelationshipRoleType[2];
        JeusRelationshipRoleType jeusRelationshipRole1 = ejbDDfactory.createJeusRelationshipRoleType();
        JeusRelationshipRoleType jeusRelationshipRole2 = ejbDDfactory.createJeusRelationshipRoleType();

        //1. set jeusRelationshipRole1: role name from jeus-relationship-role[2], column maps from [1]
        /* set all mandatory element */
        String roleName1 = XMLUtil.getSubtreeValue(roleTree2, RELATIONSHIP_ROLE_NAME);
        if (roleName1 != null) {
            jeusRelationshipRole1.setRelationshipRoleName(roleName1);
        } else {
            throw new JAXBException("must set relationship-role-name");
        }
        // Array order follows input order, and constructJAXBObject adds element 0 before element
        // 1.
        roleTypes[0] = doFillJoinColumnMap(jeusRelationshipRole1, roleTree1);


        //2. set jeusRelationshipRole2: role name from jeus-relationship-role[1], column maps from [2]
        /* set all mandatory element */
        String roleName2 = XMLUtil.getSubtreeValue(roleTree1, RELATIONSHIP_ROLE_NAME);
        if (roleName2 != null) {
            jeusRelationshipRole2.setRelationshipRoleName(roleName2);
        } else {
            throw new JAXBException("must set relationship-role-name");
        }
        roleTypes[1] = doFillJoinColumnMap(jeusRelationshipRole2, roleTree2);

        return roleTypes;
    }

    /**
     * doFillJoinColumnMap
     *   Adds the column-map elements of the given tree to the given relationship role.
     */
    public JeusRelationshipRoleType doFillJoinColumnMap(JeusRelationshipRoleType jeusRelationshipRole,
            XMLTree relationshipRoleTree) throws JAXBException {

        // The role passed in is modified in place and also returned; column maps are appended
        // after any it already holds, in document order, and a tree with no column-map leaves its
        // list unchanged.
        Enumeration cmEnum = relationshipRoleTree.elements(COLUMN_MAP);
        while (cmEnum.hasMoreElements()) {
            XMLTree cmTree = (XMLTree) cmEnum.nextElement();
            ColumnMapType columnMap = ejbDDfactory.createColumnMapType();

            String frKey = XMLUtil.getSubtreeValue(cmTree, FOREIGN_KEY_COLUMN);
            if (frKey != null) {
                columnMap.setForeignKeyColumn(frKey);
            }

            String key = XMLUtil.getSubtreeValue(cmTree, KEY_COLUMN);
            if (key != null) {
                columnMap.setTargetPrimaryKeyColumn(key);
            }
            jeusRelationshipRole.getColumnMap().add(columnMap);
        }

        return jeusRelationshipRole;
    }
}
