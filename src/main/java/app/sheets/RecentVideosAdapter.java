/*
 * A RecyclerView adapter that lists songs by title and artist in colours from the saved theme.
 * Each row's click goes to a RecentItemClickListener, which reads the stored listener. The
 * constructor loads the theme from preferences, and a view holder loads it again if it is still
 * null.
 */
package app.sheets;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import app.themes.ThemeSettings;
import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import model.Song;

import java.util.List;

public class RecentVideosAdapter extends RecyclerView.Adapter {
	public ThemeSettings theme;
	public Context context;
	public List<Song> songs;
	public RecentItemListener listener;

	/**
	 * An inner class so it can read and reload the adapter's theme.
	 */
	public class RecentViewHolder extends RecyclerView.ViewHolder {
		public TextView subtitle;
		public TextView title;

		public RecentViewHolder(View itemView) {
			super(itemView);
			// item_recent must contain views with
			// these ids, or the colour calls below hit null.
			subtitle = itemView.findViewById(R.id.text);
			title = itemView.findViewById(R.id.title);
// theme set start
			if (theme == null) {
				loadTheme();
			}
// theme bottom sheet start
			title.setTextColor(theme.textColor);
			subtitle.setTextColor(theme.purpleSubOffColor);
// theme bottom sheet end
// theme set end
		}
	}

	public interface RecentItemListener {}

	public RecentVideosAdapter(FragmentActivity context,
	                           List<Song> songs,
	                           RecentItemListener listener) {
		this.context = context;
		this.songs = songs;
		this.listener = listener;
		loadTheme();
	}

	/**
	 * Reads the theme JSON from the package-named preferences. A missing entry gives an empty
	 * string, which Gson turns into null.
	 */
	public final void loadTheme() {
		String pkg = context.getPackageName();
		SharedPreferences prefs = context.getSharedPreferences(pkg, Context.MODE_PRIVATE);
		String json = prefs.getString("ThemeSetForAndroid", "");
		theme = new Gson().fromJson(json, ThemeSettings.class);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder,
	              int position) {
		RecentViewHolder vh = (RecentViewHolder) holder;
		if (vh.title != null) vh.title.setText(songs.get(position).title);
		if (vh.subtitle != null) vh.subtitle.setText(songs.get(position).artist);
		// A new listener per bind captures this position, replacing the one from the row's
		// previous bind.
		vh.itemView.setOnClickListener(new RecentItemClickListener(this, position));
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context)
				.inflate(R.layout.item_recent, parent, false);
		return new RecentViewHolder(view);
	}

	@Override
	public int getItemCount() {
		// songs must be non-null; an empty list shows no rows.
		return songs.size();
	}
}
