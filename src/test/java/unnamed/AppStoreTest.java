/*
 * Runs the MIDlet end to end in a headless MicroEmulator, with every test sharing one running
 * phone. startPhone launches a local HTTP server in a separate java process and routes the phone's
 * HTTP proxy to it. It also captures emulator messages in a queue and starts MainMIDlet. Tests
 * move between screens by calling ScreenManager and commandAction directly, then poll the current
 * Displayable until the expected class appears. Static state such as AppInfo.apps, ScreenManager's
 * screens and the requests queue carries over from one test to the next.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.ImageItem;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.device.ui.CommandUI;

/** The jobs of ../shared/JOBS.md, on one emulator start; job8Exit ends the MIDlet, so it runs last. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AppStoreTest {

	/**
	 * The server's process, kept so stopServer can destroy it after all tests.
	 */
	private static Process server;
	/**
	 * Text of each emulator message, filled by the listener from startPhone; job6Download clears
	 * it and reads it through request().
	 */
	private static final BlockingQueue<String> requests = new LinkedBlockingQueue<String>();

	@BeforeClass
	public static void startPhone() throws Exception {
		int port = freePort();
		// Runs the server source file through this JDK's own java launcher, passing the port and
		// list file; inheritIO shows its output with the test output.
		server = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"stubs/AppListServer.java", "" + port, "stubs/app.lst").inheritIO().start();
		// Connects every 100 ms for up to 300 tries, about 30 seconds, before failing.
		for (int i = 0; !listening(port); i++) {
			assertTrue("app-list stand-in did not start", i < 300);
			Thread.sleep(100);
		}
		System.setProperty("java.awt.headless", "true");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
		Message.addListener((level, title, text, error) -> requests.add(text));
		Headless.main(new String[] {"--appclassloader", "system", "com.norrivia.MainMIDlet"});
		// The MIDlet starts asynchronously, so setup blocks until its home form is showing.
		waitFor(HomeForm.class);
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	@Test
	public void job1StartAndLoad() {
		assertEquals(5, AppInfo.apps.length);
		assertEquals("天气通", AppInfo.apps[0].name);
		assertEquals("/java/weather.jar", AppInfo.apps[0].path);
	}

	@Test
	public void job1ParsesKindPlatformAndFeatured() {
		AppInfo app = AppInfo.apps[0], game = AppInfo.apps[3], plain = AppInfo.apps[2];
		assertEquals(0, app.kind);
		assertEquals(1, game.kind);
		assertEquals(0, app.platform);
		assertEquals(1, game.platform);
		assertTrue(app.featured);
		assertFalse(plain.featured);
		assertEquals("b", StringUtil.split("a##b", "##")[1]);
	}

	@Test
	public void job1ErrorPathKeepsSplash() throws Exception {
		// Points the proxy at a port that has just been freed, so the list fetch fails to connect;
		// the finally block restores the old port.
		String port = System.getProperty("http.proxyPort");
		AppInfo[] apps = AppInfo.apps;
		System.setProperty("http.proxyPort", "" + freePort());
		try {
			ScreenManager.showSplash();
			waitFor(SplashCanvas.class);
			AppListLoader loader = new AppListLoader(0, 1);
			loader.start();
			loader.join();
			// Gives the failure path time to switch screens, if it were going to, before the
			// splash is checked.
			Thread.sleep(300);
			assertTrue(current() instanceof SplashCanvas);
			// assertSame shows the loaded array was kept, not replaced.
			assertSame(apps, AppInfo.apps);
		} finally {
			// Stops the splash animation left running by showSplash.
			ScreenManager.splash.stopAnimation();
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	public void job2Home() {
		HomeForm home = home();
		// Items 0 to 2 are the buttons that openList opens by index; item 3 is the featured group.
		assertEquals("所有应用", text(home, 0));
		assertEquals("应用", text(home, 1));
		assertEquals("游戏", text(home, 2));
		ChoiceGroup featured = (ChoiceGroup) home.get(3);
		assertEquals("热门应用和游戏", featured.getLabel());
		String[] names = {"天气通", "贪吃蛇", "赛车"};
		assertEquals(names.length, featured.size());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], featured.getString(i));
		}
	}

	@Test
	public void job3Browse() {
		assertRows(openList(0), "天气通", "贪吃蛇", "文件管理", "赛车", "词典");
		assertRows(openList(1), "天气通", "文件管理", "词典");
		List games = openList(2);
		assertRows(games, "贪吃蛇", "赛车");
		// Row 1 is the first game and row 2 the second, whose platform 1 gives the other icon.
		assertSame(AppInfo.javaIcon, games.getImage(1));
		assertSame(AppInfo.s60Icon, games.getImage(2));
	}

	@Test
	public void job4BackToHome() {
		// Row 0 is the back row, so choosing it returns home.
		choose(openList(0), 0);
		waitFor(HomeForm.class);
		openList(1);
		fire("返回");
		waitFor(HomeForm.class);
	}

	@Test
	public void job5Details() {
		// Opens the games list; row 2 is 赛车, since row 1 is 贪吃蛇.
		Form details = openFromList(2, 2);
		assertEquals("赛车\n", text(details, 0));
		assertEquals("系统:", text(details, 1));
		assertSame(AppInfo.s60Icon, ((ImageItem) details.get(2)).getImage());
		assertEquals("下载线路1", text(details, 4));
		assertEquals("下载线路2", text(details, 5));

		// The featured group opens details two ways: a selection change through itemStateChanged,
		// and the 打开 item command.
		HomeForm home = home();
		ChoiceGroup featured = (ChoiceGroup) home.get(3);
		featured.setSelectedIndex(1, true);
		home.itemStateChanged(featured);
		assertEquals("贪吃蛇\n", text(waitFor(AppDetailForm.class), 0));

		home = home();
		featured = (ChoiceGroup) home.get(3);
		featured.setSelectedIndex(2, true);
		home.commandAction(new Command("打开", Command.ITEM, 1), featured);
		assertEquals("赛车\n", text(waitFor(AppDetailForm.class), 0));
	}

	@Test
	public void job6Download() throws Exception {
		AppDetailForm details = openFromList(1, 1);
		// Drops messages from earlier tests so request() returns the one from this command.
		requests.clear();
		Command select = new Command("选择", Command.OK, 1);
		details.commandAction(select, details.get(4));
		assertEquals("http://download1.example:53556/java/weather.jar", request());
		details.commandAction(select, details.get(5));
		assertEquals("http://download2.example/java/weather.jar", request());
	}

	@Test
	public void job7BackFromDetails() {
		List list = openList(1);
		choose(list, 2);
		waitFor(AppDetailForm.class);
		fire("返回");
		assertSame(list, waitFor(AppListForm.class));
		HomeForm home = home();
		home.itemStateChanged(home.get(3));
		waitFor(AppDetailForm.class);
		fire("返回");
		assertSame(home, waitFor(HomeForm.class));
	}

	@Test
	public void job8Exit() throws Exception {
		home();
		fire("退出");
		// Polls every 50 ms, up to 100 times, until the emulator's current MIDlet is no longer
		// this app.
		for (int i = 0; MIDletBridge.getCurrentMIDlet() == ScreenManager.midlet; i++) {
			assertTrue("the MIDlet did not end", i < 100);
			Thread.sleep(50);
		}
	}

	/** A new home screen: its buttons are the ones HomeForm's listener knows. */
	private static HomeForm home() {
		// Waits for a Displayable other than this one, so the home form showing before showHome is
		// not returned by mistake.
		Displayable before = current();
		ScreenManager.showHome();
		for (int i = 0; current() == before; i++) {
			assertTrue("no new home screen", i < 200);
			sleep(50);
		}
		return waitFor(HomeForm.class);
	}

	private static List openList(int button) {
		HomeForm home = home();
		home.commandAction(new Command("打开", Command.ITEM, 1), home.get(button));
		return waitFor(AppListForm.class);
	}

	private static AppDetailForm openFromList(int button, int row) {
		choose(openList(button), row);
		return waitFor(AppDetailForm.class);
	}

	/** Selects a row, as the phone's select key does. */
	private static void choose(List list, int row) {
		list.setSelectedIndex(row, true);
		// Goes through the emulator's DisplayAccess, so the list's own listener receives
		// SELECT_COMMAND.
		MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(List.SELECT_COMMAND, list);
	}

	private static void assertRows(List list, String... names) {
		assertEquals("返回", list.getString(0));
		assertSame(AppInfo.backIcon, list.getImage(0));
		assertEquals(names.length + 1, list.size());
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], list.getString(i + 1));
		}
	}

	private static String text(Form form, int index) {
		return ((StringItem) form.get(index)).getText();
	}

	/** Fires the current screen's command with this label, as the phone's soft key does. */
	private static void fire(String label) {
		DisplayAccess display = MIDletBridge.getMIDletAccess().getDisplayAccess();
		// Searches the current screen's commands by label, fires the first match against the
		// current Displayable, and fails if none matches.
		for (Object ui : display.getCurrentUI().getCommandsUI()) {
			Command command = ((CommandUI) ui).getCommand();
			if (command.getLabel().equals(label)) {
				display.commandAction(command, display.getCurrent());
				return;
			}
		}
		fail("no command " + label);
	}

	private static String request() throws InterruptedException {
		String text = requests.poll(5, TimeUnit.SECONDS);
		assertNotNull("no platformRequest", text);
		return text.substring(text.indexOf("http://"));
	}

	private static Displayable current() {
		return ScreenManager.midlet.display.getCurrent();
	}

	private static <T extends Displayable> T waitFor(Class<T> screen) {
		// Polls every 50 ms for up to 200 tries, about 10 seconds; the failure message names the
		// screen actually showing.
		for (int i = 0; !screen.isInstance(current()); i++) {
			assertTrue("no " + screen.getSimpleName() + ", but " + current(), i < 200);
			sleep(50);
		}
		return screen.cast(current());
	}

	/**
	 * Turns an interrupt into a test failure, so callers need no throws clause.
	 */
	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	private static int freePort() throws Exception {
		// Port 0 makes the OS pick a free port; the socket closes on return, so the port can be
		// bound again.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	private static boolean listening(int port) {
		// A successful connect means the server is listening; any exception means it is not, yet.
		try (Socket socket = new Socket("127.0.0.1", port)) {
			return true;
		} catch (Exception e) {
			return false;
		}
	}
}
