/*
 * Runs one level of a side-scrolling Box2D game. The constructor loads the Tiled map chosen by the
 * static level number and builds static bodies for colour tiles, crystals, spikes, holes,
 * colour-changing blocks and a wall, plus backgrounds, HUD and a particle effect. Each frame,
 * update reads input, steps the world, destroys the bodies the contact listener queued, spawns
 * birds on a frame counter and checks for finishing, falling or stopping; render then draws
 * background, map, entities, HUD and dialog in that order. The player's colour is the mask of its
 * first fixture, which switchBlocks rotates among red, green and blue so only tiles of that colour
 * collide. Unlocks and stars are saved through ConfigLevel.
 */
package com.seltano.bunny.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapObjects;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapTileLayer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.Box2DDebugRenderer;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Filter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.MassData;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.utils.Array;
import com.seltano.bunny.Game;
import com.seltano.bunny.LevelConfig.ConfigLevel;
import com.seltano.bunny.LevelConfig.Level;
import com.seltano.bunny.entities.Bird;
import com.seltano.bunny.entities.BlockChange;
import com.seltano.bunny.entities.Crystal;
import com.seltano.bunny.entities.HUD;
import com.seltano.bunny.entities.Player;
import com.seltano.bunny.entities.Spike;
import com.seltano.bunny.handlers.Animation;
import com.seltano.bunny.handlers.B2DVars;
import com.seltano.bunny.handlers.Background;
import com.seltano.bunny.handlers.BoundedCamera;
import com.seltano.bunny.handlers.CustomDialog;
import com.seltano.bunny.handlers.GameStateManager;
import com.seltano.bunny.handlers.MyContactListener;
import com.seltano.bunny.handlers.MyInput;
import com.seltano.bunny.handlers.MyInputProcessor;
import com.seltano.bunny.handlers.MyStage;

import java.util.Random;

public class Play extends GameState {
	/**
	 * Picks the map file "res/maps/level" + level + ".tmx" in createTiles, so it must be set
	 * before a Play is constructed.
	 */
	public static int level;
	/**
	 * Static, so it outlives a Play instance; it is set once the level ends by finishing, falling
	 * or dying, and it makes each end sound and dialog happen once.
	 */
	public static boolean levelOver = false;
	public static boolean fell = false;

	private TiledMap tileMap;

	/**
	 * Tile width in pixels from the map's "tilewidth" property; times the width and height in
	 * tiles it gives the map's pixel size for camera bounds and the finish line.
	 */
	private float tileSize;
	private int tileMapWidth;
	private int tileMapHeight;
	private float blockProgress;
	private OrthogonalTiledMapRenderer tmr;
	private boolean debug = false;
	public BitmapFont font = new BitmapFont();

	/**
	 * Counts update calls, not seconds; compared with the level's bird threshold and reset to 0 on
	 * each spawn and whenever the level is ending.
	 */
	private float time = 0;
	private float accumulator = 0;
	private World world;
	private MyContactListener contactListener;
	private Box2DDebugRenderer b2dr;
	private BoundedCamera b2dCam;
	private Player player;
	private ConfigLevel prefs;
	// Set once the player's body is destroyed, after which nothing reads it.
	private boolean isStop;
	private Array<Crystal> crystal;
	private Array<Spike> spikes;
	private Animation holeAnimation;
	/**
	 * Pixel draw positions of the hole sprites as x0, y0, x1, y1, filled by createHole; pos[0]
	 * equal to 0 is read as no hole, and update also uses these values for the teleport.
	 */
	private float[] pos;
	private Array<Bird> birds;
	private Array<BlockChange> blockChange;
	/**
	 * Pixel sizes of each block-change rectangle, same index as blockChange; render divides them
	 * by 32 to get the block's size in tiles.
	 */
	private float[] width;
	private float[] height;
	/**
	 * Chooses which labels render draws over the dialog's blank buttons.
	 */
	private boolean failedShown;
	private boolean completeShown;
	/**
	 * Star rating from the last completion check, compared with the saved rating before storing.
	 */
	private int TotalStar;
	private Background[] backgrounds;
	private Texture tex1;
	private Texture tex2;
	private Texture tex3;
	private HUD hud;
	public ParticleEffect Particles;

