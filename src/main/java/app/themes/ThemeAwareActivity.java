/*
 * Base activity that reads a ThemeSettings object from JSON stored under "ThemeSetForAndroid" in
 * the package-named preferences. It reads it in onCreate and again in every onResume, so changes
 * saved on other screens apply on return.
 */
package app.themes;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import org.jetbrains.annotations.Nullable;

public class ThemeAwareActivity extends AppCompatActivity {
    public ThemeSettings theme;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Subclasses can read theme only after calling super.onCreate, since it is assigned here.
        this.theme = new Gson().fromJson(getSharedPreferences(getPackageName(), 0).getString("ThemeSetForAndroid", ""), ThemeSettings.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.theme = new Gson().fromJson(getSharedPreferences(getPackageName(), 0).getString("ThemeSetForAndroid", ""), ThemeSettings.class);
    }
}
