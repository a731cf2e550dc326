/*
 * A Glide target that hands a loaded bitmap to ArtworkLoader to save as the artist's JPEG file. A
 * write failure is only printed, so the caller gets no sign that the picture was not stored.
 */
package utils;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.io.IOException;

import models.Artist;

/** Keeps the loaded picture as the artist's own. */
public class ArtworkCallback extends SimpleTarget<Bitmap> {
	public final ArtworkLoader loader;
	public final Artist artist;

	public ArtworkCallback(ArtworkLoader loader, Artist artist) {
		this.loader = loader;
		this.artist = artist;
	}

	@Override
	public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
		try {
			loader.setCustomArtwork(artist, bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
