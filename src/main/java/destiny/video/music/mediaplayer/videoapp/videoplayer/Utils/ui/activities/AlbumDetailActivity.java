/*
 * Shows one album's songs: a background loader fetches the album by the id in the intent, and its
 * result fills the title, the total-time line and the list adapter. The loader is restarted when
 * the media store changes, so the list follows songs added or removed. Tapping the header row
 * sends the adapter's whole list to the music queue from its first song. In onResume a small
 * native ad is requested unless ads are off or one is already loaded, and populateNativeAdView
 * binds a loaded ad's headline, body and call-to-action to its view.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.gson.Gson;

import java.util.ArrayList;

import app.adapters.CountSongAdapter;
import app.ads.AppUtils;
import app.data.AlbumRepository;
import app.loaders.AsyncDataLoader;
import app.themes.AlbumDetailAdListener;
import app.themes.AlbumDetailRandomImageHolder;
import app.themes.AlbumDetailScrollListener;
import app.themes.ThemeSettings;
import base.BaseActivity;
import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import models.Album;
import playback.MusicServiceHolder;
import util.DurationFormatter;

/**
 * The songs of one album (extra "extra_album_id") with their track numbers, count and total time: the
 * header row plays them all, a row plays from there; the mini player and a small native ad below.
 */
public class AlbumDetailActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Album> {
	/**
	 * Both static references point at the latest created screen; onDestroy clears them only if
	 * that is still this one, so an older screen closing later leaves a newer one's references in
	 * place.
	 */
	public static AlbumDetailActivity instance, activeInstance;
	public FrameLayout miniPlayerLayout, miniPlayerContainer;
	public CountSongAdapter adapter;
	public ImageView albumImage;
	public TextView titleText, songTotalText;
	/**
	 * When true, onResume still shows the ad bar but requests no new ad.
	 */
	public boolean adLoaded;
	/**
	 * 0 when the intent carries no album id; that value is passed to the repository as is.
	 */
	public long albumId;

	/**
	 * Runs the album query off the main thread for the loader with id 1.
	 */
	public static class AlbumLoader extends AsyncDataLoader<Album> {
		public final long albumId;

		public AlbumLoader(Context context, long albumId) {
			super(context);
			this.albumId = albumId;
		}

		@Override
		public Album loadInBackground() {
			return AlbumRepository.getAlbum(getContext(), albumId);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album_detail);
		instance = activeInstance = this;
		albumId = getIntent().getLongExtra("extra_album_id", 0);
		// The theme is stored as JSON in the app's private preferences; its index picks the
		// background image and its textColor tints both header texts.
		ThemeSettings theme = new Gson().fromJson(getSharedPreferences(getPackageName(), MODE_PRIVATE).getString("ThemeSetForAndroid", ""), ThemeSettings.class);
		((ImageView) findViewById(R.id.img_bg)).setImageResource(AppUtils.themeDrawables[theme.index]);
		titleText = findViewById(R.id.txt_tital);
		songTotalText = findViewById(R.id.txt_songTotal);
		titleText.setTextColor(theme.textColor);
		songTotalText.setTextColor(theme.textColor);
		// Both fields name the same mini-player frame, which is hidden while the shared music
		// queue is empty.
		miniPlayerLayout = miniPlayerContainer = findViewById(R.id.frame_layout_Mini_player);
		miniPlayerLayout.setVisibility(MusicServiceHolder.getQueue().isEmpty() ? View.GONE : View.VISIBLE);
		albumImage = findViewById(R.id.image_change);
		new AlbumDetailRandomImageHolder(this, albumImage).setRandomImage(0);
		findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
		// Plays from the first song using the list the adapter holds at tap time, which is empty
		// until the loader finishes.
		findViewById(R.id.relative_s).setOnClickListener(v -> MusicServiceHolder.openQueue(adapter.items, 0, true));
		RecyclerView recyclerView = findViewById(R.id.recycler_view);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		adapter = new CountSongAdapter(this, new ArrayList<>(), R.layout.item_list, false);
		recyclerView.setAdapter(adapter);
		adapter.registerAdapterDataObserver(new AlbumDetailScrollListener(this));
		// Loader id 1 is the one onMediaStoreChanged restarts; initLoader reuses a running loader
		// of that id across recreation, so the query is not repeated on rotation.
		LoaderManager.getInstance(this).initLoader(1, null, this);
	}

	@Override
	public Loader<Album> onCreateLoader(int id, Bundle args) {
		return new AlbumLoader(this, albumId);
	}

	@Override
	public void onLoadFinished(Loader<Album> loader, Album album) {
		// An empty album keeps the layout's title text, but the total line and the list are still
		// updated.
		if (!album.songs.isEmpty())
			titleText.setText(album.getTitle());
		songTotalText.setText(DurationFormatter.getTotalText(this, album.songs));
		adapter.setItems(album.songs);
	}

	@Override
	public void onLoaderReset(Loader<Album> loader) {
	}

	@Override
	public void onMediaStoreChanged() {
		// Restarting drops the old result and queries the album again, so the list and totals
		// reflect the changed library.
		LoaderManager.getInstance(this).restartLoader(1, null, this);
	}

	@Override
	public void onResume() {
		super.onResume();
		RelativeLayout adBar = findViewById(R.id.relative_bottom1);
		// The bar follows only the ads switch, so it stays visible when an ad was loaded earlier;
		// only the request below is skipped.
		adBar.setVisibility(AppUtils.adsDisabled ? View.GONE : View.VISIBLE);
		if (AppUtils.adsDisabled || adLoaded)
			return;
		RelativeLayout adContainer = findViewById(R.id.relative_small_native_banner);
		// Inflated without a parent; the listener is given both this layout and the container it
		// belongs in.
		View adLayout = LayoutInflater.from(this).inflate(R.layout.google_native_small_banner, null);
		ShimmerFrameLayout shimmer = adLayout.findViewById(R.id.shimmer_view_container_small_banner);
		LinearLayout content = adLayout.findViewById(R.id.linear_ads_shows_small_banner);
		NativeAdView adView = adLayout.findViewById(R.id.ad_view_small_banner);
		new AdLoader.Builder(this, AppUtils.nativeAdUnitIdMain)
				.forNativeAd(new AlbumDetailAdListener(this, shimmer, content, adView, adContainer, adLayout))
				.build().loadAd(new AdRequest.Builder().build());
	}

	public void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
		TextView headline = adView.findViewById(R.id.ad_headline_small_banner);
		TextView body = adView.findViewById(R.id.ad_body_small_banner);
		TextView cta = adView.findViewById(R.id.ad_call_to_action_small_banner);
		// Registering the asset views lets the ad view track clicks and impressions on them;
		// setNativeAd comes last, once views and texts are in place.
		adView.setHeadlineView(headline);
		adView.setBodyView(body);
		adView.setCallToActionView(cta);
		headline.setText(nativeAd.getHeadline());
		body.setText(nativeAd.getBody());
		cta.setText(nativeAd.getCallToAction());
		adView.setNativeAd(nativeAd);
	}

	@Override
	public void onDestroy() {
		if (instance == this)
			instance = activeInstance = null;
		super.onDestroy();
	}
}
