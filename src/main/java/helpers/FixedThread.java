package helpers;

/**
 * Calls tick roughly every period milliseconds until stopped. While paused, it only sleeps.
 */
public class FixedThread extends Thread {
	private int period = 50;

	private boolean stopped = false;

	private boolean paused = false;

	public void run() {
		long time;
		long sleep;
		while (!stopped) {
			if (!paused) {
				time = System.currentTimeMillis();
				try {
					// Exceptions from tick are swallowed so the loop keeps running.
					tick();
				} catch (Exception e) {

				}
				// Time spent in tick is deducted. An overrun gives no sleep at all, not a negative
				// one.
				sleep = period - (System.currentTimeMillis() - time);
				if (sleep < 0) {
					sleep = 0;
				}
			} else {
				sleep = period;
			}
			try {
				sleep(sleep);
			} catch (InterruptedException e) {

			}
		}
	}

	/**
	 * @param period
	 *            the period to set
	 */
	public void setPeriod(int period) {
		this.period = period;
	}

	protected void tick() {
	}

	/**
	 * @return the stopped
	 */
	private boolean isStopped() {
		return stopped;
	}

	/**
	 * @param stopped
	 *            the stopped to set
	 */
	public void setStopped(boolean stopped) {
		this.stopped = stopped;
	}

	/**
	 * @return the paused
	 */
	public boolean isPaused() {
		return paused;
	}

	/**
	 * @param paused
	 *            the paused to set
	 */
	public void setPaused(boolean paused) {
		this.paused = paused;
	}
}
