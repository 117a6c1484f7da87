/*
 * Stores level progress and the sound setting in the libGDX preferences named "Level". The
 * constructor writes defaults for any missing keys: current and unlocked level 1, a star count of
 * 0 for each level, 110 for the bird keys and sound on. Each update method writes the key and
 * flushes at once. The level update methods also set the matching static field on Level. getLevel
 * and getLevelUnlock copy stored values into those statics.
 */
package com.seltano.bunny.LevelConfig;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class ConfigLevel {

	Preferences prefs;
	
	public ConfigLevel() {
		prefs = Gdx.app.getPreferences("Level");
		// Each default is written only when its key is absent, so stored progress survives
		// restarts.
		if(!prefs.contains("levelcurrent")){
			prefs.putInteger("levelcurrent", 1);
			prefs.flush();
		}
        if(!prefs.contains("levelunlock")){
            prefs.putInteger("levelunlock", 1);
            prefs.flush();
        }
		// Runs from 1 through maxLevel inclusive; with maxLevel 35 this seeds star1 through
		// star35.
		for(int i=1; i< Level.maxLevel+1;++i)
		{
			if(!prefs.contains("star"+i)){
				prefs.putInteger("star"+i, 0);
				prefs.flush();
			}			
		}
        // Only levels 19-25 and 29-35 get a bird value of 110; getBird for any other level reads
        // an unset key and gets 0.
        for(int i=19; i<26; i++){
            if(!prefs.contains("bird"+i)){
                prefs.putInteger("bird"+i, 110);
                prefs.flush();
            }
        }
        for(int i=29; i<36; i++){
            if(!prefs.contains("bird"+i)){
                prefs.putInteger("bird"+i, 110);
                prefs.flush();
            }
        }

        if(!prefs.contains("sound")){
            prefs.putBoolean("sound", true);
            prefs.flush();
        }

	}
	
	/**
	 * Returns nothing: it copies the stored value into Level.levelCurrent, falling back to 1.
	 */
	public void getLevel(){
		 Level.levelCurrent = prefs.getInteger("levelcurrent",1);
	}

    public void getLevelUnlock() { Level.levelUnlock = prefs.getInteger("levelunlock", 1); }
	
	/**
	 * Sets the static and the stored value together and flushes, so memory and storage agree.
	 */
	public void updateLevelCurrent(int levelcurrent){
		Level.levelCurrent  = levelcurrent;
		prefs.putInteger("levelcurrent", levelcurrent);
		prefs.flush();
	}

    public void updateLevelUnlock(int levelunlock){
        Level.levelUnlock  = levelunlock;
        prefs.putInteger("levelunlock", levelunlock);
        prefs.flush();
    }

    public void updateStar(int level, int number){
		prefs.putInteger("star"+level, number);
		prefs.flush();
	}

	public int getlevelcurrent(){
		return prefs.getInteger("levelcurrent");
	}

    public int getlevelunlock(){
        return prefs.getInteger("levelunlock");
    }

	public int getStar(int level){
		return prefs.getInteger("star"+level);
	}

    public int getBird(int level){
        return prefs.getInteger("bird"+level);
    }

    public void updateSound(boolean numbers){
        prefs.putBoolean("sound", numbers);
        prefs.flush();
    }

    public boolean getSound(){
        return prefs.getBoolean("sound");
    }
}
