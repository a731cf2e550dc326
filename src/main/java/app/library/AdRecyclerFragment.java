/*
 * Base fragment for list screens that carry ad containers. onCreateView inflates a layout holding
 * a RecyclerView, an empty-state text and ad containers, and tints the empty text from the saved
 * theme. It then asks the subclass for a layout manager and an adapter through createLayoutManager
 * and createAdapter, and attaches both. An EmptyStateObserver registered on the adapter keeps the
 * empty text in step with the adapter's contents. The public view fields are only filled in
 * onCreateView, so subclasses may touch them only after it has run, for example in
 * onActivityCreated.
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

public abstract class AdRecyclerFragment<TAdapter extends RecyclerView.Adapter, TLayoutManager extends RecyclerView.LayoutManager>
        extends OptionsMenuFragment implements AppBarLayout.OnOffsetChangedListener {

    public RelativeLayout adViewContainer;
    public RecyclerView recyclerView;
    public TextView emptyView;
    /**
     * Null until onCreateView first assigns it. Subclasses read it inside createAdapter to tell a
     * first build (null) from a rebuild whose data they carry over.
     */
    public TAdapter adapter;
    public TLayoutManager layoutManager;
    public RelativeLayout adContainer;
    public RelativeLayout secondaryAdContainer;
    public TextView titleView;

    public abstract TLayoutManager createLayoutManager();
    public abstract TAdapter createAdapter();
    /**
     * Resource id of the empty-state message. EmptyStateObserver reads it on every change, so an
     * override takes effect without any change to the observer.
     */
    public int getEmptyMessageRes() {
        return R.string.empty;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_activity_recycler_view, container, false);
        ViewGroup containerView = view.findViewById(com.karumi.dexter.R.id.container);
        recyclerView = view.findViewById(R.id.recycler_view);
        adContainer = view.findViewById(R.id.relative_ads);
        secondaryAdContainer = view.findViewById(R.id.relative_ads1);
        adViewContainer = view.findViewById(R.id.ad_view_);
        titleView = view.findViewById(R.id.textView_title);
        emptyView = view.findViewById(android.R.id.empty);

        // The theme is stored as JSON under the key ThemeSetForAndroid in the preferences file
        // named after the package. When parsing yields no object, the empty text keeps its layout
        // color.
        SharedPreferences prefs = getActivity().getSharedPreferences(getActivity().getPackageName(), Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String json = prefs.getString("ThemeSetForAndroid", "");
        ThemeSettings themeSettings = gson.fromJson(json, ThemeSettings.class);

        if (themeSettings != null) {
            emptyView.setTextColor(themeSettings.textColor);
        }

        // setup the adapter and recyclerview
        layoutManager = createLayoutManager();
        adapter = createAdapter();
        // The observer overrides only onChanged, so the empty view updates on notifyDataSetChanged
        // but not on item-range notifications.
        adapter.registerAdapterDataObserver(new EmptyStateObserver(this));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        throw new NullPointerException();
    }
}
