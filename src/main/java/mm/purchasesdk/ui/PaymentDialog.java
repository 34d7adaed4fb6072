/*
 * Base dialog that loads the shared payment images once per instance and offers factory methods
 * for parts of a payment screen. These parts are a logo banner, a title bar with a back button and
 * title, a styled confirm button and a footer. Bitmaps come from UiResources. When an image fails
 * to load, its field stays null, and the view builders either skip that image or pass null on. The
 * static getters expose the confirm drawables to code outside the class.
 */
package mm.purchasesdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mm.purchasesdk.core.ActivityHolder;

import unnamed.ButtonTouchListener;

public class PaymentDialog extends Dialog {
	/** 上下文 */
	private Context context;
	/** 获取确认按钮背景图片 */
	public static Drawable getConfirmBackground(PaymentDialog caller) {
		return caller.confirmBackground;
	}
	/** 获取确认按钮被按下时背景图片 */
	public static Drawable getConfirmPressBackground(PaymentDialog caller) {
		return caller.confirmPressBackground;
	}
	/** 背景图片 */
	private Drawable confirmBackground;
	/** 背景图片 */
	private Drawable confirmPressBackground;
	/** 背景图片 */
	private Drawable titleBackground;
	/** 背景图片 */
	private Drawable titleBarBackground;
	/** 返回按钮图片 */
	private Bitmap backButtonPressBitmap;
	/** logo图片 */
	private Bitmap logoBitmap;
	/** 构造函数 
	 * @param context 上下文
	 */
	public PaymentDialog(Context context) {
		super(context);
		// Stored before loadImages runs, because loadImages reads it for the confirm images.
		this.context = context;
		loadImages();
	}
	/** 构造函数 
	 * @param context 上下文
	 * @param theme 窗口主题
	 */
	public PaymentDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		loadImages();
	}
	/** 载入所有UI元素需要的的图片 */
	private void loadImages(){
		// The title background is wrapped whatever loadBitmapFromAssets returns. The next three
		// drawables are wrapped only when their bitmap is non-null, so those fields may stay null.
		if(titleBackground == null) {
			titleBackground = new BitmapDrawable(UiResources.loadBitmapFromAssets(ActivityHolder.getContext(), "mmiap/image/vertical/title1_bg.png"));
		}
		if(confirmBackground == null) {
			// The confirm images load through the dialog's own context; the other images load
			// through ActivityHolder's context.
			Bitmap bm = UiResources.getBitmap(context, "mmiap/image/vertical/button1_Confirm.png");
			if(bm != null)
				confirmBackground = new BitmapDrawable(bm);
		}
		if(confirmPressBackground == null) {
			Bitmap bm = UiResources.getBitmap(context, "mmiap/image/vertical/button1_Confirm_Press.png");
			if(bm != null)
				confirmPressBackground = new BitmapDrawable(bm);
		}
		if(titleBarBackground == null) {
			Bitmap bm = UiResources.getBitmap(ActivityHolder.getContext(), "mmiap/image/vertical/title2_bg.png");
			if(bm != null)
				titleBarBackground = new BitmapDrawable(bm);
		}
		if(backButtonPressBitmap == null) {
			backButtonPressBitmap = UiResources.getBitmap(ActivityHolder.getContext(), "mmiap/image/vertical/button_back_Press.png");
		}
		if(logoBitmap == null) {
			// Read from the UiResources cache rather than loaded; a null result makes
			// createTitleBar leave out the logo image.
			logoBitmap = UiResources.getCachedBitmap("mmiap/image/vertical/logo2.png");
		}
	}
	/** 创建logo试图 
	 * @param context 上下文
	 * @return 返回logo视图
	 */
	public View createLogoView(Context context) {
		// Logo banner: the logo image is centered inside a full-width view whose background is the
		// title background.
		ImageView logoView = new ImageView(context);
		logoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

		LinearLayout.LayoutParams params =
				new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		logoView.setLayoutParams(params);
		logoView.setImageBitmap(UiResources.loadBitmapFromAssets(ActivityHolder.getContext(), "mmiap/image/vertical/logo1.png"));
		logoView.setBackgroundDrawable(titleBackground);
		return logoView;
	}
	/** 创建标题栏 
	 * @param context 上下文
	 * @param backIcon 未使用，返回按钮总是新建
	 * @param backListener 图标监听回调
	 * @return 返回视图
	 */
	@SuppressWarnings("deprecation")
	public View createTitleBar(Context context, ImageView backIcon, View.OnClickListener backListener) {
		// 生成容器，设置属性
		ViewGroup.LayoutParams params;
		// 生成标题栏容器
		RelativeLayout titleBarRoot = new RelativeLayout(context);
		params = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
			);
		// The top and bottom padding come from UiResources size values.
		titleBarRoot.setPadding(0, UiResources.marginSmall, 0, UiResources.paddingMedium);
		   
		titleBarRoot.setLayoutParams(params);
		UiResources.getBitmap(context, "mmiap/image/vertical/title2_bg.png");
		titleBarRoot.setBackgroundDrawable(titleBarBackground);

		// A new ImageView is created on every call and the backIcon argument is not used; taps on
		// it go to backListener.
		ImageView backButton = new ImageView(context);
		RelativeLayout.LayoutParams backIconParams =
			new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
			);
		backIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		backButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		backButton.setBackgroundColor(Color.TRANSPARENT);
		backButton.setImageBitmap(backButtonPressBitmap);
		backButton.setPadding(5, 0, 0, 0);
		backButton.setOnClickListener(backListener);
		titleBarRoot.addView(backButton,backIconParams);
		// TextView标题
		RelativeLayout.LayoutParams titleViewParams =
			new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
			);
		// The logo and the title sit together in a horizontal layout centered in the bar, while
		// the back button is vertically centered at the left.
		titleViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);

		LinearLayout titleImageLayout = new LinearLayout(ActivityHolder.getContext());
		titleImageLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		if(logoBitmap != null) {
			ImageView titleImageView = new ImageView(ActivityHolder.getContext());
			params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.FILL_PARENT);
			titleImageView.setLayoutParams(params);
			titleImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			titleImageView.setBackgroundColor(Color.TRANSPARENT);
			titleImageView.setImageBitmap(logoBitmap);
			titleImageLayout.addView(titleImageView);
		}

		TextView titleView = new TextView(ActivityHolder.getContext());
		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.FILL_PARENT);
		titleView.setLayoutParams(params);
		titleView.setGravity(Gravity.CENTER);
		// One fixed app id selects the self-test version of the title text; any other id gets the
		// plain title.
		if (ActivityHolder.getAppId().equals("100000000000"))
			titleView.setText("手机话费支付(自测试)");
		else
			titleView.setText("手机话费支付");
		titleView.setTextColor(Color.BLACK);
		titleView.setSingleLine(true);
		titleView.setTextSize(18.0F);
		titleImageLayout.addView(titleView);
		
		
		titleBarRoot.addView(titleImageLayout, titleViewParams);
		// 占位的TextView
		TextView filler = new TextView(context);
		params = new LinearLayout.LayoutParams(0, 0, 1);
		filler.setLayoutParams(params);
		filler.setBackgroundColor(Color.TRANSPARENT);
		titleBarRoot.addView(filler);
		return titleBarRoot;
	}

	/** 创建按钮视图 
	 * @param button 按钮
	 * @param listener 回调监听函数
	 * @param text 按钮文本
	 * @return 返回视图
	 */
	@SuppressWarnings("deprecation")
	public View styleButton(Button button, View.OnClickListener listener, String text) {
		// 添加一个包含的容器
		Context context = ActivityHolder.getContext();
		// The button is wrapped in a vertical container with 10 px side margins and a top margin
		// from UiResources.marginLarge. The container, not the button, is what gets returned for
		// adding to a layout.
		LinearLayout container = new LinearLayout(context);
		LinearLayout.LayoutParams params = null;
		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		params.leftMargin = 10;
		params.rightMargin = 10;
		params.topMargin = UiResources.marginLarge;
		container.setOrientation(LinearLayout.VERTICAL);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		container.setLayoutParams(params);

		button.setGravity(Gravity.CENTER);
		// The touch listener is built with this dialog.
		button.setOnTouchListener(new ButtonTouchListener(this));
		// On scaled screens the button is 60% of ActivityHolder.screenWidth, truncated to int; a
		// 720-pixel width gives 432. Otherwise the button fills the container width.
		if(UiResources.scaleFlag){
			params = new LinearLayout.LayoutParams((int) (ActivityHolder.screenWidth * 0.6),LinearLayout.LayoutParams.WRAP_CONTENT);
		} else {
			params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		params.gravity = Gravity.CENTER_HORIZONTAL;
		
		
		button.setPadding(0, 8, 0, 12);
		button.setText(text);
		// The text size is given in dip, using UiResources.smallPadding as its value.
		button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, UiResources.smallPadding);
		button.setTextColor(Color.WHITE);
		button.setLayoutParams(params);
		// 设置按钮外观
		 button.setBackgroundDrawable(getConfirmBackground(this));
		
		button.setOnClickListener(listener);
		container.addView(button);
		return container;
	}
	
	/** 创建底部视图 
	 * @param context 上下文
	 * @return 返回视图
	 */
	public View createFooter(Context context) {
		RelativeLayout fooderRoot = new RelativeLayout(context);
		fooderRoot.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		fooderRoot.setPadding(0, 0, 0, 10);
		// 用layout实现
		LinearLayout fooder = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		params.bottomMargin = 5;
		
		fooder.setOrientation(LinearLayout.HORIZONTAL);
		fooder.setLayoutParams(params);
		fooder.setGravity(Gravity.CENTER_HORIZONTAL);

		// 加入logo图片
		ImageView image = new ImageView(context);
		
		Bitmap bmp = UiResources.getBitmap(context, "mmiap/image/vertical/logo3.png");
		
		// If the logo bitmap is missing, the ImageView is still added, just without an image.
		if(bmp != null)
			image.setImageBitmap(bmp);
		fooder.addView(image);
		

		TextView textView = new TextView(context);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.FILL_PARENT);
		params.leftMargin = 5;
		params.gravity = Gravity.CENTER;
		textView.setGravity(Gravity.BOTTOM);
		textView.setTextColor(Color.BLACK);
		textView.setLayoutParams(params);
		textView.setText("版权所有 示例公司");
		fooder.addView(textView);

		RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		// Aligning to the parent's bottom pins the row to the bottom of the footer area, inside
		// the root's 10 px bottom padding.
		footerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		fooderRoot.addView(fooder,footerParams);
		return fooderRoot;
	}
}
