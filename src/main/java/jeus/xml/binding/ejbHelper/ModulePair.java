/*
 * Builds every bean pair and relation pair of one EJB module in its constructor, so a finished
 * ModulePair is fully joined. Only the transaction info and the web services pair are attached
 * later, through setters. Each bean element becomes the BeanPair subclass its session-type or
 * persistence-type selects, joined to the jeus-bean of equal ejb-name, or to null. Pairs are kept
 * both in a list in descriptor order and in a map keyed by ejb-name. A failed check aborts
 * construction with EJBDescriptorValidationException.
 */
package jeus.xml.binding.ejbHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jeus.xml.binding.j2ee.AssemblyDescriptorType;
import jeus.xml.binding.j2ee.ContainerTransactionType;
import jeus.xml.binding.j2ee.EjbJar;
import jeus.xml.binding.j2ee.EjbRelationType;
import jeus.xml.binding.j2ee.EntityBeanType;
import jeus.xml.binding.j2ee.MessageDrivenBeanType;
import jeus.xml.binding.j2ee.SessionBeanType;
import jeus.xml.binding.jeusDD.EjbRelationMapType;
import jeus.xml.binding.jeusDD.JeusBeanType;
import jeus.xml.binding.jeusDD.JeusEjbDd;
import jeus.xml.binding.webservicesHelper.WebservicesPair;

/**
 * Joins ejb-jar.xml and jeus-ejb-dd.xml of one EJB module: one BeanPair per bean, matched to its
 * jeus-bean by ejb-name, and one RelationPair per ejb-relation, matched by relation name.
 */
public class ModulePair {
    private final EjbJar standardDD;
    private final JeusEjbDd runtimeDD;
    private final String moduleName;
    private final String archiveUri;
    /**
     * The list and the map hold the same bean pairs; the list keeps descriptor order and the map
     * gives lookup by ejb-name. addBeanPair keeps the two in step.
     */
    private final List<BeanPair> beanPairList = new ArrayList<BeanPair>();
    private final Map<String, BeanPair> beanPairs = new HashMap<String, BeanPair>();
    private final List<RelationPair> relationPairList = new ArrayList<RelationPair>();
    /**
     * Null until setTransactionInfo is called; the constructor does not build it.
     */
    private Map transactionInfo;
    private WebservicesPair webservicesPair;

    /**
     * @throws EJBDescriptorValidationException when two beans share an ejb-name, or a bean has a
     *             session-type or persistence-type this container does not run
     */
    public ModulePair(EjbJar standardDD, JeusEjbDd runtimeDD, String moduleName, String securityDomainName,
            String archiveUri) throws EJBDescriptorValidationException {
        this.standardDD = standardDD;
        this.runtimeDD = runtimeDD;
        this.moduleName = moduleName;
        this.archiveUri = archiveUri;

        // A module without enterprise-beans gets an empty pair list, not an error.
        if (standardDD.getEnterpriseBeans() != null) {
            for (Object bean : standardDD.getEnterpriseBeans().getSessionOrEntityOrMessageDriven()) {
                addBeanPair(makeBeanPair(bean));
            }
        }
        if (standardDD.getRelationships() != null) {
            for (EjbRelationType relation : standardDD.getRelationships().getEjbRelation()) {
                // A relation without a matching ejb-relation-map still gets a pair, with a null
                // extension part.
                relationPairList.add(new RelationPair(relation, findRelationMap(relation)));
            }
        }
    }

    private BeanPair makeBeanPair(Object bean) throws EJBDescriptorValidationException {
        if (bean instanceof SessionBeanType) {
            SessionBeanType session = (SessionBeanType) bean;
            // A missing session-type reads as null and so falls through to the exception, whose
            // message then shows null as the type.
            String type = session.getSessionType() == null ? null : session.getSessionType().getValue();
            JeusBeanType jeusBean = findJeusBean(session.getEjbName().getValue());
            // The comparison is case-sensitive, so stateless in lower case does not match.
            if ("Stateless".equals(type)) {
                return new StatelessSessionBeanPair(this, session, jeusBean);
            } else if ("Stateful".equals(type)) {
                return new StatefulSessionBeanPair(this, session, jeusBean);
            }
            throw new EJBDescriptorValidationException("unsupported session-type '" + type + "' of the bean "
                    + session.getEjbName().getValue());
        } else if (bean instanceof EntityBeanType) {
            EntityBeanType entity = (EntityBeanType) bean;
            String type = entity.getPersistenceType() == null ? null : entity.getPersistenceType().getValue();
            JeusBeanType jeusBean = findJeusBean(entity.getEjbName().getValue());
            if ("Bean".equals(type)) {
                return new BMEntityBeanPair(this, entity, jeusBean);
            } else if ("Container".equals(type)) {
                return new CMEntityBeanPair(this, entity, jeusBean);
            }
            throw new EJBDescriptorValidationException("unsupported persistence-type '" + type + "' of the bean "
                    + entity.getEjbName().getValue());
        }
        // Anything that is neither a session nor an entity bean is taken to be message-driven; the
        // cast throws ClassCastException for any other type.
        MessageDrivenBeanType mdb = (MessageDrivenBeanType) bean;
        return new MessageDrivenBeanPair(this, mdb, findJeusBean(mdb.getEjbName().getValue()));
    }

