/*
 * Describes one audio track (codec, bitrate, language, channel count, sample rate) and moves it
 * across an Android Parcel under the fixed type code 2. writeToParcel writes type, codec and
 * bitrate, then language, channel count and sample rate. The Parcel constructor reads them back in
 * that same order: first through the CodecTrackInfo and TrackInfo constructors, then its own three
 * fields. equals and hashCode cover the same five fields, so equal tracks always hash alike.
 */
package media.tracks;

import android.os.Parcel;

import java.util.Objects;

public class AudioTrackInfo extends CodecTrackInfo {
    public AudioTrackInfo(String codec, String language, int channelCount, int sampleRate, int bitrate) {
        super(2, codec, bitrate);
        this.language = language;
        this.channelCount = channelCount;
        this.sampleRate = sampleRate;
    }

    public AudioTrackInfo() {
        super(2);
    }

    @Override
    public String toString() {
        return "AudioTrackInfo{" + "codec='" + this.codec + '\'' + ", language='" + this.language + '\'' +
                ", channelCount=" + this.channelCount + ", sampleRate=" + this.sampleRate + ", bitrate=" +
                this.bitrate + '}';
    }

    @Override
    public boolean equals(Object object) {
        if (this != object) {
            // The exact-class check means an instance of any subclass never equals an
            // AudioTrackInfo, even when every field matches.
            if (object != null && object.getClass() == AudioTrackInfo.class) {
                AudioTrackInfo audioTrackInfo = (AudioTrackInfo) object;
                return this.channelCount == audioTrackInfo.channelCount &&
                        this.sampleRate == audioTrackInfo.sampleRate &&
                        this.bitrate == audioTrackInfo.bitrate &&
                        Objects.equals(this.codec, audioTrackInfo.codec) &&
                        Objects.equals(this.language, audioTrackInfo.language);
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public int hashCode() {
        return Objects.hash(new Object[]{this.codec, this.language, this.channelCount, this.sampleRate, this.bitrate});
    }


    /**
     * Must stay in step with the Parcel constructor below: a field added here has to be read there
     * at the same position, or every read after it takes the wrong value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeString(this.codec);
        dest.writeInt(this.bitrate);
        dest.writeString(this.language);
        dest.writeInt(this.channelCount);
        dest.writeInt(this.sampleRate);
    }

    /**
     * super(in) consumes type, codec and bitrate, so the parcel must be positioned at the type int
     * when this constructor runs.
     */
    public AudioTrackInfo(Parcel in) {
        super(in);
        this.language = in.readString();
        this.channelCount = in.readInt();
        this.sampleRate = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AudioTrackInfo> CREATOR = new Creator<AudioTrackInfo>() {
        @Override
        public AudioTrackInfo createFromParcel(Parcel source) {
            return new AudioTrackInfo(source);
        }

        @Override
        public AudioTrackInfo[] newArray(int size) {
            return new AudioTrackInfo[size];
        }
    };

    public String language;

    public int channelCount;

    public int sampleRate;

}
