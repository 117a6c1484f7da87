package com.seltano.bunny;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.math.Vector2;
import com.seltano.bunny.handlers.GameStateManager;
import com.seltano.bunny.states.Play;

/**
 * Starts the game as the desktop launcher joins it, with a host that records the ad calls, and
 * drives it as a player does: key and touch events go to the game's input processor on its thread.
 * Each frame is one step of the game's time, however long it takes, so that no test rests on the
 * frame rate.
 */
public abstract class GameRun {

	static Game game;
	/** The host's part: each ad call, e.g. "banner false", "start-app true". */
	static final List<String> ads = new CopyOnWriteArrayList<String>();

	/** Starts the game on "Level" preferences that hold only the given key, value pairs. */
	static void start(String... prefs) throws Exception {
		File file = new File(System.getProperty("user.home"), ".prefs/Level");
		file.getParentFile().mkdirs();
		Properties seed = new Properties();
		for (int i = 0; i < prefs.length; i += 2) seed.setProperty(prefs[i], prefs[i + 1]);
		OutputStream out = new FileOutputStream(file);
		seed.storeToXML(out, null);
		out.close();

		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.width = Game.V_WIDTH * Game.SCALE;
		config.height = Game.V_HEIGHT * Game.SCALE;
		config.forceExit = false;
		game = new Game(new IActivityRequestHandler() {
			public void showAds(boolean show) { ads.add("banner " + show); }
			public void showStartAppAds(boolean show) { ads.add("start-app " + show); }
		});
		new LwjglApplication(game, config);
		waitState(1);
		onGame(new Callable<Boolean>() {
			public Boolean call() {
				final Graphics graphics = Gdx.graphics;
				Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(),
						new Class<?>[] { Graphics.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method m, Object[] args) throws Exception {
						return m.getName().equals("getDeltaTime") ? Game.STEP : m.invoke(graphics, args);
					}
				});
				return true;
			}
		});
	}

	@AfterClass
	public static void stop() throws Exception {
		if (running()) Gdx.app.exit();
		waitEnded();
	}

	/** Waits up to five seconds for the game's loop to end. */
	static void waitEnded() throws Exception {
		for (int i = 0; i < 100 && running(); i++) Thread.sleep(50);
	}

	static boolean running() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().equals("LWJGL Application")) return true;
		}
		return false;
	}

	/**
	 * Runs c on the game's thread, between two frames, and returns its result. Two calls have at
	 * least one frame between them.
	 */
	static <T> T onGame(Callable<T> c) throws Exception {
		FutureTask<T> task = new FutureTask<T>(c);
		Gdx.app.postRunnable(task);
		return task.get(30, TimeUnit.SECONDS);
	}

	/** Waits for at least n frames, n steps of the game. */
	static void frames(int n) throws Exception {
		for (int i = 0; i < n; i++) {
			onGame(new Callable<Boolean>() {
				public Boolean call() { return true; }
			});
		}
	}

	/** The host's last ad call. */
	static String lastAd() { return ads.get(ads.size() - 1); }

	static InputProcessor input() { return Gdx.input.getInputProcessor(); }

	static Preferences prefs() { return Gdx.app.getPreferences("Level"); }

	/** The textures and meshes (each batch and renderer has one) that the game holds now. */
	static String held() throws Exception {
		return onGame(new Callable<String>() {
			public String call() { return Texture.getManagedStatus() + " " + Mesh.getManagedStatus(); }
		});
	}

	/** Waits for c to hold, checking it once a frame; gives up after the given number of steps. */
	static void waitFor(String what, Callable<Boolean> c, int steps) throws Exception {
		for (int i = 0; !onGame(c); i++) {
			assertTrue("timed out waiting for " + what, i < steps);
		}
	}

	static void waitState(final int state) throws Exception {
		waitFor("state " + state, new Callable<Boolean>() {
			public Boolean call() { return GameStateManager.STATES == state; }
		}, 600);
	}

	/** Waits for the level's end, completed or failed: the dialog is up. */
	static void waitLevelEnd() throws Exception {
		waitFor("the level's end", new Callable<Boolean>() {
			public Boolean call() { return Play.levelOver; }
		}, 1200);
	}

	/** Holds key k down for six steps, a tenth of a second. */
	static void key(final int k) throws Exception {
		onGame(new Callable<Boolean>() {
			public Boolean call() { return input().keyDown(k); }
		});
		frames(6);
		onGame(new Callable<Boolean>() {
			public Boolean call() { return input().keyUp(k); }
		});
	}

	/** Touches the point (x, y) of the 480x320 view, y up, for six steps. */
	static void tap(float x, float y) throws Exception {
		final int sx = (int) (x * Game.SCALE);
		final int sy = (int) ((Game.V_HEIGHT - y) * Game.SCALE);
		onGame(new Callable<Boolean>() {
			public Boolean call() { return input().touchDown(sx, sy, 0, 0); }
		});
		frames(6);
		onGame(new Callable<Boolean>() {
			public Boolean call() { return input().touchUp(sx, sy, 0, 0); }
		});
	}

	/** Opens level n (1 to 25, the rows in view) from whichever screen a test left, through the level select. */
	static void openLevel(int n) throws Exception {
		if (GameStateManager.STATES == 2) key(Input.Keys.BACK);
		if (GameStateManager.STATES == 1) tap(150, 140);
		waitState(3);
		tap(100 + 70 * ((n - 1) % 5), 274 - 60 * ((n - 1) / 5));
		waitState(2);
	}

	/** Taps button i (0 the left) of the dialog that the level's end shows. */
	static void tapDialogButton(final int i) throws Exception {
		Vector2 at = onGame(new Callable<Vector2>() {
			public Vector2 call() {
				Stage stage = (Stage) input();
				for (Actor a : stage.getActors()) {
					if (a instanceof Dialog) {
						Actor b = ((Dialog) a).getButtonTable().getChildren().get(i);
						assertTrue(b instanceof TextButton);
						Vector2 v = b.localToStageCoordinates(new Vector2(b.getWidth() / 2, b.getHeight() / 2));
						return new Vector2(v.x, v.y);
					}
				}
				throw new AssertionError("no dialog");
			}
		});
		tap(at.x, at.y);
	}

	/**
	 * Presses key k once the camera's centre reaches x, i.e. once the player reaches x - 120 px;
	 * given up when the level ends first.
	 */
	static void pressAt(final float x, final int k) {
		Gdx.app.postRunnable(new Runnable() {
			int frames = -1;
			public void run() {
				if (frames < 0) {
					if (Play.levelOver || GameStateManager.STATES != 2) return;
					if (game.getCamera().position.x >= x) {
						input().keyDown(k);
						frames = 0;
					}
				} else if (++frames > 2) {
					input().keyUp(k);
					return;
				}
				Gdx.app.postRunnable(this);
			}
		});
	}
}
