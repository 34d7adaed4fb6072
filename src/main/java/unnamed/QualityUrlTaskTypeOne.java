/*
 * A background job that asks the player for a play URL for the current chapter id, with "1" as the
 * second argument. It passes the free percentage as a string when positive, or "0" when zero or
 * negative. QualityClickListener starts it on its own thread.
 */
package unnamed;

import com.mivozo.VideoPlayer.Activity_VideoPlayer;

final class QualityUrlTaskTypeOne implements Runnable {
    final QualityClickListener owner;
    private final int freePrecent;

    QualityUrlTaskTypeOne(QualityClickListener qualityClickListener, int i) {
        this.owner = qualityClickListener;
        this.freePrecent = i;
    }

	@Override
    public final void run() {
    	Activity_VideoPlayer.getProductContent(this.owner.player).getIsFree();
        // c_id is static, so the id read here is whatever it holds when the thread runs, not when
        // the click happened.
        if (this.freePrecent > 0) {
            this.owner
            		.player
                    .getPlayUrl(new StringBuilder()
                            .append(Activity_VideoPlayer.c_id).toString(), "1", String.valueOf(this.freePrecent),
                            "1", null);
        } else {
        	this.owner
        		.player.getPlayUrl(new StringBuilder().append(Activity_VideoPlayer.c_id).toString(), "1", "0",
                    "1", null);
        }
    }



}
