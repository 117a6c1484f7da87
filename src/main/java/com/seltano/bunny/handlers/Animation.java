/*
 * Moves a frame index forward as time adds up and wraps back to the first frame after the last.
 */
package com.seltano.bunny.handlers;

import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Loops through its frames, one every delay seconds.
 */
public class Animation {
	
	private TextureRegion[] frames;
	private float delay;
	private float time;
	private int currentFrame;
	
	public Animation(TextureRegion[] frames, float delay) {
		this.frames = frames;
		this.delay = delay;
	}
	
	public void update(float dt) {
		time += dt;
		// This is a loop rather than an if, so a long dt can skip frames: with delay 0.1 and dt
		// 0.25, it advances two frames and keeps 0.05.
		while (time >= delay) {
			time -= delay;
			currentFrame = (currentFrame + 1) % frames.length;
		}
	}
	
	public TextureRegion getFrame() { return frames[currentFrame]; }
}
