/*
 * Animated entity bound to a Box2D body. It plays the first row of the bird texture, cut into
 * 45x26 frames, at 0.1 s per frame. Linear filtering is set on the shared texture.
 */
package com.seltano.bunny.entities;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.seltano.bunny.Game;
import com.seltano.bunny.handlers.Animate;

public class Bird extends Animate {

	public Bird(Body body) {
		super(body);
		
		Texture tex = Game.res.getTexture("bird");
		tex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		TextureRegion[] sprites = TextureRegion.split(tex, 45, 26)[0];
		
		setAnimate(0.1f, sprites);
	}
	
}
