/*
 * Runs a paged cartoon reader as an Android View whose work happens almost entirely inside onDraw,
 * driven by the static state and, within READ, by stateStep. LOADING counts a few frames and moves
 * to 999, which starts the download through onClick and moves to PAGE; onClickCartoon then enters
 * READ. In READ the view keeps a sliding window of up to five loaded scenes in scenes, where page
 * p sits at index p - sceneBase. It loads neighbours into currentScene and evicts pages as the
 * reader moves. Keys, swipes, button commands and the auto-slide timer only set keyPress, which
 * the next READ frame consumes and clears. Many fields are static and shared with Activity_Move,
 * and one static MediaPlayer plays page sounds.
 */
package com.mivozo.CartoonPlayer;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.mivozo.Log.PrintLog;
import com.mivozo.Manager.FileManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import unnamed.ProgressHandler;
import unnamed.RefreshHandler;

/**
 * Most fields below are static, so they are shared with Activity_Move and outlive any single
 * instance; each constructor overwrites cont.
 */
public class CartoonView extends View {

    private boolean readyFlag = true;

    /**
     * Read by drawing and touch code. On the first LOADING frame a width of exactly 480 selects
     * screen type 1 and scale 1.0; any other width selects type 0, scale 0.5 and a ColumnH of 25.
     */
    public static int SCREENWIDTH;
    public static int SCREENHEIGHT;
    /**
     * Static reference to the hosting activity, set by both constructors. setPageShow,
     * setProGress, setBottomButton and onTouchEvent reach its views directly, so a view must be
     * constructed before these run.
     */
    public static Activity_Move cont;
    public static boolean bupdate;
    /**
     * Height of the bottom column used to place the loading animation; halved to 25 on screens
     * that are not 480 wide.
     */
    public static int ColumnH = 50;
    public static String package_key = "";
    public static String phoneNumber = "";
    public static String password = "";
    public static String CartoonUrl;
    public static String payUrl;
    /**
     * Holds the zero-based page whose load began at a window edge (intSceneP - 1 or + 1); reset to
     * 0 once that page arrives.
     */
    public static int temp_inScreenP = 0;
    public static boolean updateProgressState = true;
    public static int textViewProgressCount = 0;
    public static boolean isjumpPage = false;
    /**
     * Top-level state switched on in onDraw. It changes only through updateState or UpdateState,
     * which also set firstFrame so the new state runs its one-time setup.
     */
    public static int state = 0;
    /**
     * Zero-based index of the page on screen; setPageShow shows it as intSceneP + 1.
     */
    public static int intSceneP = 0;
	public static String GLOBAL = "";
    // 其他控制
    public static int NeScreenWidth = 320;
    
    public static boolean bShowButton = true;//按钮是否显示
    
    public static boolean bHideButton = false;//按钮是否隐藏
    
    /**
     * bStartSlide turns on automatic page turning, bPauseSlide suspends it, and bakStartSlide
     * keeps the value SendMMS switched off before sharing.
     */
    public static boolean bStartSlide = false;
    public static boolean bakStartSlide = false;
    public static boolean bPauseSlide = false;
    public static boolean isMMSBack = false;//是否从彩信返回
    
    /**
     * Minimum gap in milliseconds between automatic turns. LSlideTime is the time of the last
     * turn, and the page buttons reset it so auto-slide waits a full gap after a manual turn.
     */
    public static long LSlideSplitTime = 1500;
    public static long LSlideTime = 0;
    public static Canvas c = null;

    // 常量定义
    public static final byte LOADING = 0;
    public static final byte GETORDER = 1;
    public static final byte DOORDER = 2;
    public static final byte UPDATA = 3;
    public static final byte SMS = 4;
    /**
     * Used in READ as a limit on bufferedCount: neighbours are preloaded while fewer than 5 units
     * are buffered.
     */
    public static final byte _UNITINMEM = 5;
    public static final byte PAY = 5;
    public static final byte MENU = 6;
    public static final byte PAGE = 7;
    public static final byte BOOKMARK = 8;
    public static final byte READ = 9;
    public static final byte END = 10;
    public int updatastate = -1;
    public static final String ROOTURL = "http://cartoon.example/";
    /**
     * True right after a state change, so onDraw runs that state's setup once and then clears it.
     */
    boolean firstFrame = true;
    int pendingState = -1;
    /**
     * Sub-step of the current state. LOADING counts frames in it. In READ, 0 starts, 2 waits for
     * the first scene, 3 shows its failure, 4 is normal reading and 5 shows a neighbour failure. 8
     * marks the end of the last page, 9 shows the end page, and 1, 10 and 11 draw fixed screens.
     */
    int stateStep = 0;
    /**
     * 1 when there is no next chapter and 0 when there is one. In step 9 the previous key
     * decrements it and it is clamped back to 1.
     */
    int endPageStep = 0;
    boolean drawFlag = true;

    public Paint textPaint = new Paint();
    
    // 关于场景管理的变量
    Move_Scene scenes[] = new Move_Scene[5];
    /**
     * Page index held by scenes[0]; moves down when a left neighbour is inserted and up when the
     * leftmost page is evicted.
     */
    int sceneBase = 0;
    /**
     * Highest page index loaded in the window, so the window spans sceneBase..lastScene.
     */
    int lastScene = 0;
    /**
     * Sum of intUnitNum over the pages in the window. It is raised when a page enters and lowered
     * when one is evicted, and compared with _UNITINMEM.
     */
    int bufferedCount = 0;
    /**
     * One-based page last requested through JumpPage.
     */
    int jumpTarget = 0;
    int counterM = 0;
    /**
     * Set when the reader stepped past the left or right edge of the window and is waiting for
     * that neighbour. Cleared when it arrives or when the reader turns the other way.
     */
    boolean loadingLeft = false;
    boolean loadingRight = false;
    
    /**
     * Recreated on the first LOADING frame and the first READ frame; draws the eight-frame loading
     * strip in steps 4 and 10.
     */
    Move_MM multiDrawer;

    // 支付数据
    public int hasPay;

    public String PAY_TYPE;

    public String PAY_PASSABLE;

    public String PACK_URL;// 打包地址

    public String PAY_NEXTURL;// 立即开始的跳转URL

    public String PAY_PROMPT;// 提示信息

    public String PAY_CODE;// 计费点

    public boolean PASS;// 是否支付成功
    public int PAY_NUM = 0;//付费章节的数量
    boolean quitFlag = false;
    boolean restartFlag = false;

    
    public int BeforePAY;// 支付之前的背景状态
    
    public String PAY_CONFIRM_KEY = "";// 用于验证订购的关键串
    
    public String nextURL = "";

    public String nextparameters = "";
    
    public int bPayState = 0;//支付状态
    /**
     * Drag offsets read on ACTION_UP to choose the swipe direction and reset to 0 there. A
     * ScrollMoveX of 0 or 999 means no swipe, and only a ScrollMoveX of 0 lets a centre tap open
     * the menu.
     */
    public int ScrollMoveX = 0;
    public int ScrollMoveY = 0;
    
    /**
     * Full URL last passed to onClick, with ROOTURL prefixed when needed.
     */
    String url = "";

    
    //手势
    PointF touchPoint = new PointF();
    int touchState = 0;
    int touchPhase = 0;
    float oldDistance = 10f;
    double pinchY = 0;
    double pinchY0 = 0;
    double pinchY1 = 0;
    double pinchX = 0;
    double pinchX0 = 0;
    double pinchX1 = 0;
    /**
     * setBottomButton(255) records showButtonTime. In step 4, once a second has passed, every
     * frame lowers showButtonState by 30 until it drops below 0.
     */
    public long showButtonTime = 0;
    public int showButtonState = 0;
    private long pendingTime = 0;
    private long tickInterval = 10;
    
