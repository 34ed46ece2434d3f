/*
 * Collects EJBModuleInfo entries in the order they are added, together with the JVM's total and
 * free memory. Renders them as text with one module per line after a memory line.
 */
package jeus.ejb.ejbserver.containerinfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A snapshot of the EJB engine: every deployed module with its containers, and the memory of the
 * engine's JVM.
 */
public class EJBInfo implements Serializable {
	private final List<EJBModuleInfo> moduleInfos;
	private long totalMemory;
	private long freeMemory;

	public EJBInfo(int size) {
		// size only presizes the list; adding more modules than size still works.
		moduleInfos = new ArrayList<EJBModuleInfo>(size);
	}

	public void addEJBModuleInfo(EJBModuleInfo info) {
		moduleInfos.add(info);
	}

	/**
	 * Returns the live list rather than a copy, so changes a caller makes show in this snapshot.
	 */
	public List<EJBModuleInfo> getEJBModuleInfos() {
		return moduleInfos;
	}

	public long getTotalMemory() {
		return totalMemory;
	}

	public void setTotalMemory(long totalMemory) {
		this.totalMemory = totalMemory;
	}

	public long getFreeMemory() {
		return freeMemory;
	}

	public void setFreeMemory(long freeMemory) {
		this.freeMemory = freeMemory;
	}

	public String toString() {
		// Used memory is total minus free: total 512 and free 128 print "memory 384/512", then
		// each module follows on its own line.
		StringBuilder sb = new StringBuilder("memory ").append(totalMemory - freeMemory).append('/').append(totalMemory);
		for (EJBModuleInfo info : moduleInfos)
			sb.append('\n').append(info);
		return sb.toString();
	}
}
