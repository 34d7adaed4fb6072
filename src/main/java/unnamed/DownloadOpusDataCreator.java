/*
 * Parcelable creator that rebuilds DownloadOpusData through its parcel constructor and allocates
 * typed arrays of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivozo.Data.DownloadOpusData;

public final class DownloadOpusDataCreator implements
		Parcelable.Creator {
	public final Object createFromParcel(Parcel paramParcel) {
		return new DownloadOpusData(paramParcel);
	}

	public final Object[] newArray(int paramInt) {
		return new DownloadOpusData[paramInt];
	}
}
