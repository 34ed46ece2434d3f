package jeus.loganalyzer.common.chain;

import java.io.IOException;

import jeus.loganalyzer.common.FileStorage;
import jeus.loganalyzer.util.LogConstants;

/**
 * Counts requests per year. The finer chains extend it: each counts at its time scale and hands
 * the record on to the next coarser chain.
 */
public class YearChain {
	protected final YearChain next;
	protected final FileStorage storage;
	private final int scale;
	protected boolean isfdbSave = true;

	public YearChain(FileStorage storage) {
		this(null, storage, LogConstants.SCALE_YEAR);
	}

	protected YearChain(YearChain next, FileStorage storage, int scale) {
		this.next = next;
		this.storage = storage;
		this.scale = scale;
	}

	public void setIsfdbSave(boolean isfdbSave) {
		this.isfdbSave = isfdbSave;
		storage.setSave(isfdbSave);
	}

	public FileStorage getStorage() {
		return storage;
	}

	/**
	 * Counts one request at logTime with its status code and processing time (negative when
	 * unknown). The storage is written out when tmpSize is 0.
	 */
	public void doAction(long logTime, int tmpSize, String tokenCode, long processingTime) throws IOException {
		String key = LogConstants.getTimeScaleKey(logTime, scale);
		long error = tokenCode != null && !tokenCode.equals("200") ? 1 : 0;
		if (tmpSize == 0 && isfdbSave) {
			storage.flush();
		}
		if (storage.checkKey(key)) {
			storage.update(key, error, processingTime);
		} else {
			storage.store(key, 1, error, processingTime);
		}
		if (next != null) {
			next.doAction(logTime, tmpSize, tokenCode, processingTime);
		}
	}
}
