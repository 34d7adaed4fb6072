/*
 * Plain holder for a title, duration and URL, tied to the EventDispatcher that owns it.
 */
package unnamed;

final class PlayInfo {
	final EventDispatcher owner;
	PlayInfo(EventDispatcher owner) {
		this.owner=owner;
	}
	String title;
	long duration;
	String url;		
}
