/*
 * Runnable that requests a playback URL for the current chapter c_id at the quality given by the
 * caller, with the fourth argument "2".
 */
package unnamed;

import com.mivozo.VideoPlayer.Activity_VideoPlayer;

//获取最新url
public final class PlayUrlRunnable implements Runnable {

	final Activity_VideoPlayer player;
	private final String quality;	
	private final int price;
	public PlayUrlRunnable(Activity_VideoPlayer player,int price, String quality){
		this.player=player;
		this.price = price;
		this.quality = quality;
	}

	@Override
	public final void run() 
	{
		Activity_VideoPlayer.getProductContent(player).getIsFree();
		// Positive prices go out as their decimal text, for example 30 becomes "30". Zero or
		// negative prices are sent as "0".
		if(price>0)
			player.getPlayUrl(""+Activity_VideoPlayer.c_id, quality, String.valueOf(price),"2",null);
		else
			player.getPlayUrl(""+Activity_VideoPlayer.c_id, quality, "0","2",null);
	}
}
