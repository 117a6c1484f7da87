/*
 * Animated body-bound entity built the same way as Circle: the coin texture's first row in 20x18
 * frames at twelve per second.
 */
package com.seltano.bunny.entities;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.seltano.bunny.Game;
import com.seltano.bunny.handlers.Animate;

public class Crystal extends Animate {
	
	public Crystal(Body body)
	{
		super(body);
		
		TextureRegion[] sprites = TextureRegion.split(Game.res.getTexture("coin"), 20, 18)[0];
		setAnimate(1 / 12f, sprites);
	}
}
