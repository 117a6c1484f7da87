/*
 * Checks that a colour-changing block cycles its fixture's collision category through red, green,
 * blue and back to red. It renders the block frame by frame in a small world on the game's thread,
 * where a SpriteBatch can be made.
 */
package com.seltano.bunny;

import static org.junit.Assert.assertArrayEquals;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.seltano.bunny.entities.BlockChange;

public class BlockChangeTest extends GameRun {

	@BeforeClass
	public static void startFresh() throws Exception {
		start();
	}

	/** Red (4), green (8), blue (16) and red again, a change every 51st frame. */
	@Test
	public void categoryCyclesEveryFiftyFrames() throws Exception {
		short[] seen = onGame(new Callable<short[]>() {
			public short[] call() {
				World world = new World(new Vector2(0, 0), true);
				Body body = world.createBody(new BodyDef());
				FixtureDef fdef = new FixtureDef();
				PolygonShape shape = new PolygonShape();
				shape.setAsBox(0.16f, 0.16f);
				fdef.shape = shape;
				// The block starts in category 4, red, the first colour of the cycle.
				fdef.filter.categoryBits = 4;
				body.createFixture(fdef);
				BlockChange block = new BlockChange(body);
				SpriteBatch sb = new SpriteBatch();
				short[] seen = new short[4];
				for (int frame = 1; frame <= 153; frame++) {
					block.render(sb, 1, 1, 0);
					// Samples at frames 50, 101 and 152, each one frame before a change, and frame
					// / 51 gives the slots 0, 1 and 2.
					if (frame % 51 == 50) seen[frame / 51] = body.getFixtureList().first().getFilterData().categoryBits;
				}
				// Frame 153 is the third change, so the category should be back at 4.
				seen[3] = body.getFixtureList().first().getFilterData().categoryBits;
				sb.dispose();
				world.dispose();
				return seen;
			}
		});
		assertArrayEquals(new short[] { 4, 8, 16, 4 }, seen);
	}
}
