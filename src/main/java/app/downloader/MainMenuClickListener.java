/*
 * Handles the header menu button of the main screen, choosing by the pager's current page. On the
 * library page it builds a themed sort dialog whose options depend on the library's own inner tab
 * and hands the choice to the sort listeners. On any other page it shows a popup menu with a rate
 * entry and a privacy-policy entry, both opened through view intents with toast fallbacks. Nothing
 * happens until MainPageSetupTask has assigned the pager.
 */
package app.downloader;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.themes.ThemeSettings;
import app.library.ArtistsFragment;
import app.library.ResponsiveGridFragment;
import app.ui.library.LibraryFragment;
import app.ui.library.SortCancelListener;
import app.ui.library.SortConfirmListener;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities.MainPage.UMainActivity;

import java.util.Objects;

public class MainMenuClickListener implements View.OnClickListener {
    public final UMainActivity activity;

    public MainMenuClickListener(UMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        if (activity.viewPager != null) {
            // Index 1 is where MainPageSetupTask puts LibraryFragment in the fragments list, which
            // is what makes the cast below hold; reordering that list breaks this check.
            if (activity.viewPager.getCurrentItem() == 1) {
                LibraryFragment fragment = (LibraryFragment) activity.fragments.get(activity.viewPager.getCurrentItem());
                Objects.requireNonNull(fragment);
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(fragment.requireActivity());
                // The layout is inflated with the fragment's activity as context and no parent, so
                // its root layout params are ignored and the dialog sizes the view itself.
                final View alertLayout =
                        LayoutInflater.from(fragment.requireActivity())
                                .inflate(R.layout.dialog_short, null);
                RadioGroup radioGroup =
                        alertLayout.findViewById(R.id.radioGroup);
                LinearLayout cardView = alertLayout.findViewById(R.id.card_views);
                TextView okText = alertLayout.findViewById(R.id.txt_ok);
                TextView titleText = alertLayout.findViewById(R.id.txt_shorts);
                TextView cancelText = alertLayout.findViewById(R.id.txt_cancel);
                TextView artistLabel = alertLayout.findViewById(R.id.txt_artist);
                TextView albumLabel = alertLayout.findViewById(R.id.txt_album);
                TextView dateLabel = alertLayout.findViewById(R.id.txt_bitrate);
                TextView ascendingLabel = alertLayout.findViewById(R.id.txt_ass);
                TextView descendingLabel = alertLayout.findViewById(R.id.txt_dss);
                RadioButton artistButton =
                        alertLayout.findViewById(R.id.r_artist);
                RadioButton albumButton =
                        alertLayout.findViewById(R.id.r_album);
                RadioButton dateButton =
                        alertLayout.findViewById(R.id.r_date);
                RadioButton ascendingButton =
                        alertLayout.findViewById(R.id.r_ass);
                RadioButton descendingButton =
                        alertLayout.findViewById(R.id.r_dss);
                // Colours are changed only when the fragment has a theme; otherwise the layout's
                // own colours stay. Title and OK/Cancel texts take hoverColor, while option labels
                // and radio tints take textColor.
                ThemeSettings themeSettings = fragment.theme;
                if (themeSettings != null) {
                    okText.setTextColor(themeSettings.hoverColor);
                    titleText.setTextColor(fragment.theme.hoverColor);
                    cancelText.setTextColor(fragment.theme.hoverColor);
                    artistLabel.setTextColor(fragment.theme.textColor);
                    albumLabel.setTextColor(fragment.theme.textColor);
                    dateLabel.setTextColor(fragment.theme.textColor);
                    ascendingLabel.setTextColor(fragment.theme.textColor);
                    descendingLabel.setTextColor(fragment.theme.textColor);
                    artistButton.setButtonTintList(ColorStateList.valueOf(fragment.theme.textColor));
                    albumButton.setButtonTintList(ColorStateList.valueOf(fragment.theme.textColor));
                    dateButton.setButtonTintList(ColorStateList.valueOf(fragment.theme.textColor));
                    ascendingButton.setButtonTintList(ColorStateList.valueOf(fragment.theme.textColor));
                    descendingButton.setButtonTintList(ColorStateList.valueOf(fragment.theme.textColor));
                }
                // LibraryFragment has its own inner pager, and the fragment on its current entry
                // decides which sort keys apply.
                Fragment currentFragment = fragment.pagerAdapter.entries.get(fragment.viewPager.getCurrentItem()).fragment;
                // Artist, album and date choices are hidden unless the inner page is an added
                // ResponsiveGridFragment other than ArtistsFragment, leaving only ascending and
                // descending; on the artists tab, for example, only the two order buttons remain.
                if (!(currentFragment instanceof ResponsiveGridFragment) || !currentFragment.isAdded() || (currentFragment instanceof ArtistsFragment)) {
                    artistButton.setVisibility(View.GONE);
                    albumButton.setVisibility(View.GONE);
                    dateButton.setVisibility(View.GONE);
                    artistLabel.setVisibility(View.GONE);
                    albumLabel.setVisibility(View.GONE);
                    dateLabel.setVisibility(View.GONE);
                }
                // SRC_IN keeps the drawable's shape and alpha but fills it with drawerColor, so
                // the card background takes the theme colour.
                Drawable cardBackground = ContextCompat.getDrawable(fragment.requireActivity(), R.drawable.bg_cardview);
                if (themeSettings != null) {
                    cardBackground.setColorFilter(new PorterDuffColorFilter(themeSettings.drawerColor, PorterDuff.Mode.SRC_IN));
                }
                cardView.setBackground(cardBackground);
                builder.setView(alertLayout);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();

                // The window is taken after show() and made transparent, so only the tinted card
                // is visible instead of the default dialog frame.
                alertDialog.getWindow()
                        .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The confirm listener receives the radio group to read the chosen option; both
                // listeners get the same fragment and dialog.
                okText.setOnClickListener(new SortConfirmListener(fragment, radioGroup, alertDialog));
                cancelText.setOnClickListener(new SortCancelListener(fragment, alertDialog));
            } else {

                // The popup is anchored to the activity's searchIcon and filled from menu_header.
                PopupMenu popup = new PopupMenu(activity, activity.searchIcon);
                //Inflating the Popup using xml file
                popup.getMenuInflater().inflate(R.menu.menu_header, popup.getMenu());

                //registering popup with OnMenuItemClickListener
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    public boolean onMenuItemClick(MenuItem item) {
                        // Only the rate item is matched by id; every other item in that menu opens
                        // the privacy page.
                        if (item.getItemId() == R.id.rate) {
                            Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());
                            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                            // NO_HISTORY keeps the store screen off the back stack once the user
                            // leaves it, and NEW_DOCUMENT with MULTIPLE_TASK opens it in a task of
                            // its own.
                            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                            // The market scheme is tried first; if starting it throws anything,
                            // the web store page is tried, and the toast appears only when that
                            // fails as well.
                            try {
                                activity.startActivity(goToMarket);
                            } catch (Exception e) {
                                try {
                                    activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                                } catch (Exception e1) {
                                    Toast.makeText(activity,
                                            "Please Install Browser", Toast.LENGTH_SHORT).show();
                                }


                            }
                        } else {
                            // Here only ActivityNotFoundException is caught, unlike the broader
                            // catches in the rate branch.
                            try {
                                String url = "https://sites.google.com/view/company-privacypolicy";
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url));
                                activity.startActivity(i);
                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(activity,
                                        "Please Install Browser", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Returning true tells PopupMenu the click was consumed.
                        return true;
                    }
                });
                //displaying the popup
                popup.show();
            }

        }
    }
}
