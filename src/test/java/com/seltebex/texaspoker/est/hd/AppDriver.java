/*
 * Drives the app under Robolectric with its own back stack of ActivityControllers, the last entry
 * being the top screen. Every step ends in settle, which runs the main looper, builds the
 * activities the app asked to start, and tears down the ones that finished, resuming whichever
 * screen comes back to the top. A security manager installed by launch turns System.exit from the
 * app's activity code into ExitTrap, which each step catches to set exited. Drivers are listed
 * statically so that the next test's Application can end their screens.
 */
package com.seltebex.texaspoker.est.hd;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.seltebex.texaspoker.est.hd.standin.StandInServer;
import com.seltebex.texaspoker.est.hd.util.Game;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host: Robolectric stands in for the device. It starts the stand-in servers once per JVM, points
 * the app's addresses at them, launches the manifest's launcher activity and runs the activities that the
 * app starts, as a device would. Steps are done as a person would: click a view by its id name, type
 * text into one, press back, wait. No game logic here.
 */
public class AppDriver {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Ordered bottom to top. Only start, settle and endEarlierTests change it. The top entry's
	 * activity is what view, back and texts work on.
	 */
	private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	/**
	 * Counts screenshots for the file names, so the files sort in the order they were taken.
	 */
	private int shot;
	/** Set when the app called System.exit: it has left. */
	public boolean exited;
	/** What the app asked of other apps (no component, e.g. an image picker): a test answers it. */
	public final List<Intent> outside = new ArrayList<>();

	/** The drivers of this class loader's tests, so that a test's screens don't outlive it. */
	private static final List<AppDriver> drivers = new ArrayList<>();

	public AppDriver() {
		drivers.add(this);
	}

	/**
	 * Ends what earlier tests left running, as a device ends an app's process: their screens are
	 * destroyed (their timers and handlers with them) and the game connection is closed.
	 */
	public static void endEarlierTests() {
		for (AppDriver driver : drivers) {
			// Top first, as a back stack unwinds.
			for (int i = driver.stack.size() - 1; i >= 0; i--) {
				try {
					driver.stack.get(i).pause().stop().destroy();
				} catch (Throwable ignored) {
					// a screen of an earlier test may fail to end cleanly: it is gone either way
				}
			}
			driver.stack.clear();
		}
		drivers.clear();
		Game.getSocketService().close();
	}

