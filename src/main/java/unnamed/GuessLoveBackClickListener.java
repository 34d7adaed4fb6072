/*
 * Back button of the guess game. While loading progress is visible it only shows a toast. When
 * there is an earlier card it steps the pager back one card. Otherwise it leaves the cards and
 * shows either the recommended-work screen, when a game is playing, or the welcome screen.
 */
package unnamed;

import android.view.View;

import com.mivozo.Log.PrintLog;
import com.mivozo.mm2u.acts.GuessLoveGameActivity;

public final class GuessLoveBackClickListener implements View.OnClickListener { final GuessLoveGameActivity activity;
	
	public GuessLoveBackClickListener(GuessLoveGameActivity activity) {
		this.activity = activity;
	}	@Override
		public final void onClick(View v) {
		if (GuessLoveGameActivity.getLoadingProgress(activity).getVisibility() == View.VISIBLE) {// 加载中无法使用
			activity.showToast("加载中无法使用，请稍候操作！");
		}else if(GuessLoveGameActivity.lastposition > 0 && activity.guessLoveInfos.size()>0 ) {
			GuessLoveGameActivity.getCardPager(activity).setCurrentItem(GuessLoveGameActivity.lastposition - 1);
		} else {

			PrintLog.e("GuessLoveGameActivity", "back----->isPlay="+GuessLoveGameActivity.isPlaying());
			// isPlaying picks which screen replaces the cards. Both branches hide the action
			// button, loading layout, card pager, progress bar, result layout and bottom bar.
			if(GuessLoveGameActivity.isPlaying())
			{
				GuessLoveGameActivity.getWelcomeLayout(activity).setVisibility(View.GONE);
				GuessLoveGameActivity.getActionButton(activity).setVisibility(View.GONE);
				
				GuessLoveGameActivity.getLoadingLayout(activity).setVisibility(View.GONE);
				GuessLoveGameActivity.getCardPager(activity).setVisibility(View.GONE);
				GuessLoveGameActivity.getProgressBar(activity).setVisibility(View.GONE);
				GuessLoveGameActivity.getTitleText(activity).setVisibility(View.GONE);
				
				GuessLoveGameActivity.getWorkLayout(activity).setVisibility(View.VISIBLE);
				GuessLoveGameActivity.getRecomLayout(activity).setVisibility(View.VISIBLE);
				GuessLoveGameActivity.getRecomRetryButton(activity).setVisibility(View.VISIBLE);
	
				
				GuessLoveGameActivity.getResultLayout(activity).setVisibility(View.GONE);
				GuessLoveGameActivity.getBottomBar(activity).setVisibility(View.GONE);
				
				// With no recommended products yet, getRecomLove is called to get them; otherwise
				// the current one is shown.
				if(activity.recomProducts.size() == 0){
					
					activity.getRecomLove();
				}else if(activity.recomProducts.size() > 0 ){
					// An index equal to the list size is one past the end, so it is pulled back to
					// the last item: with 4 products, index 4 becomes 3 before showWorkAt.
					if (GuessLoveGameActivity.getCurrentIndex(activity) == activity.recomProducts.size()){
						GuessLoveGameActivity.setCurrentIndex(activity, GuessLoveGameActivity.getCurrentIndex(activity) - 1);
					}
					
					GuessLoveGameActivity.showWorkAt(activity, GuessLoveGameActivity.getCurrentIndex(activity));
				}
				
			}else{
				GuessLoveGameActivity.getActionButton(activity).setVisibility(View.GONE);
				
				GuessLoveGameActivity.getLoadingLayout(activity).setVisibility(View.GONE);
				GuessLoveGameActivity.getCardPager(activity).setVisibility(View.GONE);
				GuessLoveGameActivity.getProgressBar(activity).setVisibility(View.GONE);
				GuessLoveGameActivity.getWorkLayout(activity).setVisibility(View.GONE);
				GuessLoveGameActivity.getRecomLayout(activity).setVisibility(View.GONE);
				GuessLoveGameActivity.getRecomRetryButton(activity).setVisibility(View.GONE);
	
				
				GuessLoveGameActivity.getResultLayout(activity).setVisibility(View.GONE);
				GuessLoveGameActivity.getBottomBar(activity).setVisibility(View.GONE);
	
				// The welcome screen keeps the title hidden, and the work and recommendation views
				// from the other branch are hidden here.
				GuessLoveGameActivity.getWelcomeLayout(activity).setVisibility(View.VISIBLE);
				GuessLoveGameActivity.getTitleText(activity).setVisibility(View.GONE);
			}
			
		}
	}}
