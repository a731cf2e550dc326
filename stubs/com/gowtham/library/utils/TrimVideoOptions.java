// Stand-in for android-video-trimmer's TrimVideoOptions, handed to ActVideoTrimmer as JSON under "trim_video_option".
package com.gowtham.library.utils;

public class TrimVideoOptions {
	public TrimType trimType = TrimType.DEFAULT;
	public long minDuration;
}