	public Play(GameStateManager gsm) {
		super(gsm);

		// set up box2d
		world = new World(new Vector2(0, -7), true);
		contactListener = new MyContactListener();
		world.setContactListener(contactListener);
		b2dr = new Box2DDebugRenderer();

		// create load save
		prefs = new ConfigLevel();

		// Dialogs are shown on this stage, which takes over input once the level has failed.
		stage = new MyStage(Game.V_WIDTH, Game.V_HEIGHT, false, gsm, game);
		pos = new float[4];
		// The statics are reset here because the previous level leaves them set; without it a new
		// level would start already over and never show its dialogs.
		fell = false;
		levelOver = false;
		failedShown = false;
		completeShown = false;

		// create particle
		Particles = new ParticleEffect();
		// The effect's images are read from the internal "data" folder; its position is moved
		// later to each collected crystal.
		Particles.load(Gdx.files.internal("data/fireword.p"),
				Gdx.files.internal("data"));
		// The builders below depend on order: createTiles loads tileMap before cam.setBounds and
		// the crystal, spike, hole and block builders read it, and setTotalCrystals must follow
		// createCrystal.
		Particles.setPosition(240f, 160f);

		// create player
		createPlayer();

		// create tiles
		createTiles();

		// limit camera to the map
		cam.setBounds(0, tileMapWidth * tileSize, 0, tileMapHeight * tileSize);

		// create crystal
		createCrystal();

		// set up number of total crystals player can collect
		player.setTotalCrystals(crystal.size);

		// create spikes
		createSpikes();

		// create hole
		createHole();

		// create block change
		createBlockChange();

		// create wall
		createWall();

		// create bird
		birds = new Array<Bird>();

		// create background
		Texture bgs = Game.res.getTexture("bgs");

		// The "bgs" texture is a vertical strip of three 480x320 images: sky at y 0, clouds at
		// 320, mountains at 640.
		TextureRegion sky = new TextureRegion(bgs, 0, 0, 480, 320);
		TextureRegion clouds = new TextureRegion(bgs, 0, 320, 480, 320);
		TextureRegion mountains = new TextureRegion(bgs, 0, 640, 480,
				320);

		// Layers are drawn in array order, so the sky goes down first; each gets the camera and
		// its own factor of 0, 0.1 or 0.2.
		backgrounds = new Background[3];
		backgrounds[0] = new Background(sky, cam, 0f);
		backgrounds[1] = new Background(clouds, cam, 0.1f);
		backgrounds[2] = new Background(mountains, cam, 0.2f);

		tex1 = Game.res.getTexture("hole1");
		tex2 = Game.res.getTexture("hole2");
		tex3 = Game.res.getTexture("hole3");

		TextureRegion[] holeFrames = { new TextureRegion(tex1),
				new TextureRegion(tex2), new TextureRegion(tex3), };

		// Three hole frames at 1/12 s each, advanced by update and drawn by render.
		holeAnimation = new Animation(holeFrames, 1 / 12f);

		// box2d debug camera
		b2dCam = new BoundedCamera();
		// This camera works in Box2D units, so its bounds are the map's pixel extent divided by
		// PPM.
		b2dCam.setToOrtho(false, 4.8f, 3.2f);
		b2dCam.setBounds(0, tileMapWidth * tileSize / B2DVars.PPM, 0, tileMapHeight
				* tileSize / B2DVars.PPM);

		// create hud
		hud = new HUD(player);

		// set up font
		font1.scale(-0.5f);
		// font1 draws the crystal counter and button labels, font2 the blue dialog titles.
		font2.scale(-0.5f);
		font2.setColor(Color.BLUE);

		// Input goes to MyInputProcessor during play and is switched to the stage when the level
		// fails or the player dies.
		Gdx.input.setInputProcessor(new MyInputProcessor(gsm, game));
	}

	@Override
	public void handleInput() {

		// first button makes the player jump
		if (MyInput.isPressed(0)
				&& contactListener.isPlayerOnGround()) {
			// Velocity is reset to (1, 0) first, so horizontal speed stays 1 and any vertical
			// speed is cleared before the upward push of 225.
			player.getBody().setLinearVelocity(1, 0);
			player.getBody().applyForceToCenter(0, 225, true);
		}
		// second button switches the block colour
		if (MyInput.isPressed(1)) {
			// Colours cannot be switched once the player is dead.
			if (!contactListener.isPlayerDead()) {
				switchBlocks();
			}
		}
		// A touch is consumed by clearing MyInput.down; a touch left of the screen's middle
		// switches colour, else it jumps. With a width of 800, x 399 switches and x 400 jumps.
		if (MyInput.isPressed()) {
			MyInput.down = false;
			if (MyInput.x < Gdx.graphics.getWidth() / 2
					&& !contactListener.isPlayerDead()) {
				switchBlocks();
			} else {
				if (contactListener.isPlayerOnGround()) {
					player.getBody().setLinearVelocity(1, 0);
					// The touch jump pushes with 210, a little less than the button jump, and also
					// plays the jump sound.
					player.getBody().applyForceToCenter(0, 210, true);
					Game.res.getSound("jump").play(Menu.Vol);
				}
			}
		}

	}

