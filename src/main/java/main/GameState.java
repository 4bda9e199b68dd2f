/*
 * Tracks the current level, its elapsed play time and solved flag, and keeps progress in a record
 * store. Running as a FixedThread every 100 ms, tick adds wall-clock time to the play time while
 * the game is not paused. startGame and continueSavedGame set up the level data and switch to the
 * game view; setSolved raises the stored best level and stops the clock. Record 1 holds the best
 * solved level as four bytes and record 2 the saved level as colon-separated fields.
 */
package main;

import helpers.FixedThread;
import helpers.Util;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class GameState extends FixedThread {
	private int levelNum;
	private String levelString;
	private int time;
	private boolean started;
	private boolean paused;
	private boolean solved;
	/**
	 * Zero means no reference time yet, so the next tick records one instead of adding time.
	 */
	private long lastTimestamp;
	// Max level tha was solved by player
	private int maxSolvedLevel = -1;

	private static final String RECORD_STORE_NAME = "main";
	private static final int RECORD_ID_MAX_SOLVED_LEVEL = 1;
	private static final int RECORD_ID_WORLD_SATE = 2;
	private static final int MAX_LEVEL = 160;

	private static GameState self = null;

	protected GameState() {
		started = false;
		paused = true;
		setPeriod(100);
		loadMaxSolvedLevelFromDb();
	}

	public static GameState getInstance() {
		if (self == null) {
			self = new GameState();
		}
		return self;
	}

	/**
	 * Synchronized with startGame so resetting time cannot interleave with an addition; ticks at
	 * 1000 and 1100 ms add 100. It runs every period because isPaused and setPaused here replace
	 * the base class versions, whose own flag stays false.
	 */
	protected synchronized void tick() {
		if (!isPaused()) {
			if (lastTimestamp > 0) {
				long ts = System.currentTimeMillis();
				time += (ts - lastTimestamp);
			}
			lastTimestamp = System.currentTimeMillis();
		}
	}

	public int getLevel() {
		return levelNum;
	}

	private void setLevel(int level) {
		this.levelNum = level;
		setSolved(false);
	}

	public int getTime() {
		return time;
	}

	private void setTime(int time) {
		this.time = time;
	}

	public boolean isPaused() {
		return paused;
	}

	/**
	 * Unpausing takes now as the reference, so paused time is never counted.
	 */
	public void setPaused(boolean paused) {
		this.paused = paused;
		if (paused) {
			lastTimestamp = 0;
		} else {
			lastTimestamp = System.currentTimeMillis();
		}
	}

	public boolean isSolved() {
		return solved;
	}

	/**
	 * Mark level as solved, store max solved level to db and stop the timer
	 */
	public void setSolved(boolean solved) {
		this.solved = solved;
		if (solved) {
			// Only a level above the stored best updates it.
			if (levelNum > maxSolvedLevel) {
				setMaxSolvedLevel(levelNum);
			}
			// Stop time after level completed
			setPaused(true);
		}
	}

	public boolean isStarted() {
		return started;
	}

	private void setStarted(boolean started) {
		this.started = started;
	}

	/**
	 * Retrieves max solved level from DB
	 */
	private void loadMaxSolvedLevelFromDb() {
		try {
			RecordStore rs = null;
			try {
				rs = RecordStore.openRecordStore(RECORD_STORE_NAME, false);
			} catch (RecordStoreNotFoundException e) {
				// A missing store is created with both records, which take IDs 1 and 2 in the
				// order they are added.
				rs = createDbAndInitRecords();
			}
			maxSolvedLevel = Util.byteArrayToInt(rs
					.getRecord(RECORD_ID_MAX_SOLVED_LEVEL));
			rs.closeRecordStore();
		} catch (RecordStoreException e) {
			// Falls back to 0 only if nothing was read, so getMaxSolvedLevel does not reload
			// again.
			if (maxSolvedLevel < 0) {
				maxSolvedLevel = 0;
			}
		}

	}

	private RecordStore createDbAndInitRecords() throws RecordStoreException {
		RecordStore rs = RecordStore.openRecordStore(RECORD_STORE_NAME, true);
		rs.addRecord(Util.intToByteArray(0), 0, 4);
		// Record 2 starts as a single byte with no separator.
		rs.addRecord(new byte[] { 0 }, 0, 1);
		return rs;
	}

	/**
	 * Store max solved level to DB
	 */
	private void saveMaxSolvedLevelToDb() {
		try {
			RecordStore rs = RecordStore.openRecordStore(RECORD_STORE_NAME,
					true);
			rs.setRecord(RECORD_ID_MAX_SOLVED_LEVEL, Util
					.intToByteArray(maxSolvedLevel), 0, 4);
			rs.closeRecordStore();
		} catch (RecordStoreException e) {
		}
	}

	/**
	 * @return the maxSolvedLevel
	 */
	public int getMaxSolvedLevel() {
		if (maxSolvedLevel == -1) {
			loadMaxSolvedLevelFromDb();
		}
		return maxSolvedLevel;
	}

	/**
	 * @param maxSolvedLevel
	 *            the max solved level number to set
	 */
	public void setMaxSolvedLevel(int maxSolvedLevel) {
		// Accepts only values from 1 to MAX_LEVEL above the current best, so the stored level
		// never goes down.
		if (maxSolvedLevel > 0 && maxSolvedLevel <= MAX_LEVEL && maxSolvedLevel > this.maxSolvedLevel) {
			this.maxSolvedLevel = maxSolvedLevel;
			saveMaxSolvedLevelToDb();
		}
	}

	/**
	 * Load world state from DB
	 */
	private void loadStateFromDb() {
		try {
			RecordStore rs = RecordStore.openRecordStore(RECORD_STORE_NAME,
					true);
			try {
				byte[] b = rs.getRecord(RECORD_ID_WORLD_SATE);
				// The record holds level:time:solved:levelString as written by saveStateToDb, e.g.
				// 12:5300:0:... for level 12 after 5.3 seconds.
				String[] arr = Util.split(new String(b), ":");
				if (arr.length > 1) {
					levelNum = Integer.parseInt(arr[0]);
					time = Integer.parseInt(arr[1]);
					solved = Integer.parseInt(arr[2]) == 1;
					levelString = arr[3];
				}
			} catch (InvalidRecordIDException e) {
				e.printStackTrace();
			}
			rs.closeRecordStore();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Stores recently loaded level
	 * 
	 * @param level
	 *            serialized level data
	 */
	public void saveStateToDb(String level) {
		try {
			RecordStore rs = RecordStore.openRecordStore(RECORD_STORE_NAME,
					true);
			byte[] b = new StringBuffer().append(levelNum).append(":").append(
					time).append(":").append(solved ? 1 : 0).append(":")
					.append(level).toString().getBytes();
			// The record must already exist; otherwise the thrown exception is printed and nothing
			// is saved.
			rs.setRecord(RECORD_ID_WORLD_SATE, b, 0, b.length);
			rs.closeRecordStore();
		} catch (RecordStoreException e) {
			e.printStackTrace();
		}
	}

	public boolean isStateInDb() {
		boolean exists = false;
		try {
			RecordStore rs = RecordStore.openRecordStore(RECORD_STORE_NAME,
					true);
			try {
				byte[] b = rs.getRecord(RECORD_ID_WORLD_SATE);
				String[] arr = Util.split(new String(b), ":");
				exists = arr.length > 1;
			} catch (InvalidRecordIDException e) {
			}
			rs.closeRecordStore();
		} catch (RecordStoreException e) {
		}
		return exists;
	}

	/**
	 * Start current game level
	 * 
	 * @param level
	 *            Level number to load
	 */
	public synchronized void startGame(int level) {
		// Level numbers below 1 throw instead of starting.
		if (level > 0) {
			this.levelNum = level;
			LevelData.getInstance().load(levelNum);
			time = 0;
			setStarted(true);
			// Setting the field directly skips setPaused, so lastTimestamp is zeroed next and the
			// first tick only records the start time.
			paused = false;
			solved = false;
			lastTimestamp = 0;
			Main.getInstance().getGameView().startLevel();
			Main.getInstance().showGame();
		} else {
			throw new NullPointerException("Level is not set");
		}
	}

	/**
	 * Continue saved game level
	 */
	public void continueSavedGame() {
		// Cleared first so a missing or unreadable saved record leaves it null and leads to the
		// exception below.
		levelString = null;
		loadStateFromDb();
		if (levelString != null) {
			// Level number, time and solved flag were restored by loadStateFromDb; only the level
			// layout is parsed here.
			LevelData.getInstance().parse(levelString);
			setStarted(true);
			paused = false;
			lastTimestamp = 0;

			Main.getInstance().getGameView().startLevel();
			Main.getInstance().showGame();
		} else {
			throw new NullPointerException("Level is not set");
		}
	}
}
