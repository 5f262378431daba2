/*
 * Detail screen for one entry of AppInfo.apps, chosen by its array index. It shows the name and
 * platform icon and offers two download buttons that hand a URL to the device through
 * platformRequest. A back command restores whichever screen opened it.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;

public final class AppDetailForm extends Form 
		implements CommandListener, ItemCommandListener, ItemStateListener {
	
	private Command selectCommand;
	private Command backCommand;
	private int index;
	private Displayable previous;
	private StringItem route1Item;
	private StringItem route2Item;

	public AppDetailForm(int index, Displayable previous) {
		super("应用详情");
		this.index = index;
		this.previous = previous;
		backCommand = new Command("返回", Command.BACK, 1);
		selectCommand = new Command("选择", Command.OK, 1);
		route1Item = new StringItem("", "下载线路1", Item.BUTTON);
		route2Item = new StringItem("", "下载线路2", Item.BUTTON);
		route1Item.setDefaultCommand(selectCommand);
		route2Item.setDefaultCommand(selectCommand);
		// Platform 0 gets the Java icon and 1 the S60 icon; for any other value neither the name
		// nor an icon is added, leaving only the buttons.
		if(AppInfo.apps[index].platform == 0){
			append(AppInfo.apps[index].name + "\n");
			append("系统:");
			append(AppInfo.javaIcon);
		}
		else if(AppInfo.apps[index].platform ==1){
			append(AppInfo.apps[index].name + "\n");
			append("系统:");
			append(AppInfo.s60Icon);
		}
		
		append("\n");
		this.addCommand(backCommand);
		this.setCommandListener(this);
		route1Item.setItemCommandListener(this);
		route2Item.setItemCommandListener(this);
		append(route1Item);
		append(route2Item);
	}
	public final void commandAction(Command cmd, Item item) {
		if(item == route1Item)
		{
			try {
				// The entry's path is appended as is right after the host and port; any failure of
				// the request is ignored and this form stays shown.
				ScreenManager.midlet.platformRequest(
						new StringBuffer("http://download1.example:53556").append(AppInfo.apps[this.index].path).toString());
			} catch (Exception e) {
			}
		}
		else if(item == route2Item)
		{
			try {
				ScreenManager.midlet.platformRequest(
						new StringBuffer("http://download2.example").append(AppInfo.apps[this.index].path).toString());
			} catch (Exception e) {
			}
		}
	}

	public final void commandAction(Command cmd, Displayable dis) {
		if(cmd == backCommand)
		{
			// previous is the list or home form given to the constructor, so back returns to that
			// same instance without rebuilding it.
			ScreenManager.midlet.display.setCurrent(previous);
		}
	}


	public void itemStateChanged(Item item) {
		System.gc();
	}

}
