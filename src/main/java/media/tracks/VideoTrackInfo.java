/*
 * Describes one video track (codec, width, height, frame rate, bitrate) under type code 1 and
 * moves it across a Parcel. The parcel layout is type, codec and bitrate, which the CodecTrackInfo
 * and TrackInfo constructors read. Width, height and frame rate follow and are read here in the
 * same order. equals and hashCode use these same five fields.
 */
package media.tracks;

import android.os.Parcel;

import java.util.Objects;

public class VideoTrackInfo extends CodecTrackInfo {
    public VideoTrackInfo(String codec, int width, int height, float frameRate, int bitrate) {
        super(1, codec, bitrate);
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
    }

    public VideoTrackInfo() {
        super(1);
    }

    public String toString() {
        return "VideoTrackInfo{" + "codec='" + this.codec + '\'' + ", width=" + this.width + ", height=" +
                this.height + ", frameRate=" + this.frameRate + ", bitrate=" + this.bitrate + '}';
    }

    public boolean equals(Object object) {
        if (this != object) {
            // Only exact VideoTrackInfo instances can match; frameRate is compared as a raw float
            // with ==, the other numbers as ints.
            if (object != null && object.getClass() == VideoTrackInfo.class) {
                VideoTrackInfo videoTrackInfo = (VideoTrackInfo) object;
                return this.width == videoTrackInfo.width &&
                        this.height == videoTrackInfo.height &&
                        this.frameRate == videoTrackInfo.frameRate &&
                        this.bitrate == videoTrackInfo.bitrate &&
                        Objects.equals(this.codec, videoTrackInfo.codec);
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public int hashCode() {
        return Objects.hash(new Object[]{this.codec, this.width, this.height, this.frameRate, this.bitrate});
    }

    /**
     * Width and height are written before the frame-rate float, the order the Parcel constructor
     * reads them; changing one side without the other misaligns every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.codec);
        dest.writeInt(this.bitrate);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeFloat(this.frameRate);
    }

    /**
     * super(in) consumes type, codec and bitrate first, leaving the parcel at width.
     */
    public VideoTrackInfo(Parcel in) {
        super(in);
        this.width = in.readInt();
        this.height = in.readInt();
        this.frameRate = in.readFloat();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<VideoTrackInfo> CREATOR = new Creator<VideoTrackInfo>() {
        @Override
        public VideoTrackInfo createFromParcel(Parcel source) {
            return new VideoTrackInfo(source);
        }

        @Override
        public VideoTrackInfo[] newArray(int size) {
            return new VideoTrackInfo[size];
        }
    };

    public int width;

    public int height;

    public float frameRate;

}
