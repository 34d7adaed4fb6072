/*
 * Builds a numeric keypad shown in a PopupWindow at the bottom of a parent view, with the ten
 * digit buttons placed in random order each time the view is built. The constructor loads
 * background drawables through UiResources. createView then picks one of two layouts according to
 * useKeyboardLayout, which show sets from UiResources.scaleFlag before the popup is first created.
 * All buttons share three listener objects built with this instance, and the static getters let
 * code outside the class read the drawables, popup and views from an instance. keyCodeFor maps key
 * text to Android key codes.
 */
package mm.purchasesdk.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Random;

import mm.purchasesdk.core.ActivityHolder;

import unnamed.DialogButtonTouchListener;
import unnamed.DialogButtonClickListener;
import unnamed.DialogLongClickListener;

public class KeyboardWindow {

	/**
	 * Built lazily by keyCodeFor on first use and then kept for this instance.
	 */
	private HashMap keyCodeMap = null;
	private View rootView;
	/** 获取没有按下按键时背景图片 */
	public static Drawable getButtonBackground(KeyboardWindow en) {
		return en.buttonBackground;
	}
	/** 获取按下按键时背景图片 */
	public static Drawable getPressBackground(KeyboardWindow en) {
		return en.pressBackground;
	}
	/** 获取清除按键背景图片 */
	public static Drawable getDeleteBackground(KeyboardWindow en) {
		return en.deleteBackground;
	}
	/** 获取隐藏按键背景图片 */
	public static Drawable getHideBackground(KeyboardWindow en) {
		return en.hideBackground;
	}
	/** 获取清除按键按下时背景图片 */
	public static Drawable getDeletePressBackground(KeyboardWindow en) {
		return en.deletePressBackground;
	}
	/** 获取隐藏按键按下时背景图片 */
	public static Drawable getHidePressBackground(KeyboardWindow en) {
		return en.hidePressBackground;
	}
	/** 获取键盘弹出窗口 */
	public static PopupWindow getPopupWindow(KeyboardWindow en) {
		return en.popupWindow;
	}
	/** 获取根视图 */
	public static View getRootView(KeyboardWindow en) {
		return en.rootView;
	}
	/** 获取父视图 */
	public static View getParentView(KeyboardWindow en) {
		return en.parentView;
	}

