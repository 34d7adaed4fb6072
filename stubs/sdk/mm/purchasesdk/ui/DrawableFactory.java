// Stands in for the MM billing SDK's drawable factory: a filled rounded rectangle.
package mm.purchasesdk.ui;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public class DrawableFactory {
	public static Drawable create(int color, int radiusX, int radiusY) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(color);
		drawable.setCornerRadii(new float[] { radiusX, radiusY, radiusX, radiusY, radiusX, radiusY, radiusX, radiusY });
		return drawable;
	}
}
