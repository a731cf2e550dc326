/*
 * Adds a codec name and bitrate to TrackInfo for the audio, video and other track types, and fixes
 * the parcel prefix they share: type int, codec string, bitrate int.
 */
package media.tracks;

import android.os.Parcel;

public abstract class CodecTrackInfo extends TrackInfo {
    public CodecTrackInfo(int type) {
        super(type);
    }

    public CodecTrackInfo(int type, String codec, int bitrate) {
        super(type);
        this.codec = codec;
        this.bitrate = bitrate;
    }

    /**
     * Reads codec and bitrate right after the type that super(in) takes, matching the order
     * writeToParcel uses.
     */
    public CodecTrackInfo(Parcel in) {
        super(in);
        this.codec = in.readString();
        this.bitrate = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.codec);
        dest.writeInt(this.bitrate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This class is abstract, so unmarshalling builds an OtherTrackInfo holding only type, codec
     * and bitrate; any extra fields a subclass wrote stay unread.
     */
    public static final Creator<CodecTrackInfo> CREATOR = new Creator<CodecTrackInfo>() {
        @Override
        public CodecTrackInfo createFromParcel(Parcel source) {
            return new OtherTrackInfo(source);
        }

        @Override
        public CodecTrackInfo[] newArray(int size) {
            return new CodecTrackInfo[size];
        }
    };

    public String codec;

    public int bitrate;

}
