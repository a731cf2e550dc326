/*
 * A drawer menu row with an icon and a title. On each bind it reads the theme JSON stored under
 * ThemeSetForAndroid in the app's private SharedPreferences, named after the package, and parses
 * it with Gson into ThemeSettings. The row's checked state then picks the text and icon colour,
 * and the title "More Apps" turns on an extra ads label.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MainPage;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import app.themes.ThemeSettings;

public class OptionItem extends MainPageItem<OptionItem.OptionViewHolder> {

    public final Drawable icon;
    public final String title;

    public ThemeSettings theme;
    public Context context;

    public OptionItem(Context context,final Drawable icon,final String title) {
        this.icon = icon;
        this.title = title;
        this.context = context;
    }

    @Override
    public void bindViewHolder(final OptionViewHolder holder) {
        holder.titleView.setText(title);
        holder.icon.setImageDrawable(icon);


        // The match is exact and case-sensitive, so any other spelling of the title hides the
        // label.
        if (title.equals("More Apps")){
            holder.adsLabel.setVisibility(View.VISIBLE);
        } else {
            holder.adsLabel.setVisibility(View.GONE);
        }

        // The theme is read and parsed again on every bind, so a changed theme shows up when a row
        // is next rebound, for example after selectItem notifies it.
        SharedPreferences myPref = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        String json = myPref.getString("ThemeSetForAndroid", "");
        Gson gson = new Gson();
        theme = gson.fromJson(json, ThemeSettings.class);



        // Selected rows use theme.hoverColor and others use theme.textColor, for both the text and the icon tint.
        if (checked) {
            holder.titleView.setTextColor(theme.hoverColor);
            holder.icon.setColorFilter(theme.hoverColor);
        }
        if (!checked) {
            holder.titleView.setTextColor(theme.textColor);
            holder.icon.setColorFilter(theme.textColor);
        }
    }

    @Override
    public OptionViewHolder createViewHolder(ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new OptionViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option, parent, false));
    }

    /**
     * Looks up the three child views once per inflated row, so binds that reuse the holder skip
     * findViewById.
     */
    public static class OptionViewHolder extends MainPageAdapter.ItemViewHolder {

        public final ImageView icon;
        public final TextView titleView,adsLabel;

        public OptionViewHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.icon);
            titleView = (TextView) itemView.findViewById(R.id.title);
            adsLabel = (TextView) itemView.findViewById(R.id.ads);
        }
    }

}
