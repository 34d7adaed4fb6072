/*
 * Appends three batches of products to SearchWork's list adapter, refreshes the adapter once, and
 * moves the list off its first row.
 */
package unnamed;

import com.mivozo.Log.PrintLog;
import com.mivozo.mm2u.acts.SearchWork;

import java.util.List;

public final class ListUpdateRunnable implements Runnable{

	final SearchWork searchWork;
	private final List listOne,listTwo,listThree;
	public ListUpdateRunnable(SearchWork searchWork,List listOne,List listTwo,List listThree) {
		this.searchWork = searchWork;
		this.listOne = listOne;
		this.listTwo = listTwo;
		this.listThree = listThree;
	}
	@Override
	public final void run() {
		PrintLog.d("SearchWorkActivity", "update~~~~~~~");
   		// The append order fixes the order in which the batches enter the adapter: listOne as type
   		// three, listTwo as type two, listThree as plain products.
   		SearchWork.getListAdapter(searchWork).appendTypeThreeProducts(listOne);
   		SearchWork.getListAdapter(searchWork).appendTypeTwoProducts(listTwo);
   		SearchWork.getListAdapter(searchWork).appendProducts(listThree);
   		// A single refresh after all three appends makes the list redraw once.
   		SearchWork.getListAdapter(searchWork).refresh();
   		// If row 0 is the first visible row, the list is moved to position 1.
   		if(searchWork.workList.getFirstVisiblePosition() == 0){
   			searchWork.workList.setSelection(1);
   		}
	}

}