	@Override
	public void update(float dt) {

		// handle user input first
		handleInput();

		// update box2d
		world.step(dt, 6, 2);

		holeAnimation.update(dt);

		// remove crystal
		Array<Body> bodies = contactListener.getBodiesToRemove();
		// Bodies queued by the contact listener are destroyed here, after world.step, since Box2D
		// bodies cannot be destroyed while the world is stepping. Each crystal is removed from the
		// list by identity, counted and marked by the particle burst at its pixel position.
		for (int i = 0; i < bodies.size; i++) {
			Body b = bodies.get(i);
			Particles.setPosition(b.getPosition().x * B2DVars.PPM, b.getPosition().y
					* B2DVars.PPM);
			crystal.removeValue((Crystal) b.getUserData(), true);
			world.destroyBody(b);
			player.collectCrystal();
			Game.res.getSound("crystal").play(Menu.Vol);
			Particles.start();
		}
		// Clearing the queue stops the same bodies being destroyed again next frame.
		bodies.clear();
		// remove bird
		Array<Body> birdBodies = contactListener.getBirdToRemove();
		for (int i = 0; i < birdBodies.size; i++) {
			Body bi = birdBodies.get(i);
			// The Bird is found through the body's user data, which createBird set.
			birds.removeValue((Bird) bi.getUserData(), true);
			world.destroyBody(bi);
		}
		birdBodies.clear();

		// generate bird
		time++;
		// A threshold of 0 turns birds off; with a threshold of 120, time reaches 121 on the 121st
		// update, a bird spawns and the count restarts.
		if (prefs.getBird(Level.levelCurrent) != 0 && time > prefs.getBird(Level.levelCurrent)) {
			createBird();
			time = 0;
		}

		// update player
		player.update(dt);

		stage.getViewport().update(Gdx.graphics.getWidth(),
				Gdx.graphics.getHeight());

		// check complete
		if (!isStop && player.getBody().getPosition().x * B2DVars.PPM > tileMapWidth * tileSize) {
			// The finish test is the player's pixel x past tileMapWidth * tileSize, e.g. 100 tiles
			// of 32 px gives 3200; isStop skips it after the body is gone. The next level is
			// unlocked only if that raises the stored value.
			if (Level.levelCurrent + 1 > prefs.getlevelunlock()) {
				prefs.updateLevelUnlock(Level.levelCurrent + 1);
			}
			TotalStar = getStarByLevel(Level.levelCurrent, player.getNumCrystals());
			// A star rating is saved only when it beats the stored one.
			if (prefs.getStar(Level.levelCurrent) < TotalStar) {
				prefs.updateStar(Level.levelCurrent, TotalStar);
			}

			// This runs on every frame past the finish line, holding the player still and keeping
			// birds from spawning.
			player.getBody().setLinearVelocity(0, 0);
			time = 0;

			// The completion check keeps passing on every frame once the player is past the map
			// end. The levelOver flag makes the sound and the dialog happen only once.
			if (!levelOver) {

				Game.res.getSound("complete").play(Menu.Vol);
				levelOver = true;
				showCompleteDialog();
				completeShown = true;

			}

		}

		// check failed
		if (player.getBody().getPosition().y < -1 && !levelOver) {
			// A fall is the body's y below -1 in Box2D units; the stage takes input so the dialog
			// buttons receive touches.
			levelOver = true;
			fell = true;
			time = 0;
			Game.res.getSound("hit").play(Menu.Vol);
			player.getBody().setLinearVelocity(0, 0);
			Gdx.input.setInputProcessor(stage);
			if (levelOver) {

				Game.res.getSound("gameover").play(Menu.Vol);
				showFailedDialog();
				failedShown = true;

			}
		}
		// if player stops moving
		if (!isStop && player.getBody().getLinearVelocity().x < 0.001f) {
			// A horizontal speed under 0.001, such as after running into a solid edge, is treated
			// as a death through the listener's static flag.
			MyContactListener.playerDead = true;
		}

		// While dead, input stays on the stage and birds stay off; the body is destroyed once and
		// isStop set so later checks and the camera stop reading it.
		if (contactListener.isPlayerDead()) {
			Gdx.input.setInputProcessor(stage);
			time = 0;
			if (!levelOver) {
				world.destroyBody(player.getBody());
				isStop = true;
				Game.res.getSound("hit").play(Menu.Vol);
				levelOver = true;
				Game.res.getSound("gameover").play(Menu.Vol);
				showFailedDialog();
				failedShown = true;
			}
		}

		// Hole teleport: if the player is left of the second hole's drawn x the flag is just
		// cleared, else the body moves to the first hole's drawn position plus 60 px. With pos[0]
		// 500 and pos[1] 100 the target is 560 and 160 px, divided by PPM.
		if (contactListener.isPlayerMove()) {

			if (player.getBody().getPosition().x < pos[2] / B2DVars.PPM) {
				contactListener.setPlayerMove(false);
			} else {
				player.getBody().setTransform(
						(pos[0] + 60) / B2DVars.PPM,
						(pos[1] + 60) / B2DVars.PPM, 0);
				contactListener.setPlayerMove(false);
			}
		}

		// update spike
		for (int i = 0; i < spikes.size; i++) {
			spikes.get(i).update(dt);
		}
		Particles.update(dt);
		// Advances the stage's actors, such as a shown dialog.
		stage.act();
	}

