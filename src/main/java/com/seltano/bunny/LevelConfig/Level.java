/*
 * Static, shared level progress: current level, highest unlocked level and level count.
 */
package com.seltano.bunny.LevelConfig;

public class Level {

	public static int levelCurrent = 1;
	public static int maxLevel = 35;
    public static int levelUnlock = 1;
}
