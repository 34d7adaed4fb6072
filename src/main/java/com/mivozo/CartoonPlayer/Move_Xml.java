/*
 * Scans xmlText tag by tag with a shared cursor, position. getNextLabel finds the next tag and
 * stores it in currentTag without moving past it. getValue then reads that tag's text up to its
 * closing tag and moves the cursor beyond it, so the two are called in that order.
 * getValue(String) ignores the cursor.
 */
package com.mivozo.CartoonPlayer;

public class Move_Xml {
	String xmlText;
	String currentTag;
	int position;
	public String getNextLabel(){
		if (xmlText == null||xmlText.equals("")) {
			return null;
		}
		int pos = xmlText.indexOf("<", position);
		if (pos==-1) {
			return null;
		}
		int	end = xmlText.indexOf(">", pos);
		if (end!=-1&&pos+1<end) {
			// The cursor stays on the '<' so getValue finds this same tag.
			position = pos;
			// Attributes are kept, so a tag such as "item id=3" is stored whole.
			currentTag = xmlText.substring(pos+1, end).trim();
			return currentTag;			
		}else{
			return null;
		}
	}
	public String getValue(){
		if (xmlText == null||xmlText.equals("")) {
			return null;
		}
		int pos = xmlText.indexOf("<" + currentTag,position);
		if (pos==-1) {
			return null;
		}
		int end = xmlText.indexOf(">", pos);
		if (end==-1) {
			return null;
		}
		
		// Only the name before any whitespace is used, so "item id=3" looks for "</item".
		int close = xmlText.indexOf("</" + currentTag.split("\\s+")[0],end);
		if (close ==-1) {
			// With no closing tag, the cursor still moves past the opening tag so the next
			// getNextLabel goes on to a later tag.
			position = end + 1;
			return null;
		}else{
			int closeEnd = xmlText.indexOf(">", close);
			if (closeEnd==-1) {
				return null;
			}else{
				position = closeEnd + 1;
			}
		}
		// An element with no text between its tags gives null.
		if (end+1<close) {
			return xmlText.substring(end+1, close).trim();
		}else{
			return null;
		}
	}
	
	public String getValue(String tag)
	{
		try
		{
			String tmpString = F.getString(this.xmlText,"<"+tag+">","</"+tag+">");
			if (tmpString == null || tmpString.equals(""))
				return null;
			return tmpString;
		}
		catch (Exception e)
		{
			return null;
		}
	}
	public int getIntValue(){
		// Integer.parseInt throws NumberFormatException when getValue returns null or text that is
		// not a number.
		return Integer.parseInt(getValue());
	}
	
}
