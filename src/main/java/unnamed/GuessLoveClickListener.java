/*
 * Opens GuessLoveGameActivity from SearchWork on click. It first sets the static HomePage.viewID
 * to 1 and calls SearchWork.setSkipLoad on the activity, so both are in place before startActivity
 * runs.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.mivozo.mm2u.acts.GuessLoveGameActivity;
import com.mivozo.mm2u.acts.HomePage;
import com.mivozo.mm2u.acts.SearchWork;

public final class GuessLoveClickListener implements View.OnClickListener {
   final SearchWork searchWork;

   public GuessLoveClickListener(SearchWork searchWork) {
      this.searchWork = searchWork;
   }

   @Override
   public final void onClick(View view) {
      Intent intent = new Intent();
      HomePage.viewID = 1;
      SearchWork.setSkipLoad(this.searchWork);
      intent.setClass(this.searchWork, GuessLoveGameActivity.class);
      this.searchWork.startActivity(intent);
   }
}
