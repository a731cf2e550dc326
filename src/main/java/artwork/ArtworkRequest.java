package artwork;

import android.net.Uri;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.RequestManager;

import java.io.File;

import models.Artist;
import utils.ArtworkLoader;

/** The request for an artist's picture: the one the user chose, else the art of the artist's first album. */
public class ArtworkRequest {
	public final RequestManager requestManager;
	public final Artist artist;

	public ArtworkRequest(RequestManager requestManager, Artist artist) {
		this.requestManager = requestManager;
		this.artist = artist;
	}

	public DrawableRequestBuilder<Uri> build() {
		File custom = ArtworkLoader.instance == null ? null : ArtworkLoader.instance.getFile(artist);
		if (custom != null && custom.exists())
			return requestManager.load(Uri.fromFile(custom));
		return ArtworkRequestFactory.create(requestManager, artist.getSongs().get(0), false);
	}
}
