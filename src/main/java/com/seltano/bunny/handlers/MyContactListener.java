/*
 * Tracks what the player touches in the physics world: foot contacts for the ground check, crystal
 * and bird bodies queued for removal, and flags for death and for the hole. Bodies are only
 * queued, because Box2D forbids destroying them inside a contact callback, and nothing in this
 * class empties the queues.
 */
package com.seltano.bunny.handlers;

import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.utils.Array;

/**
 * Reacts to contacts by the fixtures' user data: "player", "foot", "crystal", "spike", "hole",
 * "bird" and "wall".
 */
public class MyContactListener implements ContactListener {
	
	/**
	 * Static, so every listener shares it and it can be read without one; each new listener resets
	 * it to false.
	 */
	public static boolean playerDead;
	/**
	 * A count rather than a flag, because the foot can touch several fixtures at once; the player
	 * stays grounded until the last of those contacts ends.
	 */
	private int numFootContacts;
	private boolean playerMove;
	private Array<Body> bodiesToRemove = new Array<Body>();
	private Array<Body> birdToRemove = new Array<Body>();
	
	/**
	 * A new listener belongs to a new level, so the player starts alive.
	 */
	public MyContactListener() {
		playerDead = false;
	}
	
	public void beginContact(Contact c) {
		Fixture fa = c.getFixtureA();
		Fixture fb = c.getFixtureB();
		
		if ("foot".equals(fa.getUserData()) || "foot".equals(fb.getUserData())) numFootContacts++;
		
		Fixture crystal = find(fa, fb, "crystal", "player");
		if (crystal != null) bodiesToRemove.add(crystal.getBody());
		
		// A spike or a bird touching the player sets this; only a new listener clears it.
		if (find(fa, fb, "spike", "player") != null || find(fa, fb, "bird", "player") != null) playerDead = true;
		
		// Stays true until setPlayerMove(false) is called.
		if (find(fa, fb, "hole", "player") != null) playerMove = true;
		
		Fixture bird = find(fa, fb, "bird", "wall");
		if (bird != null) birdToRemove.add(bird.getBody());
	}
	
	public void endContact(Contact c) {
		if ("foot".equals(c.getFixtureA().getUserData()) || "foot".equals(c.getFixtureB().getUserData())) numFootContacts--;
	}
	
	/**
	 * The fixture whose user data is data when the other one's is other, else null.
	 */
	private Fixture find(Fixture fa, Fixture fb, String data, String other) {
		// Both orders are checked because Box2D gives the two fixtures in no fixed order: with A
		// "player" and B "crystal", find returns B.
		if (data.equals(fa.getUserData()) && other.equals(fb.getUserData())) return fa;
		if (data.equals(fb.getUserData()) && other.equals(fa.getUserData())) return fb;
		return null;
	}
	
	public boolean isPlayerOnGround() { return numFootContacts > 0; }
	public static boolean isPlayerDead() { return playerDead; }
	public Array<Body> getBodiesToRemove() { return bodiesToRemove; }
	public Array<Body> getBirdToRemove() { return birdToRemove; }
	public boolean isPlayerMove() { return playerMove; }
	public void setPlayerMove(boolean playerMove) { this.playerMove = playerMove; }
	
	public void preSolve(Contact c, Manifold m) {}
	public void postSolve(Contact c, ContactImpulse ci) {}
}
