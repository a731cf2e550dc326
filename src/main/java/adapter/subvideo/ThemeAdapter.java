/*
 * Lists the themes named in AppUtils.themeNames, each with a Glide-loaded preview taken from
 * themeDrawables at the same index. On each bind the saved theme JSON is read from shared
 * preferences and its colours are applied. The selection frame is shown only on the row whose name
 * equals the saved theme name. The VIP badge is hidden when the user is premium, the theme is
 * flagged dark, or wheelHelper reports true for that theme name. Taps on the preview image go to
 * ThemeShowListener, which receives this adapter and the row's holder.
 */
package adapter.subvideo;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.bumptech.glide.Glide;
import app.themes.ThemeSettings;
import app.ads.AppUtils;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

public class ThemeAdapter extends RecyclerView.Adapter {

    public Context context;
    public LayoutInflater inflater;
    public ThemeSettings theme;
    /**
     * Both prefs and theme are also written by each ThemeViewHolder constructor, because the
     * holder is an inner class of this adapter.
     */
    public SharedPreferences prefs;
    public View itemView;
    /**
     * Built once per adapter and queried during bind with each theme name as the key.
     */
    public com.jalvivik.activity.SpinPreferences wheelHelper;


    public ThemeAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        wheelHelper = new com.jalvivik.activity.SpinPreferences(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        itemView = inflater.inflate(R.layout.item_theme, parent, false);

        return new ThemeViewHolder(itemView);
    }


    @Override
    public int getItemCount() {
        // themeDrawables and themeIsDark are indexed by the same position, so each must be at
        // least as long as themeNames.
        return AppUtils.themeNames.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        Glide.with(context).load(AppUtils.themeDrawables[i]).into(((ThemeViewHolder) holder).image);
        ((ThemeViewHolder) holder).nameText.setText(AppUtils.themeNames[i]);

        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        Gson gson = new Gson();
        // The theme is re-read on every bind, which overrides the tint applied when the holder was
        // created.
        theme = gson.fromJson(prefs.getString("ThemeSetForAndroid", ""), ThemeSettings.class);
        ((ThemeViewHolder) holder).selectedIcon.setColorFilter(new PorterDuffColorFilter(theme.hoverColor, PorterDuff.Mode.SRC_IN));

        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.bg_theme_selected);
        drawable.setColorFilter(new PorterDuffColorFilter(theme.hoverColor, PorterDuff.Mode.SRC_IN));

        ((ThemeViewHolder) holder).card.setBackground(drawable);
        ((ThemeViewHolder) holder).nameText.setTextColor(theme.textColor);

        // A missing name becomes an empty string so the comparison below cannot throw. An empty
        // name matches no row unless a theme is named "".
        if (theme.themeName == null)
            theme.themeName = "";

        // The card is shown only where the row's name equals the saved theme name. Every other
        // row's card is GONE.
        if (theme.themeName.equals(AppUtils.themeNames[i]))
            ((ThemeViewHolder) holder).card.setVisibility(View.VISIBLE);
        else
            ((ThemeViewHolder) holder).card.setVisibility(View.GONE);

        // The badge is hidden if any one of these three conditions holds. It is shown only when
        // the user is not premium, the theme is not flagged dark and the saved boolean for that
        // name is false.
        if (AppUtils.isPremium ||
                AppUtils.themeIsDark[i] ||
                wheelHelper.getBoolean(AppUtils.themeNames[i]))
            ((ThemeViewHolder) holder).vipIcon.setVisibility(View.GONE);
        else
            ((ThemeViewHolder) holder).vipIcon.setVisibility(View.VISIBLE);

        (((ThemeViewHolder) holder).image)
                .setOnClickListener(new ThemeShowListener(this, (ThemeViewHolder) holder));
    }
    public class ThemeViewHolder extends RecyclerView.ViewHolder {

        public final ImageView image, selectedIcon, vipIcon;
        public final RelativeLayout card;
        public final TextView nameText;

        public ThemeViewHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.img_views);
            nameText = itemView.findViewById(R.id.txt_theme_name);
            card = itemView.findViewById(R.id.crd_item);
            selectedIcon = itemView.findViewById(R.id.img_views_selected);
            vipIcon = itemView.findViewById(R.id.img_vip);

            // Uses the enclosing adapter's context and overwrites its prefs and theme fields. The
            // tint applied here lasts until onBindViewHolder applies the current theme again.
            prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            Gson gson = new Gson();
            theme = gson.fromJson(prefs.getString("ThemeSetForAndroid", ""), ThemeSettings.class);
            this.selectedIcon.setColorFilter(new PorterDuffColorFilter(theme.hoverColor, PorterDuff.Mode.SRC_IN));

            Drawable drawable = ContextCompat.getDrawable(context, R.drawable.bg_theme_selected);
            drawable.setColorFilter(new PorterDuffColorFilter(theme.hoverColor, PorterDuff.Mode.SRC_IN));
            this.card.setBackground(drawable);

        }
    }







}