	@Override
	public void render() {
		// clear screen
		Gdx.gl20.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// set camera to follow player
		sb.setProjectionMatrix(cam.combined);
		// The camera tracks the player 120 px ahead at a fixed height of 160; once the body is
		// gone it stays where it was.
		if (!isStop)
			cam.setPosition(player.getPosition().x * B2DVars.PPM + 120f, 160f);
		cam.update();

		// Backgrounds are drawn with the HUD camera, in screen space.
		sb.setProjectionMatrix(hudCam.combined);

		// draw background
		for (int i = 0; i < backgrounds.length; i++) {
			backgrounds[i].render(sb);
		}

		// draw tile map
		tmr.setView(cam);
		// The map is drawn after the backgrounds so tiles sit on top.
		tmr.render();

		sb.setProjectionMatrix(cam.combined);
		sb.begin();

		Particles.draw(sb);

		sb.end();

		for (int i = 0; i < birds.size; i++) {
			birds.get(i).render(sb);
		}

		for (int i = 0; i < blockChange.size; i++) {
			// Pixel sizes become tile counts here, e.g. a 96x64 rectangle renders as 3 by 2.
			blockChange.get(i).render(sb, (int) width[i] / 32,
					(int) height[i] / 32, blockProgress);
		}
		// draw player
		if (!contactListener.isPlayerDead()) {
			// The player is no longer drawn once dead.
			player.render(sb);
		}

		sb.begin();
		// Both holes are drawn with the same current frame; pos[0] of 0 skips them.
		if (pos[0] != 0) {
			sb.draw(holeAnimation.getFrame(), pos[0], pos[1]);
			sb.draw(holeAnimation.getFrame(), pos[2], pos[3]);
		}

		sb.end();
		// draw crystal
		for (int i = 0; i < crystal.size; i++) {
			crystal.get(i).render(sb);
		}

		// draw spikes
		for (int i = 0; i < spikes.size; i++) {
			spikes.get(i).render(sb);
		}

		// HUD and the counter text use screen coordinates, the counter fixed at (138, 285).
		sb.setProjectionMatrix(hudCam.combined);

		// draw hud
		hud.render(sb, 1);
		sb.begin();
		font1.draw(sb,
				player.getNumCrystals() + " / "
						+ player.getTotalCrystals(), 138f,
				285f);
		sb.end();

		// draw box2d
		if (debug) {

			// The debug view follows the player in Box2D units, 1.2 ahead at height 1.6.
			b2dCam.setPosition(player.getPosition().x + 1.2f,
					1.6f);
			b2dCam.update();
			b2dr.render(world, b2dCam.combined);
		}

		// The stage comes after all game layers; the labels that follow are drawn over the dialog,
		// whose buttons carry only spaces. completeShown wins if both flags are set.
		stage.draw();

		sb.begin();
		if (completeShown) {
			// Each x offset subtracts the x-height of the unscaled default font, not of font1.
			font1.draw(sb, "EXIT", 165f - font.getXHeight(), 141);
			font1.draw(sb, "CONTINUE", 235f - font.getXHeight(), 141);
			font2.draw(sb, "LEVEL COMPLETED", 163f - font.getXHeight(), 189);
		} else if (failedShown) {
			font1.draw(sb, "EXIT", 174f - font.getXHeight(), 141);
			font1.draw(sb, "REPLAY", 246f - font.getXHeight(), 141);
			font2.draw(sb, "LEVEL FAILED", 183f - font.getXHeight(), 189);
		}

		sb.end();

	}