    private void addBeanPair(BeanPair pair) throws EJBDescriptorValidationException {
        // The put doubles as the duplicate test: a non-null previous value means the ejb-name was
        // already seen. The list is appended only for new names.
        if (beanPairs.put(pair.getBeanName(), pair) != null) {
            throw new EJBDescriptorValidationException("duplicate ejb-name " + pair.getBeanName() + " in module "
                    + moduleName);
        }
        beanPairList.add(pair);
    }

    private JeusBeanType findJeusBean(String ejbName) {
        // Without jeus-ejb-dd.xml or its beanlist, every bean gets a null jeus-bean and so runs on
        // the defaults.
        if (runtimeDD == null || runtimeDD.getBeanlist() == null) {
            return null;
        }
        for (Object o : runtimeDD.getBeanlist().getJeusBean()) {
            JeusBeanType jeusBean = (JeusBeanType) o;
            // The first match wins, so a later jeus-bean with the same ejb-name is ignored.
            // Calling equals on ejbName copes with a jeus-bean that has no ejb-name.
            if (ejbName.equals(jeusBean.getEjbName())) {
                return jeusBean;
            }
        }
        return null;
    }

    private EjbRelationMapType findRelationMap(EjbRelationType relation) {
        // An unnamed relation can never be matched, so it gets no map.
        if (runtimeDD == null || relation.getEjbRelationName() == null) {
            return null;
        }
        for (Object o : runtimeDD.getEjbRelationMap()) {
            EjbRelationMapType map = (EjbRelationMapType) o;
            if (relation.getEjbRelationName().getValue().equals(map.getRelationName())) {
                return map;
            }
        }
        return null;
    }

    public EjbJar getStandardDD() {
        return standardDD;
    }

    public JeusEjbDd getRuntimeDD() {
        return runtimeDD;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getArchiveUri() {
        return archiveUri;
    }

    public List<BeanPair> getBeanPairList() {
        // Returns the field itself, in ejb-jar.xml order, holding the same pairs as the lookup
        // map.
        return beanPairList;
    }

    /**
     * Returns null when the module has no bean of that name.
     */
    public BeanPair getBeanPair(String ejbName) {
        // An exact, case-sensitive lookup in the map that addBeanPair fills.
        return beanPairs.get(ejbName);
    }

    public List<RelationPair> getRelationPairList() {
        return relationPairList;
    }

    /**
     * The container-transaction entries; empty when ejb-jar.xml has no assembly-descriptor, so that
     * every module gets a transaction map.
     */
    public List<ContainerTransactionType> getContainerTransaction() {
        AssemblyDescriptorType assembly = standardDD.getAssemblyDescriptor();
        return assembly == null ? new ArrayList<ContainerTransactionType>() : assembly.getContainerTransaction();
    }

    /**
     * Maps an ejb-name to the map of its method keys to transaction codes; see
     * EJBServer.buildTransactionInfo.
     */
    public Map getTransactionInfo() {
        return transactionInfo;
    }

    public void setTransactionInfo(Map transactionInfo) {
        this.transactionInfo = transactionInfo;
    }

    public WebservicesPair getWebservicesPair() {
        return webservicesPair;
    }

    public void setWebservicesPair(WebservicesPair webservicesPair) {
        this.webservicesPair = webservicesPair;
    }

    public boolean isFastDeploy() {
        // Boolean.TRUE.equals treats an unset (null) flag as false; isKeepGenerated reads its flag
        // the same way.
        return runtimeDD != null && Boolean.TRUE.equals(runtimeDD.getFastDeploy());
    }

    public boolean isKeepGenerated() {
        return runtimeDD != null && Boolean.TRUE.equals(runtimeDD.getKeepGenerated());
    }
}
