package listener;

import java.util.ArrayList;

import app.model.StringTuple;
import model.VideoItem;

/** What the gallery and the vault lists tell their screen: a row clicked or selected, videos loaded, files moved. */
public interface VideoItemListener {
	void onItemClick(Integer position);

	void onItemSelect(Integer position);

	void showMovedDialog(Integer count);

	void onVideosLoaded(ArrayList<VideoItem> videos);

	void onHiddenVideosLoaded(ArrayList<StringTuple> videos);
}
