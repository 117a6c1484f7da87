/*
 * Keeps loaded textures, sounds, music and skins in four maps, keyed by a name the caller chooses.
 * Each load creates the asset from an internal file and stores it. Each get looks it up by key.
 * removeAll frees all of them at once.
 */
package com.seltano.bunny.handlers;

import java.util.HashMap;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

/**
 * Loaded assets by key.
 */
public class Content {
	
	private HashMap<String, Texture> textures = new HashMap<String, Texture>();
	private HashMap<String, Sound> sounds = new HashMap<String, Sound>();
	private HashMap<String, Music> music = new HashMap<String, Music>();
	private HashMap<String, Skin> skins = new HashMap<String, Skin>();
	
	public void loadTexture(String path, String key) {
		// Reusing a key replaces the stored asset, so only the newest one is returned and later
		// disposed by removeAll.
		textures.put(key, new Texture(Gdx.files.internal(path)));
	}
	
	/**
	 * An unknown key gives null, and so does any key after removeAll.
	 */
	public Texture getTexture(String key) { return textures.get(key); }
	
	public void loadSound(String path, String key) {
		sounds.put(key, Gdx.audio.newSound(Gdx.files.internal(path)));
	}
	
	public Sound getSound(String key) { return sounds.get(key); }
	
	public void loadMusic(String path, String key) {
		music.put(key, Gdx.audio.newMusic(Gdx.files.internal(path)));
	}
	
	public Music getMusic(String key) { return music.get(key); }
	
	public void loadSkin(String path, String key) {
		skins.put(key, new Skin(Gdx.files.internal(path)));
	}
	
	public Skin getSkin(String key) { return skins.get(key); }
	
	/**
	 * Disposes every asset and forgets it.
	 */
	public void removeAll() {
		for (Texture t : textures.values()) t.dispose();
		for (Sound s : sounds.values()) s.dispose();
		for (Music m : music.values()) m.dispose();
		for (Skin s : skins.values()) s.dispose();
		// The maps are cleared only after every asset is disposed, because clearing first would
		// leave nothing to dispose.
		textures.clear();
		sounds.clear();
		music.clear();
		skins.clear();
	}
}
