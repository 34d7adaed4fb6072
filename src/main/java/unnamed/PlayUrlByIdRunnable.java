/*
 * Runnable that requests a playback URL for the current chapter id c_id with quality "2" and the
 * fourth argument "1".
 */
package unnamed;

import com.mivozo.VideoPlayer.Activity_VideoPlayer;

//获取最新url
public final class PlayUrlByIdRunnable implements Runnable {
	final Activity_VideoPlayer player;
	private final int price;
	public PlayUrlByIdRunnable(Activity_VideoPlayer player,int price)	{
		this.player=player;
		this.price = price;
	}	
	@Override
	public final void run() 
	{
		Activity_VideoPlayer.getProductContent(player).getIsFree();
		// A price of zero or below is sent as "0", so -5 and 0 give the same request.
		if(price>0)
			player.getPlayUrl(""+Activity_VideoPlayer.c_id, "2", String.valueOf(price),"1",null);
		else
			player.getPlayUrl(""+Activity_VideoPlayer.c_id, "2", "0","1",null);
	}
}
