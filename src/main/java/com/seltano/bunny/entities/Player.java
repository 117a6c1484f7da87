/*
 * Wraps the player's physics body with a looping rabbit animation and counts the crystals
 * collected against a level total that the caller sets.
 */
package com.seltano.bunny.entities;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.seltano.bunny.Game;
import com.seltano.bunny.handlers.Animate;

public class Player extends Animate {
	
	/**
	 * Raised once per collectCrystal call and never reset here, so each new Player starts from
	 * zero.
	 */
	private int numCrystals;
	private int totalCrystals;
	
	public Player(Body body) {
		super(body);
		
		// Four 48x42 rabbit frames side by side, at the menu rabbit's 0.1 s each.
		TextureRegion[] sprites = TextureRegion.split(Game.res.getTexture("rab"), 48, 42)[0];
		setAnimate(0.1f, sprites);
	}
	
	public Body getBody() { return body; }
	public Vector2 getPosition() { return body.getPosition(); }
	
	public void collectCrystal() { numCrystals++; }
	public int getNumCrystals() { return numCrystals; }
	public void setTotalCrystals(int i) { totalCrystals = i; }
	public int getTotalCrystals() { return totalCrystals; }
}
