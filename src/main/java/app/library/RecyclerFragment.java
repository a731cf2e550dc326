/*
 * Base fragment for screens without the grid logic. onCreateView inflates the layout, binds the
 * RecyclerView, the empty text and two ad containers, and tints the empty text from the saved
 * theme, but attaches no adapter. The adapter and layout manager are made in onResume through the
 * subclass hooks, with a LegacyEmptyStateObserver registered on each new adapter. As a result,
 * adapter is null from onCreateView until the first onResume, and subclasses must carry data
 * across rebuilds themselves.
 */
package app.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;

import app.themes.ThemeSettings;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

public abstract class RecyclerFragment<TAdapter extends RecyclerView.Adapter, TLayoutManager extends RecyclerView.LayoutManager>
        extends OptionsMenuFragment implements AppBarLayout.OnOffsetChangedListener {

    public RecyclerView recyclerView;
    public TextView emptyView;
    /**
     * Replaced on every resume. While createAdapter runs, this field still points at the previous
     * adapter, which is how subclasses copy its data.
     */
    public TAdapter adapter;
    public TLayoutManager layoutManager;
    public RelativeLayout adContainer;
    public RelativeLayout secondaryAdContainer;

    public abstract TLayoutManager createLayoutManager();

    public abstract TAdapter createAdapter();

    public int getEmptyMessageRes() {
        return R.string.empty;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_activity_recycler_view1, container, false);
        ViewGroup containerView = view.findViewById(com.karumi.dexter.R.id.container);
        recyclerView = view.findViewById(R.id.recycler_view);
        adContainer = view.findViewById(R.id.relative_BigNative);
        secondaryAdContainer = view.findViewById(R.id.relative_BigNative1);
        emptyView = view.findViewById(android.R.id.empty);

        SharedPreferences prefs = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = prefs.getString("ThemeSetForAndroid", "");
        // When parsing yields no theme object, the empty text keeps the layout's own color.
        ThemeSettings themeSettings = gson.fromJson(json, ThemeSettings.class);

        if (themeSettings != null) {
            emptyView.setTextColor(themeSettings.textColor);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // the adapter and layout manager are rebuilt on every resume
        layoutManager = createLayoutManager();
        // createAdapter is called while the field still holds the previous adapter. The assignment
        // must follow the call, or data carry-over in subclasses would read the new, empty
        // adapter.
        adapter = createAdapter();
        // Each new adapter gets its own observer, so the empty view keeps tracking whichever
        // adapter is currently attached.
        adapter.registerAdapterDataObserver(new LegacyEmptyStateObserver(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        throw new NullPointerException();
    }
}
