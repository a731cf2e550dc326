/*
 * Shows the opening page of a pager-based download tutorial. The close control finishes the host
 * activity, the relative_update control moves the host's pager to index 1, and the main image is
 * sized from the screen width.
 */
package app.howto.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.alletec.urvashi.activity.HowtoDownloadActivity;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

public class FirstHowtoFragment extends Fragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_first_how_to_download, container, false);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    ImageView im = view.findViewById(R.id.image_1);
    view.findViewById(R.id.l_close).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        getActivity().finish();
      }
    });
    view.findViewById(R.id.relative_update).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Navigation is skipped when the host is not a HowtoDownloadActivity; closing still works
        // with any host.
        if (getActivity() instanceof HowtoDownloadActivity) {
          ((HowtoDownloadActivity) (getActivity())).viewPager.setCurrentItem(1);
        }
      }
    });
    int width = getActivity()
      .getWindowManager()
      .getDefaultDisplay()
      .getWidth(); // deprecated
    // The image is 90% of the screen width wide and 120% tall; a 1080-pixel width gives 972 by
    // 1296, with the casts truncating fractions.
    int i = (int) (((double) width) * 0.9d);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
      i,
      (int) (((double) width) * 1.2d));
    layoutParams.gravity = 49;
    im.setLayoutParams(layoutParams);
  }
}
