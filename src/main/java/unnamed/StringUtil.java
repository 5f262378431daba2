/*
 * Splits text on every occurrence of a literal separator string, keeping empty pieces.
 */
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
	
	/**
	 * E.g. "a;b;" with ";" gives "a", "b" and ""; text without the separator, even empty text,
	 * yields one piece holding the whole text.
	 */
	public static String[] split(String text, String separator) {
		Vector result = new Vector();
		int startIndex = 0;
		int nextIndex = 0;
		int i;
		nextIndex = text.indexOf(separator);
		
		while (nextIndex < text.length() && nextIndex != -1) {
			System.out.println(" " + nextIndex);
			result.addElement(text.substring(startIndex, nextIndex));
			startIndex = nextIndex + separator.length();
			nextIndex = text.indexOf(separator, startIndex);
		}
		result.addElement(text.substring(startIndex));
		
		String[] pieces = new String[result.size()];
		
		for (i = 0; i < result.size(); i++)
			pieces[i] = (String)result.elementAt(i);
		
		result = null;
		
		return pieces;
	}
}
