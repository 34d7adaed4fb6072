/*
 * Turns battery broadcasts into a width for the player's timeTextView. Intents with any other
 * action are ignored. The "level" extra picks one of five widths in bands of 20, and "scale" is
 * only logged, so level is treated as a 0 to 100 value.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.mivozo.Log.PrintLog;
import com.mivozo.VideoPlayer.Activity_VideoPlayer;

public final class VideoPlayerBatteryReceiver extends BroadcastReceiver
{
	final Activity_VideoPlayer player;
	public   VideoPlayerBatteryReceiver(Activity_VideoPlayer player){
		super();
		this.player=player;
	}
    @Override
    public final void onReceive(Context arg0, Intent intent)
    {
  	  final String ACTION_BATTERY_CHANGED = "android.intent.action.BATTERY_CHANGED";
	  if (ACTION_BATTERY_CHANGED.equals(intent.getAction())) 
	  {
		//当前电量
		   int currentBattery = intent.getIntExtra("level", 0);  
		   //最大电量
		   int maxBattery = intent.getIntExtra("scale",0); 
		   PrintLog.d("Activity_VideoPlayer", "currentBattery"+currentBattery);
		   PrintLog.d("Activity_VideoPlayer", "maxBattery"+maxBattery);
		   // For example, level 55 falls in 41..60 and gives width 21; a missing level defaults to
		   // 0 and gives 7; a level above 100 matches no branch and leaves the width unchanged.
		   if(currentBattery<=20)
		   {
			  player.timeTextView.setWidth(7);		   
		   }else if(currentBattery<=40&&currentBattery>20)
		   {
			  player.timeTextView.setWidth(14);		   
		   }else if(currentBattery<=60&&currentBattery>40)
		   {
			  player.timeTextView.setWidth(21);		   
		   }else if(currentBattery<=80&&currentBattery>60)
		   {
			  player.timeTextView.setWidth(28);		   
		   }else if(currentBattery<=100&&currentBattery>80)
		   {
			  player.timeTextView.setWidth(36);		   
		   }  
	  }
    }
}
