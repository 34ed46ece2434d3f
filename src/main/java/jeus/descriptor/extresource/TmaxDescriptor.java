package jeus.descriptor.extresource;

import jeus.util.JeusException;
import jeus.xml.binding.jeusDD.TmaxType;

/**
 * A transaction server (TmaxType) that connections are pooled for: its address, the export
 * name of the pool and the pool's size. The pool is resized every resizing period, which is also
 * the interval of its checks.
 */
public class TmaxDescriptor implements ExtResourceDescriptor {
	private static final long serialVersionUID = -3018463826602932121L;

	private TmaxType tmaxType;

	private String exportName;

	private String hostName;

	private int port;

	private int min = 2;

	private int max = 30;

	private int step = 4;

	private long resizingPeriod = 3600000;

	public TmaxType getTmaxType() {
		return tmaxType;
	}

	public void setTmaxType(TmaxType tmaxType) {
		this.tmaxType = tmaxType;
	}

	public String getExportName() {
		return exportName;
	}

	public void setExportName(String exportName) {
		this.exportName = exportName;
	}

	public String getHostName() {
		return hostName;
	}

	public void setHostName(String hostName) {
		this.hostName = hostName;
	}

	public int getPort() {
		return port;
	}

	public void setPort(Integer port) {
		this.port = port.intValue();
	}

	/**
	 * The server used when the main one fails; null when none is configured.
	 */
	public String getBackupHostName() {
		return tmaxType == null ? null : tmaxType.getBackupHostName();
	}

	public Integer getBackupPort() {
		return tmaxType == null ? null : tmaxType.getBackupPort();
	}

	public int getMin() {
		return min;
	}

	public void setMin(Integer min) {
		this.min = min.intValue();
	}

	public int getMax() {
		return max;
	}

	public void setMax(Integer max) {
		this.max = max.intValue();
	}

	public int getStep() {
		return step;
	}

	public void setStep(Integer step) {
		this.step = step.intValue();
	}

	public void setResizingPeriod(Long resizingPeriod) {
		this.resizingPeriod = resizingPeriod.longValue();
	}

	public long getCheckInterval() {
		return resizingPeriod;
	}

	/**
	 * Nothing is checked, so validation always succeeds.
	 */
	@Override
	public void validate() throws JeusException {
	}
}
