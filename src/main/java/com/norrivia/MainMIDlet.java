/*
 * Entry point of the MIDlet. The constructor hands itself to ScreenManager and loads the two
 * platform icons. startApp then shows the animated splash, reads the bundled /path.ini resource
 * into a UTF-8 string, and starts the background loader, which fetches the app list and replaces
 * the splash with the home screen.
 */
package com.norrivia;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import unnamed.AppInfo;
import unnamed.AppListLoader;
import unnamed.ScreenManager;

public final class MainMIDlet extends MIDlet {
	
	public Display display = Display.getDisplay(this);
	private static InputStream configStream;
	
	public MainMIDlet() {
		// Must run before startApp, since every ScreenManager screen switch reads the MIDlet
		// stored here.
		new ScreenManager(this);
		try {
			AppInfo.javaIcon = Image.createImage("/kj.png");
			AppInfo.s60Icon = Image.createImage("/s.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected final void destroyApp(boolean unconditional) {
		
	}

	protected final void pauseApp() {
		
	}

	protected final void startApp() {
		
	
		ScreenManager.showSplash();
		try {
			configStream=this.getClass().getResourceAsStream("/path.ini");
			byte[] data=new byte[1024];
			int count;
			ByteArrayOutputStream bos=new ByteArrayOutputStream();
			DataOutputStream dos=new DataOutputStream(bos);
			while((count=configStream.read(data))!=-1){
				dos.write(data,0,count);
			}
			dos.close();
			configStream.close();
			configStream=null;
			byte[] bytes=bos.toByteArray();
			String text=new String(bytes,"UTF-8");
			
		} catch (Exception e) {
			
		}
		System.gc();
		
		new AppListLoader(0,1).start();
		
	}
	
	
}
