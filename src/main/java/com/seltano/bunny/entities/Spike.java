/*
 * Gives a spike's physics body the whole spikes texture as a one-frame animation with a one-second
 * delay.
 */
package com.seltano.bunny.entities;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.seltano.bunny.Game;
import com.seltano.bunny.handlers.Animate;

public class Spike extends Animate {
	
	public Spike(Body body) {
		super(body);
		
		// One frame: the whole spikes texture.
		TextureRegion[] sprites = { new TextureRegion(Game.res.getTexture("spikes")) };
		setAnimate(1f, sprites);
	}
}
