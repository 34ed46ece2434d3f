package jeus.descriptor.bind;

import java.util.Calendar;

import javax.xml.datatype.XMLGregorianCalendar;

import jeus.descriptor.jeusserver.JobDescriptor;
import jeus.xml.binding.jeusDD.JobListType;
import jeus.xml.binding.jeusDD.JobType;

/**
 * Descriptor factory for JobDescriptor.
 */
public class JobDescriptorJB {
	public static JobDescriptor getJobDescriptor(JobType jobType) {
		JobDescriptor desc = new JobDescriptor();
		addJob(desc, jobType);
		return desc;
	}

	/**
	 * Adds the jobs of the list to the descriptor.
	 *
	 * @param desc the descriptor to add to; null for a new one
	 */
	public static JobDescriptor getJobDescriptor(JobListType jobListType, JobDescriptor desc) {
		if (desc == null) {
			desc = new JobDescriptor();
		}
		if (jobListType != null) {
			for (JobType jobType : jobListType.getJob()) {
				addJob(desc, jobType);
			}
		}
		return desc;
	}

	private static void addJob(JobDescriptor desc, JobType jobType) {
		long interval = jobType.getInterval() == null ? 0 : jobType.getInterval().longValue();
		long count = jobType.getCount() == null ? -1 : jobType.getCount().longValue();
		desc.addJob(jobType.getClassName(), toCalendar(jobType.getBeginTime()), toCalendar(jobType.getEndTime()), interval,
				count);
	}

	private static Calendar toCalendar(XMLGregorianCalendar time) {
		return time == null ? null : time.toGregorianCalendar();
	}
}
