/*
 * Plays a looping frame animation with a SpriteBatch. setAnimate must run first to build the
 * Animation and record the frame size. Each render then advances its own clock by the frame delta
 * and draws the current frame between its own begin and end calls, either at given pixel
 * coordinates or centred on the body.
 */
package com.seltano.bunny.handlers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.seltano.bunny.Game;

public class Animate {
	
	TextureRegion dead = new TextureRegion(Game.res.getTexture("dead"), 0, 0, 47, 34);
	private TextureRegion[] walkFrames;
	private float Time;
	private Animation walkAnimation;
	private TextureRegion currentFrame;
	protected Body body;
	protected float width;
	protected float height;
	
	public Animate(Body body) {
		this.body = body;
	}
	
	/**
	 * frames needs at least one region, because the first region sets width and height.
	 */
	public void setAnimate(float time, TextureRegion[] frames) {
		walkFrames = new TextureRegion[frames.length];
		for (int i = 0; i < frames.length; i++) {
			walkFrames[i] = frames[i];
		}
		walkAnimation = new Animation(time, walkFrames);
		Time = 0f;
		width = frames[0].getRegionWidth();
		height = frames[0].getRegionHeight();
	}
	
	public void update(float dt) {
		
	}
	
	public void render(SpriteBatch sb, float x, float y) {
		sb.begin();
		Time += Gdx.graphics.getDeltaTime();
		currentFrame = walkAnimation.getKeyFrame(Time, true);
		sb.draw(currentFrame, x, y);
		sb.end();
	}
	
	public void render(SpriteBatch sb) {
		sb.begin();
		Time += Gdx.graphics.getDeltaTime();
		currentFrame = walkAnimation.getKeyFrame(Time, true);
		// Metres times PPM give pixels, and half the frame is subtracted so the frame is centred:
		// a 44 by 36 frame on a body at (1.2, 0.5) is drawn at (98, 32).
		sb.draw(currentFrame,
				body.getPosition().x * B2DVars.PPM - width / 2,
				body.getPosition().y * B2DVars.PPM - height / 2);
		sb.end();
	}
}