	/** 键盘背景 */
	private Drawable keyboardBackground;
	/** 数字按钮背景 */
	private Drawable buttonBackground;
	/** 数字按钮按下时候背景 */
	private Drawable pressBackground;
	/** 隐藏按钮背景 */
	private Drawable hideBackground;
	/** 隐藏按钮按下时的背景 */
	private Drawable hidePressBackground;
	/** 清除按钮背景 */
	private Drawable deleteBackground;
	/** 清除按钮按下时的背景 */
	private Drawable deletePressBackground;
	/** 私有变量 */
	private Boolean useKeyboardLayout = true;
	/** 键盘的点击侦听 */
	private View.OnClickListener clickListener =
		new DialogButtonClickListener(this);
	/** 键盘的触屏侦听 */
	private View.OnTouchListener touchListener =
		new DialogButtonTouchListener(this);
	/** 键盘的点击长按侦听 */
	private View.OnLongClickListener longClickListener =
		new DialogLongClickListener(this);
	/** 私有变量 */
	private PopupWindow popupWindow;
	/** 私有变量 */
	private View parentView;
	/** 路径加载图片 
	 * @param path xpath路径名称
	 * @return 返回路径对应的bitmap
	 * @throws Exception 返回异常
	 */
	private static Bitmap loadBitmap(String path) throws Exception{
		// Turns a missing bitmap into an exception, so callers that load several images inside one
		// try block stop at the first missing one.
		Bitmap bitmap = UiResources.getBitmap(ActivityHolder.getContext(), path);
		if (bitmap == null)
			throw new Exception("error,"+path+" is not exist!");
		return bitmap;
	}
	/** 获取component的KEYCODE 
	 * @param en keyboard对象
	 * @param value 键的文本信息
	 * @return 返回keycode值
	 */
	public static int keyCodeFor(KeyboardWindow en, String value) {
		// Filled once per instance with the digits 0 to 9 plus "back", "clear" and "delete"; later
		// calls only look values up.
		if(en.keyCodeMap == null) {
			en.keyCodeMap = new HashMap();

			en.keyCodeMap.put("0", KeyEvent.KEYCODE_0);
			en.keyCodeMap.put("1", KeyEvent.KEYCODE_1);
			en.keyCodeMap.put("2", KeyEvent.KEYCODE_2);
			en.keyCodeMap.put("3", KeyEvent.KEYCODE_3);
			en.keyCodeMap.put("4", KeyEvent.KEYCODE_4);
			en.keyCodeMap.put("5", KeyEvent.KEYCODE_5);
			en.keyCodeMap.put("6", KeyEvent.KEYCODE_6);
			en.keyCodeMap.put("7", KeyEvent.KEYCODE_7);
			en.keyCodeMap.put("8", KeyEvent.KEYCODE_8);
			en.keyCodeMap.put("9", KeyEvent.KEYCODE_9);
			en.keyCodeMap.put("back", KeyEvent.KEYCODE_BACK);
			en.keyCodeMap.put("clear", KeyEvent.KEYCODE_CLEAR);
			en.keyCodeMap.put("delete", KeyEvent.KEYCODE_DEL);
		}
		// Unknown text yields 0 instead of a key code. For example, "7" gives KeyEvent.KEYCODE_7,
		// while "x" or null gives 0 because HashMap.get returns null for both.
		return en.keyCodeMap.get(value) != null
			? (Integer) en.keyCodeMap.get(value)
			: 0;
	}
	/** 构造函数 
	 * @param rootView 父窗口view
	 * @param useKeyboardLayout 表示是否有键盘
	 */
	public KeyboardWindow(View rootView,Boolean useKeyboardLayout)  {
		this.useKeyboardLayout = useKeyboardLayout;
		this.rootView = rootView;
		// All seven images load inside one try, so the first missing image aborts the rest. Those
		// drawables stay null and the stack trace is only printed; the constructor still returns
		// normally.
		try {
			// The fields are still null on a new instance, so each branch runs in turn until one
			// throws.
			if(keyboardBackground == null) {
				Bitmap bitmap =
					UiResources.getBitmap(
						ActivityHolder.getContext(),
						"mmiap/image/vertical/keyboard_bg.png"
					);
				if (bitmap == null)
					throw new Exception("error!mmiap/image/vertical/keyboard_bg.pngread failed!");
				keyboardBackground = new BitmapDrawable(bitmap);
			}
			if(buttonBackground == null) {
				Bitmap bitmap = loadBitmap("mmiap/image/vertical/keyboard_button.png");
				if (bitmap == null)
					throw new Exception("error!mmiap/image/vertical/keyboard_button.pngread failed!");
				buttonBackground = new BitmapDrawable(bitmap);
			}
			if(deleteBackground == null) {
				Bitmap bitmap = loadBitmap("mmiap/image/vertical/keyboard_button_delete.png");
				if (bitmap == null)
					throw new Exception("error!mmiap/image/vertical/keyboard_button_delete.pngread failed!");
				deleteBackground = new BitmapDrawable(bitmap);
			}
			if(hideBackground == null) {
				Bitmap bitmap = loadBitmap("mmiap/image/vertical/keyboard_button_hide.png");
				if (bitmap == null)
					throw new Exception("error!mmiap/image/vertical/keyboard_button_hide.pngread failed!");
				hideBackground = new BitmapDrawable(bitmap);
			}
			if(pressBackground == null) {
				Bitmap bitmap = loadBitmap("mmiap/image/vertical/keyboard_button_press.png");
				if (bitmap == null)
					throw new Exception("error!mmiap/image/vertical/keyboard_button_press.pngread failed!");
				pressBackground = new BitmapDrawable(bitmap);
			}
			if(hidePressBackground == null) {
				Bitmap bitmap = loadBitmap("mmiap/image/vertical/keyboard_button_hide_press.png");
				if (bitmap == null)
					throw new Exception("error!mmiap/image/vertical/keyboard_button_hide_press.pngread failed!");
				hidePressBackground = new BitmapDrawable(bitmap);
			}
			if(deletePressBackground == null) {
				Bitmap bitmap = loadBitmap("mmiap/image/vertical/keyboard_button_delete_press.png");
				if (bitmap == null)
					throw new Exception("error!mmiap/image/vertical/keyboard_button_delete_press.pngread failed!");
				deletePressBackground = new BitmapDrawable(bitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/** 创建完整键盘 
	 * @param context 窗口context
	 * @return 返回布局
	 * @throws Exception 返回错误
	 */
	private View createKeyboard(Context context) throws Exception {
		// 创建最外围的容器
		LinearLayout containerView = new LinearLayout(context);
		// Two-row layout used when useKeyboardLayout is false: five digits plus delete on top, and
		// five digits plus hide below.
		LinearLayout.LayoutParams params =
			new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT
			);
		containerView.setOrientation(LinearLayout.VERTICAL);
		containerView.setLayoutParams(params);
		containerView.setBackgroundDrawable(keyboardBackground);
		containerView.setPadding(5, 5, 5, 5);
		// 创建数字按钮
		Bitmap bm = loadBitmap("mmiap/image/vertical/keyboard_button.png");
		Random random = new Random();
		// 随机创建
		LinkedList buttonList = new LinkedList();
		// Builds the ten digit buttons in order with tag 0. Each button gets its own
		// BitmapDrawable from the same bitmap, and a null bitmap leaves the default button
		// background.
		for(int index = 0; index < 10; index++) {
			// 创建按钮
			Button button = new Button(context);
			button.setPadding(1, 1, 1, 1);
			if (bm != null)
				button.setBackgroundDrawable(new BitmapDrawable(bm));
			button.setText(String.valueOf(index));
			button.setTextSize(25);
			// 设置监听回调
			button.setOnClickListener(clickListener);
			button.setOnTouchListener(touchListener);
			button.setTag(0);
			buttonList.add(button);
		}
		// 创建第一排
		LinearLayout row = new LinearLayout(context);
		// Height 0 with weight 1 gives each row an equal share of the container height.
		params = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT,
			0,
			1
		);
		row.setLayoutParams(params);
		row.setBackgroundColor(Color.TRANSPARENT);
		for(int i = 0; i < 5; i++) {
			// A random index below the current list size removes one remaining button. At i = 0
			// the list has 10 buttons and nextInt(10) can pick any of them; at i = 4 only 6 remain
			// and nextInt(6) matches that. After five picks, five buttons are left for the second
			// row.
			Button button = (Button)buttonList.remove(random.nextInt(10 - i));
			// Width 0 with weight 1 splits the row evenly across its buttons, including the delete
			// button that follows.
			params = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.FILL_PARENT,
				1
			);
			params.rightMargin = 5;
			params.bottomMargin = 5;
			button.setLayoutParams(params);
			row.addView(button);
		}
		// 加入删除按钮
		Button button = new Button(context);
		params = new LinearLayout.LayoutParams(
			0,
			LinearLayout.LayoutParams.FILL_PARENT,
			1
		);
		params.bottomMargin = 5;
		button.setLayoutParams(params);
		button.setBackgroundDrawable(deleteBackground);
		// Tag 1 marks the delete button, the only button given the long-click listener; digits
		// carry tag 0 and the hide button carries tag 2.
		button.setTag(1);
		button.setOnLongClickListener(longClickListener);
		button.setOnTouchListener(touchListener);
		button.setOnClickListener(clickListener);
		row.addView(button);
		containerView.addView(row);

		// 创建第二行
		row = new LinearLayout(context);
		params = new LinearLayout.LayoutParams(
			ViewGroup.LayoutParams.FILL_PARENT,
			0,
			1
		);
		row.setLayoutParams(params);
		row.setBackgroundColor(Color.TRANSPARENT);
		for(int i = 5; i < 10; i++) {
			// Continues the same shuffle: at i = 5 five buttons remain and nextInt(5) fits, and at
			// i = 9 nextInt(1) takes the last one, which empties the list.
			Button view = (Button)buttonList.remove(random.nextInt(10 - i));
			params = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.FILL_PARENT,
				1
			);
			params.rightMargin = 5;
			params.bottomMargin = 5;
			view.setLayoutParams(params);
			row.addView(view);
		}
		// 加入隐藏按钮
		Button hideButton = new Button(context);
		params = new LinearLayout.LayoutParams(
			0,
			LinearLayout.LayoutParams.FILL_PARENT,
			1
		);
		params.bottomMargin = 5;
		hideButton.setLayoutParams(params);
		hideButton.setBackgroundDrawable(hideBackground);
		hideButton.setTag(2);
		hideButton.setOnTouchListener(touchListener);
		hideButton.setOnClickListener(clickListener);
		row.addView(hideButton);
		containerView.addView(row);
		return containerView;
	}
	/** 创建键盘视图 
	 * @return 返回视图
	 * @throws Exception 返回异常
	 */
	public View createView() throws Exception{
		// When useKeyboardLayout is true, builds a three-row keypad here: three digits plus
		// delete, then four digits, then three digits plus hide. Otherwise it delegates to
		// createKeyboard.
		View view;
		if(useKeyboardLayout) {
			Context context = ActivityHolder.getContext();
			LinearLayout containerView = new LinearLayout(context);
			LinearLayout.LayoutParams params =
				new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT
				);
			containerView.setOrientation(LinearLayout.VERTICAL);
			containerView.setLayoutParams(params);
			containerView.setBackgroundDrawable(keyboardBackground);
			containerView.setPadding(5, 5, 5, 5);
			// 创建数字按钮
			LinkedList buttonList = new LinkedList();
			Random random;
			for(int index = 0; index < 10; index++) {
				// 创建按钮
				Button button = new Button(context);
				button.setPadding(1, 1, 1, 1);
				// Unlike createKeyboard, every digit here shares the one buttonBackground drawable
				// loaded in the constructor.
				button.setBackgroundDrawable(buttonBackground);
				button.setText(String.valueOf(index));
				button.setTextSize(25);
				// 设置监听回调
				button.setOnClickListener(clickListener);
				button.setOnTouchListener(touchListener);
				button.setTag(0);
				buttonList.add(button);
			}
			// 创建第一排
			random = new Random();
			LinearLayout row = new LinearLayout(context);
			LinearLayout.LayoutParams params2;
			params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				0,
				1
			);
			row.setLayoutParams(params);
			row.setBackgroundColor(Color.TRANSPARENT);
			// Uses the same shuffle as createKeyboard: each pick removes a random remaining
			// button, and the bound 10 - i always equals the list size because i counts the
			// buttons already taken.
			for(int i = 0; i < 3; i++) {
				Button buttonView = (Button)
						buttonList.remove(random.nextInt(10 - i));
				params2 = new LinearLayout.LayoutParams(
					0,
					LinearLayout.LayoutParams.FILL_PARENT,
					1
				);
				params2.rightMargin = 5;
				params2.bottomMargin = 5;
				buttonView.setLayoutParams(params2);
				row.addView(buttonView);
			}
			// 加入删除按钮
			Button button = new Button(context);
			params2 = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.FILL_PARENT,
				1
			);
			params2.bottomMargin = 5;
			button.setLayoutParams(params2);
			button.setBackgroundDrawable(deleteBackground);
			button.setTag(1);
			button.setOnTouchListener(touchListener);
			button.setOnLongClickListener(longClickListener);
			button.setOnClickListener(clickListener);
			row.addView(button);
			containerView.addView(row);

			// 创建第二行，从其中3个开始
			row = new LinearLayout(context);
			params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				0,
				1
			);
			row.setLayoutParams(params);
			row.setBackgroundColor(Color.TRANSPARENT);
			// i runs from 3 to 6 and takes four buttons; at i = 3 seven buttons remain, so the
			// call is nextInt(7).
			for(int i = 3; i < 7; i++) {
				Button buttonView = (Button)
					buttonList.remove(random.nextInt(10 - i));
				params2 = new LinearLayout.LayoutParams(
					0,
					LinearLayout.LayoutParams.FILL_PARENT,
					1
				);
				// The last button of this row gets no right margin because no delete or hide
				// button follows it.
				if (i != 6) {
					params2.rightMargin = 5;
				}
				params2.bottomMargin = 5;
				buttonView.setLayoutParams(params2);
				row.addView(buttonView);
			}
			containerView.addView(row);

			// 创建第三行，从其中7个开始
			row = new LinearLayout(context);
			params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				0,
				1
			);
			row.setLayoutParams(params);
			row.setBackgroundColor(Color.TRANSPARENT);
			// Takes the final three buttons; at i = 9 nextInt(1) returns 0, the only remaining
			// button.
			for(int i = 7; i < 10; i++) {
				Button buttonView = (Button)buttonList.remove(
						random.nextInt(10 - i));
				params2 = new LinearLayout.LayoutParams(
					0,
					LinearLayout.LayoutParams.FILL_PARENT,
					1
				);
				params2.rightMargin = 5;
				params2.bottomMargin = 5;
				buttonView.setLayoutParams(params2);
				row.addView(buttonView);
			}
			// 加入隐藏按钮
			Button hideButton = new Button(context);
			params2 = new LinearLayout.LayoutParams(
				0,
				LinearLayout.LayoutParams.FILL_PARENT,
				1
			);
			params2.bottomMargin = 5;
			hideButton.setLayoutParams(params2);
			hideButton.setBackgroundDrawable(hideBackground);
			hideButton.setTag(2);
			hideButton.setOnTouchListener(touchListener);
			hideButton.setOnClickListener(clickListener);
			row.addView(hideButton);
			containerView.addView(row);
			view = containerView;
		}else {
			view = createKeyboard(ActivityHolder.getContext());
		}
		return view;
	}
	/** 显示键盘
	 * @param parentView 父视图
	 * @throws Exception 返回错误
	 */
	public void show(View parentView) throws Exception {
			// Stored so that the popup and the static getter use the anchor passed most recently.
			this.parentView = parentView;
			// The layout choice is set here, before createView, so a scaled screen gets the
			// two-row keypad from createKeyboard and other screens get the three-row one.
			useKeyboardLayout = !UiResources.scaleFlag;
			// The popup and its view are built once. Later calls keep the first layout and the
			// first shuffle order, even if scaleFlag has changed.
			if(popupWindow == null) {
				// Full width, with the height taken from UiResources.retryCount.
				popupWindow = new PopupWindow(
					createView(), 
					ViewGroup.LayoutParams.FILL_PARENT, 
					UiResources.retryCount
				);
			}
			// The popup is shown only when it is hidden, because a PopupWindow that is already
			// showing cannot be shown again.
			if(!popupWindow.isShowing())
				popupWindow.showAtLocation(this.parentView, Gravity.BOTTOM, 0, 0);
	}
}
