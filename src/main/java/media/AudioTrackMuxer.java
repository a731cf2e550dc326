package media;

import android.annotation.SuppressLint;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;

public class AudioTrackMuxer {

  /**
   * Copies the selected tracks of a media file into a new MPEG-4 file.
   *
   * @param inPath      The source file.
   * @param outPath     The output file path.
   * @param startTime  Start time in milliseconds, used only if positive.
   * @param endTime    End time in milliseconds, used only if positive.
   * @param deleteBest Whether audio tracks are copied.
   * @param deleteAll  Whether video tracks are copied.
   * @return The last presentation time in microseconds, cast to int.
   * @throws IOException
   */
  @SuppressLint("NewApi")
  public int remux(String inPath, String outPath, int startTime, int endTime, boolean deleteBest, boolean deleteAll) throws IOException {
    // Set up MediaExtractor to read from the source.
    MediaExtractor extractor = new MediaExtractor();
    extractor.setDataSource(inPath);
    int trackCount = extractor.getTrackCount();
    // Set up MediaMuxer for the destination.
    MediaMuxer muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    // Set up the tracks and retrieve the max buffer size for selected
    // tracks.
    HashMap<Integer, Integer> indexMap = new HashMap<Integer, Integer>(trackCount);
    int bufferSize = -1;
    for (int i = 0; i < trackCount; i++) {
      MediaFormat format = extractor.getTrackFormat(i);
      String mime = format.getString(MediaFormat.KEY_MIME);
      boolean selectCurrentTrack = false;
      if (mime.startsWith("audio/") && deleteBest) {
        selectCurrentTrack = true;
      } else if (mime.startsWith("video/") && deleteAll) {
        selectCurrentTrack = true;
      }
      if (selectCurrentTrack) {
        extractor.selectTrack(i);
        int dstIndex = muxer.addTrack(format);
        indexMap.put(i, dstIndex);
        if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
          int newSize = format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
          bufferSize = newSize > bufferSize ? newSize : bufferSize;
        }
      }
    }
    if (bufferSize < 0) {
      bufferSize = 1048576;
    }
    // Set up the orientation and starting time for extractor.

    MediaMetadataRetriever retrieverSrc = new MediaMetadataRetriever();
    retrieverSrc.setDataSource(inPath);
    String degreesString = retrieverSrc.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
    if (degreesString != null) {
      int degrees = Integer.parseInt(degreesString);
      if (degrees >= 0) {
        muxer.setOrientationHint(degrees);
      }
    }
    if (startTime > 0) {
      // Seek to the sync frame closest to the start time
      extractor.seekTo((long) startTime * 1000, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
    }
    // Copy the samples from MediaExtractor to MediaMuxer.
    boolean sawEOS = false;
    int trackIndex = -1;
    ByteBuffer dstBuf = ByteBuffer.allocate(bufferSize);
    MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    long endTimeUs = (long) endTime * 1000;
    muxer.start();
    while (!sawEOS) {
      bufferInfo.offset = 0;
      bufferInfo.size = extractor.readSampleData(dstBuf, 0);
      if (bufferInfo.size < 0) {
        sawEOS = true;
        bufferInfo.size = 0;
      } else {
        bufferInfo.presentationTimeUs = extractor.getSampleTime();
        // Frame is after end time, bailing out.
        if (endTime > 0 && bufferInfo.presentationTimeUs > endTimeUs) {
          sawEOS = true;
          break;
        }
        bufferInfo.flags = extractor.getSampleFlags();
        trackIndex = extractor.getSampleTrackIndex();
        muxer.writeSampleData(indexMap.get(trackIndex), dstBuf, bufferInfo);
        extractor.advance();
      }
    }

    // the last presentation time read from the extractor
    int lastPresentationTimeUs = (int) bufferInfo.presentationTimeUs;

    muxer.stop();
    muxer.release();
    return lastPresentationTimeUs;
  }
}
