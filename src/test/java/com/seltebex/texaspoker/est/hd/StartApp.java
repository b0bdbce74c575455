/*
 * Runs the app once under Robolectric and replays the steps from the steps system property on an
 * AppDriver. It prints and saves the screen after the launch and after each step.
 */
package com.seltebex.texaspoker.est.hd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): launches the app under Robolectric against the stand-in servers,
 * then does the steps given in the system property "steps", comma separated:
 * click:ID, item:ID=POSITION, type:ID=TEXT, back, wait:SECONDS.
 * After each it prints the activity on top with the texts it shows and saves a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		AppDriver driver = new AppDriver().launch();
		driver.waitSeconds(1);
		show(driver, "start");
		String steps = System.getProperty("steps", "");
		for (String step : steps.split(",")) {
			step = step.trim();
			if (step.isEmpty()) {
				continue;
			}
			// The verb is the text before the first colon and the argument is what follows it.
			// Example: item:championship_lv=2 clicks row 2 of that list, and type:name=a=b types
			// a=b because only the first = splits.
			String verb = step.contains(":") ? step.substring(0, step.indexOf(':')) : step;
			String arg = step.substring(verb.length()).replaceFirst("^:", "");
			if (verb.equals("click")) {
				driver.click(arg);
			} else if (verb.equals("item")) {
				driver.clickItem(arg.split("=")[0], Integer.parseInt(arg.split("=")[1]));
			} else if (verb.equals("type")) {
				driver.type(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
			} else if (verb.equals("back")) {
				driver.back();
			} else if (verb.equals("wait")) {
				driver.waitSeconds(Double.parseDouble(arg));
			} else {
				throw new IllegalArgumentException("unknown step " + step);
			}
			// A half-second wait after every step lets replies and screen changes land before the
			// screen is shown.
			driver.waitSeconds(0.5);
			show(driver, step);
			// Once the app has exited, there is no screen left to drive.
			if (driver.exited) {
				System.out.println("The app has left (System.exit).");
				return;
			}
		}
	}

	private static void show(AppDriver driver, String step) {
		System.out.println("== " + step);
		System.out.println("on top: " + (driver.top() == null ? "nothing" : driver.top().getClass().getSimpleName()));
		System.out.println("texts: " + String.join(" | ", driver.texts()));
		System.out.println("screen: " + driver.screenshot(step));
	}
}