	/** The stand-ins, started by the test Application with the settings pointed at them. */
	public static StandInServer server() {
		try {
			return StandInServer.shared();
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Launches the manifest's launcher activity, as the device's home screen does. */
	public AppDriver launch() {
		trapExit();
		// Granted before the first activity starts, so the permission already holds when that
		// activity is set up.
		shadowOf(app).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		start(intent);
		settle();
		return this;
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
	}

	/** Runs what the main looper holds, then the activities that were started or finished meanwhile. */
	public void settle() {
		// At most 20 rounds, so screens that keep starting or finishing each other can't hold up a
		// step forever. A round that changes nothing ends the loop early.
		for (int round = 0; round < 20; round++) {
			idle();
			boolean changed = false;
			Intent next;
			while ((next = shadowOf(app).getNextStartedActivity()) != null) {
				// An intent with no component names none of the app's activities, so it is kept
				// for the test to answer.
				if (next.getComponent() == null) {
					outside.add(next);
					continue;
				}
				start(next);
				changed = true;
			}
			// Goes from the top down, so removing an entry never shifts one that has not been
			// checked yet.
			for (int i = stack.size() - 1; i >= 0; i--) {
				ActivityController<? extends Activity> c = stack.get(i);
				if (c.get().isFinishing() || c.get().isDestroyed()) {
					stack.remove(i);
					if (!c.get().isDestroyed()) {
						try {
							c.pause().stop().destroy();
						} catch (ExitTrap e) {
							exited = true;
						}
					}
					// After the removal, the index equals the size only when the removed entry was
					// the top. Example: with stack A, B and B finishing, B goes at index 1, the
					// size becomes 1, and A is restarted and resumed.
					if (i == stack.size() && !stack.isEmpty()) {
						stack.get(stack.size() - 1).restart().resume();
					}
					changed = true;
				}
			}
			if (!changed) {
				return;
			}
		}
	}

	private void start(Intent intent) {
		try {
			String name = intent.getComponent().getClassName();
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
			// CLEAR_TOP destroys the nearest instance of the class, counting from the top, along
			// with everything above it. A fresh instance is then built rather than the old one
			// reused.
			if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
				for (int i = stack.size() - 1; i >= 0; i--) {
					if (stack.get(i).get().getClass() == cls) {
						while (stack.size() > i) {
							stack.remove(stack.size() - 1).pause().stop().destroy();
						}
						break;
					}
				}
			}
			Activity previous = top();
			ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent);
			stack.add(c);
			c.setup();
			// The screen below is paused and stopped only after the new one is set up. A screen
			// that is already finishing is left alone, because settle destroys it.
			if (previous != null && !previous.isFinishing()) {
				for (ActivityController<? extends Activity> p : stack) {
					if (p.get() == previous) {
						p.pause().stop();
					}
				}
			}
		} catch (ExitTrap e) {
			exited = true;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Lets real time and the app's clock run on for the given seconds, replies and timers included. */
	public void waitSeconds(double seconds) {
		// The real sleep lets server replies from other threads arrive. idleFor moves the looper's
		// clock on by the same 50 ms so the app's delayed posts fall due. Example: 1 s is about 20
		// such rounds.
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		while (System.currentTimeMillis() < end && !exited) {
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				// the wait goes on by the clock
			}
			try {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				settle();
			} catch (ExitTrap e) {
				exited = true;
			}
		}
	}

	/** Launches the app and logs in as a new visitor: the hall is then on top. */
	public Activity loginAsVisitor() {
		launch();
		click("login_visitor_btn");
		return waitFor(com.seltebex.texaspoker.est.hd.activity.HallView.class);
	}

	/** Waits (up to 30 s) until the condition holds; tells whether it did. */
	public boolean waitUntil(java.util.function.BooleanSupplier condition) {
		// The deadline is in real time, not looper time. The condition is checked once more after
		// the deadline passes.
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && !exited;) {
			if (condition.getAsBoolean()) {
				return true;
			}
			waitSeconds(0.05);
		}
		return condition.getAsBoolean();
	}

