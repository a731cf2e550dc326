/*
 * Opens the appLink of the DownloadAdapter item at a fixed position using an ACTION_VIEW intent.
 */
package adapter.subvideo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class OpenExternalClickListener implements View.OnClickListener {
    public final int position;
    public final DownloadAdapter adapter;

    public OpenExternalClickListener(final DownloadAdapter adapter, final int position) {

        this.adapter = adapter;
        this.position = position;

    }

    @Override
    public void onClick(View v) {

        // If no installed app handles the link, the ActivityNotFoundException is caught and the
        // click does nothing.
        try {
            Intent i = new Intent("android.intent.action.VIEW", Uri.parse(adapter.items.get(position).appLink));
            adapter.activity.startActivity(i);

        } catch (ActivityNotFoundException e) {

        }
    }
}
