/*
 * Volley success listener that parses a JSON video-info response and fills the owning dialog's url
 * and file name. When a URL is present, it swaps the loading layout for the result card, loads the
 * thumbnail with Glide and shows the name. It then builds the output path under downloadDir and
 * starts the dialog's FileSizeTask. Any exception, including a missing JSON key, ends in a short
 * toast instead.
 */
package app.download;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alrilio.activity.URLoadActivity;
import com.android.volley.Response;
import com.bumptech.glide.Glide;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import org.json.JSONObject;

public class VideoInfoCallback implements Response.Listener<String> {

    public final DownloadOptionsDialog owner;

    public VideoInfoCallback(DownloadOptionsDialog X){
        owner=X;
    }

    @Override
    public void onResponse(String response) {
        if (!response.equals(null)) {
            try {
                // A missing key makes getString throw; the catch then tells the user the info
                // could not be read.
                JSONObject obj = new JSONObject(response);
                String thumbnailUrl = obj.getString("thumbnail_url");
                owner.url = obj.getString("stream_h264_sd_url");
                owner.fileName = obj.getString("title");
                if(owner.fileName!=null) {
                    // Spaces, colons and NUL characters are removed and the other listed
                    // punctuation becomes underscores; for example, "Live: A/B" becomes "LiveA_B".
                    owner.fileName = owner.fileName.replace(" ", "");
                    owner.fileName = owner.fileName.replace("|", "_");
                    owner.fileName = owner.fileName.replace("-", "_");
                    owner.fileName = owner.fileName.replace("&", "_");
                    owner.fileName = owner.fileName.replace(":", "");
                    owner.fileName = owner.fileName.replace(";", "_");
                    owner.fileName = owner.fileName.replace("'", "_");
                    owner.fileName = owner.fileName.replace("^", "_");
                    owner.fileName = owner.fileName.replace("*", "_");
                    owner.fileName = owner.fileName.replace("!", "_");
                    owner.fileName = owner.fileName.replace("/", "_");
                    owner.fileName = owner.fileName.replace("\\", "_");
                    owner.fileName = owner.fileName.replace("\0", "");
                }
                if (owner.url != null ) {
                    owner.cardLayout.setVisibility(View.VISIBLE);
                    owner.dataLayout.setVisibility(View.GONE);
                    // Glide here and the toast below use the static URLoadActivity.instance as
                    // their context, so that activity must already exist.
                    Glide.with(URLoadActivity.instance).load(thumbnailUrl).into(owner.thumbView);
                    // The prefix is added after the sanitizing step, so both the displayed title
                    // and the file path carry it.
                    owner.fileName = "DailyMotion_" + owner.fileName;
                    owner.titleView = (TextView) owner.rootView.findViewById(R.id.txt_file_name);
                        owner.titleView.setText(owner.fileName);
                    owner.extension = ".mp4";
                    // For a title "Clip", this gives downloadDir + "/DailyMotion_Clip.mp4".
                    owner.filePath = owner.downloadDir + "/" + owner.fileName + owner.extension;
                    // FileSizeTask is created through owner, so it is bound to this dialog and
                    // starts only after url, fileName and filePath are set above.
                    owner.new FileSizeTask().execute();
                }
            } catch (Exception e) {
                Toast.makeText(URLoadActivity.instance, "Could not read video info", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
