/*
 * Concrete CodecTrackInfo with only type, codec and bitrate; CodecTrackInfo.CREATOR builds it from
 * a parcel.
 */
package media.tracks;

import android.os.Parcel;

public class OtherTrackInfo extends CodecTrackInfo {
    public OtherTrackInfo(Parcel in) {
        super(in);
    }
}
