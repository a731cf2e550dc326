/*
 * On click, copies the text of the first item in the clipboard's primary clip into the activity's
 * url field. The field is left unchanged when there is no clip or the text is null or empty.
 */
package app.ui.listeners;

import android.content.ClipData;
import android.view.View;

import com.alrilio.activity.URLoadActivity;

public class PasteClickListener implements View.OnClickListener {
    public final URLoadActivity activity;

    public PasteClickListener(URLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        ClipData clip = activity.clipboardManager.getPrimaryClip();

        if (clip != null) {
            // Only item 0 is read, so a clip is expected to hold at least one item.
            ClipData.Item item = clip.getItemAt(0);
            if(item.getText() != null && !item.getText().toString().equals("")){
                activity.urlField.setText(item.getText().toString());
            }
        }
    }
}
