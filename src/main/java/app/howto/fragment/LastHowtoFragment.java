/*
 * Final tutorial page: back moves the host's pager to index 3, while both the close control and
 * the txt_coonect control finish the host activity. Unlike the other pages, it does not resize the
 * image.
 */
package app.howto.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.alletec.urvashi.activity.HowtoDownloadActivity;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

public class LastHowtoFragment extends Fragment {

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_last_how_to_download, container, false);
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
    view.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Going back needs a HowtoDownloadActivity host, but finishing works with any host, so
        // this page can always be left.
        if (getActivity() instanceof HowtoDownloadActivity) {
          ((HowtoDownloadActivity) getActivity()).viewPager
            .setCurrentItem(3);
        }
      }
    });

    view.findViewById(R.id.txt_coonect).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Finishes the activity rather than paging forward, the same action as the close control.
        getActivity().finish();
      }
    });
  }
}