	/** Waits (up to 30 s) until the top activity is of the given class. */
	public Activity waitFor(Class<? extends Activity> cls) {
		for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end && !exited;) {
			if (top() != null && top().getClass() == cls) {
				return top();
			}
			waitSeconds(0.05);
		}
		// After a timeout the top is returned whatever its class, so callers compare the class
		// themselves.
		return top();
	}

	/** The latest dialog, when it shows over the top activity (or over one of its tabs). */
	private Dialog dialogOnTop() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing()) {
			return null;
		}
		Context owner = dialog.getContext();
		// Unwraps the context wrappers down to the activity that created the dialog.
		while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
			owner = ((ContextWrapper) owner).getBaseContext();
		}
		// A dialog counts as on top when its owner is the top activity, or a tab whose parent is
		// the top (this needs HostShadows.TabParent), or no activity at all. A dialog left over
		// from a screen below does not count.
		boolean over = !(owner instanceof Activity) || owner == top() || ((Activity) owner).getParent() == top();
		return over ? dialog : null;
	}

	/**
	 * The view with this id name: in the dialog on top if it has one, else in the popup window
	 * showing, else in the top activity.
	 */
	public View view(String idName) {
		// An id of 0 means the resources have no id by that name.
		int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
		if (id == 0) {
			throw new IllegalArgumentException("no id named " + idName);
		}
		Dialog dialog = dialogOnTop();
		if (dialog != null && dialog.findViewById(id) != null) {
			return dialog.findViewById(id);
		}
		android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
		if (popup != null && popup.isShowing() && popup.getContentView().findViewById(id) != null) {
			return popup.getContentView().findViewById(id);
		}
		View v = top().findViewById(id);
		if (v == null && top() instanceof android.app.ActivityGroup) {
			// A tab's activity has its own window: the tab screen's lookup doesn't reach into it.
			Activity tab = ((android.app.ActivityGroup) top()).getLocalActivityManager().getCurrentActivity();
			v = tab == null ? null : tab.findViewById(id);
		}
		if (v == null) {
			throw new IllegalArgumentException("no view " + idName + " on " + top().getClass().getSimpleName());
		}
		return v;
	}

	public void click(String idName) {
		try {
			view(idName).performClick();
			settle();
		} catch (ExitTrap e) {
			exited = true;
		}
	}

	/** Clicks the item at this position of a list or grid. */
	public void clickItem(String idName, int position) {
		AdapterView<?> list = (AdapterView<?>) view(idName);
		// getChildAt counts from the first visible row, so the position is shifted by it. For a
		// row off screen, the adapter builds a view.
		View item = list.getChildAt(position - list.getFirstVisiblePosition());
		if (item == null) {
			item = list.getAdapter().getView(position, null, list);
		}
		list.performItemClick(item, position, list.getAdapter().getItemId(position));
		settle();
	}

	public void type(String idName, String text) {
		((EditText) view(idName)).setText(text);
		settle();
	}

	public void back() {
		try {
			Dialog dialog = dialogOnTop();
			// Down then up, as in a real key press. The dialog gets both when one is showing,
			// otherwise the top activity does.
			for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP }) {
				KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
				if (dialog != null) {
					dialog.dispatchKeyEvent(key);
				} else if (top() != null) {
					top().dispatchKeyEvent(key);
				}
			}
			settle();
		} catch (ExitTrap e) {
			exited = true;
		}
	}

	/** The texts shown on the top activity and on the dialog over it. */
	public List<String> texts() {
		List<String> out = new ArrayList<>();
		if (top() != null) {
			collect(top().getWindow().getDecorView(), out);
		}
		Dialog dialog = dialogOnTop();
		if (dialog != null) {
			collect(dialog.getWindow().getDecorView(), out);
		}
		return out;
	}

	private static void collect(View v, List<String> out) {
		// Anything not VISIBLE, whether gone or invisible, is skipped along with all its children.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			String s = ((TextView) v).getText().toString().trim();
			if (!s.isEmpty()) {
				out.add(s);
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), out);
			}
		}
	}

	/** Saves the screen (the top activity, and the dialog over it) as a PNG under target/screens/. */
	public File screenshot(String label) {
		Activity a = top();
		if (a == null) {
			return null;
		}
		View root = a.getWindow().getDecorView();
		// At least 1 by 1, because a bitmap can't be made with a zero side, and a screen that is
		// not laid out yet has zero sides.
		int w = Math.max(1, root.getWidth()), h = Math.max(1, root.getHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.BLACK);
		root.draw(canvas);
		Dialog dialog = dialogOnTop();
		if (dialog != null) {
			View d = dialog.getWindow().getDecorView();
			// Half-transparent black dims the screen behind, then the dialog is drawn centred on
			// it.
			canvas.drawColor(0x88000000);
			canvas.save();
			canvas.translate((w - d.getWidth()) / 2f, (h - d.getHeight()) / 2f);
			d.draw(canvas);
			canvas.restore();
		}
		File dir = new File("target/screens");
		dir.mkdirs();
		// Example: the third shot, labelled click:login_visitor_btn, is saved as
		// 03-click_login_visitor_btn.png.
		File file = new File(dir, String.format("%02d-%s.png", ++shot, label.replaceAll("[^A-Za-z0-9_]+", "_")));
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return file;
	}

	/** Thrown instead of leaving the JVM when the app calls System.exit. */
	public static class ExitTrap extends SecurityException {
		private static final long serialVersionUID = 1L;
	}

	@SuppressWarnings("removal")
	private static void trapExit() {
		System.setSecurityManager(new SecurityManager() {
			// Every permission other than exit is allowed.
			@Override
			public void checkPermission(java.security.Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				// Only an exit whose call stack passes through the app's activity package is
				// stopped, so the test runner and the JVM can still exit.
				boolean fromApp = StackWalker.getInstance().walk(frames -> frames.anyMatch(
						f -> f.getClassName().startsWith("com.seltebex.texaspoker.est.hd.activity.")));
				if (fromApp) {
					throw new ExitTrap();
				}
			}
		});
	}
}
