package jeus.server.config;

import static jeus.util.message.JeusMessage_Configuration.*;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import jeus.server.config.util.QueryFactory;
import jeus.util.logging.JeusLogger;
import jeus.util.server.config.ConfigurationChange;
import jeus.xml.binding.jeusDD.DeployedLibrariesType;
import jeus.xml.binding.jeusDD.DeployedLibraryType;
import jeus.xml.binding.jeusDD.DomainType;

/**
 * Applies the difference between the old and new deployed library lists to the runtime descriptor.
 * Each removal, addition or modification is recorded as a child change under one library list
 * change.
 */
public class DeployedLibraryTypeObserver implements Observer<Object> {
	public static JeusLogger logger = (JeusLogger) JeusLogger.getLogger("jeus.config");

	public DeployedLibraryTypeObserver() {
	}

	@Override
	@SuppressWarnings("unchecked")
	public void update(Observable observable, Object oldValue, Object newValue) {
		DomainType runtimeDescriptor = (DomainType) observable.getRootObject();
		ConfigurationChange rootChange = observable.getChange();
		// Reuse the list change if another step already registered one, so that every library
		// change hangs under a single node.
		ConfigurationChange libListChange = rootChange.getChildChange(getQuery());
		if (libListChange == null) {
			libListChange = new ConfigurationChange(getQuery());
			rootChange.addChildChange(libListChange);
		}

		// Removals and additions below act on this list. It can be null when the descriptor has no
		// deployedLibraries element.
		List<DeployedLibraryType> deployedLibrariesInRuntimeDescriptor = (List<DeployedLibraryType>) Utils
				.read(runtimeDescriptor, getQuery());

		/**
		 * older 에만 존재하는 항목은 런타임 디스크립터에서 삭제하고 삭제 report 한다.
		 */
		Set<DeployedLibraryType> remainder = getRemoved((List<DeployedLibraryType>) oldValue,
				(List<DeployedLibraryType>) newValue);

		// Removals run before additions and are matched by id only. Example: old {A(v1), B}, new
		// {A(v2), C} gives removed {B} here, and {A(v2), C} in the second phase.
		for (DeployedLibraryType deployedLibraryType : remainder) {
			String id = deployedLibraryType.getId();

			if (logger.isLoggable(_404_LEVEL))
				logger.log(_404_LEVEL, _404, this.getClass().getSimpleName(), id);

			deployedLibrariesInRuntimeDescriptor.remove(deployedLibraryType);
			// Once the last library is gone, the whole deployedLibraries element is deleted rather
			// than left empty.
			if (deployedLibrariesInRuntimeDescriptor.isEmpty())
				Utils.delete(runtimeDescriptor, "deployedLibraries");

			ConfigurationChange libChange = ConfigurationChange.getActivatedConfigurationChange(QueryFactory.getDeployedLibrary(id));
			libListChange.addChildChange(libChange);
			libChange.setActivated();
			// A removal is recorded with the old value only; the new and result values are null.
			libChange.setValues(deployedLibraryType, null, null);
		}

		/**
		 * newer 에만 존재하거나 내용이 변경된 항목은 런타임 디스크립터에 추가 또는 수정하고 report 한다.
		 */
		remainder = getAddedOrModified((List<DeployedLibraryType>) newValue, (List<DeployedLibraryType>) oldValue);
		// The container is created only when there is something to add and no list was read, or
		// the list read is empty (the removals above may have deleted its element). The list is
		// then re-read from the descriptor.
		if (!remainder.isEmpty() && (deployedLibrariesInRuntimeDescriptor == null || deployedLibrariesInRuntimeDescriptor.isEmpty())) {
			if (Utils.read(runtimeDescriptor, "deployedLibraries") == null)
				Utils.create(runtimeDescriptor, "deployedLibraries", new DeployedLibrariesType());
			deployedLibrariesInRuntimeDescriptor = (List<DeployedLibraryType>) Utils.read(runtimeDescriptor,
					getQuery());
		}

		for (DeployedLibraryType deployedLibraryType : remainder) {
			String id = deployedLibraryType.getId();

			// Set when a runtime entry with the same id is found; it is updated in place if its
			// content differs. While false, the entry goes to the add path below.
			boolean isModified = false;
			for (Iterator<DeployedLibraryType> iterator = deployedLibrariesInRuntimeDescriptor.iterator(); iterator
					.hasNext();) {
				DeployedLibraryType runtimeLibrary = iterator.next();
				if (runtimeLibrary.getId().equals(id)) {
					// Same id and equal content: no modify report.
					if (runtimeLibrary.equals(deployedLibraryType)) {
						/**
						 * id 가 같더라도 내용이 같으면 modify report exclusion.
						 */
						isModified = true;
						break;
					} else {
						if (logger.isLoggable(_405_LEVEL))
							logger.log(_405_LEVEL, _405, this.getClass().getSimpleName(), id);

						// Clone before mutating, so the change record keeps the state from before
						// the update.
						DeployedLibraryType oldRuntimeLibrary = (DeployedLibraryType) runtimeLibrary.clone();
						// Only the library versions are copied onto the runtime entry; its other
						// fields stay as they were.
						runtimeLibrary.setLibraryVersions(deployedLibraryType.getLibraryVersions());
						isModified = true;

						ConfigurationChange libChange = ConfigurationChange
								.getActivatedConfigurationChange(QueryFactory.getDeployedLibrary(id));
						libListChange.addChildChange(libChange);
						libChange.setActivated();
						libChange.setValues(oldRuntimeLibrary, deployedLibraryType, deployedLibraryType);
						// Stop at the first runtime entry whose id matches.
						break;
					}
				}
			}

			if (!isModified) {
				if (logger.isLoggable(_403_LEVEL))
					logger.log(_403_LEVEL, _403, this.getClass().getSimpleName(), id);

				deployedLibrariesInRuntimeDescriptor.add(deployedLibraryType);

				ConfigurationChange libChange = ConfigurationChange.getActivatedConfigurationChange(QueryFactory.getDeployedLibrary(id));
				libListChange.addChildChange(libChange);
				libChange.setActivated();
				libChange.setValues(null, deployedLibraryType, deployedLibraryType);
			}
		}
	}

