/*
 * Single-method callback receiving a fromActivity flag and two string lists, selectedFiles and
 * deletedFiles.
 */
package app.callback;

import java.util.List;

public interface ResultCallback {
    void onResult(boolean fromActivity, List<String> selectedFiles, List<String> deletedFiles);
}
