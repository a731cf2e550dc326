/*
 * Receives media-scanner completion callbacks; the constructor accepts a conversion task, and each
 * callback converts the scanned file's URI to text.
 */
package com.valritia.activity;

import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.Objects;

public class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public MediaScanListener(Mp3ConverterActivity.ConvertTask msgHandler) {

    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        Objects.toString(uri);
    }
}