	@Override
	public String getQuery() {
		return QueryFactory.getDeployedLibraryList();
	}

	/**
	 * older 리스트에 있고, newer 리스트에는 없는 DeployedLibraryType 를 담고 있는 set 를 반환한다.
	 * 
	 * @param before
	 *            older 리스트
	 * @param after
	 *            newer 리스트
	 * @return before 에 있고 after 에 없는 DeployedLibraryType 들을 담고 있는 set.
	 * @see DeployedLibraryType#getId()
	 */
	private Set<DeployedLibraryType> getRemoved(List<DeployedLibraryType> before, List<DeployedLibraryType> after) {
		// Compares by id only, so an entry whose content changed is not counted as removed. A null
		// before gives an empty set; a null after returns every entry of before.
		Set<DeployedLibraryType> removed = new HashSet<DeployedLibraryType>();

		if (before == null) return removed;
		if (after == null) {
			removed.addAll(before);
			return removed;
		}

		for (DeployedLibraryType beforeLibraryType : before) {
			String id = beforeLibraryType.getId();

			boolean found = false;
			for (DeployedLibraryType afterLibraryType : after) {
				if (afterLibraryType.getId().equals(id)) {
					found = true;
					break;
				}
			}
			if (!found)
				removed.add(beforeLibraryType);
		}
		return removed;
	}

	/**
	 * after 리스트에는 있으나 before 리스트에서 없거나 내용이 변경된 DeployedLibraryType 을 반환한다.
	 * 
	 * @param after
	 *            newer 리스트
	 * @param before
	 *            older 리스트
	 * @return after 리스트에만 있거나 내용이 변경된 DeployedLibraryType 을 담고 있는 set.
	 * @see DeployedLibraryType#equals(Object)
	 */
	private Set<DeployedLibraryType> getAddedOrModified(List<DeployedLibraryType> after, List<DeployedLibraryType> before) {
		// Compares with equals, so a changed entry with an existing id is returned together with
		// new ids. A null after gives an empty set; a null before returns all of after. Entries
		// that are equal collapse into one set element.
		Set<DeployedLibraryType> remains = new HashSet<DeployedLibraryType>();

		if (after == null) return remains;
		if (before == null) {
			remains.addAll(after);
			return remains;
		}

		for (DeployedLibraryType beforeLibraryType : after) {
			boolean found = false;
			for (DeployedLibraryType afterLibraryType : before) {
				if (beforeLibraryType.equals(afterLibraryType)) {
					found = true;
					break;
				}
			}
			if (!found)
				remains.add(beforeLibraryType);
		}
		return remains;
	}
}
