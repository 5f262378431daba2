/*
 * Static hub through which every screen switch passes: it holds the MIDlet for display access and
 * builds a fresh splash, home or list screen on each call, so earlier instances are dropped.
 */
package unnamed;

import com.norrivia.MainMIDlet;

public final class ScreenManager {

	public static SplashCanvas splash = null;
	private static HomeForm homeForm = null;
	public static MainMIDlet midlet;
	private static AppListForm listForm = null;
	
	public ScreenManager(MainMIDlet midlet) {
		ScreenManager.midlet = midlet;
	}
	
	public final static void showList(int kind) {
		listForm = new AppListForm(kind);
		midlet.display.setCurrent(listForm);
	}
	
	public final static void showHome() {
		homeForm = new HomeForm();
		midlet.display.setCurrent(homeForm);
	}
	
	public final static void showSplash() {
		splash = new SplashCanvas();
		splash.startAnimation();
		midlet.display.setCurrent(splash);
	}
}
