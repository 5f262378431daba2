/*
 * One app-store entry, plus static storage for the loaded entry array and the icons shared by all
 * screens.
 */
package unnamed;

import javax.microedition.lcdui.Image;

public class AppInfo {
	
	public String name;
	public int kind; // 0 == app, 1 == game
	public int platform; // 0 == java, 1 == symbian
	public String path;
	public boolean featured;
	//应用组
	public static AppInfo[] apps;
	public static Image javaIcon;
	public static Image s60Icon;
	public static Image backIcon;
	
}