	@Override
	public void dispose() {
		// Releases what this state created; textures come from Game.res and are not disposed here.
		world.dispose();
		b2dr.dispose();
		tileMap.dispose();
		tmr.dispose();
		font.dispose();
		Particles.dispose();
		stage.dispose();
		super.dispose();
	}

	// create player
	private void createPlayer() {

		BodyDef bdef = new BodyDef();
		FixtureDef fdef = new FixtureDef();
		PolygonShape shape = new PolygonShape();
		// The player starts at (0.2, 1.3) already moving right at 1; fixedRotation keeps the box
		// upright.
		bdef.position.set(0.2f, 1.3f);
		bdef.type = BodyDef.BodyType.DynamicBody;
		bdef.linearVelocity.set(1, 0);
		bdef.fixedRotation = true;

		Body body = world.createBody(bdef);

		// The main box must be the first fixture, since switchBlocks reads and writes the colour
		// mask through getFixtureList().first(); zero friction keeps tiles from slowing it. Its
		// mask is the literal 484.
		shape.setAsBox(0.22f, 0.18f);
		fdef.shape = shape;
		fdef.density = 1;
		fdef.friction = 0;
		fdef.filter.categoryBits = B2DVars.BIT_PLAYER;
		fdef.filter.maskBits = 484;

		body.createFixture(fdef).setUserData("player");

		// A thin sensor just under the main box, at offset -0.19, is the second fixture, the foot;
		// its starting mask is the literal 260.
		shape.setAsBox(0.22f, 0.036f, new Vector2(0, -0.19f), 0);
		fdef.shape = shape;
		fdef.filter.categoryBits = B2DVars.BIT_PLAYER;
		fdef.filter.maskBits = 260;
		fdef.isSensor = true;

		body.createFixture(fdef).setUserData("foot");
		// One shape serves both fixtures and is disposed only after both, since Box2D copies the
		// shape in createFixture.
		shape.dispose();

		player = new Player(body);
		body.setUserData(player);

		MassData md = body.getMassData();

		// Mass is set to 1 in place of the density-derived value, so each jump force gives the
		// same lift.
		md.mass = 1;

		body.setMassData(md);

	}

	// create spikes
	private void createSpikes() {

		spikes = new Array<Spike>();

		// The spike layer is optional; without it the list stays empty. Each object's pixel x and
		// y become a small sensor circle that only reports the player.
		MapLayer ml = tileMap.getLayers().get("spikes");
		if (ml == null) {
		} else {
			for (MapObject mo : ml.getObjects()) {

				BodyDef cdef = new BodyDef();
				cdef.type = BodyDef.BodyType.StaticBody;
				float x = (Float) mo.getProperties().get("x") / B2DVars.PPM;
				float y = (Float) mo.getProperties().get("y") / B2DVars.PPM;
				cdef.position.set(x, y);
				Body body = world.createBody(cdef);

				FixtureDef cfdef = new FixtureDef();
				CircleShape cshape = new CircleShape();
				cshape.setRadius(0.05f);
				cfdef.shape = cshape;
				cfdef.isSensor = true;
				cfdef.filter.categoryBits = B2DVars.BIT_SPIKE;
				cfdef.filter.maskBits = B2DVars.BIT_PLAYER;
				body.createFixture(cfdef).setUserData("spike");

				Spike s = new Spike(body);
				body.setUserData(s);
				spikes.add(s);
				cshape.dispose();
			}
		}
	}

