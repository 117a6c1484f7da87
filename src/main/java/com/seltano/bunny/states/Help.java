/*
 * Runs an interactive tutorial. A player body slides right at 1 m/s across a Tiled map whose red,
 * green and blue tiles become static Box2D bodies, and only the colour in the player's mask
 * collides. A tap on the left half of the screen cycles that colour, and a tap on the right half
 * jumps when the contact listener reports ground. The player is put back at the start whenever it
 * passes the right edge, falls or stops.
 */
package com.seltano.bunny.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.seltano.bunny.Game;
import com.seltano.bunny.entities.HUD;
import com.seltano.bunny.entities.Player;
import com.seltano.bunny.handlers.B2DVars;
import com.seltano.bunny.handlers.Background;
import com.seltano.bunny.handlers.BoundedCamera;
import com.seltano.bunny.handlers.GameStateManager;
import com.seltano.bunny.handlers.MyContactListener;
import com.seltano.bunny.handlers.MyInput;
import com.seltano.bunny.handlers.MyStage;

public class Help extends GameState {
	
	private boolean debug = false;
	private TiledMap tileMap;
	private Box2DDebugRenderer b2dr;
	private float tileSize;
	private OrthogonalTiledMapRenderer tmr;
	private int tileMapWidth;
	private int tileMapHeight;
	private Player player;
	private World world;
	private MyContactListener cl;
	private Background bg;
	private TextureRegion touchReg;
	private BoundedCamera b2dCam;
	private HUD hud;
	
