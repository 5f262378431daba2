/*
 * Background thread that downloads the app list over HTTP, parses it into AppInfo.apps, then stops
 * the splash and shows the home screen. The body is ';'-separated records, each holding five
 * '#'-separated fields: name, APP or another kind, JAVA or S60, path, and a featured flag where 1
 * means featured.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public final class AppListLoader extends Thread {
	
	private String url="http://applist.example:53556";
	private static StringBuffer urlBuffer = null;
	private static HttpConnection connection = null;
	private static InputStream input = null;
	private static byte[] data=null;
	private static String[] lines=null;
	private static String content = null;
	private static String[] fields = null;
	private static int count;
	
	public AppListLoader(final int mode,int platform) {
		urlBuffer = new StringBuffer(url);
		urlBuffer.append("/app.lst");
		url=urlBuffer.toString();
		System.out.println(url);
	}

	public final void run() {
		try {
			connection = (HttpConnection) Connector.open(url, Connector.READ);
			input = connection.openInputStream();
			byte[] data=new byte[1024];
			int count;
			ByteArrayOutputStream bos=new ByteArrayOutputStream();
			DataOutputStream dos=new DataOutputStream(bos);
			while((count=input.read(data))!=-1){
				dos.write(data,0,count);
			}
			dos.close();
			input.close();
			input=null;
			byte[] bytes=bos.toByteArray();
			connection.close();
			content = new String(bytes,"UTF-8");
			lines = StringUtil.split(content, ";");
			count = lines.length;
			
			AppInfo.apps = new AppInfo[count];
			
			for (int i = 0; i < count; i++) {
				// A record with fewer than five fields, such as the empty one after a trailing
				// ';', throws on a later field access and lands in the catch, which leaves the
				// splash running and the home screen unshown.
				fields = StringUtil.split(lines[i], "#");
				
				
				AppInfo.apps[i]=new AppInfo();
	
				AppInfo.apps[i].name = fields[0];
				
				if(fields[1].equals("APP"))
					AppInfo.apps[i].kind = 0;
				else
					AppInfo.apps[i].kind = 1;

				// A platform value other than JAVA or S60 leaves the default 0, so the entry is
				// treated as Java.
				if(fields[2].equals("JAVA"))
					AppInfo.apps[i].platform = 0;
				else if(fields[2].equals("S60"))
					AppInfo.apps[i].platform = 1;
				AppInfo.apps[i].path = fields[3];
				if(fields[4].equals("1"))
					AppInfo.apps[i].featured = true;
				else
					AppInfo.apps[i].featured = false;
				fields=null;
			}
			System.gc();
			ScreenManager.splash.stopAnimation();
			ScreenManager.splash = null;
			// Runs only after the whole array is built, since HomeForm reads every entry.
			ScreenManager.showHome();

		} catch (Exception e1) {
			e1.printStackTrace();
			try {
				if (input != null)
					input.close();
				if (connection != null)
					connection.close();
			} catch (Exception e) {
			}
		} 
	}
}
