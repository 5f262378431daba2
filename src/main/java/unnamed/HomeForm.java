/*
 * Home screen with three buttons that open the list filtered as all, apps or games. An exclusive
 * choice group holds the names of featured entries and opens a detail form either when its
 * selection changes or through its default command. Its items and commands live in static fields
 * that each new instance overwrites, and because it reads AppInfo.apps it can only be built after
 * the list is loaded.
 */
package unnamed;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.StringItem;

public final class HomeForm extends Form
		implements CommandListener, ItemCommandListener, ItemStateListener {
	
	private static StringItem allAppsItem, appsItem, gamesItem;
	private static ChoiceGroup featuredGroup;
	private static Command exitCommand = null;
	private static Command openCommand = null;
	private static int count;
	
	public HomeForm() {
		super("应用商店-首页");
		//初始化命令
		exitCommand = new Command("退出", Command.EXIT, 1);
		// Registering as item state listener makes a new pick in the featured group open its
		// detail at once, without pressing the open command.
		setCommandListener(this);
		setItemStateListener(this);
		Command settingsCommand = new Command("设置", Command.ITEM, 1);
		featuredGroup = new ChoiceGroup("热门应用和游戏", Choice.EXCLUSIVE);
		openCommand = new Command("打开", Command.ITEM, 1);
		allAppsItem = new StringItem("", "所有应用", Item.BUTTON);
		appsItem = new StringItem("", "应用", Item.BUTTON);
		gamesItem = new StringItem("", "游戏", Item.BUTTON);
		featuredGroup.setItemCommandListener(this);
		allAppsItem.setItemCommandListener(this);
		appsItem.setItemCommandListener(this);
		gamesItem.setItemCommandListener(this);
		// One shared open command is the default on every item; commandAction(Command, Item) tells
		// them apart by which item fired it.
		featuredGroup.setDefaultCommand(openCommand);
		allAppsItem.setDefaultCommand(openCommand);
		gamesItem.setDefaultCommand(openCommand);
		appsItem.setDefaultCommand(openCommand);
		fillFeatured();
		this.addCommand(exitCommand);
		append(allAppsItem);
		append(appsItem);
		append(gamesItem);
		append(featuredGroup);
	}
	
	public final void commandAction(Command cmd, Displayable dis) {
		if (cmd == exitCommand) {
			exit();
		}
	}

	public void itemStateChanged(Item item) {
		if(item == featuredGroup)
		{
			int selectedIndex = featuredGroup.getSelectedIndex();
			String selectedItemName = featuredGroup.getString(selectedIndex);
			int i;
			// Entries are matched by name because the group holds only featured names, so its
			// indices differ from array positions; each matching entry opens a form and the last
			// one stays shown.
			for(i = 0; i < AppInfo.apps.length; i++)
			{
				if(selectedItemName.equals(AppInfo.apps[i].name))
				{
					AppDetailForm detailForm = new AppDetailForm(i, this);
					ScreenManager.midlet.display.setCurrent(detailForm);
				}
			}
			System.gc();
		}
	}
	
	/**
	 * Appends the names of entries flagged featured, in array order, with no image.
	 */
	private static void fillFeatured() {
		count = AppInfo.apps.length;
		for(int i = 0; i < count; i++)
		{
			if(AppInfo.apps[i].featured)
				featuredGroup.append(AppInfo.apps[i].name, null);
		}
	}

	public final void commandAction(Command cmd, Item item) {
		if(item == allAppsItem)
			ScreenManager.showList(0);
		else if (item == appsItem) 
			ScreenManager.showList(1);
		else if (item == gamesItem) 
			ScreenManager.showList(2);
		else if(item == featuredGroup)
		{
			int selectedIndex = featuredGroup.getSelectedIndex();
			String selectedItemName = featuredGroup.getString(selectedIndex);
			int i;
			for(i = 0; i < AppInfo.apps.length; i++)
			{
				if(selectedItemName.equals(AppInfo.apps[i].name))
				{
					AppDetailForm detailForm = new AppDetailForm(i, this);
					ScreenManager.midlet.display.setCurrent(detailForm);
				}
			}
			System.gc();
		}
	}

	private static void exit() {
		System.gc();
		ScreenManager.midlet.notifyDestroyed();
	}
}
