/*
 * Selection callback passed to ResolutionAdapter2 by showResults. It keeps a reference to the
 * sheet.
 */
package app.download;

import app.downloads.ResolutionAdapter2;

public class VideoItemClickListener implements ResolutionAdapter2.ResolutionSelectionCallback {
    public final TwitterVideoSheet sheet;

    public VideoItemClickListener(TwitterVideoSheet sheet) {
        this.sheet = sheet;
    }


}
