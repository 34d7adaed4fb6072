/*
 * Callback handing refresh a string parameter together with a drawable.
 */
package com.mivozo.Epub.Activity;

import android.graphics.drawable.Drawable;

public interface ICallBackManager {
	void refresh(String parameter, Drawable draw);

}
