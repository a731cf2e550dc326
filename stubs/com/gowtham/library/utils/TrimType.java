// Stand-in for android-video-trimmer's TrimType (JitPack only, not served).
package com.gowtham.library.utils;

public enum TrimType {
	DEFAULT
}
