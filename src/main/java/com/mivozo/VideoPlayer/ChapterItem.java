/*
 * Public-field data holder for one chapter entry, with no behavior.
 */
package com.mivozo.VideoPlayer;

public class ChapterItem {
	public String url;
	public int is_free;
	public String title;
	public String content_id;
	public String lastupdate;

}