	public Help(GameStateManager gsm) {
		super(gsm);
		//create Box2D's world
		world = new World(new Vector2(0, -7), true);
		cl = new MyContactListener();
		world.setContactListener(cl);
		b2dr = new Box2DDebugRenderer();
		createPlayer();
		createTiles();
		// Replaces the stage taken from Game with a new MyStage, which Help then owns and
		// disposes.
		stage = new MyStage(Game.V_WIDTH, Game.V_HEIGHT, false, gsm, game);
		//create background for menu
		Texture tex = Game.res.getTexture("menu2");
		bg = new Background(new TextureRegion(tex), cam, 1f);
		bg.setVector(-20, 0);
		touchReg = new TextureRegion(Game.res.getTexture("touch"));
		//create menu button
		TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
		style.up = buttonSkin.getDrawable("blue_sliderLeft");
		style.down = buttonSkin.getDrawable("blue_sliderLeft");
		style.font = font;
		// Making the stage the input processor routes touches through MyStage, which fills MyInput
		// for handleInput and delivers presses to the button.
		Gdx.input.setInputProcessor(stage);
		button = new TextButton("", style);
		button.setHeight(25);
		button.setWidth(50);
		// The button is centred on (26, 16): x = 1, y = 3.5.
		button.setPosition(26 - button.getWidth() / 2,
				16 - button.getHeight() / 2);
		button.addListener(new InputListener() {
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			Game.res.getSound("crystal").play(Menu.Vol);
			gsm.setState(1);
			return true;
		}
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

		}
		});
		
		stage.addActor(button);
		cam.setToOrtho(false, Game.V_WIDTH, Game.V_HEIGHT);
		b2dCam = new BoundedCamera();
		// The same view measured in metres (pixels divided by PPM), used to draw the debug shapes
		// over the bodies.
		b2dCam.setToOrtho(false, Game.V_WIDTH / B2DVars.PPM, Game.V_HEIGHT / B2DVars.PPM);
		hud = new HUD(player);
	}

	@Override
	public void handleInput() {

		if (MyInput.isPressed()) {
			MyInput.down = false;
			// Raw screen pixels are compared with the real window width, so the split falls at the
			// physical middle: on a 1280-wide window, x below 640 switches blocks.
			if (MyInput.x < Gdx.graphics.getWidth() / 2) {
				switchBlocks();
			} else {
				if (cl.isPlayerOnGround())
				{
					// Setting the velocity to (1, 0) drops any vertical speed, so every jump
					// starts alike. The upward force then acts over the next world step: with the
					// 1 kg body and a 1/60 s step, 225 N adds about 3.75 m/s.
					player.getBody().setLinearVelocity(1, 0);
					player.getBody().applyForceToCenter(0, 225, true);
					Game.res.getSound("jump").play(Menu.Vol);
				}
			}
		}
	}

	@Override
	public void update(float dt) {

		//update the Box2D world
		world.step(dt, 6, 2);
		handleInput();
		bg.update(dt);
		stage.getViewport().update(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		player.update(dt);
		
		// Position is in metres, so multiplying by PPM gives pixels: 4.81 m is 481 px, past the
		// 480-pixel edge. The player then restarts at (0, 1.5 m), moving right.
		if (player.getBody().getPosition().x * B2DVars.PPM > 480) {
			player.getBody().setLinearVelocity(1, 0);
			player.getBody().setTransform(0, 1.5f, 0);
		}
		if (player.getBody().getPosition().y < -1) {
			player.getBody().setLinearVelocity(1, 0);
			player.getBody().setTransform(0, 1.5f, 0);
		}
		// A horizontal speed near zero, as after running into a tile's left edge, also restarts
		// the player.
		if (player.getBody().getLinearVelocity().x < 0.001f) {
			player.getBody().setLinearVelocity(1, 0);
			player.getBody().setTransform(0, 1.5f, 0);
		}
	}

	@Override
	public void render() {

		//clear the screen
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);						
		sb.setProjectionMatrix(cam.combined);
        bg.render(sb);
        stage.draw();
		//draw the tilemap
		tmr.setView(cam);
		tmr.render();
		
		hud.render(sb, 0);
		sb.begin();
		// Fixed pixel positions place a touch icon and its caption over each half of the screen:
		// jump on the right and block change on the left.
		sb.draw(touchReg, 390, 162);
		sb.draw(touchReg, 70, 160);
		font.draw(sb, "Tap To Jump", 349, 221);
		font.draw(sb, "Tap To Change Block", 10, 219);
		sb.end();
		//draw player
		player.render(sb);
		//draw Box2D World
		sb.setProjectionMatrix(hudCam.combined);
		if (debug) b2dr.render(world, b2dCam.combined);
		
	}

	@Override
	public void dispose() {
		world.dispose();
		b2dr.dispose();
		tileMap.dispose();
		tmr.dispose();
		stage.dispose();
		super.dispose();
	}
	
	private void createPlayer() {
		BodyDef bdef = new BodyDef();
		FixtureDef fdef = new FixtureDef();
		PolygonShape shape = new PolygonShape();
		
		bdef.position.set(0 / B2DVars.PPM, 1);
		bdef.type = BodyDef.BodyType.DynamicBody;
		bdef.linearVelocity.set(1, 0);
		bdef.fixedRotation = true;
		Body body = world.createBody(bdef);
		shape.setAsBox(22 / B2DVars.PPM, 18 / B2DVars.PPM);
		fdef.shape = shape;
		fdef.density = 1f;
		fdef.friction = 0f;
		fdef.filter.categoryBits = B2DVars.BIT_PLAYER;
		// The body collides with red tiles, crystals and spikes. Green and blue tiles are passed
		// through until switchBlocks changes this mask.
		fdef.filter.maskBits =
				B2DVars.BIT_RED
				| B2DVars.BIT_CRYSTAL
				| B2DVars.BIT_SPIKE;
		body.createFixture(fdef).setUserData("player");
		// The foot sensor is a 44 by 6 pixel strip centred on the 44 by 36 box's bottom edge, 18
		// px below the centre, and starts out touching only red, like the body.
		shape.setAsBox(22 / B2DVars.PPM, 3 / B2DVars.PPM, new Vector2(0, -18 / B2DVars.PPM), 0);
		fdef.shape = shape;
		// The same FixtureDef is reused, so only this second fixture becomes a sensor.
		// switchBlocks finds it as fixture 1, after the body at fixture 0, by creation order.
		fdef.isSensor = true;
		fdef.filter.categoryBits = B2DVars.BIT_PLAYER;
		fdef.filter.maskBits =
				B2DVars.BIT_RED;
		body.createFixture(fdef).setUserData("foot");
		shape.dispose();
		
		player = new Player(body);
		body.setUserData(player);
		MassData md = body.getMassData();
		// Box2D turns a zero mass on a dynamic body into 1 kg, which is the mass the jump force
		// works against.
		md.mass = 0;
		body.setMassData(md);
		
	}
	
	private void createTiles() {		
		tileMap = new TmxMapLoader().load("res/maps/help.tmx");
		tmr = new OrthogonalTiledMapRenderer(tileMap);
		tileMapWidth = (Integer) tileMap.getProperties().get("width");
		tileMapHeight = (Integer) tileMap.getProperties().get("height");
		tileSize = (Integer) tileMap.getProperties().get("tilewidth");
		
		// The map must contain tile layers named red, green and blue; each gets the matching
		// category bit.
		TiledMapTileLayer layer = (TiledMapTileLayer) tileMap.getLayers().get("red");
		createLayer(layer, B2DVars.BIT_RED);
		
		layer = (TiledMapTileLayer) tileMap.getLayers().get("green");
		createLayer(layer, B2DVars.BIT_GREEN);
		
		layer = (TiledMapTileLayer) tileMap.getLayers().get("blue");
		createLayer(layer, B2DVars.BIT_BLUE);
	}
	
	private void createLayer(TiledMapTileLayer layer, short bits) {
		float ts = layer.getTileWidth();
		for (int row = 0; row < layer.getHeight(); row++) {
			for (int col = 0; col < layer.getWidth(); col++) {
				
				//get cell
				TiledMapTileLayer.Cell cell = layer.getCell(col, row);
				//check if cell exists
				if (cell == null) continue;
				if (cell.getTile() == null) continue;
				
				//create a body + fixture from cell
				BodyDef bdef = new BodyDef();
				FixtureDef fdef = new FixtureDef();
				bdef.type = BodyDef.BodyType.StaticBody;
				
				// The body sits at the centre of the cell, in metres: with 32 px tiles, col 2 and
				// row 1 give (0.8, 0.48).
				bdef.position.set(
				(col + 0.5f) * ts / B2DVars.PPM,
				(row + 0.5f) * ts / B2DVars.PPM);
				ChainShape cs = new ChainShape();
				// The three vertices run from bottom-left up to top-left and across to top-right,
				// so only the left and top edges of each tile are solid.
				Vector2[] v = new Vector2[3];
				v[0] = new Vector2(-ts / 2 / B2DVars.PPM, -ts / 2 / B2DVars.PPM);
				v[1] = new Vector2(-ts / 2 / B2DVars.PPM, ts / 2 / B2DVars.PPM);
				v[2] = new Vector2(ts / 2 / B2DVars.PPM, ts / 2 / B2DVars.PPM);
				cs.createChain(v);
				fdef.friction = 0;
				fdef.shape = cs;
				fdef.filter.categoryBits = bits;
				
				fdef.filter.maskBits = B2DVars.BIT_PLAYER;
				
				fdef.isSensor = false;
				world.createBody(bdef).createFixture(fdef);
				cs.dispose();
				
			}
		}
	}
	
	private void land() {
		BodyDef bdef = new BodyDef();
		FixtureDef fdef = new FixtureDef();
		PolygonShape shape = new PolygonShape();
		
		bdef.position.set(0 / B2DVars.PPM, 0 / B2DVars.PPM);
		bdef.type = BodyDef.BodyType.StaticBody;
		Body body = world.createBody(bdef);
		shape.setAsBox(480 / B2DVars.PPM, 50 / B2DVars.PPM);
		fdef.shape = shape;
		fdef.filter.categoryBits = B2DVars.BIT_GREEN | B2DVars.BIT_BLUE | B2DVars.BIT_RED;
		
		fdef.filter.maskBits = B2DVars.BIT_PLAYER;
		body.createFixture(fdef);
		shape.dispose();
		
	}
	
	private void switchBlocks() {

		Filter filter = player.getBody().getFixtureList().first().getFilterData();
		short currentBit = filter.maskBits;
		// The mask cycles red to green to blue and back to red, keeping other bits: 100 (red,
		// crystal, spike) becomes 104 (green, crystal, spike). With no colour bit set, the mask
		// stays as it is.
		if ((currentBit & B2DVars.BIT_RED) != 0) {
		currentBit &= ~B2DVars.BIT_RED;
		currentBit |= B2DVars.BIT_GREEN;
		}
		else if ((currentBit & B2DVars.BIT_GREEN) != 0) {
		currentBit &= ~B2DVars.BIT_GREEN;
		currentBit |= B2DVars.BIT_BLUE;
		}
		else if ((currentBit & B2DVars.BIT_BLUE) != 0) {
		currentBit &= ~B2DVars.BIT_BLUE;
		currentBit |= B2DVars.BIT_RED;
		}
		
		filter.maskBits = currentBit;
		player.getBody().getFixtureList().first().setFilterData(filter);

		// the foot sensor only tracks the active block colour
		filter = player.getBody().getFixtureList().get(1).getFilterData();
		// Dropping crystal and spike from the body's new mask leaves only the colour, so 104
		// becomes 8.
		currentBit &= ~B2DVars.BIT_CRYSTAL;
		currentBit &= ~B2DVars.BIT_SPIKE;
		filter.maskBits = currentBit;
		player.getBody().getFixtureList().get(1).setFilterData(filter);
		
		Game.res.getSound("changeblock").play(Menu.Vol);
	}
	
}
