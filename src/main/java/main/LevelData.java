package main;

import helpers.Util;

import java.io.IOException;
import java.io.InputStream;

/**
 * Singleton holding the balls and edges of the current level. A level is one line of
 * "x,y x,y ...;i,j i,j ...": ball centres in whole world units with y up, then edges as pairs of
 * ball indices. The resource holds one level a line, level 1 first.
 */
public class LevelData {
	private static final String RESOURCE = "/levels.txt";

	private static LevelData self;

	private String[] levels;
	private int[][] balls = new int[0][2];
	private int[][] edges = new int[0][2];

	private LevelData() {
	}

	public static LevelData getInstance() {
		if (self == null) {
			self = new LevelData();
		}
		return self;
	}

	/**
	 * Reads level number `level`, counted from 1.
	 */
	public void load(int level) {
		parse(getLevels()[level - 1]);
	}

	public void parse(String level) {
		String[] parts = Util.split(level, ";");
		balls = pairs(parts[0]);
		edges = pairs(parts[1]);
	}

	public int levelCount() {
		return getLevels().length;
	}

	public int[][] getBalls() {
		return balls;
	}

	public int[][] getEdges() {
		return edges;
	}

	private static int[][] pairs(String text) {
		String[] items = Util.split(text.trim(), " ");
		int[][] result = new int[items.length][2];
		for (int i = 0; i < items.length; i++) {
			String[] pair = Util.split(items[i], ",");
			result[i][0] = Integer.parseInt(pair[0]);
			result[i][1] = Integer.parseInt(pair[1]);
		}
		return result;
	}

	private String[] getLevels() {
		if (levels == null) {
			String[] lines = Util.split(readResource(), "\n");
			int count = 0;
			for (int i = 0; i < lines.length; i++) {
				if (lines[i].trim().length() > 0) {
					lines[count++] = lines[i].trim();
				}
			}
			levels = new String[count];
			System.arraycopy(lines, 0, levels, 0, count);
		}
		return levels;
	}

	private String readResource() {
		StringBuffer text = new StringBuffer();
		InputStream in = getClass().getResourceAsStream(RESOURCE);
		try {
			byte[] buffer = new byte[1024];
			int n;
			while ((n = in.read(buffer)) > 0) {
				text.append(new String(buffer, 0, n));
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return text.toString();
	}
}
