/*
 * Concrete TrackInfo that carries only the type code; TrackInfo.CREATOR builds it from a parcel.
 */
package media.tracks;

import android.os.Parcel;

public class GenericTrackInfo extends TrackInfo {
    public GenericTrackInfo(Parcel in) {
        super(in);
    }
}
