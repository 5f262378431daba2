/*
 * Implicit list of loaded entries filtered by kind, with a fixed back row at position 0. Selecting
 * an app row finds the entry by its displayed name and opens its detail form.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public final class AppListForm extends List implements CommandListener {
	
	/**
	 * Read once when the class is first used, so AppInfo.apps must already be filled before the
	 * first list is built.
	 */
	private static int count = AppInfo.apps.length;
	private static Command backCommand;
	
	public AppListForm(int kind) {
		super("列表", Choice.IMPLICIT);
		try {
			AppInfo.backIcon = Image.createImage("/back.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		backCommand = new Command("返回", Command.BACK, 1);
		this.setCommandListener(this);
		this.addCommand(backCommand);
		this.append("返回",AppInfo.backIcon);
		fillList(kind);
	}
	
	/**
	 * kind 0 lists every entry, 1 only entries of kind 0, and 2 only entries of kind 1; any other
	 * value leaves just the back row. Entries whose platform is neither 0 nor 1 are skipped.
	 */
	private final void fillList(int kind) {
		switch(kind)
		{
		case 0:
			for(int i = 0; i < count; i++)
			{
				if(AppInfo.apps[i].platform == 0)
					append(AppInfo.apps[i].name,AppInfo.javaIcon);
				else if(AppInfo.apps[i].platform == 1)
					append(AppInfo.apps[i].name,AppInfo.s60Icon);
			}
			break;
		case 1:
			for(int i = 0; i < count; i++)
			{
				if(AppInfo.apps[i].kind == 0)
				{
					if(AppInfo.apps[i].platform == 0)
						append(AppInfo.apps[i].name,AppInfo.javaIcon);
					else if(AppInfo.apps[i].platform == 1)
						append(AppInfo.apps[i].name,AppInfo.s60Icon);
				}
			}
			break;
		case 2:
			for(int i = 0; i < count; i++)
			{
				if(AppInfo.apps[i].kind == 1)
				{
					if(AppInfo.apps[i].platform == 0)
						append(AppInfo.apps[i].name,AppInfo.javaIcon);
					else if(AppInfo.apps[i].platform == 1)
						append(AppInfo.apps[i].name,AppInfo.s60Icon);
				}
			}
			break;
			default:
				break;
		}
	}
	
	public final void commandAction(Command cmd, Displayable dis) {
		if(cmd == backCommand)
		{
			ScreenManager.showHome();
		}
		else if(cmd == List.SELECT_COMMAND)
		{
			int selectedIndex = this.getSelectedIndex();
			// Row 0 is the back row appended in the constructor, so choosing it acts like the back
			// command.
			if(selectedIndex == 0)
			{
				ScreenManager.showHome();
			}
			else
			{
				String selectedItemName = this.getString(selectedIndex);
				System.out.println(selectedItemName);
				int i;
				// Rows don't match array positions once filtered, e.g. the second row under kind 1
				// may be apps[5], so the entry is found by name; with duplicate names each match
				// opens a form and the last one stays shown.
				for(i = 0; i < AppInfo.apps.length; i++)
				{
					if(AppInfo.apps[i].name.equals(selectedItemName))
					{
						System.out.println(AppInfo.apps[i].name);
						AppDetailForm detailForm = new AppDetailForm(i, this);
						ScreenManager.midlet.display.setCurrent(detailForm);
					}
				}
			}
		}
	}

}
