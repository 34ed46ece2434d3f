/*
 * Keeps the domain's application-repository path list in step with
 * DomainApplicationManagementService. Comparing list sizes chooses add mode or remove mode. Add
 * mode creates the repository container if needed and registers each new path. Remove mode
 * unregisters every old path that is no longer listed, registers any new path, and drops the
 * container once it is empty. Each path applied gets an activated child node under the parent
 * change given to the constructor.
 */
package jeus.server.config;

import java.util.Collections;
import java.util.List;

import jeus.server.config.util.QueryFactory;
import jeus.server.service.internal.DomainApplicationManagementService;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.ApplicationRepositoryType;
import jeus.xml.binding.jeusDD.DomainType;
import jeus.xml.binding.jeusDD.ObjectFactory;

public class ApplicationRepositoryModifyHandler implements Observer<List<String>> {
    /**
     * Child nodes are attached to this node, not to the observable's root change.
     */
    private ConfigurationChange parentChange;

    public ApplicationRepositoryModifyHandler(ConfigurationChange parentChange) {
        this.parentChange = parentChange;
    }

    @Override
    public String getQuery() {
        return QueryFactory.getApplicationRepositoryList();
    }

    @Override
    public void update(Observable observable, List<String> oldValue, List<String> newValue) {
        // The "" query reads the DomainType at the root of the configuration.
        DomainType resultType = (DomainType) Utils.read(observable.getRootObject(), "");
        ApplicationRepositoryType applicationRepositoryType = (ApplicationRepositoryType) Utils.read(observable.getRootObject(),
                getQuery());

        // Only sizes are compared. For old [a,b] and new [a,c], the sizes are equal, so isAdd is
        // false; the remove branch then removes b and adds c.
        boolean isAdd;
        if (oldValue == null) {
            isAdd = true;
        } else if (newValue == null) {
            isAdd = false;
            // A null new list is treated as empty, so every old path becomes a removal candidate.
            newValue = Collections.emptyList();
        } else {
            isAdd = (oldValue.size() < newValue.size()) ? true : false;
        }

        DomainApplicationManagementService domainApplicationManagementService = DomainApplicationManagementService.getInstance();

        if (isAdd) {
            if (applicationRepositoryType == null) {
                applicationRepositoryType = (new ObjectFactory()).createApplicationRepositoryType();
                resultType.setApplicationRepositories(applicationRepositoryType);
            }

            List<String> applicationRepository = applicationRepositoryType.getApplicationRepository();

            for (String addedPath : newValue) {
                // A path is skipped if it is already in the configuration list or if the service
                // already reports it (a non-null result).
                if (applicationRepository.contains(addedPath) == false
                        && domainApplicationManagementService.hasThisApplicationRepository(addedPath) == null) {
                    domainApplicationManagementService.addApplicationsOfRepository(addedPath);
                    applicationRepository.add(addedPath);
                    ConfigurationChange childChange = new ConfigurationChange(
                            QueryFactory.getApplicationRepository(addedPath));
                    parentChange.addChildChange(childChange);
                    childChange.setActivated();
                }
            }
        } else {
            for (String removedPath : oldValue) {
                // Removed only if the new list no longer contains the path and the service still
                // knows it.
                if (newValue.contains(removedPath) == false
                        && domainApplicationManagementService.hasThisApplicationRepository(removedPath)
                        != null) {
                    DomainApplicationManagementService.getInstance().removeApplicationsOfRepository(removedPath);
                    applicationRepositoryType.getApplicationRepository().remove(removedPath);
                    ConfigurationChange childChange = new ConfigurationChange(
                            QueryFactory.getApplicationRepository(removedPath));
                    parentChange.addChildChange(childChange);
                    childChange.setActivated();
                }
            }

            // The remove branch also registers new paths, which covers lists that lose some
            // entries and gain others.
            List<String> applicationRepository = applicationRepositoryType.getApplicationRepository();
            for (String addedPath : newValue) {
                if (applicationRepository.contains(addedPath) == false
                        && domainApplicationManagementService.hasThisApplicationRepository(addedPath) == null) {
                    domainApplicationManagementService.addApplicationsOfRepository(addedPath);
                    applicationRepository.add(addedPath);
                    ConfigurationChange childChange = new ConfigurationChange(
                            QueryFactory.getApplicationRepository(addedPath));
                    parentChange.addChildChange(childChange);
                    childChange.setActivated();
                }
            }

            // The repository element is removed from the domain once no path is left in it.
            if (applicationRepositoryType == null || applicationRepositoryType.getApplicationRepository() == null
                    || applicationRepositoryType.getApplicationRepository().isEmpty()) {
                resultType.setApplicationRepositories(null);
            }
        }
    }
}
