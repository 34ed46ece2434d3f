package jeus.util;

/**
 * A daemon thread that calls its target every resolution milliseconds until exit is called.
 */
public class SimpleTimer extends Thread {
	private final long resolution;
	private final TimerEnabled target;
	private volatile boolean running = true;

	public SimpleTimer(long resolution, TimerEnabled target) {
		super("SimpleTimer");
		this.resolution = resolution;
		this.target = target;
		setDaemon(true);
	}

	public void run() {
		while (running) {
			try {
				Thread.sleep(resolution);
			} catch (InterruptedException e) {
				if (!running)
					break;
			}
			if (!running)
				break;
			try {
				target.TimerTimeout();
			} catch (Throwable t) {
				// one failing call does not stop the timer
			}
		}
	}

	public void exit() {
		running = false;
		interrupt();
	}
}
