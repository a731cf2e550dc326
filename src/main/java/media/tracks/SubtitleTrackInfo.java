/*
 * Describes a subtitle track by its language alone, under type code 3, and parcels it as the type
 * int followed by the language string. Equality and the hash depend only on the language. Two
 * subtitle tracks with the same language, or with both languages null, therefore compare equal.
 */
package media.tracks;

import android.os.Parcel;

import java.util.Objects;

public class SubtitleTrackInfo extends TrackInfo {
    public SubtitleTrackInfo(String language) {
        super(3);
        this.language = language;
    }

    public SubtitleTrackInfo() {
        super(3);
    }

    public String toString() {
        return "SubtitleTrackInfo{" + "language='" + this.language + '\'' + '}';
    }

    public boolean equals(Object object) {
        if (this != object) {
            // Exact-class match: a subclass instance is never equal to a SubtitleTrackInfo,
            // whatever its language.
            if (object != null && object.getClass() == SubtitleTrackInfo.class) {
                SubtitleTrackInfo subtitleTrackInfo = (SubtitleTrackInfo) object;
                return Objects.equals(this.language, subtitleTrackInfo.language);
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public int hashCode() {
        return Objects.hash(new Object[]{this.language});
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.language);
    }

    /**
     * super(in) takes the type int, then the language string is read, mirroring the order in
     * writeToParcel.
     */
    public SubtitleTrackInfo(Parcel in) {
        super(in);
        this.language = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SubtitleTrackInfo> CREATOR = new Creator<SubtitleTrackInfo>() {
        @Override
        public SubtitleTrackInfo createFromParcel(Parcel source) {
            return new SubtitleTrackInfo(source);
        }

        @Override
        public SubtitleTrackInfo[] newArray(int size) {
            return new SubtitleTrackInfo[size];
        }
    };

    public String language;

}
