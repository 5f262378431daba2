package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;

public final class StringUtil {
	
	private static Image osImage=null;
	
	static {
	try {
		osImage=Image.createImage("/assets/comic.png");
	} catch (Exception e) {
	}
	}
	
	//方法区
	public static String[] split(String text, String separator) {
		Vector result = new Vector();
		int startIndex = 0;
		int nextIndex = 0;
		int tempi;
		nextIndex = text.indexOf(separator);
		
		while (nextIndex < text.length() && nextIndex != -1) {
			System.out.println(" " + nextIndex);
			result.addElement(text.substring(startIndex, nextIndex));
			startIndex = nextIndex + separator.length();
			nextIndex = text.indexOf(separator, startIndex);
		}
		result.addElement(text.substring(startIndex));
		
		String[] tempStringArray = new String[result.size()];
		
		for (tempi = 0; tempi < result.size(); tempi++)
			tempStringArray[tempi] = (String)result.elementAt(tempi);
		
		result = null;
		
		return tempStringArray;
	}
}
