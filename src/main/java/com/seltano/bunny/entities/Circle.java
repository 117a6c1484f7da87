/*
 * Animated body-bound entity that plays the first row of the coin texture, cut into 20x18 frames,
 * at twelve frames per second.
 */
package com.seltano.bunny.entities;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.seltano.bunny.Game;
import com.seltano.bunny.handlers.Animate;

public class Circle extends Animate{
	
	public Circle(Body body) {
		super(body);
		TextureRegion[] sprites = TextureRegion.split(Game.res.getTexture("coin"), 20, 18)[0];
		setAnimate(1 / 12f, sprites);
	}
}
