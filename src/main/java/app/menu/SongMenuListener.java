/*
 * Handles the overflow button of a song row. A click builds a popup menu styled to the saved
 * theme, and choosing an entry acts on the song that the subclass returns from getSong. onClick
 * reads the theme name from shared preferences, wraps the activity in a matching popup style,
 * inflates getMenuRes and registers this object as the item listener, so every selection comes
 * back to onMenuItemClick. The queue entries edit the MusicService held in MusicServiceHolder. The
 * other entries open dialogs, a bottom sheet, other screens or the share chooser, or set the
 * ringtone, all hosted by the stored activity.
 */
package app.menu;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import dialogs.DeleteSongsDialog;
import dialogs.AddToPlaylistDialog;

import com.google.gson.Gson;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.service.MusicService;

import playback.MusicServiceHolder;

import util.DurationFormatter;
import util.PermissionUtil;

import java.io.File;
import java.util.ArrayList;

import model.Song;

import app.themes.ThemeSettings;

import app.sheets.SongDetailsBottomSheet;

import navigation.Navigator;

/**
 * Subclasses supply only the song. The same instance is the click listener for the row view and
 * the item listener for the popup it opens.
 */
public abstract class SongMenuListener implements View.OnClickListener, PopupMenu.OnMenuItemClickListener {
  /**
   * Both listeners read this at call time, and every dialog, sheet and screen below is hosted by
   * it.
   */
  public AppCompatActivity activity;
  public SongMenuListener(AppCompatActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    final AppCompatActivity activity = this.activity;
    // getSong is called when an item is chosen, not when the popup opens, so the subclass must
    // still return the row's song at that moment.
    final Song song = getSong();
    switch (item.getItemId()) {
      case R.id.action_play_next:
        // With no service set, neither queue entry does anything, not even the toast, yet the
        // click is still reported as handled.
        if (MusicServiceHolder.service != null) {
          if (MusicServiceHolder.getQueue().size() > 0) {
            MusicService musicService = MusicServiceHolder.service;
            // Inserting one past the current index makes the song play next: with currentIndex 3
            // it lands at 4, and the old track 4 moves to 5. Both playQueue and originalQueue get
            // the same insert, so the two lists keep matching positions.
            int currentPos = musicService != null ? musicService.currentIndex : -1;
            musicService.playQueue.add(currentPos + 1, song);
            musicService.originalQueue.add(currentPos + 1, song);
            // The same action string goes to listeners, widgets and notification, so all three
            // refresh their view of the queue.
            musicService.notifyQueueChanged("destiny.video.music.mediaplayer.videoapp.videoplayer.queuechanged");
            musicService.updateWidgets("destiny.video.music.mediaplayer.videoapp.videoplayer.queuechanged");
            musicService.updateNotification("destiny.video.music.mediaplayer.videoapp.videoplayer.queuechanged");
          } else {
            ArrayList<Song> songs = new ArrayList<>();
            songs.add(song);
            MusicServiceHolder.openQueue(songs, 0, false );
          }
          // The toast uses the service as its context rather than the activity.
          Toast.makeText(MusicServiceHolder.service,MusicServiceHolder.service.getResources().getString(R.string.added_title_to_playing_queue),Toast.LENGTH_SHORT).show();
        }
        return true;
      case R.id.action_add_to_current_playing:
        if (MusicServiceHolder.service != null) {
          if (MusicServiceHolder.getQueue().size() > 0) {
            MusicService musicService = MusicServiceHolder.service;
            // Appends to the end of both lists, for example a queue of 10 songs gets this one at
            // index 10.
            musicService.playQueue.add(song);
            musicService.originalQueue.add(song);
            musicService.notifyQueueChanged("destiny.video.music.mediaplayer.videoapp.videoplayer.queuechanged");
            musicService.updateWidgets("destiny.video.music.mediaplayer.videoapp.videoplayer.queuechanged");
            musicService.updateNotification("destiny.video.music.mediaplayer.videoapp.videoplayer.queuechanged");
          } else {
            ArrayList<Song> songs = new ArrayList<>();
            songs.add(song);
            MusicServiceHolder.openQueue(songs, 0, false );
          }
          Toast.makeText(MusicServiceHolder.service,MusicServiceHolder.service.getResources().getString(R.string.added_title_to_playing_queue),Toast.LENGTH_SHORT).show();
        }
        return true;
      case R.id.action_add_to_playlist:
        ArrayList<Song> songs = new ArrayList<>();
        songs.add(song);
        // AddToPlaylistDialog takes a list, so the single song is wrapped in one.
        DialogFragment playlistDialog = AddToPlaylistDialog.create(songs);
        playlistDialog.show(activity.getSupportFragmentManager(), "ADD_PLAYLIST");
        return true;
      case R.id.action_go_to_album:
        Navigator.openAlbum(activity, song.albumId);
        return true;
      case R.id.action_go_to_artist:
        Navigator.openArtist(activity, song.artistId);
        return true;
      case R.id.action_delete_from_device:
        ArrayList<Song> songs_ = new ArrayList<>();
        songs_.add(song);
        DeleteSongsDialog deleteSongsDialog = new DeleteSongsDialog();
        Bundle bundle = new Bundle();
        // The song is passed under the "songs" key as a parcelable list, which requires Song to be
        // Parcelable.
        bundle.putParcelableArrayList("songs", new ArrayList<>(songs_));
        deleteSongsDialog.setArguments(bundle);
        deleteSongsDialog.show(activity.getSupportFragmentManager(), "DELETE_SONGS");
        return true;
      case R.id.action_set_as_ringtone:
        // When the permission is missing, only the request is made and the ringtone is not set
        // afterwards, so the user must choose the entry again once it is granted.
        if(PermissionUtil.isPermissionMissing(activity)) {
          PermissionUtil.requestPermission(activity);
        }
        else {
          long songId = song.id;
          // The ringtone points at the song's file path through a file Uri, not at a media-store
          // entry.
          RingtoneManager.setActualDefaultRingtoneUri(activity,
                  RingtoneManager.TYPE_RINGTONE, Uri.fromFile(new File(song.path)));
          Toast.makeText(activity, "Set RingTone SuccessFull", Toast.LENGTH_SHORT).show();
        }
        return true;
      case R.id.action_share:
        // A null title leaves the chooser with the system's default heading.
        activity.startActivity(Intent.createChooser(DurationFormatter.createShareIntent(song,activity),null));
        return true;
      case R.id.action_details:
        SongDetailsBottomSheet addPhotoBottomDialogFragment = new SongDetailsBottomSheet(song);
        addPhotoBottomDialogFragment.show(activity.getSupportFragmentManager() , "add_photo_dialog_fragment");
        return true;
    }
    // Ids not listed above return false, reporting the item as unhandled.
    return false;
  }