    /**
     * Milliseconds the portrait view must stay on a page, with tucaoShowNum not -1, before
     * tucaoType goes from 0 to 1.
     */
    public final int tucaoWaitTime = 15000;
    public final int tucaoStepTime = 1000;
    public static long tucaoTime = 0;
    public static int tucaoShowNum = -1;
    public static int tucaoType = 0;
    /**
     * Parallel arrays indexed 0 to 2: long and short labels for fast, medium and slow, and the
     * matching intervals of 3000, 5000 and 8000 ms.
     */
    public static String[] SlideTimeStr = { "快速(建议网络优选择)","中速(建议网络中选择)","慢速(建议网络一般选择)"};
    public static String[] SlideTimeStr_out = { "快速","中速","慢速"};
    public static long[] SlideTime = {3000,5000,8000};

	/**
	 * When set, the next step-4 frame restarts sound for the first unit of the current page
	 * through setPlay and clears the flag.
	 */
	public static boolean isJump = false;

	public int addtucaoX = 0;

	public int addtucaoY = 0;

    /**
     * Rebuilds the page label only while setSeekBar is true, so the text changes once per page
     * turn rather than every frame. For example, intSceneP 4 with 20 positions gives "5/20页". The
     * comment button is hidden on every call.
     */
    public void setPageShow(){
    	if(setSeekBar){
    		cont.backButton.setText((intSceneP + 1) + "/"
    				+ dtm.dataPositions.length+"页");
    		setSeekBar = false;
    	}
    	cont.commentButton.setVisibility(View.GONE);
    }


    /**
     * An index of 1 shows the loading bar. If the loading overlay is not visible, it also shows
     * the comment button, marks barNextIsLoadingSuccess and hides both masks. Any other index
     * hides everything and calls setBottomButton(255), which restarts the one-second button
     * countdown. Exceptions, such as a view not yet created, are printed and ignored.
     */
    public void setProGress(int index) {

    	try {  		

    		if(index==1){//显示加载
    			if (!Activity_Move.RLLoadingProgressIsVisible&&cont.RLLoadingProgress.getVisibility()!=View.VISIBLE) {
           	     	       cont.commentButton.setVisibility(View.VISIBLE);
           		       Activity_Move.barNextIsLoadingSuccess = true;
           		       Activity_Move.menuMask.setVisibility(View.GONE);
           		       cont.maskLayout.setVisibility(View.GONE);
         	     }
    			if(cont.loadingBar!=null)cont.loadingBar.setVisibility(View.VISIBLE);
    		}else{
    			cont.commentButton.setVisibility(View.GONE);
    			Activity_Move.barNextIsLoadingSuccess = false;
    			if(cont.loadingBar!=null)cont.loadingBar.setVisibility(View.GONE);
    			
    			setBottomButton(255);
    		}
    		
    		

		} catch (Exception e) {
			e.printStackTrace();
		}

    }
    




    /**
     * Every branch hides the loading bar and comment button and clears barNextIsLoadingSuccess.
     * The argument therefore only changes showButtonState, and 255 also restarts showButtonTime.
     */
    public void setBottomButton(int showButtonState) {
        try {
            this.showButtonState = showButtonState;
            if (this.showButtonState == 255) {
            	if(cont.loadingBar!=null)cont.loadingBar.setVisibility(View.GONE);
            	
            	cont.commentButton.setVisibility(View.GONE);
            	
            	Activity_Move.barNextIsLoadingSuccess = false;
                showButtonTime = System.currentTimeMillis();
            } else if (this.showButtonState == -1) {
            	
            	cont.commentButton.setVisibility(View.GONE);
            	
            	Activity_Move.barNextIsLoadingSuccess = false;
            	if(cont.loadingBar!=null)cont.loadingBar.setVisibility(View.GONE);

            } else {
               
            	
                // Values at or below 0 collapse to -1, which stops the countdown in onDraw. Trace:
                // after a second, each frame goes 255, 225 and so on down to 15. The next call
                // with -15 lands here and sets -1, so the check showButtonState >= 0 then fails.
                if (this.showButtonState <= 0 || this.showButtonState >= 255) {
                    setBottomButton(-1);
                }
                if(cont.loadingBar!=null)cont.loadingBar.setVisibility(View.GONE);
                
                cont.commentButton.setVisibility(View.GONE);
                
                Activity_Move.barNextIsLoadingSuccess = false;

            }

        } catch (Exception e) {
			e.printStackTrace();
		}

    }
    
    /**
     * Only records a one-based page; the jump happens later in onClickCartoon.
     */
    public void JumpToSourcePage(int intSoureCesP){
    	jumpSource = true;
    	sourcePage = intSoureCesP;

    }
  
    
    
    boolean jumpSource = false;
    int sourcePage = 0;

    /**
     * init creates a new mPaint, so mPaint is configured after init, not before. The constructor
     * starts in LOADING and queues message 2 on updateHandler.
     */
    public CartoonView(Activity_Move cont) {
        super(cont);
        init(null, 0);
        jumpSource = false;
        mPaint.setARGB(255, 0, 0, 0);
        mPaint.setTextSize(Move_Option.TextSize);
        textPaint.setARGB(255, 0, 0, 0);
        textPaint.setTextSize(Move_Option.TextSize);

        CartoonView.cont = cont;
        setFocusable(true);

        state = LOADING;
        bupdate = true;
        Message msg = new Message();
        msg.what = 2;
        updateHandler.sendMessage(msg);
        gestureDetector = new GestureDetector(new CartoonTouchEvent(this));
        bStartSlide = false;
        bPauseSlide = false;
        
        
    }

    /**
     * Delegates to the three-argument constructor, which passes only context and attrs to the
     * superclass.
     */
    public CartoonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CartoonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        jumpSource = false;

        init(null, 0);
        jumpSource = false;
        mPaint.setARGB(255, 0, 0, 0);
        mPaint.setTextSize(Move_Option.TextSize);
        textPaint.setARGB(255, 0, 0, 0);
        textPaint.setTextSize(Move_Option.TextSize);

        // The inflating Context must be an Activity_Move, or this cast throws ClassCastException.
        cont = (Activity_Move) context;
        setFocusable(true);

