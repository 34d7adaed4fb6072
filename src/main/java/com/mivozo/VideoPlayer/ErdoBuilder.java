/*
 * Wraps AlertDialog.Builder: each setter forwards to the wrapped builder and returns this, so
 * calls chain. The one added behavior is that when the static swapButtons flag is true, both
 * overloads of setPositiveButton and setNegativeButton put their text and listener in the opposite
 * slot. The flag is shared by every instance and read at the moment each button is set, so it must
 * be set before buttons are configured; changing it later does not move buttons already set.
 * create or show then builds the dialog from the state gathered so far.
 */
package com.mivozo.VideoPlayer;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.DialogInterface.OnMultiChoiceClickListener;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ListAdapter;

public class ErdoBuilder {

	/**
	 * Created once per instance; every setter writes into it.
	 */
	private AlertDialog.Builder builder;
	
	// When set, positive and negative buttons trade places.
	static boolean swapButtons = false;
	
	/**
	 * The context goes straight to AlertDialog.Builder, which uses it for the dialog's theme and
	 * resources.
	 */
	public ErdoBuilder(Context context) {
		builder = new AlertDialog.Builder(context);
	}

	/**
	 * With swapButtons true, setPositiveButton("OK") and setNegativeButton("Cancel") put Cancel in
	 * the positive slot and OK in the negative slot. The listener then receives BUTTON_POSITIVE
	 * for Cancel, so any code that checks which button was pressed must allow for the swap.
	 */
	public ErdoBuilder setNegativeButton(CharSequence text, OnClickListener listener) {
		if (swapButtons) {
			builder.setPositiveButton(text, listener);
		} else {
			builder.setNegativeButton(text, listener);
		}
		
		return this;
	}
	
	/**
	 * Same swap as the CharSequence overload, but with a string resource id.
	 */
	public ErdoBuilder setNegativeButton(int textId, OnClickListener listener) {
		if (swapButtons) {
			builder.setPositiveButton(textId, listener);
		} else {
			builder.setNegativeButton(textId, listener);
		}
		
		return this;
	}

	/**
	 * The neutral button is never swapped.
	 */
	public ErdoBuilder setNeutralButton(int textId, OnClickListener listener) {
		builder.setNeutralButton(textId, listener);
		return this;
	}
	
	public ErdoBuilder setNeutralButton(CharSequence text, OnClickListener listener) {
		builder.setNeutralButton(text, listener);
		return this;
	}

	/**
	 * Mirror of setNegativeButton: with swapButtons true, this text and listener go to the
	 * negative slot.
	 */
	public ErdoBuilder setPositiveButton(CharSequence text, OnClickListener listener) {
		if (swapButtons) {
			builder.setNegativeButton(text, listener);
		} else {
			builder.setPositiveButton(text, listener);
		}
		
		return this;
	}
	
	public ErdoBuilder setPositiveButton(int textId, OnClickListener listener) {
		if (swapButtons) {
			builder.setNegativeButton(textId, listener);
		} else {
			builder.setPositiveButton(textId, listener);
		}
		
		return this;
	}

	public ErdoBuilder setTitle(CharSequence title) {
		builder.setTitle(title);
		return this;
	}

	public ErdoBuilder setView(View view) {
		builder.setView(view);
		return this;
	}
	
	public ErdoBuilder setOnCancelListener(OnCancelListener onCancelListener) {
		builder.setOnCancelListener(onCancelListener);
		return this;
	}
	
	/**
	 * Builds the dialog without showing it; use show to build and display in one call.
	 */
	public AlertDialog create() {
		return builder.create();
	}
	
	public ErdoBuilder setTitle(int titleID) {
		builder.setTitle(titleID);
		return this;
	}
	
	public ErdoBuilder setMessage(String message) {
		builder.setMessage(message);
		return this;
	}
	
	public ErdoBuilder setMessage(int messageId) {
		builder.setMessage(messageId);
		return this;
	}
	
	/**
	 * checkedItems, when not null, gives the starting check state for each item, and the dialog
	 * updates it as the user ticks items.
	 */
	public ErdoBuilder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems, DialogInterface.OnMultiChoiceClickListener listener) {
		builder.setMultiChoiceItems(items, checkedItems, listener);
		return this;
	}
	public ErdoBuilder setMultiChoiceItems(Cursor cursor,String titleColumn,String checkedColumn,OnMultiChoiceClickListener listener) {
		builder.setMultiChoiceItems(cursor, titleColumn, checkedColumn, listener);
		return this;
	}
	public ErdoBuilder setMultiChoiceItems(int arrayRes,boolean[] checkedItems,OnMultiChoiceClickListener listener){
		builder.setMultiChoiceItems(arrayRes, checkedItems, listener);
		return this;
	}
	public ErdoBuilder setIcon(int iconRes) {
		builder.setIcon(iconRes);
		return this;
	}
	public ErdoBuilder setIcon(Drawable icon) {
		builder.setIcon(icon);
		return this;
	}
	
	public ErdoBuilder setInverseBackgrounForced(boolean b) {
		builder.setInverseBackgroundForced(b);
		return this;
	}
	
	public ErdoBuilder setAdapter(ListAdapter adapter, final DialogInterface.OnClickListener listener) {
		builder.setAdapter(adapter, listener);
		return this;
	}

	public ErdoBuilder setCancelable(boolean cancelable) {
		builder.setCancelable(cancelable);
		return this;
	}
	
	public ErdoBuilder setCursor(final Cursor cursor, final OnClickListener listener, final String labelColumn) {
		builder.setCursor(cursor, listener, labelColumn);
		return this;
	}
	
	public ErdoBuilder setCustomTitle(View customTitleView) {
		builder.setCustomTitle(customTitleView);
		return this;
	}
	
	public ErdoBuilder setOnKeyListener(OnKeyListener onKeyListener) {
		builder.setOnKeyListener(onKeyListener);
		return this;
	}
	
	public ErdoBuilder setItems(int itemsId, final OnClickListener listener) {
		builder.setItems(itemsId, listener);
		return this;
	}

	public ErdoBuilder setItems(String[] items, final OnClickListener listener) {
		builder.setItems(items, listener);
		return this;
	}
	
	/**
	 * A checkedItem of -1 starts with nothing selected.
	 */
	public ErdoBuilder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
		builder.setSingleChoiceItems(items, checkedItem, listener);
		return this;
	}
	
	/**
	 * Builds the dialog from everything set so far and displays it at once.
	 */
	public AlertDialog show() {
		return builder.show();
	}

	public ErdoBuilder setSingleChoiceItems(ListAdapter adapter, int checkedItem, DialogInterface.OnClickListener listener) {
		builder.setSingleChoiceItems(adapter, checkedItem, listener);
		return this;
	}
	
	public ErdoBuilder setSingleChoiceItems(int itemsId, int checkedItem, DialogInterface.OnClickListener listener) {
		builder.setSingleChoiceItems(itemsId, checkedItem, listener);
		return this;
	}
	
	public ErdoBuilder setSingleChoiceItems(Cursor cursor, int checkedItem, String labelColumn, DialogInterface.OnClickListener listener) {
		builder.setSingleChoiceItems(cursor, checkedItem, labelColumn, listener);
		return this;
	}
}
