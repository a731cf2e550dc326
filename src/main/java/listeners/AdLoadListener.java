package listeners;

import com.alrilio.activity.URLoadActivity;
import com.google.android.gms.ads.AdListener;

/** The ad listener of the link grabber's native ad; the ad's events need nothing from the screen. */
public class AdLoadListener extends AdListener {

    public AdLoadListener(URLoadActivity activity) {
    }
}
