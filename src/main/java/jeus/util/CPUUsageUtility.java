/*
 * Measures this JVM's process CPU usage on a background daemon thread and exposes the latest value
 * as a percentage. initialize gets the platform OperatingSystemMXBean, counts processors and
 * starts CPUMonitorThread. On each interval that thread records wall-clock milliseconds and
 * per-processor CPU milliseconds, compares them with the previous sample and stores the result in
 * cpuUsage, which getProcessCPUUsage reads. unexport stops the loop through a volatile flag. main
 * is a manual test that keeps the CPU busy with WorkThread and prints the usage.
 */
package jeus.util;

import com.sun.management.OperatingSystemMXBean;

import java.lang.management.ManagementFactory;
import java.text.DecimalFormat;

import jeus.util.logging.JeusLogger;
import jeus.util.message.JeusMessage_Server;

public class CPUUsageUtility {

	// --------------------------------------------------------------------------------------------
	private OperatingSystemMXBean mxBean;
	/**
	 * Used in run to turn total process CPU nanoseconds into milliseconds per processor; with 4
	 * processors, 8,000,000,000 ns divided by 1,000,000 × 4 gives 2000 ms.
	 */
	private int cpuNum;

	private CPUMonitorThread monitoringThread;
	private final JeusLogger logger = (JeusLogger) JeusLogger
			.getLogger("jeus.monitoring.process.cpu");

	public CPUUsageUtility() {
	}

	/**
	 * Each call starts a new thread and overwrites monitoringThread, so unexport reaches only the
	 * latest one. An interval of 100 ms or less throws from setMonitorInterval after
	 * monitoringThread already points to the new, unstarted thread.
	 */
	public void initialize(long interval) {
		mxBean = (com.sun.management.OperatingSystemMXBean) ManagementFactory
				.getOperatingSystemMXBean();
		cpuNum = Runtime.getRuntime().availableProcessors();

		monitoringThread = new CPUMonitorThread();
		monitoringThread.setName("Process CPU Monitoring");
		monitoringThread.setMonitorInterval(interval);
		
		// Do not prevent JVM termination
		monitoringThread.setDaemon(true);

		monitoringThread.start();
	}

	/**
	 * Only clears the flag; the loop exits after its current sleep, so the thread can outlive this
	 * call by up to one interval. Does nothing before initialize.
	 */
	public void unexport() {
		if (monitoringThread != null) {
			monitoringThread.cancel();
		}
	}

	/**
	 * Throws NullPointerException before initialize; returns 0.0 until the monitor has two samples
	 * at least 100 ms apart.
	 */
	public double getProcessCPUUsage() {
		return monitoringThread.getUsage();
	}

	private final class CPUUsageSnapshot {
		public final long systemTime;
		public final long cpuTime;

		private CPUUsageSnapshot(long systemTime, long cpuTime) {
			this.systemTime = systemTime;
			this.cpuTime = cpuTime;
		}

	}

	private final class CPUMonitorThread extends Thread {
		private final long minElapsedTime = 100; // 100 ms
		// Set before start, so a cancel that arrives before run begins is kept.
		private volatile boolean running = true;
		private long monitorInterval = 2000; // 2 secs
		private CPUUsageSnapshot previousSnapshot = null;
		private double cpuUsage;

		public CPUMonitorThread() {
		}

		public double getUsage() {
			return cpuUsage;
		}

		public void setMonitorInterval(long monitorInterval) {
			if (monitorInterval <= 0 || monitorInterval <= this.minElapsedTime) {
				throw new IllegalArgumentException(
						"monitorInterval must be at least " + minElapsedTime
								+ "ms");
			}
			this.monitorInterval = monitorInterval;
		}

		public void cancel() {
			this.running = false;
		}

		private double getProcessCPUUsage(CPUUsageSnapshot start,
				CPUUsageSnapshot end) {
			if (start == null)
				throw new IllegalArgumentException("null input: start");
			if (end == null)
				throw new IllegalArgumentException("null input: end");
			if (end.systemTime < start.systemTime + minElapsedTime)
				throw new IllegalArgumentException(
						"end time must be at least 100 ms later than start time");

			// Returns a fraction: start (1000, 50) and end (3000, 850) give (850 − 50) / (3000 −
			// 1000) = 0.4, which run scales to 40.0.
			return (double) (end.cpuTime - start.cpuTime)
					/ (double) (end.systemTime - start.systemTime);
		}

		public void run() {

			while (running) {
				// process CPU time in ms, averaged over all processors
				CPUUsageSnapshot currentSnapshot = new CPUUsageSnapshot(
						System.currentTimeMillis(), mxBean.getProcessCpuTime()
								/ (1000000 * cpuNum));

				// Skips the first pass, which has no earlier sample, and any pair less than 100 ms
				// apart, such as after the wall clock steps back, because the helper would throw
				// on them.
				if (previousSnapshot != null
						&& currentSnapshot.systemTime >= previousSnapshot.systemTime + minElapsedTime) {
					synchronized (this) {
						cpuUsage = 100.0 * getProcessCPUUsage(previousSnapshot, currentSnapshot);
					}
				}
				
				if (logger.isLoggable(JeusMessage_Server._624_LEVEL))
				{
					logger.log(JeusMessage_Server._624_LEVEL, JeusMessage_Server._624, String.format("%.2f", cpuUsage));
				}

				previousSnapshot = currentSnapshot;

				try {
					// An interrupt is swallowed and the loop goes on, so only cancel stops
					// sampling.
					Thread.sleep(monitorInterval);
				} catch (InterruptedException e) {
				}

			}
		}
	}

	private final DecimalFormat decimalFormat = new DecimalFormat();
	
	public void main(String[] args) {
		this.initialize(500);
		
		decimalFormat.setMaximumFractionDigits(1);
		
		// start main app thread which is heavy on the cpu
		Thread workThread = new WorkThread(0, "");
		workThread.start();

		// cpu usage test
		for(int i=0; i<1000; i++){
			System.out.println("\n##########################");
			System.out.println("cpu usage = " + decimalFormat.format(this.getProcessCPUUsage()) + "%\n" );
			
			try {
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		unexport();
	}
	
	
	// --------------------------------------------------------------------------------------------
	// inner-class

	private class WorkThread extends Thread {
		private long delay = 0;
		private String ch = ".";

		public WorkThread(long delay, String ch) {
			if (delay > 0)
				this.delay = delay;
			this.ch = ch;
		}

		public void run() {
			int count = 0;
			while (true) {
				count++;
				if (count > Integer.MAX_VALUE)
					count = 0;

				if (ch != null && ch.length() != 0) {
					if (count % 70 == 0) {
						System.out.println("");
					}
				}

				System.out.print(ch);
				try {
					Thread.sleep(delay);
				} catch (InterruptedException ie) {
				}
			}
		}
	}

}
