/*
 * Builds and drives the detail panel for one product: a fixed-height inflated layout with an
 * info/chapter tab pair, a chapter grid in a ViewFlow, a like toggle and a play/continue button.
 * The constructor hands this object to listener and runnable objects, and the public callbacks and
 * static accessors give them a way into its state. updateView must run before setDetailDirFlag,
 * onSelectAll, onDownload or clearView, because chapterAdapter is only created there;
 * updateWorkHistory also needs product set. Chapter selection lives in static members of
 * DetailDirBtnView, shared by every instance. UI changes from other work are posted through
 * handler, toasts included.
 */
package com.mivozo.ListItemView;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mivozo.Adapter.ProductDirChapterAdapter;
import com.mivozo.Data.RecentInfo;
import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.DBManager;
import com.mivozo.Util.NormalUtil;
import com.mivozo.mm2u.R;
import com.mivozo.mm2u.net.dao.ChangePlayDao;
import com.mivozo.mm2u.net.dao.LikeDao;
import com.mivozo.mm2u.net.model.ProContent;
import com.mivozo.mm2u.net.model.Product;
import com.mivozo.mm2u.net.model.ProductContent;
import com.mivozo.mm2u.net.model.ProductInfo;
import com.mivozo.mm2u.views.flowview.CircleFlowIndicator;
import com.mivozo.mm2u.views.flowview.ViewFlow;
import com.mivozo.mm2u.views.lovework.DetailDirBtnView;

import java.util.ArrayList;
import java.util.List;

import unnamed.WorkDetailCheckedListener;
import unnamed.UpdateWorkHistoryRunnable;
import unnamed.LovedItemTaskRunnable;
import unnamed.LovedLikeRunnable;
import unnamed.LovedStateRunnable;
import unnamed.LovedToastRunnable;
import unnamed.DetailDirFlagListener;
import unnamed.WorkContinueClickListener;
import unnamed.SelectAllClickListener;
import unnamed.DownloadClickListener;
import unnamed.ProgressDialogRunnable;
import unnamed.AddDownloadTask;
import unnamed.LikeClickListener;
import unnamed.UpdateInfoTask;

/**
 * 作品详情-----作品
 */
