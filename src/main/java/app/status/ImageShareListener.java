package app.status;

/** Once a saved status image is scanned, shares it as VideoShareListener does a video. */
public class ImageShareListener extends VideoShareListener {
    public ImageShareListener(StatusAdapter adapter, String text) {
        super(adapter, text, "image/*");
    }
}
