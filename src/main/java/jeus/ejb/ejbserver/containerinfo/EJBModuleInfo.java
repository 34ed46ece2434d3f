/*
 * Holds one module's name, its ContainerInfo entries in the order they are added, and its
 * ModulePair. Prints them with each container indented under the module line.
 */
package jeus.ejb.ejbserver.containerinfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jeus.xml.binding.ejbHelper.ModulePair;

/**
 * The containers of one deployed EJB module.
 */
public class EJBModuleInfo implements Serializable {
	private final String moduleName;
	private final List<ContainerInfo> containerInfos;
	/**
	 * Being transient, the ModulePair is not serialized, so on a deserialized copy getModulePair
	 * returns null.
	 */
	private final transient ModulePair modulePair;

	public EJBModuleInfo(String moduleName, int size, ModulePair modulePair) {
		this.moduleName = moduleName;
		// size only presizes the list and does not cap it.
		this.containerInfos = new ArrayList<ContainerInfo>(size);
		this.modulePair = modulePair;
	}

	public String getModuleName() {
		return moduleName;
	}

	public ModulePair getModulePair() {
		return modulePair;
	}

	public void addContainerInfo(ContainerInfo info) {
		containerInfos.add(info);
	}

	/**
	 * Returns the live list, so additions made through it show in toString.
	 */
	public List<ContainerInfo> getContainerInfos() {
		return containerInfos;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder("module ").append(moduleName);
		for (ContainerInfo info : containerInfos)
			sb.append("\n  ").append(info);
		return sb.toString();
	}
}
