/*
 * Base for all track descriptions. It holds an immutable type code and implements Parcelable by
 * writing only that int. Every subclass writes this int first and reads it back through the Parcel
 * constructor here.
 */
package media.tracks;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class TrackInfo implements Parcelable {
    public TrackInfo(int type) {
        this.type = type;
    }

    public TrackInfo(Parcel in) {
        this.type = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
    }

    /**
     * Because this class is abstract, unmarshalling through this creator yields a GenericTrackInfo
     * that holds just the type.
     */
    public static final Creator<TrackInfo> CREATOR = new Creator<TrackInfo>() {
        @Override
        public TrackInfo createFromParcel(Parcel source) {
            return new GenericTrackInfo(source);
        }

        @Override
        public TrackInfo[] newArray(int size) {
            return new TrackInfo[size];
        }
    };

    public final int type;

}
