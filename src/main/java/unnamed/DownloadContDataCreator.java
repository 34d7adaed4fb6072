/*
 * Parcelable creator that rebuilds DownloadContData through its parcel constructor and allocates
 * typed arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivozo.Data.DownloadContData;

public final class DownloadContDataCreator implements
		Parcelable.Creator {
	public final Object createFromParcel(Parcel paramParcel) {
		return new DownloadContData(paramParcel);
	}

	public final Object[] newArray(int paramInt) {
		return new DownloadContData[paramInt];
	}
}
