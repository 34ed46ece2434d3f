package jeus.xml.binding.ejbHelper;

import java.util.List;

import jeus.xml.binding.ObjectFactoryHelper;
import jeus.xml.binding.j2ee.AssemblyDescriptorType;
import jeus.xml.binding.j2ee.EjbNameType;
import jeus.xml.binding.j2ee.ExcludeListType;
import jeus.xml.binding.j2ee.MethodPermissionType;
import jeus.xml.binding.j2ee.MethodType;
import jeus.xml.binding.j2ee.ServiceRefType;
import jeus.xml.binding.jeusDD.BeanPoolType;
import jeus.xml.binding.jeusDD.InvokeHttpType;
import jeus.xml.binding.jeusDD.JeusBeanType;
import jeus.xml.binding.jeusDD.JeusWebservicesClientDdType;
import jeus.xml.binding.jeusDD.ObjectManagementType;
import jeus.xml.binding.jeusDD.ServiceClientType;
import jeus.xml.binding.webservicesHelper.WebservicesPair;

/**
 * Joins the declaration of one bean in ejb-jar.xml with its jeus-bean in jeus-ejb-dd.xml. The
 * jeus-bean may be null; the settings then take their defaults (bean and connect pools 0 to 100
 * resized every 60000 ms, capacity 10000).
 */
public abstract class BeanPair {
    private final ModulePair modulePair;
    protected final JeusBeanType extDD;
    private List serviceRefPairs;

    protected BeanPair(ModulePair modulePair, JeusBeanType extDD) {
        this.modulePair = modulePair;
        this.extDD = extDD;
    }

    protected abstract EjbNameType getEjbName();

    /**
     * The service-refs the bean declares.
     */
    public abstract List<ServiceRefType> getServiceRefs();

    public JeusBeanType getExtDD() {
        return extDD;
    }

    public String getBeanName() {
        return getEjbName().getValue();
    }

    public ModulePair getModulePair() {
        return modulePair;
    }

    /**
     * The web services descriptors of the bean's module, or null.
     */
    public WebservicesPair getWebservicesPair() {
        return modulePair.getWebservicesPair();
    }

    public String getModuleName() {
        return modulePair.getModuleName();
    }

    /**
     * The module is deployed under its own name, which also names it in messages.
     */
    public String getAppName() {
        return modulePair.getModuleName();
    }

    /**
     * Returns the JEUS service-client of the service-ref, or null when jeus-ejb-dd.xml has none.
     */
    public ServiceClientType getWebservicesClientDD(ServiceRefType stdRef) {
        if (extDD == null || extDD.getServiceRef() == null) {
            return null;
        }
        JeusWebservicesClientDdType client = extDD.getServiceRef();
        String refName = stdRef.getServiceRefName().getValue();
        for (Object o : client.getServiceClient()) {
            ServiceClientType serviceClient = (ServiceClientType) o;
            if (refName.equals(serviceClient.getServiceRefName())) {
                return serviceClient;
            }
        }
        return null;
    }

    public List getServiceRefPairs() {
        return serviceRefPairs;
    }

    public void setServiceRefPairs(List serviceRefPairs) {
        this.serviceRefPairs = serviceRefPairs;
    }

    public boolean isInvocationWithHttp() {
        return extDD != null && extDD.getInvokeHttp() != null;
    }

    /**
     * Makes the bean invocable over HTTP at the URL and port, as if its jeus-bean said so.
     */
    public void setInvocationWithHttp(String url, int port) {
        if (extDD == null) {
            return;
        }
        InvokeHttpType invokeHttp = ObjectFactoryHelper.getJeusDDObjectFactory().createInvokeHttpType();
        invokeHttp.setUrl(url);
        invokeHttp.setHttpPort(port);
        extDD.setInvokeHttp(invokeHttp);
    }

    /**
     * True when the assembly-descriptor names the bean in a method-permission or the exclude-list,
     * so that its methods are checked against the security policy.
     */
    public boolean isUseAccessControl() {
        AssemblyDescriptorType assembly = modulePair.getStandardDD().getAssemblyDescriptor();
        if (assembly == null) {
            return false;
        }
        for (MethodPermissionType permission : assembly.getMethodPermission()) {
            if (namesThisBean(permission.getMethod())) {
                return true;
            }
        }
        ExcludeListType excludeList = assembly.getExcludeList();
        return excludeList != null && namesThisBean(excludeList.getMethod());
    }

    private boolean namesThisBean(List<MethodType> methods) {
        for (MethodType method : methods) {
            if (method.getEjbName() != null && getBeanName().equals(method.getEjbName().getValue())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The transaction attribute, as a TransactionInfo code, of methods no container-transaction
     * names: 1 (Required), the default of the EJB specification.
     */
    public int getUnspecifiedTransactionIntType() {
        return 1;
    }

    public int getCapacity() {
        ObjectManagementType om = getObjectManagement();
        return intValue(om == null ? null : (Object) om.getCapacity(), 10000);
    }

    public int getEJBBeanPoolSize() {
        BeanPoolType pool = getBeanPool();
        return intValue(pool == null ? null : (Object) pool.getPoolMin(), 0);
    }

    public int getEJBBeanPoolMax() {
        BeanPoolType pool = getBeanPool();
        return intValue(pool == null ? null : (Object) pool.getPoolMax(), 100);
    }

    public long getEJBBeanResizingPeriod() {
        BeanPoolType pool = getBeanPool();
        return longValue(pool == null ? null : (Object) pool.getResizingPeriod(), 60000);
    }

    public int getConnectPoolSize() {
        BeanPoolType pool = getConnectPool();
        return intValue(pool == null ? null : (Object) pool.getPoolMin(), 0);
    }

    public int getConnectPoolMax() {
        BeanPoolType pool = getConnectPool();
        return intValue(pool == null ? null : (Object) pool.getPoolMax(), 100);
    }

    public long getConnectPoolResizingPeriod() {
        BeanPoolType pool = getConnectPool();
        return longValue(pool == null ? null : (Object) pool.getResizingPeriod(), 60000);
    }

    protected ObjectManagementType getObjectManagement() {
        return extDD == null ? null : extDD.getObjectManagement();
    }

    private BeanPoolType getBeanPool() {
        return getObjectManagement() == null ? null : getObjectManagement().getBeanPool();
    }

    private BeanPoolType getConnectPool() {
        return getObjectManagement() == null ? null : getObjectManagement().getConnectPool();
    }

    /**
     * The numbers of jeus-ejb-dd.xml are read through Number, so that an unset value (null) gives
     * the default.
     */
    protected static int intValue(Object number, int defaultValue) {
        return number == null ? defaultValue : ((Number) number).intValue();
    }

    protected static long longValue(Object number, long defaultValue) {
        return number == null ? defaultValue : ((Number) number).longValue();
    }
}
