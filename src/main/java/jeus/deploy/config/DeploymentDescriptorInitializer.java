/*
 * Walks a deployment descriptor bean tree alongside its configuration beans, starting at a JEUS
 * root. For each XPath the configuration bean declares, it fetches the matching child DDBeans,
 * obtains the child's DConfigBean from the parent configuration bean and recurses, so the whole
 * tree is visited.
 */
package jeus.deploy.config;

import javax.enterprise.deploy.model.DDBean;
import javax.enterprise.deploy.spi.DConfigBean;
import javax.enterprise.deploy.spi.exceptions.ConfigurationException;

public class DeploymentDescriptorInitializer {
    public static void ddInit(JeusDConfigBeanRoot dConfigBeanRoot) {
        DDBean dDBean = dConfigBeanRoot.getDDBean();

        initBean(dDBean, dConfigBeanRoot);
    }

    private static void initBean(DDBean ddBean, DConfigBean dConfigBean) {
        String [] xpaths = dConfigBean.getXpaths();
        // A configuration bean with no XPaths ends the descent on that branch.
        if (xpaths == null)
            return;

        for (int i = 0; i < xpaths.length; i++) {
            DDBean[] childDDBeans = ddBean.getChildBean(xpaths[i]);
            if ((childDDBeans != null) &&
                (childDDBeans.length != 0)) {
                for (int j = 0; j < childDDBeans.length; j++) {
                    try {
                        DDBean childDDBean = childDDBeans[j];
                        DConfigBean childDConfigBean =
                                dConfigBean.getDConfigBean(childDDBean);

                        // A null child configuration bean stops that branch; a
                        // ConfigurationException skips only that child, and the loop goes on with
                        // its siblings.
                        if (childDConfigBean != null) {
                            initBean(childDDBean, childDConfigBean);
                        }
                    } catch (ConfigurationException e) {
                        // skip beans that cannot be configured
                    }
                }
            }
        }
    }
}
