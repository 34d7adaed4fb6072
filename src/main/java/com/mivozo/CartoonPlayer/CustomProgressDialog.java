/*
 * Shows a centred loading dialog with a themed style, an animated image and a message line.
 * createDialog builds the dialog and keeps it in a static instance. setMessage, setTitile and
 * onWindowFocusChanged act on that instance. onStart and onStop set and clear it.
 */
package com.mivozo.CartoonPlayer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

public class CustomProgressDialog extends Dialog {

	private Context context = null;
	/**
	 * Shared by every dialog, so the setters act on this one and not on the receiver. It is the
	 * dialog createDialog made last or, after onStop clears it, the next one to start.
	 */
	private static CustomProgressDialog instance = null;

	public CustomProgressDialog(Context context) {
		super(context);
		this.context = context;
	}

	public CustomProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static CustomProgressDialog createDialog(Context context) {
		instance = new CustomProgressDialog(context, R.style.CustomProgressDialog);
		instance.setContentView(R.layout.customprogressdialog);

		instance.getWindow().getAttributes().gravity = Gravity.CENTER;

		return instance;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		// With no shared dialog there is nothing to animate.
		if (instance == null) {
			return;
		}

		ImageView imageView = (ImageView) instance.findViewById(R.id.loadingImageView);
		// The background of loadingImageView must be an AnimationDrawable, or the cast throws
		// ClassCastException.
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
		animationDrawable.start();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (instance == null) {
			instance = this;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Drop the shared reference once this dialog is dismissed so its screen can be freed.
		if (instance == this) {
			instance = null;
		}
	}

	public CustomProgressDialog setTitile(String strTitle){
		return instance;
	}

	/**
	 * Returns the shared dialog so calls can be chained; if the layout has no message view, the
	 * text is skipped.
	 */
	public CustomProgressDialog setMessage(String strMessage){
		TextView tvMsg = (TextView)instance.findViewById(R.id.id_tv_loadingmsg);

		if (tvMsg != null){
			tvMsg.setText(strMessage);
		}

		return instance;
	}
}