        state = LOADING;
        bupdate = true;
        Message msg = new Message();
        msg.what = 2;
        updateHandler.sendMessage(msg);
        gestureDetector = new GestureDetector(new CartoonTouchEvent(this));
        bStartSlide = false;
        bPauseSlide = false;
    }
    
    /**
     * Stores the handler that later receives messages 11, 12 and 2, and takes position as the
     * zero-based page to show. It also resets slide flags, replaces mPaint and clears the static
     * iD and iA.
     */
    public void init(Handler handler, int position) {
        this.handler = handler;
        intSceneP = position;

        PrintLog.d("CartoonView", "intSceneP="+intSceneP);
        bStartSlide = false;
        bPauseSlide = false;
        bupdate = true;
        c = null;
        mPaint = new Paint(); //定义一个画笔
        Move_Unit.bscalePage = false;
        iD = null;
        iA = null;

    }

    /**
     * Time of the last accepted page-turn key; turns closer than 500 ms apart are dropped.
     */
    private long lastKeyTime = 0;
    /**
     * uiHandler receives progress text as message 1 (for example "10%"); updateHandler receives
     * message 2 from the constructors.
     */
    Handler uiHandler = new ProgressHandler(this);
    private RefreshHandler updateHandler = new RefreshHandler(this);
	/**
	 * Static download manager. onClick stops the previous one before replacing it.
	 * dataPositions.length is used everywhere as the page count.
	 */
	public static DownloadTaskManager_new dtm;
    
    /**
     * Static accessors that let code outside the view read tickInterval and write pendingTime.
     */
    public static void setPendingTime(CartoonView cartoonView, long pendingTime) {
        cartoonView.pendingTime = pendingTime;
    }
    
    public static long getTickInterval(CartoonView cartoonView){
    	return cartoonView.tickInterval;
    }

    /**
     * Each call runs one step of the current state. Any exception is caught and logged with state
     * and stateStep, so a failing frame leaves the state as it was.
     */
    @Override
    public void onDraw(Canvas canvas) {

        c = canvas;

        super.onDraw(c);

        try{
        switch (state) {

            // Waits here, drawing the loading image, until onClickCartoon moves to READ.
            case PAGE:// 跳页面处理
                if (firstFrame) {
                    firstFrame = false;
                    keyPress = 999;

                }
                F.drawLoadingImage(canvas,mapImage);
                showHttpRate(-999);
                break;

            // A progress message is sent on every LOADING frame, before the step-specific one
            // below.
            case LOADING:
                
                uiHandler.obtainMessage(1,10 + "%").sendToTarget();
                
                if (firstFrame) {
                	PrintLog.d("CartoonView", "state ：LOADING");
                    firstFrame = false;
                    PrintLog.d("CartoonView", " SCREENWIDTH="+SCREENWIDTH);
                    PrintLog.d("CartoonView", " SCREENHEIGHT"+SCREENHEIGHT);
                    PrintLog.d("CartoonView", " 1=");
                    // Only an exact width of 480 counts as the larger layout; every other width
                    // falls to default.
                    switch (SCREENWIDTH) {				
                    
					case 480:
						Move_Option.steScreenType(1);
						PrintLog.d("trace", "iD_beishu = 1.0f");
						iD_beishu = 1.0f;
						break;
					default:
						Move_Option.steScreenType(0);
						iD_beishu = 0.5f;
						ColumnH = 25;
						break;
					}
                    
                    multiDrawer = new Move_MM();
                    // 初始化原画绘制器
                    multiDrawer.init();

                    // 加载等待画面的背景
                    mapImage = null;
                    mapImage = initImage(R.drawable.loading);
                    stateStep = 0;
                    keyPress = 999;
                }
                // Counts nine frames. Steps 0 to 7 report stateStep + 10, so 10% through 17%, and
                // the ninth frame, at step 8, switches to state 999. Because firstFrame resets
                // stateStep to 0 just above, that first frame also reports 10%.
                switch (stateStep) {
                    case 8:
                        updateState(999);
                        PrintLog.d("trace", "==============================updateState(999)==========================");
                        break;
                    default:
                        uiHandler.obtainMessage(1,stateStep+10 + "%").sendToTarget();
                        break;
                }
                stateStep++;
                break;

            // The first READ frame resets stateStep to 0, so any page set before entering READ is
            // loaded again by step 0.
            case READ:
				if (firstFrame) {
					firstFrame = false;
					stateStep = 0;
					keyPress = 999;
					mapImage = initImage(R.drawable.loading);
					multiDrawer = new Move_MM();
					// 初始化原画绘制器
					multiDrawer.init();

				}
				// Step 0 builds the window around intSceneP, either through JumpPage or directly
				// for page 0.
				if (stateStep == 0) {
					PrintLog.d("CartoonView", "READ intStateStep==0 ---");

					// Clamps to the last page. For example, 12 positions and intSceneP 15 give 11,
					// and then JumpPage(12) loads page index 11. With no positions, intSceneP
					// becomes -1, no scene is created and step 0 keeps drawing the loading image.
					if (intSceneP > dtm.dataPositions.length - 1) {
						intSceneP = dtm.dataPositions.length - 1;
					}
					// JumpPage sets the window and stateStep 2 itself, so the check at 440 then
					// skips creating a second scene.
					if (intSceneP > 0) {
						JumpPage(intSceneP + 1);
					}
					sceneBase = intSceneP;
					lastScene = sceneBase;
					bufferedCount = 0;

					if (lastScene >= 0 && stateStep == 0) {
						
						PrintLog.d("CartoonView", "intSceneP-----" + intSceneP);
						currentScene = new Move_Scene(lastScene, this);
						stateStep = 2;
					}
                        
                    

                }
                
              // Waits for the first scene to finish loading, then makes it the whole window in
              // slot 0 and moves to step 4. A scene that reports bWrong sends the view to step 3.
              if (stateStep == 2) {
            	 	setProGress(1);  
                	PrintLog.d("CartoonView", "bOK = "+currentScene.bOK);
                	PrintLog.d("trace", "st.bOK="+currentScene.bOK);
                    if (currentScene != null && currentScene.bOK) {
                    	stopSound();
                    	PrintLog.d("trace", "跳转后从这边进来（intStateStep == 2）");
                        scenes[0] = currentScene;
                        currentScene = null;
                        bufferedCount += scenes[0].intUnitNum;
                                            	
                        stateStep = 4;//设置加载成功的状态，接下来进行显示
                        setProGress(0);
                        setBottomButton(255);
                        LSlideTime = System.currentTimeMillis();
                        Move_Unit.initView();
                    }
                    // A failed first load ends in step 3, which only draws the failure message.
                    if (currentScene != null && currentScene.bWrong) {
                        PrintLog.d("CartoonView", "c ---");
                        stateStep = 3;
                    }

                    PrintLog.d("CartoonView", "READ intStateStep==2 end--------------");
                }         

              // Step 4 places a neighbour that just finished loading into the window, evicts
              // surplus pages and starts the next preload.
              if (stateStep == 4) {
                    Activity_Move.RLLoadingProgressIsVisible = false;
                    // 新场景加载完成后放入场景缓存
                    if (currentScene != null && currentScene.bOK) {
                        PrintLog.d("trace", "只有在跳转的时候才进来的-----------------------------------------------");
                        // A scene at or below lastScene can only be the left neighbour sceneBase -
                        // 1, because those are the only lower pages ever loaded.
                        if (currentScene.intSceneID <= lastScene) {
                            PrintLog.d("trace", "进入了左边新场景===========");
                            // Shifts the window right one slot so the left neighbour fits at index
                            // 0; whatever was in the last slot falls off. For example, with
                            // sceneBase 3 and intSceneP 3, after insertion sceneBase is 2,
                            // scenes[0] is page 2 and intSceneP becomes 2.
                            for (int i = scenes.length - 1; i > 0; i--) {
                                scenes[i] = scenes[i - 1];
                            }
                            scenes[0] = currentScene;
                            currentScene = null;
                            sceneBase--;
                            int t = scenes[intSceneP - 1 - sceneBase].unit[0].effectId;
                            scenes[intSceneP - 1 - sceneBase].unit[0].effectId--;
                            scenes[intSceneP - sceneBase].unit[0].phase = scenes[intSceneP - sceneBase].unit[0].duration * 2;
                            PrintLog.e("CartoonView", "s[intSceneP - intSceneBID].uMyUnit[0].intEffectStep="
                                    + scenes[intSceneP - sceneBase].unit[0].phase);
                            intSceneP--;
                            bufferedCount += scenes[0].intUnitNum;
                            setPlay(scenes[intSceneP - sceneBase].unit[0]);
                            loadingLeft = false;
                            Message msg = new Message();
                            msg.what = 12;
                            handler.sendMessage(msg);
                            temp_inScreenP = 0;
                            setSeekBar = true;
                        } else {
                            // A right neighbour is appended after lastScene. It is shown at once
                            // only if the reader was waiting at the right edge (loadingRight);
                            // otherwise it stays as a preload.
                            lastScene++;
                            scenes[lastScene - sceneBase] = currentScene;
                            currentScene = null;
                            PrintLog.d("trace", "进入了右边新场景===========");
                            bufferedCount += scenes[lastScene - sceneBase].intUnitNum;
                            PrintLog.d("trace", "intSceneP - intSceneBID=" + (intSceneP - sceneBase));
                            // Ends the current unit by setting its phase to twice its duration and
                            // resets the page's unit pointer before moving to the new page and
                            // playing its first unit.
                            if (loadingRight) {
                                int t = scenes[intSceneP + 1 - sceneBase].unit[0].effectId;
                                scenes[intSceneP - sceneBase].unit[scenes[intSceneP - sceneBase].intPoint].phase = scenes[intSceneP - sceneBase].unit[scenes[intSceneP - sceneBase].intPoint].duration * 2;
                                scenes[intSceneP - sceneBase].intPoint = 0;
                                intSceneP++;
                                setPlay(scenes[intSceneP - sceneBase].unit[scenes[intSceneP - sceneBase].intPoint]);
                                loadingRight = false;
                                Message msg = new Message();
                                msg.what = 12;
                                handler.sendMessage(msg);
                                temp_inScreenP = 0;
                                setSeekBar = true;
                            }
                        }
                    }
                    // 左侧多余的场景移出缓存
                    if (intSceneP - sceneBase > 1) {
                        bufferedCount -= scenes[0].intUnitNum;
                        for (int i = 0; i < scenes.length - 1; i++) {
                            scenes[i] = scenes[i + 1];
                        }
                        sceneBase++;
                    }
                    // While travelling left with the buffer full, drops the rightmost page, but
                    // only when the window reaches at least two pages past sceneBase.
                    if (bufferedCount >= _UNITINMEM && lastScene > sceneBase + 1 && loadingLeft) {
                        bufferedCount -= scenes[lastScene - sceneBase].intUnitNum;
                        scenes[lastScene - sceneBase].end();
                        scenes[lastScene - sceneBase] = null;
                        lastScene--;
                    }
                    // 预加载相邻场景
                    if (bufferedCount < _UNITINMEM && currentScene == null) {
                        if (loadingLeft) {
                            if (sceneBase > 0) {
                                currentScene = new Move_Scene(sceneBase - 1, this);
                            }
                        } else if (lastScene < dtm.dataPositions.length - 1) {
                            currentScene = new Move_Scene(lastScene + 1, this);
                        }
                    }
                    // Even with a full buffer, starts the neighbour when the reader is on the last
                    // loaded page (or, below, when travelling left with pages still to the left),
                    // so the next turn does not stall.
                    if (!loadingLeft && intSceneP == lastScene && currentScene == null
                            && lastScene < dtm.dataPositions.length - 1) {
                        currentScene = new Move_Scene(lastScene + 1, this);
                    }
                    if (loadingLeft && currentScene == null && sceneBase > 0) {
                        currentScene = new Move_Scene(sceneBase - 1, this);
                    }
                    // A neighbour that failed to load switches to step 5, which only draws the
                    // failure message.
                    if (currentScene != null && currentScene.bWrong) {
                        stateStep = 5;
                    }
                }
                
                if (stateStep == 1) {
                    Move_A.drawColor(0, 0, SCREENWIDTH, SCREENHEIGHT, 0);
                    Move_A.DrawString("[数据出错，请返回]",SCREENWIDTH / 2,SCREENHEIGHT / 2 + 20,16777215,17);
                }

                // Step 0 centres the loading image using the view's own size rather than
                // SCREENWIDTH and SCREENHEIGHT.
                if (stateStep == 0) {
                    Move_A.drawColor(0, 0, getWidth(),getHeight(), 0);
                    F.drawImage(mapImage,(getWidth() - mapImage.getWidth()) / 2,(getHeight() - mapImage.getHeight()) /2,0,0,mapImage.getWidth(), mapImage.getHeight());
                    PrintLog.d("CartoonView", "intStateStep===========" + stateStep);
                }

                if (stateStep == 2 && mapImage != null) {
                    Move_A.drawColor(0, 0, SCREENWIDTH, SCREENHEIGHT, 0);
                    F.drawLoadingImage(canvas,mapImage);
                }

                if (stateStep == 3) {
                    Move_A.drawColor(0, 0, SCREENWIDTH, SCREENHEIGHT, 0);
                    F.drawImage(mapImage, (SCREENWIDTH - mapImage.getWidth()) / 2, (SCREENHEIGHT - mapImage.getHeight()) / 2, 0, 0,mapImage.getWidth(), mapImage.getHeight());
                    Move_A.DrawString("[资源下载失败]", SCREENWIDTH / 2, (SCREENHEIGHT+mapImage.getHeight()) / 2 + 20,16777215,17);
                }

				// Normal display. In landscape the page is not drawn here and tucaoTime is
				// refreshed every frame, so the 15-second count only runs in portrait.
				if (stateStep == 4) {
					cont.RLLoadingProgress.setVisibility(View.GONE);
					// 可以进行显示
					if (cont.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
						if(isJump){
							isJump = false;
							setPlay(scenes[intSceneP- sceneBase].unit[0]);
						}
						tucaoTime = System.currentTimeMillis();
					} else if (cont.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
						if(isJump){
							isJump = false;
							setPlay(scenes[intSceneP- sceneBase].unit[0]);
							
						}
						scenes[intSceneP - sceneBase].show();
						// 吐槽服务
						if(tucaoShowNum == -1){}else{
							if (System.currentTimeMillis() - tucaoTime > tucaoWaitTime && tucaoType == 0) {
								tucaoType = 1;
							}
						}
					}

					// Drawn only while waiting for a neighbour: eight 36-pixel frames scaled by
					// iD_beishu. With scale 0.5 on a 320-wide screen each frame is 18 pixels, and
					// x is (320 - 128) / 2 - 18 - 3 = 75.
					if (loadingLeft || loadingRight) {
						// 绘制loading图像
						this.multiDrawer.drawMulti(
								iA,(SCREENWIDTH-128)/2 - iD_beishu * 36 -3,SCREENHEIGHT
										+ (ColumnH - iD_beishu * 36) / 2,iD_beishu * 36,iD_beishu * 36,
								new int[][] {
							    new int[] { 0, 0, 3 },
								new int[] { 36, 0, 3 },
								new int[] { 72, 0, 3},
								new int[] { 108, 0, 3},
								new int[] { 144, 0, 3},
								new int[] { 180, 0, 3 },
								new int[] { 216, 0, 3},
								new int[] { 252, 0, 3}
								},
								36, 36);
					}
					// Auto-slide turns the page by injecting keyPress 22, like the next key, once
					// LSlideSplitTime has passed.
					if(bStartSlide){
						if(!bPauseSlide){
							if((System.currentTimeMillis()-LSlideTime)>LSlideSplitTime){
								boolean isShow = true;
								if(cont.pagePopup!=null && cont.pagePopup.isShowing()){
									isShow = false;
								}else{
									if(cont.menuLayout!=null && cont.menuLayout.getVisibility()==View.VISIBLE){
										isShow = false;
									}else{
										if(cont.markPopup!=null && cont.markPopup.isShowing()){
											isShow = false;
										}
									}		
								}
								// If a popup or the menu is showing, LSlideTime is not reset, so
								// the turn happens on the first frame after it closes.
								if(isShow){
									keyPress = 22;
									LSlideTime = System.currentTimeMillis();
								}
							}

						}

					}
					// 在View层判断管理释放场景内存
					if (intSceneP > sceneBase) {
						for (int i = 0; i < intSceneP - sceneBase; i++) {
							scenes[i].recyle();
						}
					}
					
					// Each frame after the first second lowers showButtonState by 30, so hiding
					// completes in about nine frames.
					if((System.currentTimeMillis()-showButtonTime)>1000&&showButtonState>=0){
						setBottomButton(showButtonState-30);
					}
					
					setPageShow();
				}

              if (stateStep == 5) {
                    Move_A.drawColor(0, 0, SCREENWIDTH, SCREENHEIGHT, 0);
                    Move_A.DrawString("[资源下载失败]", SCREENWIDTH / 2, (SCREENHEIGHT+mapImage.getHeight()) / 2 + 20,16777215,17);
                }

              // Runs once on reaching the end, because it moves straight to step 9.
              if(stateStep==8){
            	  stateStep = 9;
					// When online and getNextChapter returns a chapter, endPageStep becomes 0 and
					// the activity gets message 25. In every other case endPageStep becomes 1,
					// isEndPage is set and the activity gets message 26.
					if (Activity_Move.isOnline){
						String nextChapter = cont.getNextChapter();
						if (nextChapter == null || nextChapter == ""){
		            	  this.endPageStep=1;
		            	  isEndPage = true;
		            	  cont.handler.obtainMessage(26).sendToTarget();
						}else{
							  this.endPageStep=0;
							  cont.handler.sendEmptyMessage(25);
						}
					}else{
	            	  this.endPageStep=1;
	            	  isEndPage = true;
	            	  cont.handler.obtainMessage(26).sendToTarget();
					}           	  
              }
              
				// Step 10 draws the loading image with the animation centred in the bottom column;
				// step 11 draws a data-download failure message.
				if (stateStep == 10) {
					Move_A.drawColor(0, 0, SCREENWIDTH, SCREENHEIGHT, 0);
					F.drawImage(mapImage, (SCREENWIDTH - mapImage.getWidth()) / 2, (SCREENHEIGHT - mapImage.getHeight()) / 2, 0, 0, mapImage.getWidth(), mapImage.getHeight());
					this.multiDrawer.drawMulti(
							iA,
							(SCREENWIDTH - iD_beishu * 36) / 2,
							SCREENHEIGHT - ColumnH
									+ (ColumnH - iD_beishu * 36) / 2,iD_beishu * 36,iD_beishu * 36,
							new int[][] {
							new int[] { 0, 0, 3 },
							new int[] { 36, 0, 3 },
							new int[] { 72, 0, 3},
							new int[] { 108, 0, 3},
							new int[] { 144, 0, 3},
							new int[] { 180, 0, 3 },
							new int[] { 216, 0, 3},
							new int[] { 252, 0, 3}
							},36, 36);
				}
              
				if (stateStep == 11) {
					Move_A.drawColor(0, 0, SCREENWIDTH, SCREENHEIGHT, 0);
					F.drawImage(mapImage, (SCREENWIDTH - mapImage.getWidth()) / 2, (SCREENHEIGHT - mapImage.getHeight()) / 2, 0, 0, mapImage.getWidth(), mapImage.getHeight());
					Move_A.DrawString("[数据下载失败]", SCREENWIDTH / 2,(SCREENHEIGHT + mapImage.getHeight()) / 2 + 20,16777215,17);
				}

                // Keeps drawing the last page underneath the end-of-chapter handling.
                if (stateStep == 9) {

                    scenes[intSceneP - sceneBase].show();

                }

                // keyPress holds Android key codes: 19 (DPAD_UP) and 21 (DPAD_LEFT) go back, and
                // 20, 22 and 23 (DOWN, RIGHT, CENTER) go forward. It is cleared to 999 after each
                // frame, so a key dropped by the debounce is lost rather than deferred.
                if (keyPress != 999) {
					switch (keyPress) {
						case 19:
						case 21:
							// Debounce: a turn within 500 ms of the previous accepted one is
							// ignored.
							if (System.currentTimeMillis() - lastKeyTime < 500) {
								break;
							}
							lastKeyTime = System.currentTimeMillis();
							Log.d("CartoonView", "Move_A.KEYLEFT");
							stopSound();						
							// A turn is accepted only in step 4 and only while the current unit's
							// phase is -3.
							if (stateStep == 4&& scenes[intSceneP - sceneBase].unit[scenes[intSceneP- sceneBase].intPoint].phase == -3) {
								if(!Move_Unit.bstartNewImage){
									Move_Unit.bstartNewImage = true;
								}

								// A result of 0 means the move stayed inside the current page;
								// otherwise the page itself must change.
								if (scenes[intSceneP - sceneBase].unitChange(-1) == 0) {

									scenes[intSceneP - sceneBase].unit[scenes[intSceneP- sceneBase].intPoint + 1].phase =scenes[intSceneP- sceneBase].unit[scenes[intSceneP- sceneBase].intPoint + 1].duration * 2;
									Log.d("CartoonView", "keyLeft---------------");
									setPlay(scenes[intSceneP- sceneBase].unit[scenes[intSceneP- sceneBase].intPoint + 1]);

								} else {// 视切换场景
									Log.d("CartoonView","进入切换场景的场景判断");
									Log.d("CartoonView","intSceneP=" + intSceneP + "&&intSceneBID="+ sceneBase + "@@@Left");
									// The previous page is already in the window, so the turn is
									// immediate. Its first unit's effectId is decremented and the
									// current first unit's phase is set to twice its duration
									// minus 1.
									if (intSceneP > sceneBase) {
										Log.d("CartoonView","没超越边界，正常切换");
										int t = scenes[intSceneP - 1- sceneBase].unit[0].effectId;
										scenes[intSceneP - 1- sceneBase].unit[0].effectId--;
										scenes[intSceneP- sceneBase].unit[0].phase = scenes[intSceneP- sceneBase].unit[0].duration*2-1;
										intSceneP--;
										Log.d("CartoonView","keyLeft loading---------------P"+ intSceneP + "/T30");
										setSeekBar = true;

										setPlay(scenes[intSceneP- sceneBase].unit[0]);

									} else { // 超越边界
										// At the left edge with earlier pages available: messages
										// the handler with 11 and waits for the scene that step 4
										// preloads. On page 0 nothing happens.
										if (sceneBase > 0) {
											Log.d("CartoonView", "超越边界，要下载左侧资源");
											temp_inScreenP = intSceneP - 1;

											Log.d("CartoonView", "Left 第"
													+ temp_inScreenP + "页开始加载");
											Message msg = new Message();
											msg.what = 11;
											handler.sendMessage(msg);
											loadingLeft = true;
										}
									}
								}
								// Turning back cancels a pending right-edge wait.
								if (loadingRight) {
									loadingRight = false;
								}
							}
							// On the end page the previous key toggles endPageStep. From 1 it goes
							// to 0 and stays there unless ebookSubId is "0"; from 0 it goes to -1
							// and is clamped to 1.
							if (stateStep == 9) {
								endPageStep--;
								if (endPageStep == 0
										&& dtm.ebookSubId.equalsIgnoreCase("0")) {
									endPageStep = 1;
								}
								if (endPageStep < 0) {
									endPageStep = 1;
								}

							}
							Move_Unit.initView();
							break;
						case 20:
						case 22:
						case 23:
							// Same debounce and acceptance rule as the previous key.
							if (System.currentTimeMillis() - lastKeyTime < 500) {
								break;
							}
							lastKeyTime = System.currentTimeMillis();
							stopSound();
							if (stateStep == 4 && scenes[intSceneP- sceneBase].unit[scenes[intSceneP- sceneBase].intPoint].phase == -3) {
								if(!Move_Unit.bstartNewImage){
									Move_Unit.bstartNewImage = true;
								}

								// A result of 0 means the move stayed within the page; the unit
								// just left is finished and passed to setPlay.
								if (scenes[intSceneP - sceneBase].unitChange(1) == 0) {
									Log.d("CartoonView", "keyRight ---------------");
									scenes[intSceneP - sceneBase].unit[scenes[intSceneP- sceneBase].intPoint - 1].phase =scenes[intSceneP- sceneBase].unit[scenes[intSceneP- sceneBase].intPoint - 1].duration * 2;
									setPlay(scenes[intSceneP- sceneBase].unit[scenes[intSceneP- sceneBase].intPoint - 1]);
								} else {
									// The next page is already loaded. An effectId of 17 on its
									// first unit becomes 18, the current unit is finished and the
									// pointer resets before advancing.
									if (intSceneP < lastScene) {
										int t = scenes[intSceneP+ 1 - sceneBase].unit[0].effectId;
										if (scenes[intSceneP+ 1 - sceneBase].unit[0].effectId == 17) {
											scenes[intSceneP+ 1 - sceneBase].unit[0].effectId = 18;
										}
										scenes[intSceneP- sceneBase].unit[scenes[intSceneP- sceneBase].intPoint].phase = scenes[intSceneP- sceneBase].unit[scenes[intSceneP- sceneBase].intPoint].duration * 2;
										scenes[intSceneP- sceneBase].intPoint = 0;
										intSceneP++;
										setSeekBar = true;

										setPlay(scenes[intSceneP- sceneBase].unit[scenes[intSceneP- sceneBase].intPoint]);

									} else {

										// With more pages after the window, sends message 11 and
										// waits for the right neighbour. On the last page it goes
										// to step 8 instead.
										if (lastScene < dtm.dataPositions.length - 1) {
											temp_inScreenP = intSceneP + 1;
											Log.d("CartoonView", "Right 第"+ temp_inScreenP + "页开始加载");
											Message msg = new Message();
											msg.what = 11;
											handler.sendMessage(msg);
											loadingRight = true;
										} else {// 设点EndState
											stateStep = 8;
										}
									}
								}
								// Turning forward cancels a pending left wait and discards the
								// left scene being loaded.
								if (loadingLeft) {
									loadingLeft = false;
									if (currentScene != null) {
										currentScene.end();
										currentScene = null;
									}
								}
							}
							// A forward key on the end page repeats the next-chapter check and
							// sends message 25 or 26 again.
							if (stateStep == 9) {
								scenes[intSceneP - sceneBase].show();

								if (Activity_Move.isOnline){
									String nextChapter = cont.getNextChapter();
									if (nextChapter == null || nextChapter == ""){
										  this.endPageStep=1;
										  isEndPage = true;
										  cont.handler.obtainMessage(26).sendToTarget();
									}else{
										  cont.handler.obtainMessage(25).sendToTarget();
									}
								}else{
									  this.endPageStep=1;
									  isEndPage = true;
									  cont.handler.obtainMessage(26).sendToTarget();
								}
							}
							Move_Unit.initView();
							break;
						default:
							break;
					}
					// The key is consumed whether or not it caused a turn.
					keyPress = 999;

                }

                break;

            // Releases every loaded scene, starts a fresh download of CartoonUrl, shows the
            // loading bar and waits in PAGE.
            case 999:
                if (currentScene != null) {
                    currentScene.end();
                    currentScene = null;
                }

                for (int i = 0; i < scenes.length; i++) {
                    if (scenes[i] != null) {
                        scenes[i].end();
                        scenes[i] = null;
                    }
                }
                this.onClick(CartoonUrl, "");
                setProGress(1);
                updateState(PAGE);

                break;

            // END (10), entered through buttonCommand(6), posts message 2 to handler on every
            // draw.
            case 10:
                Message msg = new Message();
                msg.what = 2;
                handler.sendMessage(msg);
                break;
        }
        }catch(Exception e){
        	e.printStackTrace();
        	PrintLog.d("CartoonView", "Error state :  "+ state + " intStateStep=" + stateStep);
        }
    }

    /**
     * Unlike updateState, this also clears any pending key; it does not reset pendingState.
     */
    public void UpdateState(int state) {
        this.firstFrame = true;
        CartoonView.state = state;
        this.keyPress = 999;
    }

    public static Bitmap iD;
    public static Bitmap iA;
    public static Bitmap mapImage;
    public static float iD_beishu;
    public static Paint mPaint;

    /**
     * Returns null when decoding throws, so callers must check before drawing.
     */
    public Bitmap initImage(int id) {
        try {
            return BitmapFactory.decodeResource(getResources(), id);
        } catch (Exception e) {

            PrintLog.d("CartoonView", "createImage Error ");
        }

        return null;
    }

    /**
     * Renders the drawable into a new w by h ARGB_8888 bitmap by setting its bounds to the full
     * size; returns null on any exception.
     */
    public Bitmap initImage(int id, int w, int h) {

        try {
            Resources res = getContext().getResources();

            Bitmap bmm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Drawable mapVector = res.getDrawable(id);
            Canvas tempc = new Canvas(bmm);
            mapVector.setBounds(0, 0, w, h);
            mapVector.draw(tempc);
            return bmm;
        } catch (Exception e) {
        	 PrintLog.d("CartoonView", "initImage  ERROR i="+1);
        }
        return null;

    }

    public void initImage(int i, int id, int w, int h) {
        try {
            Resources res = getContext().getResources();

            Bitmap bmm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Drawable mapVector = res.getDrawable(id);
            Canvas tempc = new Canvas(bmm);
            mapVector.setBounds(0, 0, w, h);
            mapVector.draw(tempc);
        } catch (Exception e) {
            PrintLog.d("CartoonView", "Error: loadTile [" + i + "]??????????");
        }
    }

    public void initImage(int i, int id, int x, int y, int w, int h) {
        try {
            Resources res = getContext().getResources();

            Bitmap bmm = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Drawable mapVector = res.getDrawable(id);
            Canvas tempc = new Canvas(bmm);
            mapVector.setBounds(x, y, w, h);
            mapVector.draw(tempc);
        } catch (Exception e) {
            PrintLog.d("CartoonView", "Error: loadTile [" + i + "]??????????");
        }
    }

    /**
     * Only sets state and the first-frame flag; the new state starts on the next onDraw.
     */
    public void updateState(int at) {
        this.firstFrame = true;
        this.pendingState = -1;
        state = at;
    }

    /**
     * url must be non-null. msdn is not read.
     */
    public void onClick(String url, String msdn) {
        PrintLog.d("CartoonView", "onClick url=====================" + url);

        if(!url.startsWith("http://")){
            this.url = ROOTURL + url ;
        }else{
            this.url = url ;
        }
        // Stops the previous manager so two downloads do not run at once.
        if(dtm!=null){
        	dtm.stopTask();
        }
        dtm = new DownloadTaskManager_new(
                this.url, "", this);

        keyPress = 999;
    }

    /**
     * Enters READ. If a source jump was requested, it jumps to the recorded page (page 1 when
     * none above 0 was given).
     */
    public void onClickCartoon(String extra) {
        // READ's setup runs on the next draw. The jump below sets intSceneP immediately, so step 0
        // starts from that page.
        this.updateState(READ);
        PrintLog.d("CartoonView", "BJumpSource=" + jumpSource + " jumpSourcePage="
                + sourcePage);
        if (jumpSource) {
            if (sourcePage <= 0) {
                sourcePage = 1;
            }
            JumpPage(sourcePage);
        }

    }

    GestureDetector gestureDetector;
    public static boolean setSeekBar = true;

    /**
     * Only records the key. Page turns happen on key up, which is when onKeyUp copies the code
     * into keyPress.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PrintLog.d("CartoonView", "onKeyDown" + keyCode
                + "---------------------------------------------------------------");

        keyDown = keyCode;
        // Consumes DPAD_DOWN (20) so the framework does not move focus away from the view.
        if (keyCode == 20) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pending input code for the next READ frame; 999 means none.
     */
    public int keyPress = 999;
    public int keyDown = 999;
    /**
     * Set by init and messaged with 11 when an edge load starts, 12 when it lands and 2 in END.
     */
    public Handler handler;
    public Message updateProgressmsg;

    /**
     * Scene being loaded and not yet in the window; step 4 moves it in once bOK is true.
     */
    public Move_Scene currentScene;

    /**
     * Null or empty addresses are ignored, and a failure to start the viewer is swallowed.
     */
    public void openwap(String wapUrl) {
        if (wapUrl == null || wapUrl.equals("")) {
            return;
        }
        try {
            Uri uri = Uri.parse(wapUrl);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            cont.startActivity(it);
        } catch (Exception ex) {

        }
    }

    /**
     * One pointer handles a centre tap (menu) or a horizontal swipe (page turn); two pointers only
     * record positions. The method always invalidates and returns true, except after a centre tap.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        int nPCount = event.getPointerCount();
        PrintLog.d("CartoonView", "pointcount="+nPCount);
        int acWidth = Activity_Move.show_chapter_list.getMeasuredWidth();
        
        if (nPCount == 1) {
            int evclickx = (int) event.getX();
            int evclicky = (int) event.getY();
            PrintLog.d("CartoonView", "onTouchEvent x:" + evclickx + "  y:" + evclicky +"===============" +Move_Unit.buttonY);
            PrintLog.d("CartoonView", "CartoonView.SCREENWIDTH:" + SCREENWIDTH
                    + "  CartoonView.SCREENHEIGHT:" + SCREENHEIGHT);
            // The centre tap box is 160 wide and 400 tall around the screen centre. On 480 by 800,
            // for example, it is x 160 to 320 and y 200 to 600.
            int x1 = SCREENWIDTH / 2 - 80;// 判断范围x1 ~ x2, y1 ~ y2
            int x2 = SCREENWIDTH / 2 + 80;
            int y1 = SCREENHEIGHT / 2 - 200;
            int y2 = SCREENHEIGHT / 2 + 200;
            // Counts as a tap only on ACTION_UP with no horizontal drag. The method returns before
            // the gesture detector sees this event.
            if (event.getAction() == MotionEvent.ACTION_UP && evclickx > x1 && evclickx < x2 && evclicky > y1 && evclicky < y2 && ScrollMoveX == 0) {
            	 // Taps during loading only show a notice; otherwise the tap toggles the menu,
            	 // sliding the chapter list out by its measured width first.
            	 if(Activity_Move.RLLoadingProgressIsVisible||Activity_Move.barNextIsLoadingSuccess){
                	   Toast.makeText(cont, "请在播放时使用", Toast.LENGTH_SHORT).show();
                 } else if (cont.menuLayout.getVisibility() == View.VISIBLE) {
                	cont.closejumpPage();
                    if (Activity_Move.show_chapter_list.getVisibility() == View.VISIBLE) {
                    	TranslateAnimation am = new TranslateAnimation(0.0f, - acWidth, 0.0f, 0.0f);
                        am.setDuration(300);
                    	Activity_Move.show_chapter_list.setVisibility(View.GONE);
                    	Activity_Move.show_chapter_list.setAnimation(am);
                    }
                	cont.dismissMenu();
                	
                	return false;
                } else {
                	cont.showMenuPop();
                	return false;
                }

            }

            // The gesture detector sees every other single-pointer event.
            gestureDetector.onTouchEvent(event);

            PrintLog.d("CartoonView", "infoxy"+x1+":" + x2+ ":"+ y1+":"+y2);

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    oldDistance = 10f;
                    touchPoint.set(event.getX(), event.getY());
                    touchState = 1;
                    break;

                case MotionEvent.ACTION_UP:
                    oldDistance = 10f;
                    touchState = 0;
                // When stopMark returns true, this up ends here and no swipe is evaluated.
                if(cont.stopMark()){
                	return false;
                }
                    // Swipes count only when the vertical drag is under half the screen height and
                    // the chapter list is hidden.
                    if ((Math.abs(ScrollMoveY) < (SCREENHEIGHT / 2))&&(Activity_Move.show_chapter_list.getVisibility() == View.GONE)) {
                        if (ScrollMoveX != 0 && ScrollMoveX != 999) {
                            // A drag of more than 40 pixels turns the page. For example, -60
                            // (finger moved left) sets 22 for next, and +60 sets 21 for previous.
                            if (ScrollMoveX < -40) {
                                PrintLog.e("CartoonView", "Left向左滑动");
                                keyPress = 22;
                            } else if (ScrollMoveX > 40) {
                                PrintLog.e("CartoonView", "Left向右滑动");
                                keyPress = 21;
                            }
                        }
                    }
                    // 重置移动参数
                    ScrollMoveX = 0;
                    ScrollMoveY = 0;

                    PrintLog.d("CartoonView", "tempSoundTimes=" + tempSoundTimes);
                    break;
            }// Switch finish

        }
        // Pinch start positions are recorded only on the second pointer's down event.
        if (nPCount == 2) {

			switch (event.getAction() & MotionEvent.ACTION_MASK) {

				case MotionEvent.ACTION_POINTER_DOWN:

					pinchY = event.getY();

					pinchY0 = event.getY(0);

					pinchY1 = event.getY(1);

					pinchX = event.getX();

					pinchX0 = event.getX(0);

					pinchX1 = event.getX(1);

					PrintLog.d("CartoonView", " oldDistance=" + oldDistance);

					break;

			}
        }

        // Forces a redraw so onDraw consumes any keyPress set above.
        this.invalidate();
        return true;
    }

    /**
     * Every released key becomes keyPress; codes other than 19 to 23 reach the default branch in
     * onDraw and are discarded.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        PrintLog.d("CartoonView", "onKeyUp" + keyCode
                + "---------------------------------------------------------------");
        this.keyDown = 999;
        this.keyPress = keyCode;
        invalidate();
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Exceptions from any command are printed and ignored.
     */
    public void buttonCommand(int buttonName) {
        try {
            switch (buttonName) {
                // Commands 0 and 1 reset LSlideTime so auto-slide waits a full interval after a
                // manual turn.
                case 0:// 前翻 上一页
                    keyPress = 21;
                    LSlideTime = System.currentTimeMillis();
                    break;
                case 1:// 后翻 下一页
                    keyPress = 22;
                    LSlideTime = System.currentTimeMillis();
                    break;

                case 5:// 发彩信
                    SendMMS();
                    break;

                // Stops downloads, ends every scene and moves to END.
                case 6:// 停止下载并释放场景
                    if (dtm != null)
                        dtm.stopTask();
                    if (currentScene != null) {
                        currentScene.end();
                        currentScene = null;
                    }

                    if (scenes != null) {
                        for (int i = 0; i < scenes.length; i++) {
                            if (scenes[i] != null) {
                                scenes[i].end();
                                scenes[i] = null;
                            }
                        }

                        // From here scenes is null, which is why JumpPage checks it before
                        // clearing.
                        scenes = null;
                    }
                    Move_Unit.finish();

                    updateState(END);
                    break;

                case 99:// 投票
                    Toast.makeText(cont, "投票成功，谢谢您的支持", Toast.LENGTH_SHORT).show();
                    break;
                // Toggles automatic page turning.
                case 7:
                    bStartSlide = !(bStartSlide == true);


                    break;
            }
        } catch (Exception e) {
			e.printStackTrace();
		}

    }

    public String[] payData;

	public static boolean isEndPage = false;

    int tempSoundTimes = 0;

    
    
    /**
     * Takes a one-based page, and 0 is treated as 1. It notifies the activity with 5, ends every
     * loaded scene and restarts the window as that single page. For example, JumpPage(7) gives
     * intSceneP, sceneBase and lastScene of 6 and calls dtm.findpage("6").
     */
    public void JumpPage(int jumpTarget) {
        isjumpPage = true;
        Message msg = new Message();
        msg.what = 5;
        cont.handler.sendMessage(msg);
        // Page 0 is treated as page 1.
        if (jumpTarget == 0)
            jumpTarget = 1;
        if (currentScene != null) {
            currentScene.end();
            currentScene = null;
        }
        if (scenes != null) {
            for (int i = 0; i < scenes.length; i++) {
                if (scenes[i] != null) {
                    scenes[i].end();
                    scenes[i] = null;
                }
            }
        }
        this.jumpTarget = jumpTarget;
        intSceneP = this.jumpTarget - 1;

        sceneBase = intSceneP;
        lastScene = sceneBase;
        bufferedCount = 0;
     // 设置当前加载页数
        dtm.intStartPage = dtm.findpage(this.jumpTarget - 1 + "");
        currentScene = new Move_Scene(lastScene, this);
        PrintLog.d("CartoonView", "intSceneP="+intSceneP+"&&&&&intSceneBID="+sceneBase+"&&&&intUnitP=");
        stateStep = 2;

    }

    public void showHttpRate(int rate) {
           
    }

    /**
     * Saves the current frame of cartoonContainer as a JPEG at quality 80 under the image folder's
     * mms directory, then shares it through a SEND intent with the file as its stream.
     */
    public void SendMMS() {
        Date curDate = Calendar.getInstance().getTime();
        // The file name is built from the current year, month, day, hour, minute and second joined
        // without separators.
        String ss =
                		FileManager.getImgFolderPath()+"mms/" + (curDate.getYear() + 1900) + ""
                        + (curDate.getMonth() + 1) + "" + curDate.getDate() + ""
                        + curDate.getHours() + "" + curDate.getMinutes() + "" + curDate.getSeconds() + ".jpg";
        File ff2 = new File(ss);
        try {
             // Destroying the cache before building it makes the capture reflect what is on screen
             // now.
             cont.cartoonContainer.destroyDrawingCache();
            cont.cartoonContainer.buildDrawingCache(); 
            Bitmap bbBitmap = cont.cartoonContainer.getDrawingCache();
            File file = new File(FileManager.getImgFolderPath());
            
            // mkdir creates one level only, so the image folder is created before its mms
            // subfolder.
            if(!file.exists()){
            	file.mkdir();
            }
            
            File filedir = new File(
            				FileManager.getImgFolderPath()+"mms");
            
            if(!filedir.exists()){
            	filedir.mkdir();
            }
            
            PrintLog.d("CartoonView", "filedir.exists()===" + filedir.exists());
            PrintLog.d("CartoonView", "ss==" + ss);
            PrintLog.d("CartoonView", "chuangjian=" + ff2.createNewFile());
            FileOutputStream fout = new FileOutputStream(ff2);
            try {
            if (bbBitmap.compress(Bitmap.CompressFormat.JPEG, 80, fout))

            {
                fout.flush();
            }
            } finally {
                fout.close();
            }
            try {
				bbBitmap.recycle();
			} catch (Exception e) {
			}


            // Any exception before this point skips the share entirely.
            Uri uri = Uri.fromFile(ff2);
            Intent intent = new Intent("android.intent.action.SEND");
            intent.putExtra("android.intent.extra.STREAM", uri);
            intent.setType("image/jpg");
            intent.putExtra("sms_body", "卡通分享");

            // Auto-slide is stopped while the share activity runs; its previous value is kept in
            // bakStartSlide and isMMSBack is set.
            bakStartSlide = bStartSlide;
            bStartSlide = false;
            isMMSBack = true;
            cont.startActivity(intent);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
			e.printStackTrace();
		}

    }

    /**
     * The one player shared by all page sounds; null when nothing is loaded.
     */
    private static MediaPlayer soundPlayer = null;

    /**
     * 播放声音
     * 
     * @param soundFile
     *            声音文件名
     */
    public static void playPageSound(String soundFile) {
    	
        PrintLog.d("CartoonView", "play");
        try {
            // A new file only starts when no player exists. stopSound clears the player, which is
            // why the page-turn paths call it first. A bare name is read from
            // conttemp/<chapterId>/tmp/, and a full path is used as given.
            if (soundPlayer == null) {
            	
            	soundPlayer = new MediaPlayer();
                
                if(!soundFile.startsWith(FileManager.getConttempFolderPath()))
                {
                	String filePath =  FileManager.getConttempFolderPath() +dtm.chapterId +"/tmp/"+  soundFile;
                    soundPlayer.setDataSource(filePath);
                    PrintLog.d("CartoonView", "(play==null)!filePath.startsWith(FileWriteTask.root)");
                }
                else
                {
                    soundPlayer.setDataSource(soundFile);
                    PrintLog.d("CartoonView", "(play==null)filePath.startsWith(FileWriteTask.root)");
                }
                soundPlayer.prepare();
                soundPlayer.setLooping(false);
                soundPlayer.start();
            } else {
                // An existing player is released and the call repeats. With soundPlayer now null,
                // the repeat takes the first branch, so the recursion is one level deep.
                soundPlayer.release();
                soundPlayer = null;
                playPageSound(soundFile);
                PrintLog.d("CartoonView", "(play!=null)");
            }

        } catch (Exception e) {
            PrintLog.d("CartoonView", "12346jjggjf::::::::::::::" + e.toString());
        }

    }

	/**
	 * Returns true only while a player exists and is playing; returns false when there is no
	 * player or isPlaying throws.
	 */
	public static boolean isSoundFinish() {

		try {
			if (soundPlayer != null) {
				return soundPlayer.isPlaying();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 停止播放声音
	 */
	public static void stopSound() {
		// The reference is cleared even when stop or release throws, so the next playPageSound
		// creates a fresh player.
		PrintLog.d("CartoonView", "right stopSound");
		try {
			if (soundPlayer != null) {
				soundPlayer.stop();
				soundPlayer.release();
				soundPlayer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			soundPlayer = null;
		}

	}



	/**
	 * Plays the unit's label as a sound file only when slideIndex is above 0 and the label is
	 * non-empty.
	 */
	public void setPlay(Move_Unit units) {


		PrintLog.d("CartoonView", "intSoundTimes=" + units.slideIndex);
		if (units.slideIndex > 0) {
			PrintLog.d("CartoonView", "soundFile=" + units.label);
			if (units.label != null && units.label.length() > 0) {
				PrintLog.d("CartoonView", "isSoundFinish=" + isSoundFinish());
				// A sound already playing is not interrupted. The key handlers call stopSound
				// before turning so that the new unit's sound can start.
				if (!isSoundFinish()) {

					playPageSound(units.label);

				}
			}
		}
	}

}
