/*
 * TimerTask that checks the StatSettings singleton each time it fires. Only when isStarted()
 * reports false does it call the stored StatLauncher's launch, with the stored context and the
 * launcher's own launchMode. A firing after a start skips the launch.
 */
package unnamed;

import android.content.Context;

import java.util.TimerTask;

/** 
 * 欢迎计时任务，尚未启动时执行启动
 *  
 */  
 final class WelcomeTimerTask  
        extends TimerTask  
    {  
  
  
        final Context context;  
  
        WelcomeTimerTask(final StatLauncher launcher1, final Context context) {  
			launcher = launcher1;
            this.context = context;
        }
        
        final StatLauncher launcher;
  
        @Override
        public void run()  
        {  
            com.baidu.mobstat.a.c.a("***********************welcome timer log");  
            if (!StatSettings.getInstance().isStarted())  
            {  
                com.baidu.mobstat.a.c.a("***********************welcome timer log start"); 
                launcher.launch(context, launcher.launchMode);  
            }  
        }  
  
    }
