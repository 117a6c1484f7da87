/*
 * Starts the libGDX app and runs its main loop. create wires input, sets up two cameras at the
 * 480x320 virtual size and the stage, and loads every texture, skin, sound and music track into
 * the static Content registry. It starts the looping track if the stored sound preference is on,
 * then builds the sprite batch and state manager. render advances the game in fixed 1/60 s steps.
 * dispose releases the registry, stage and batch.
 */
package com.seltano.bunny;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.seltano.bunny.LevelConfig.ConfigLevel;
import com.seltano.bunny.handlers.BoundedCamera;
import com.seltano.bunny.handlers.Content;
import com.seltano.bunny.handlers.GameStateManager;
import com.seltano.bunny.handlers.MyInput;
import com.seltano.bunny.handlers.MyInputProcessor;
import com.seltano.bunny.handlers.MyStage;

public class Game extends ApplicationAdapter {
    public static final String TITLE = "Block Bunny";
    public static final int V_WIDTH = 480;
    public static final int V_HEIGHT = 320;
    public static final int SCALE = 2;

    /**
     * Fixed step length; render uses up frame time in slices of exactly this size.
     */
    public static final float STEP = 1 / 60f;
    /**
     * Frame time not yet used by a step; it is always below STEP once render returns.
     */
    private float accum;

    private SpriteBatch sb;
    private BoundedCamera cam;
    private OrthographicCamera hudCam;
    private GameStateManager gsm;

    public SpriteBatch getSpriteBatch() { return sb; }
    public BoundedCamera getCamera() { return cam; }
    public OrthographicCamera getHUDCamera() { return hudCam; }

    /**
     * Shared resource registry assigned in create; entities fetch textures from it statically, so
     * none can be built before create has run.
     */
    public static Content res;
    private MyStage stage;
    private ConfigLevel prefs;

    public MyStage getStage() {
        return stage;
    }

    public IActivityRequestHandler getRequestHandler() {
        return myRequestHandler;
    }

    /**
     * Platform callback handed to the constructor and returned by getRequestHandler.
     */
    public IActivityRequestHandler myRequestHandler;

    public Game(IActivityRequestHandler requesthandler) {
        myRequestHandler = requesthandler;
     }

    @Override
    public void create() {
        Gdx.input.setInputProcessor(new MyInputProcessor(gsm, this));
        Gdx.input.setCatchBackKey(true);

        cam = new BoundedCamera();
        // Both cameras span the virtual 480x320 area rather than the window, with y pointing up
        // because the first argument is false.
        cam.setToOrtho(false, V_WIDTH, V_HEIGHT);

        hudCam = new OrthographicCamera();
        hudCam.setToOrtho(false, V_WIDTH, V_HEIGHT);

        stage = new MyStage(V_WIDTH, V_HEIGHT, false, gsm, this);


        prefs = new ConfigLevel();
        res = new Content();
        res.loadTexture("res/images/coin.png", "coin");
        res.loadTexture("res/images/hud.png", "hud");
        res.loadTexture("res/images/menu.png", "menu");
        res.loadTexture("res/images/menu1.png", "menu1");
        res.loadTexture("res/images/menu2.png", "menu2");
        res.loadTexture("res/images/bgs.png", "bgs");
        res.loadTexture("res/images/level.png", "level");
        res.loadTexture("res/images/levelunlock.png", "levelunlock");
        res.loadTexture("res/images/spikes.png", "spikes");
        res.loadTexture("res/images/Rabbit.png", "rab");
        res.loadTexture("res/images/Bird.png", "bird");
        res.loadTexture("res/images/star.png", "star");
        res.loadTexture("res/images/hole1.png", "hole1");
        res.loadTexture("res/images/hole2.png", "hole2");
        res.loadTexture("res/images/hole3.png", "hole3");
        res.loadTexture("res/maps/blocks.png", "block");
        res.loadTexture("res/images/dead.png", "dead");
        res.loadTexture("res/images/levelselect.png", "levelselect");
        res.loadTexture("res/images/Sound.png", "sound");
        res.loadTexture("res/images/Back.png", "back");
        res.loadTexture("res/images/touch.png", "touch");
        res.loadSkin("res/skin/uiskin.json", "uiskin");


        res.loadSound("res/sfx/jump.wav", "jump");
        res.loadSound("res/sfx/crystal.wav", "crystal");
        res.loadSound("res/sfx/levelselect.wav", "levelselect");
        res.loadSound("res/sfx/hit.wav", "hit");
        res.loadSound("res/sfx/changeblock.wav", "changeblock");
        res.loadSound("res/sfx/level-complete.wav", "complete");
        res.loadSound("res/sfx/game-over.wav", "gameover");
        res.loadMusic("res/music/bbsong.ogg", "bbsong");

        // Looping and half volume are set whatever the sound preference says; only the play call
        // depends on it.
        res.getMusic("bbsong").setLooping(true);
        res.getMusic("bbsong").setVolume(0.5f);
        if (prefs.getSound()) {
            res.getMusic("bbsong").play();
        }

        sb = new SpriteBatch();
        // The state manager is built last, after the cameras, batch and resources it can reach
        // through this Game.
        gsm = new GameStateManager(this);
    }

    @Override
    public void render() {
        // Example: accum 0 plus a 0.035 s frame passes the check twice (0.035 and about 0.0183 are
        // both at least 0.0167), leaving about 0.0017 for the next frame.
        accum += Gdx.graphics.getDeltaTime();
        while (accum >= STEP) {
            accum -= STEP;
            // Update, draw and input refresh happen together each step, so a frame shorter than
            // STEP draws nothing and a long frame draws several times.
            gsm.update(STEP);
            gsm.render();
            MyInput.update();
        }
    }

    @Override
    public void dispose() {
        // Frees the shared resources first, then the stage and the batch created in create.
        res.removeAll();
        stage.dispose();
        sb.dispose();
    }
}