public class LovedChildView {
 
	
	private final String logTag = "GuessLovedChildView";
	private Context context = null;
	private View rootView = null;
	private Product product = null;
	private ProductDirChapterAdapter chapterAdapter;
	/**
	 * Static, so one dialog reference is shared by every instance and reached through the static
	 * getter and setter.
	 */
	private static ProgressDialog progressDialog = null;
	Button actionButton;
	TextView continueText;
	private DBManager dbManager = null;
	/**
	 * The no-argument Handler binds to the looper of the thread that builds this object, so
	 * everything posted to it runs there.
	 */
	public Handler handler = new Handler();
	/**
	 * Non-null means a like request thread was started; setLikeFlag will not start another until
	 * overrun clears it.
	 */
	private Thread workerThread;
	/**
	 * Read and written only through the static isWorking/setWorking accessors.
	 */
	private boolean working = false;
	
	
	public LovedChildView(Context context){
		this.context = context;
		 dbManager = new DBManager(this.context);
	     rootView = LayoutInflater.from(this.context).inflate(R.layout.loved_flow_view, null);
	     DisplayMetrics dm =rootView.getResources().getDisplayMetrics();
	     // Row height in pixels: 315 dp below density 2.0, else 337 dp; e.g. density 1.5 gives
	     // (int)472.5 = 472 px, density 2.0 gives 674 px.
	     int dp = 0;
		 if(dm.density<2.0){
			  dp = (int)(315*dm.density);
		 }else{
			  dp = (int)(337*dm.density);
		 }
	     // AbsListView.LayoutParams fits the root for use as an item of a list-type parent; width
	     // fills it, height is the value above.
	     AbsListView.LayoutParams params = new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, dp);
		 rootView.setLayoutParams(params);
		 container = (ViewGroup)rootView.findViewById(R.id.detail_container);
		 detailDirView = rootView.findViewById(R.id.detail_dir);
	     viewFlow = (ViewFlow)rootView.findViewById(R.id.viewflow);
	     infoView = rootView.findViewById(R.id.detail_info_view);
	     workView = rootView.findViewById(R.id.detail_work_view);
	     CircleFlowIndicator indicator = (CircleFlowIndicator)rootView.findViewById(R.id.viewflowindic);
	     viewFlow.setFlowIndicator(indicator);	    
	     radioGroup = (RadioGroup)rootView.findViewById(R.id.detail_tab_group);
	     radioGroup.setOnCheckedChangeListener(new WorkDetailCheckedListener(this));
	     imageView = new ImageView(context);
		 imageView.setBackgroundResource(R.drawable.lib_work_detail_button_item);
		 LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
		 imageView.setLayoutParams(params1);
		 ToggleButton listFlag = (ToggleButton)rootView.findViewById(R.id.detail_list_toggle);
				listFlag.setOnCheckedChangeListener(new DetailDirFlagListener(this));
		 likeToggle= (ToggleButton)rootView.findViewById(R.id.detail_like_btn);
	     continueText = (TextView)rootView.findViewById(R.id.work_play_continue_text);
	     actionButton = (Button)rootView.findViewById(R.id.detail_action_btn);
	     actionButton.setOnClickListener(new WorkContinueClickListener(this));
	     ((Button)(detailDirView.findViewById(R.id.detail_catalog_select_all))).setOnClickListener(new SelectAllClickListener(this));
		 ((Button)(detailDirView.findViewById(R.id.detail_catalog_download))).setOnClickListener(new DownloadClickListener(this));
	}
   
	public static Context getContext(LovedChildView chil){
		return chil.context;
	}
	
	public static DBManager getDbManager(LovedChildView chil){
		return chil.dbManager;
	}
	
	/**
	 * Looks the two panels up again from rootView; any id other than the two tab items leaves both
	 * invisible, since both defaults are INVISIBLE.
	 */
	public void onWorkDetailCheckedChange(int whichId) {
		int infoViewVisibility = View.INVISIBLE;
		int workViewVisibility = View.INVISIBLE;

		if (rootView != null) {
			View infoView = rootView.findViewById(R.id.detail_info_view);
			View workView = rootView.findViewById(R.id.detail_work_view);

			switch (whichId) {

			case R.id.detail_info_item:
				infoViewVisibility = View.VISIBLE;
				workViewVisibility = View.INVISIBLE;
				break;
			case R.id.detail_work_item:
				infoViewVisibility = View.INVISIBLE;
				workViewVisibility = View.VISIBLE;
				break;

			default:
				break;
			}

			if (infoView != null) {
				infoView.setVisibility(infoViewVisibility);
			}

			if (workView != null) {
				workView.setVisibility(workViewVisibility);
			}

			rootView.invalidate();
		}
	}
	
	
	/**
	 * Flag 2 shows the chapter-selection panel and flag 1 hides it; the flag is static on
	 * DetailDirBtnView, so it reaches every instance, and the adapter is then redrawn.
	 */
	public void setDetailDirFlag(boolean isCheck) {
		int flag = 0;
		if (isCheck) {
			flag = 2;
			detailDirView.setVisibility(View.VISIBLE);
		} else {
			flag =1 ;
			detailDirView.setVisibility(View.INVISIBLE);
		}
		DetailDirBtnView.setFlag(flag);
		chapterAdapter.updateDisplay();	
	}
	
	/**
	 * With a history entry, resumes its chapter at the last read page; otherwise plays the chapter
	 * whose contentId equals the product's startId from position 0, and if none matches, nothing
	 * is played.
	 */
	public void onWorkContinue() {
		RecentInfo recentInfo = this.recentInfo;
		if (recentInfo != null) {
			PrintLog.d(logTag, recentInfo + "");
			int id = recentInfo.getChapterId();
			int ctype = recentInfo.getCtype();
			// 根据历史记录里面的章节ID，查询指定章节的资料
			ProductContent content = dbManager.createOneReadContentDes(id);
			// 根据作品类型和该章节的ID, 查询阅读进度
			int pos = dbManager.getContLastReadPage(ctype, id);
			PrintLog.e(logTag, "content="+content.toString()+"page="+pos);
			NormalUtil.play(context, ctype, content, pos);
		} else {
			ProductContent temp = null;
			// 开始阅读
			if (product != null) {
				List<ProductContent> list = product.getProductContents();
				int startId = product.getProductInfo().getStartId();
				int size = list != null ? list.size() : 0;
				if (size > 0) {
					for (int i = 0; i < size; i++) {
						if (startId == list.get(i).getContentId()) {
							temp = list.get(i);
							break;
						}
					}
				}
			}
			if (temp != null) {
				// Copies product-level fields onto the chapter before it is stored and played; a
				// name such as "A,B" is stored as "A B".
				temp.setImageUrl(product.getImagePath().replace("imgSize","204255"));
				temp.setPid(product.getPid());
				if (product.getPname().contains(",")) {
					temp.setPname(product.getPname().replace(",", " "));
				} else {
					temp.setPname(product.getPname());
				}
				temp.setAutorName(product.getProductInfo().getAuthor());
				temp.setCtype(product.getCtype());
				temp.setIsloved(product.getProductInfo().getIsLoved());
				// Product and chapter rows are inserted only when absent, so repeated plays do not
				// add duplicates.
				if(!dbManager.isExistComicOpus(product.getPid(),product.getCtype()))
				{
					dbManager.insertComicOpus(product);
				}
				if (!dbManager.isExistComicCont(temp.getContentId(), temp.getCtype()))
				{
					PrintLog.e(logTag, "立即播放时候插入数据-----onlien="+temp.getViewUrl());
					dbManager.insertComicCont(temp);
				}
				NormalUtil.play(context, product.getCtype(), temp, 0);
			}
		}
	}
	
	/**
	 * A null slot in mDrawableDict marks an unselected chapter; only those get their index
	 * appended and the selected drawable, so no index is added twice, but appended indices follow
	 * any chosen earlier, so the list need not be sorted.
	 */
	public void onSelectAll() {
		for (int i = 0; i < DetailDirBtnView.mDrawableDict.length; i++) {
			if (DetailDirBtnView.mDrawableDict[i] == null) {
				DetailDirBtnView.mSelectList.add(i);
				DetailDirBtnView.mDrawableDict[i] = DetailDirBtnView.getBGSelDrawable(context);
			}
		}
		chapterAdapter.updateDisplay();
	}
	
	
	/**
	 * Returns null when the request throws; the exception is only logged.
	 */
	public ProContent getPlayUrl(String pid, String cid, String ctype,
			String category, String userId, String mid) {
		ChangePlayDao bookDao = new ChangePlayDao();
		ProContent proContent = null;
		try {
			proContent = bookDao.getChangePlay(pid, cid, category, ctype, userId,
					"1", "0", mid);
		} catch (Exception e) {
			PrintLog.e(logTag, e + "");
		}
		return proContent;
	}

	public static  ProgressDialog getProgressDialog() {
		return progressDialog;
	}

	public static  void setProgressDialog(ProgressDialog progressDialog_) {
		progressDialog = progressDialog_;
	}
	
	public static  void setWorking(LovedChildView chil,boolean bl) {
		chil.working = bl;
	}

	public static  boolean isWorking(LovedChildView chil) {
		return chil.working;
	}

	/**
	 * For a non-empty selection, stores the product if absent, posts the progress dialog, then
	 * starts one AddDownloadTask thread per selected chapter; an empty or null selection only
	 * shows a toast. Either way the selection drawables are reset and the adapter redrawn.
	 */
	public void onDownload(){
		PrintLog.d(logTag,"onDownload");
		PrintLog.d(logTag,""+DetailDirBtnView.mSelectList);
		if (DetailDirBtnView.mSelectList != null
				&& DetailDirBtnView.mSelectList.size() > 0) {
			
			// The same list is handed to every task started below.
			ArrayList<String> msg = new ArrayList<String>();
			
			
			Product tempProduct = product;
			
			if(!dbManager.isExistComicOpus(tempProduct.getPid(),tempProduct.getCtype()))
			{
				dbManager.insertComicOpus(tempProduct);
			}
			
			int lastNum = DetailDirBtnView.mSelectList.size()-1;
			
			// total is the last entry in mSelectList, not its size; e.g. a selection [0, 3, 5]
			// gives total 5.
			int total = DetailDirBtnView.mSelectList.get(lastNum);
			
			// Posted before any download thread starts, so the dialog request is queued first.
			handler.post(new ProgressDialogRunnable(this));
			for(int index:DetailDirBtnView.mSelectList){
				ProductContent tempContent = null;
				if (tempProduct != null) {
					tempContent = tempProduct.getProductContents().get(index);
					tempContent.setImageUrl(tempProduct.getImagePath().replace("imgSize","204255"));
					tempContent.setPid(tempProduct.getPid());
					tempContent.setPname(tempProduct.getPname().replace(",", " "));
					tempContent.setAutorName(tempProduct.getProductInfo().getAuthor());
					tempContent.setCtype(tempProduct.getCtype());
				}
				String mid = null;
				// mid is "1" only for ctype 2 and null for every other type.
				if (tempProduct.getCtype() == 2) {
					mid = "1";
				}
				// "0" marks a free chapter (isFree of 0 or less); otherwise isFree times 100,
				// truncated, e.g. an isFree of 2 gives "200".
				String mediaType = "0";
				if (tempContent.getIsFree() > 0) {
					int money = (int) (tempContent.getIsFree()*100);
					mediaType = String.valueOf(money);
				}
				Thread thread = new Thread(
						new AddDownloadTask(this,tempContent,mediaType, mid,msg, index,total));
				thread.start();
		   }
	   }else{
	    	showToast("少年，您尚未选择需要下载的内容哦！");
	    }
		DetailDirBtnView.changeSelectDrawable(context);
		chapterAdapter.updateDisplay();	
	}
	
	/**
	 * A failed lookup leaves recentInfo null, which makes the button offer a fresh start; the UI
	 * refresh is posted so it runs on the handler's thread.
	 */
	public static void loadHistory(LovedChildView chil,ProductInfo info) {
	
	
		RecentInfo recentInfo = null;
		try {
			recentInfo = chil.dbManager.getHistory(info.getCtype(), info.getPid());
		} catch (Exception e) {
			e.printStackTrace();
		}
			
		chil.recentInfo = recentInfo;
		chil.handler.post(new UpdateWorkHistoryRunnable(chil));
	}


	/**
	 * ctype 1 picks the read strings and any other type the watch strings; with history the
	 * continue line names the saved chapter, without it the line is hidden.
	 */
	public void updateWorkHistory() {
		final RecentInfo recentInfo = this.recentInfo;
		int ctype = product.getCtype();
		if (recentInfo != null) {
			String title = recentInfo.getContentName();

			String str = null;
			PrintLog.e(logTag, "显示按钮文字为：继续阅读/观看");
			if (ctype == 1) {
				actionButton.setText(R.string.loved_continue_toread_str);
				str = context.getString(R.string.loved_continue_toread_str2,
						title);
			} else {
				actionButton.setText(R.string.loved_continue_towatch_str);
				str = context.getString(R.string.loved_continue_towatch_str2,
						title);
			}
			continueText.setText(str);
			continueText.setVisibility(View.VISIBLE);
		} else {
			PrintLog.e(logTag, "显示按钮文字为：立即阅读/观看");
			if (ctype == 1) {
				actionButton.setText(R.string.product_toread_str);
			} else {
				actionButton.setText(R.string.product_towatch_str);
			}
			continueText.setVisibility(View.INVISIBLE);
		}
		actionButton.setVisibility(View.VISIBLE);
		continueText.invalidate();
		actionButton.invalidate();
	}

    public void beforun()
    {
    }
	
	/**
	 * Clearing the reference lets the next setLikeFlag call start a new worker.
	 */
	public void overrun()
	{

		workerThread = null;
		
	}
	
	/**
	 * Stores the product if absent, then runs the like request on a thread named "Loading Worker"
	 * unless one is already recorded. The toggle is made unclickable in both cases; likeRun posts
	 * its re-enabling.
	 */
	public void setLikeFlag(View v,boolean addFlag) {
		
	      ProductInfo info = null;
	      if(product!=null)
	      {
	    	  info = product.getProductInfo();
	    	  if(!dbManager.isExistComicOpus(product.getPid(),product.getCtype()))
	    	  {
	    		  dbManager.insertComicOpus(product);
	    	  }
	      }
	      if(info != null){
	    	LovedLikeRunnable likeRunnable = new LovedLikeRunnable(this,info,addFlag);
	      if(workerThread !=null)
	      {
	    	  Log.i(logTag,"WorkerThread has already been started!");
	      }
	      else
	      {
	    	  PrintLog.d(logTag,"~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
	  		workerThread = new Thread(new LovedItemTaskRunnable(this,likeRunnable),"Loading Worker");
			workerThread.start();
	      }
	 	  likeToggle.setClickable(false);
	  }
	}
	/**
	 * On success isLoved becomes 1 for an add and 2 for a removal.
	 */
	public void likeRun(ProductInfo info,boolean addFlag) {
		boolean result = false;
		 LikeDao favorite = new LikeDao();
		 try {
			result = favorite.sendLikeRequest(info,addFlag);
			if (result) {
					PrintLog.d(logTag,"likeRun result ==== "+result);
					int status = 2;
					if (addFlag) {
						status = 1;
					}
					info.setIsLoved(status);
			} 
		} catch (Exception e) {
			e.printStackTrace();
			// The return still passes through finally, so a thrown request leaves result false and
			// gives the failure toast, the state post and the toggle re-enable.
			return;
		}finally{
			if (result){
				// The local like row is inserted or deleted by the toggle's current checked state,
				// not by addFlag.
				if(likeToggle.isChecked()){
					try {
						dbManager.insertLikeInfo(info.getPid(), info.getCtype(), info.getLastUpdate());
						dbManager.updateOpusLoved(info.getPid(), info.getCtype(), info.getIsLoved());
					} catch (Exception e) {
						showToast(context.getString(R.string.mission_update_error));
						e.printStackTrace();
					}
				}else{
					int cType = info.getCtype();
					int pId = info.getPid();					
					try {
						dbManager.deleteLikeInfo(cType,pId);
						dbManager.updateOpusLoved(info.getPid(), info.getCtype(), info.getIsLoved());
					} catch (Exception e) {
						showToast(context.getString(R.string.mission_update_error));
						e.printStackTrace();
					}
				}
				if(addFlag){
				   showToast(context.getString(R.string.loved_add_success));
				}else{
				   showToast(context.getString(R.string.loved_delete_success));
				}	
				
			}else{
				if(addFlag){
				   showToast(context.getString(R.string.loved_add_fail));
				}else{
				   showToast(context.getString(R.string.loved_delete_fail));
				}			
			}
			handler.post(new LovedStateRunnable(this,info));
			// Queued after the state runnable, so the toggle is clickable again only once that has
			// run.
			handler.post(new Runnable() {
				public void run() {
					likeToggle.setClickable(true);
				}
			});
		}

	}
	
	ViewFlow viewFlow;
	View infoView;
	View workView;
	RadioGroup radioGroup;
	ImageView imageView;
	View detailDirView;
	public ToggleButton likeToggle;
	ViewGroup container;
	
	/**
	 * A new adapter is built on every call, even for a null product, and is attached to viewFlow
	 * at the end in both cases.
	 */
	public void updateView(boolean isLoadFail,Product dProduct){
		this.product = dProduct;
		this.chapterAdapter = new ProductDirChapterAdapter(context,product,viewFlow);
		
		// Only a product with both info and contents fills the panel; anything else shows the
		// failure toast.
		if(this.product != null
				&& this.product.getProductInfo() != null 
				&& this.product.getProductContents() != null){
			//添加详细资料
			if(!dbManager.isExistComicOpus(this.product.getPid(),this.product.getCtype()))
			{
				dbManager.insertComicOpus(this.product);
			}
			ProductInfo proInfo = this.product.getProductInfo();
			TextView btitleView = (TextView)infoView.findViewById(R.id.flow_title);
			DisplayMetrics dm =btitleView.getResources().getDisplayMetrics();
			btitleView.setText(this.product.getPname());
			// Title width cap: 135 dp below density 2.0, else 180 dp; e.g. density 1.5 gives 202
			// px.
			if(dm.density<2.0){
				btitleView.setMaxWidth((int)(135*dm.density));
			}else{
				btitleView.setMaxWidth((int)(180*dm.density));
			}
			
			TextView statusView = (TextView)infoView.findViewById(R.id.flow_status);
			int color = 0;
			String str = null;
			// updateStatus 0 shows the finished color and text; every other value shows not
			// finished.
			if(proInfo.getUpdateStatus()==0){
				color = context.getResources().getColor(R.color.product_finish_color);
				str = context.getString(R.string.product_over);
			}else{
				color = context.getResources().getColor(R.color.product_nofinish_color);
				str = context.getString(R.string.product_notover);
			}
			statusView.setTextColor(color);
			statusView.setText(str);
			
			TextView authorView = (TextView)infoView.findViewById(R.id.flow_author);
			authorView.setText(String.format(context.getString(R.string.product_author),proInfo.getAuthor()));
			
			TextView briefView = (TextView)infoView.findViewById(R.id.flow_brief);
			briefView.setText(String.format(context.getString(R.string.product_info),proInfo.getInfo()));
			
			// Only isLoved 1 checks the toggle; other values, such as the 2 likeRun sets on
			// removal, leave it unchecked.
			if(proInfo.getIsLoved()==1){
				likeToggle.setChecked(true);					
				PrintLog.e(logTag, "===================1");
				
			}else{
				likeToggle.setChecked(false);
				PrintLog.e(logTag, "===================2");
			}		
			
			likeToggle.setClickable(true);
			likeToggle.setOnClickListener(new LikeClickListener(this));
			
			
			
			chapterAdapter.setSeriesNum(this.product.getProductContents().size());
			
			Thread thread = new Thread(new UpdateInfoTask(this,proInfo));
			thread.start();
		}else{
			showToast("该作品的详细信息获取失败!");
		}
		
		//添加话/集
		viewFlow.setAdapter(chapterAdapter);
	}
	
	public View getInstance() {
		return rootView;
	}

	/**
	 * Set by loadHistory; null means no history and steers both onWorkContinue and
	 * updateWorkHistory.
	 */
	RecentInfo recentInfo;
	
	/**
	 * Goes through setDetailDirFlag, so it also resets the shared flag to 1 and needs
	 * chapterAdapter set.
	 */
	public void clearView() {
		
		setDetailDirFlag(false);
	
	}



	/**
	 * Posting lets worker threads such as likeRun request toasts without touching views
	 * themselves.
	 */
	public void showToast(String text) {
		handler.post(new LovedToastRunnable(this,text));
	}


}
