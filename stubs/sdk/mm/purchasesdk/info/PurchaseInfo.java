// Stands in for the MM billing SDK's pay page data: product rows, phone number, notice and captcha.
package mm.purchasesdk.info;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.HashMap;

public class PurchaseInfo {
	private final DisplayInfo displayInfo = new DisplayInfo();
	private String notice;
	private String noticeUrl;
	private Bitmap captchaBitmap;
	private boolean passwordRequired;
	private boolean captchaRequired;

	public DisplayInfo getDisplayInfo() {
		return displayInfo;
	}

	public String getNotice() {
		return notice;
	}

	public String getNoticeUrl() {
		return noticeUrl;
	}

	public Bitmap getCaptchaBitmap() {
		return captchaBitmap;
	}

	public boolean isPasswordRequired() {
		return passwordRequired;
	}

	public boolean isCaptchaRequired() {
		return captchaRequired;
	}

	/** Product rows (ProductEntry by key, keys in display order) and the payer's phone number. */
	public static class DisplayInfo {
		private final HashMap items = new HashMap();
		private final ArrayList itemKeys = new ArrayList();
		private String phoneNumber;

		public HashMap getItems() {
			return items;
		}

		public ArrayList getItemKeys() {
			return itemKeys;
		}

		public String getPhoneNumber() {
			return phoneNumber;
		}
	}
}