	// create tiles
	private void createTiles() {

		// load tile map
		tileMap = new TmxMapLoader().load("res/maps/level" + level + ".tmx");
		tmr = new OrthogonalTiledMapRenderer(tileMap);

		// Width and height are counts of tiles; they set the camera bounds and finish line in
		// update.
		tileMapWidth = (Integer) tileMap.getProperties().get("width");
		tileMapHeight = (Integer) tileMap.getProperties().get("height");
		tileSize = (Integer) tileMap.getProperties().get("tilewidth");

		TiledMapTileLayer layer;

		layer = (TiledMapTileLayer) tileMap.getLayers().get("red");
		// Each colour layer gets that colour's category bit, so the player hits it only while its
		// mask holds that bit.
		createLayer(layer, B2DVars.BIT_RED);

		layer = (TiledMapTileLayer) tileMap.getLayers().get("green");
		createLayer(layer, B2DVars.BIT_GREEN);

		layer = (TiledMapTileLayer) tileMap.getLayers().get("blue");
		createLayer(layer, B2DVars.BIT_BLUE);

	}

	// create layer
	private void createLayer(TiledMapTileLayer layer, short bits) {

		// tile size
		float ts = layer.getTileWidth();

		// go through all the cells in the layer
		for (int row = 0; row < layer.getHeight(); row++) {
			// Each filled cell becomes a static body at its centre, e.g. with ts 32, column 2 and
			// row 0 give (80, 16) px. The chain has three points, bottom-left, top-left,
			// top-right, giving a left wall and a top.
			for (int col = 0; col < layer.getWidth(); col++) {

				// get cell
				TiledMapTileLayer.Cell cell = layer.getCell(col, row);

				// check that there is a cell
				if (cell == null) {
					// Empty cells, and cells without a tile, make no body.
					continue;
				}
				if (cell.getTile() == null) {
					continue;
				}

				// create body and fixtures
				BodyDef bdef = new BodyDef();
				FixtureDef fdef = new FixtureDef();
				bdef.type = BodyDef.BodyType.StaticBody;

				bdef.position.set((col + 0.5f) * ts / B2DVars.PPM, (row + 0.5f) * ts
						/ B2DVars.PPM);

				ChainShape cs = new ChainShape();

				Vector2[] v = {
						new Vector2(-ts / 2 / B2DVars.PPM, -ts / 2 / B2DVars.PPM),
						new Vector2(-ts / 2 / B2DVars.PPM, ts / 2 / B2DVars.PPM),
						new Vector2(ts / 2 / B2DVars.PPM, ts / 2 / B2DVars.PPM),
				};

				// Zero friction lets the player slide along tile tops at constant speed.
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

	// create crystal
	private void createCrystal() {

		crystal = new Array<Crystal>();

		// bdef and fdef are reused for every object; each field the loop needs is set again each
		// pass.
		MapLayer layer = tileMap.getLayers().get("crystals");

		BodyDef bdef = new BodyDef();
		FixtureDef fdef = new FixtureDef();

		for (MapObject mo : layer.getObjects()) {

			bdef.type = BodyDef.BodyType.StaticBody;
			float x = (Float) mo.getProperties().get("x") / B2DVars.PPM;
			float y = (Float) mo.getProperties().get("y") / B2DVars.PPM;

			bdef.position.set(x, y);

			CircleShape cshape = new CircleShape();
			cshape.setRadius(0.09f);

			fdef.shape = cshape;
			fdef.isSensor = true;
			fdef.filter.categoryBits = B2DVars.BIT_CRYSTAL;
			fdef.filter.maskBits = B2DVars.BIT_PLAYER;

			Body body = world.createBody(bdef);

			body.createFixture(fdef).setUserData("crystal");
			cshape.dispose();

			Crystal c = new Crystal(body);
			crystal.add(c);

			// The Crystal is the body's user data so update can find and remove it from the list
			// when collected.
			body.setUserData(c);

		}
	}

	private void createHole() {

		MapLayer layer = tileMap.getLayers().get("hole");
		if (layer == null) {
		} else {
			// i advances two slots per object, storing the draw position 32 px left and 16 px
			// below the object point.
			int i = 0;
			for (MapObject mo : layer.getObjects()) {

				float x = (Float) mo.getProperties().get("x") / B2DVars.PPM;
				float y = (Float) mo.getProperties().get("y") / B2DVars.PPM;

				// x was divided by PPM above, so multiplying back gives the object's pixel x.
				pos[i] = x * B2DVars.PPM - 32;
				i++;
				pos[i] = y * B2DVars.PPM - 16;
				i++;

				BodyDef bdef = new BodyDef();
				FixtureDef fdef = new FixtureDef();
				PolygonShape shape = new PolygonShape();
				bdef.type = BodyDef.BodyType.StaticBody;
				bdef.position.set(x, y);

				Body body = world.createBody(bdef);

				shape.setAsBox(0.06f, 0.02f);
				fdef.shape = shape;
				fdef.isSensor = true;
				fdef.filter.categoryBits = B2DVars.BIT_HOLE;
				fdef.filter.maskBits = B2DVars.BIT_PLAYER;

				body.createFixture(fdef).setUserData("hole");
				shape.dispose();

			}
		}
	}

	private void createBlockChange() {
		blockChange = new Array<BlockChange>();
		MapLayer ml = tileMap.getLayers().get("blockchange");
		if (ml == null) {
		} else {
			MapObjects blockchange = tileMap.getLayers().get("blockchange")
					.getObjects();
			// Arrays are sized to the object count and filled at the same index as blockChange.
			width = new float[blockchange.getCount()];
			height = new float[blockchange.getCount()];

			for (int i = 0; i < blockchange.getCount(); i++) {
				// random(0, 2) is inclusive, so each rectangle gets red, green or blue with equal
				// chance.
				int ran = random(0, 2);

				RectangleMapObject rec = (RectangleMapObject) tileMap
						.getLayers().get("blockchange").getObjects().get(i);
				float x = rec.getRectangle().x;
				float y = rec.getRectangle().y;
				float w = rec.getRectangle().width;
				float h = rec.getRectangle().height;

				width[i] = w;
				height[i] = h;

				BodyDef bdef = new BodyDef();
				FixtureDef fdef = new FixtureDef();
				bdef.type = BodyDef.BodyType.StaticBody;

				bdef.position.set(x / B2DVars.PPM, y / B2DVars.PPM);

				Body body = world.createBody(bdef);

				ChainShape cs = new ChainShape();

				// Five points form a closed rectangle from the body origin at the rectangle's
				// corner (x, y).
				Vector2[] v = {
						new Vector2(0, 0),
						new Vector2(0, h / B2DVars.PPM),
						new Vector2(w / B2DVars.PPM, h / B2DVars.PPM),
						new Vector2(w / B2DVars.PPM, 0),
						new Vector2(0, 0), 
						};

				cs.createChain(v);
				fdef.friction = 0;
				fdef.shape = cs;

				if (ran == 0) {
					fdef.filter.categoryBits = B2DVars.BIT_RED;
				} else if (ran == 1) {
					fdef.filter.categoryBits = B2DVars.BIT_GREEN;
				} else if (ran == 2) {
					fdef.filter.categoryBits = B2DVars.BIT_BLUE;
				}
				
				fdef.filter.maskBits = B2DVars.BIT_PLAYER;

				body.createFixture(fdef).setUserData("blockchange");
				cs.dispose();

				BlockChange block = new BlockChange(body);
				blockChange.add(block);
				body.setUserData(blockChange);

			}
		}
	}

	private void createBird() {
		BodyDef bdef = new BodyDef();
		FixtureDef fdef = new FixtureDef();
		PolygonShape shape = new PolygonShape();
		bdef.type = BodyDef.BodyType.KinematicBody;
		// Birds spawn 4.8 ahead of the player at a random height of 40 to 260 px, converted to
		// Box2D units; a kinematic body moves left at 1 without gravity.
		bdef.position
				.set(4.8f + player.getBody().getPosition().x, random(40, 260)
						/ B2DVars.PPM);
		bdef.linearVelocity.set(-1, 0);

		Body body = world.createBody(bdef);

		shape.setAsBox(0.2f, 0.12f);
		fdef.shape = shape;
		fdef.filter.categoryBits = B2DVars.BIT_BIRD;
		fdef.isSensor = true;
		// The sensor's mask is the literal 514.
		fdef.filter.maskBits = 514;

		body.createFixture(fdef).setUserData("bird");
		shape.dispose();

		Bird bi = new Bird(body);
		birds.add(bi);

		body.setUserData(bi);
	}

	private void createWall() {
		BodyDef bdef = new BodyDef();
		FixtureDef fdef = new FixtureDef();

		bdef.type = BodyDef.BodyType.DynamicBody;
		// A gravity-free body 2 units left of the origin with a vertical chain from 0 to 4.8; its
		// mask holds only the bird bit, so only birds touch it.
		bdef.position.set(-2.0f, 0);

		Body body = world.createBody(bdef);

		body.setGravityScale(0.0f);

		ChainShape cs = new ChainShape();

		Vector2[] v = { new Vector2(0.1f, 0), new Vector2(0.1f, 4.8f), };

		cs.createChain(v);
		fdef.shape = cs;
		fdef.isSensor = true;
		fdef.filter.categoryBits = B2DVars.BIT_WALL;
		fdef.filter.maskBits = B2DVars.BIT_BIRD;

		body.createFixture(fdef).setUserData("wall");
		cs.dispose();

	}

	private void switchBlocks() {

		// Rotates the colour in the main fixture's mask red to green, blue, red; only the first
		// colour bit found changes, and with none set the mask is left as is.
		Filter filter = player.getBody().getFixtureList().first()
				.getFilterData();

		short bits = filter.maskBits;

		if ((bits & B2DVars.BIT_RED) != 0) {
			bits &= ~B2DVars.BIT_RED;
			bits |= B2DVars.BIT_GREEN;
		} else if ((bits & B2DVars.BIT_GREEN) != 0) {
			bits &= ~B2DVars.BIT_GREEN;
			bits |= B2DVars.BIT_BLUE;
		} else if ((bits & B2DVars.BIT_BLUE) != 0) {
			bits &= ~B2DVars.BIT_BLUE;
			bits |= B2DVars.BIT_RED;
		}

		filter.maskBits = bits;
		player.getBody().getFixtureList().first().setFilterData(filter);

		// The foot's mask is replaced by the new body mask minus the spike, crystal and bird bits,
		// so the foot sensor follows the new colour.
		filter = player.getBody().getFixtureList().get(1).getFilterData();

		// un hit spikes, un hit crystals, un hit birds
		bits &= ~B2DVars.BIT_SPIKE;
		bits &= ~B2DVars.BIT_CRYSTAL;
		bits &= ~B2DVars.BIT_BIRD;

		filter.maskBits = bits;
		// set the new filter

		player.getBody().getFixtureList().get(1).setFilterData(filter);

		Game.res.getSound("changeblock").play(Menu.Vol);

	}

	/**
	 * Compares collected crystals with the total: all gives 3, at least half 2, less 1; e.g. 5 of
	 * 8 is 0.625, giving 2. With a total of 0, 0/0 is NaN and matches no branch, so 0 is returned.
	 */
	public int getStarByLevel(int level, float crystal) {
		int star = 0;
		float crystalLevel = player.getTotalCrystals();
		if (crystal / crystalLevel == 1) {
			star = 3;
		} else if (crystal / crystalLevel >= 0.5) {
			star = 2;
		} else if (crystal / crystalLevel < 0.5) {
			star = 1;
		}
		return star;

	}

	/**
	 * Both ends are inclusive: random(0, 2) calls nextInt(3) and adds 0.
	 */
	public static int random(int min, int max) {// function random
		Random rand = new Random();
		return rand.nextInt((max - min) + 1) + min;
	}

	private void showCompleteDialog() {
		// Ads show while the dialog is up; the first button, labelled EXIT by render, sets state 1
		// and the second, CONTINUE, sets state 3, each hiding ads. Returning false leaves the
		// touch unhandled by this listener.
		myRequestHandler.showAds(true);
		new CustomDialog("").button("           ", new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				gsm.setState(1);
				myRequestHandler.showAds(false);
				return false;
			}
		}).button("                      ", new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				gsm.setState(3);
				Game.res.getSound("crystal").play(Menu.Vol);
				MyInput.pdown = true;
				myRequestHandler.showAds(false);
				return false;
			}
		}).show(stage);
	}

	private void showFailedDialog() {
		// Same layout as the complete dialog; the second button, labelled REPLAY by render, sets
		// state 2 and sets MyInput.pdown.
		myRequestHandler.showAds(true);
		new CustomDialog("").button("           ", new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				gsm.setState(1);
				myRequestHandler.showAds(false);
				return false;
			}
		}).button("                  ", new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				Game.res.getSound("crystal").play(Menu.Vol);
				gsm.setState(2);
				MyInput.pdown = true;
				myRequestHandler.showAds(false);
				return false;
			}
		}).show(stage);
	}

}