  public abstract Song getSong();

  /**
   * Subclasses can override this to show another menu, but onMenuItemClick still reacts only to
   * the ids it switches on.
   */
  public int getMenuRes() {
    return R.menu.menu_item_song;
  }

  @Override public void onClick(View v) {
    // The theme is read on every click, so a changed theme applies to the next popup without
    // rebuilding the listener.
    SharedPreferences preferences= activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE);
    String themeJson=preferences.getString("ThemeSetForAndroid","");
    Gson gson = new Gson();
    ThemeSettings theme = gson.fromJson(themeJson, ThemeSettings.class);

    // Names that match none of the branches below keep this first style, the same one used for a
    // null theme or "Dark Mode".
    ContextThemeWrapper contextThemeWrapper =new ContextThemeWrapper(activity, R.style.popup1MenuStyle);
    // A null theme, such as when nothing is parsed from preferences, is checked first, so
    // themeName is never read from it.
    if(theme == null || theme.themeName.equals("Dark Mode")){
      contextThemeWrapper = new ContextThemeWrapper(activity, R.style.popup1MenuStyle);
    }else if(theme.themeName.equals("Light Mode")){
      contextThemeWrapper = new ContextThemeWrapper(activity, R.style.popup2MenuStyle);
    }else if(theme.themeName.equals("Classic")){
      contextThemeWrapper = new ContextThemeWrapper(activity, R.style.popup3MenuStyle);
    }else if(theme.themeName.equals("City")){
      contextThemeWrapper = new ContextThemeWrapper(activity, R.style.popup4MenuStyle);
    }else if(theme.themeName.equals("Sunshine")){
      contextThemeWrapper = new ContextThemeWrapper(activity, R.style.popup5MenuStyle);
    }else if(theme.themeName.equals("London Will")){
      contextThemeWrapper = new ContextThemeWrapper(activity, R.style.popup6MenuStyle);
    }else if(theme.themeName.equals("Nature Feel")){
      contextThemeWrapper = new ContextThemeWrapper(activity, R.style.popup7MenuStyle);
    }else if(theme.themeName.equals("Mountain")){
      contextThemeWrapper = new ContextThemeWrapper(activity, R.style.popup8MenuStyle);
    }else if(theme.themeName.equals("Full Moon")){
      contextThemeWrapper = new ContextThemeWrapper(activity, R.style.popup9MenuStyle);
    }else if(theme.themeName.equals("Sun Rise")){
      contextThemeWrapper = new ContextThemeWrapper(activity, R.style.popup10MenuStyle);
    }else if(theme.themeName.equals("New World")){
      contextThemeWrapper = new ContextThemeWrapper(activity, R.style.popup11MenuStyle);
    }else if(theme.themeName.equals("Violate")){
      contextThemeWrapper = new ContextThemeWrapper(activity, R.style.popup12MenuStyle);
    }else if(theme.themeName.equals("Night Watch")){
      contextThemeWrapper = new ContextThemeWrapper(activity, R.style.popup13MenuStyle);
    }else if(theme.themeName.equals("Galaxy")){
      contextThemeWrapper = new ContextThemeWrapper(activity, R.style.popup14MenuStyle);
    }else if(theme.themeName.equals("Oil Paint")){
      contextThemeWrapper = new ContextThemeWrapper(activity, R.style.popup15MenuStyle);
    }else if(theme.themeName.equals("Journey")){
      contextThemeWrapper = new ContextThemeWrapper(activity, R.style.popup16MenuStyle);
    }else if(theme.themeName.equals("Sky Pink")){
      contextThemeWrapper = new ContextThemeWrapper(activity, R.style.popup17MenuStyle);
    }else if(theme.themeName.equals("Lighting")){
      contextThemeWrapper = new ContextThemeWrapper(activity, R.style.popup18MenuStyle);
    }else if(theme.themeName.equals("Cloudy")){
      contextThemeWrapper = new ContextThemeWrapper(activity, R.style.popup19MenuStyle);
    }else if(theme.themeName.equals("River Front")){
      contextThemeWrapper = new ContextThemeWrapper(activity, R.style.popup20MenuStyle);
    }
    // The popup is anchored to the clicked view and built from the themed context, so the menu
    // takes the chosen style.
    PopupMenu popupMenu = new PopupMenu(contextThemeWrapper,v);
    popupMenu.inflate(getMenuRes());
    // Registering this object routes the chosen item to onMenuItemClick above.
    popupMenu.setOnMenuItemClickListener(this);
    popupMenu.show();
  }
}
