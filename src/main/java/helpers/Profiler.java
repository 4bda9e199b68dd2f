/*
 * Keeps the last constructed instance and two shared tables; begin, end and execute are empty, so
 * running the thread only sleeps between calls unless a subclass overrides them.
 */
package helpers;

import java.util.Hashtable;

/**
 * Thread that calls execute every sleep milliseconds, 2000 by default, until stopRunning is called.
 */
public class Profiler extends Thread {
	private String report;

	private static final int TIME = 0;
	private static final int RUNS = 1;

	protected static Hashtable current;
	protected static Hashtable stat;

	private boolean running = false;
	private long sleep = 2000;

	private long lastTime;

	private static Profiler self;

	/**
	 * Each construction replaces the static instance and both tables, dropping earlier data.
	 */
	public Profiler() {
		self = this;
		stat = new Hashtable();
		current = new Hashtable();
		report = "";
	}

	public static Profiler getInstance() {
		return self;
	}

	public void begin(String address) {
	}

	public void end(String address) {
	}

	public void execute() {
	}

	public void run() {
		// The flag is set here, so a stopRunning call made before run starts is overridden.
		running = true;
		lastTime = System.currentTimeMillis();
		while (running) {
			execute();
			try {
				sleep(sleep);
			} catch (InterruptedException e) {
			}
		}
	}

	public void stopRunning() {
		running = false;
	}

	public String getReport() {
		return report;
	}

	public void setReport(String report) {
		this.report = report;
	}
}
