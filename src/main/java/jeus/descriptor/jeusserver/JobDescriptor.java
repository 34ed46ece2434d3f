package jeus.descriptor.jeusserver;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Vector;

/**
 * The jobs of a scheduler, as lists of the same length: the class of each job, when it first
 * runs and when it ends (null for at once and for never), the period between runs in
 * milliseconds, and how many times it runs (-1 for no limit).
 */
public class JobDescriptor implements Serializable {
	private static final long serialVersionUID = -1877651360735470919L;

	private final Vector<String> classNameList = new Vector<String>();

	private final Vector<Calendar> beginTimeList = new Vector<Calendar>();

	private final Vector<Calendar> endTimeList = new Vector<Calendar>();

	private final Vector<Long> intervalList = new Vector<Long>();

	private final Vector<Long> countList = new Vector<Long>();

	public void addJob(String className, Calendar beginTime, Calendar endTime, long interval, long count) {
		classNameList.add(className);
		beginTimeList.add(beginTime);
		endTimeList.add(endTime);
		intervalList.add(Long.valueOf(interval));
		countList.add(Long.valueOf(count));
	}

	public Vector getClassNameList() {
		return classNameList;
	}

	public Vector getBeginTimeList() {
		return beginTimeList;
	}

	public Vector getEndTimeList() {
		return endTimeList;
	}

	public Vector getIntervalList() {
		return intervalList;
	}

	public Vector getCountList() {
		return countList;
	}
}
