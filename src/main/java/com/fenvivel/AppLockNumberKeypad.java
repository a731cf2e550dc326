/*
 * Turns taps on eleven keypad buttons into key-down events on an EditText supplied from outside.
 * The constructor inflates the button layout into this FrameLayout and lists the button ids.
 * onFinishInflate, which the framework calls after this view's own XML inflation, makes this view
 * the click listener of each listed button. onClick maps the tapped id to a key code, and pressKey
 * forwards it to inputTarget, so nothing reaches an EditText until inputTarget is assigned.
 */
package com.fenvivel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import kotlin.jvm.internal.Intrinsics;

public final class AppLockNumberKeypad extends FrameLayout implements View.OnClickListener {
  /**
   * Ids of the ten digit buttons and the delete button; they are used only to attach click
   * listeners, so a button left out of this list never reacts.
   */
  public final Integer[] keypadButtonIds;

  public EditText inputTarget;

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    for (Integer viewId : keypadButtonIds) {
      // Each id must exist in the inflated layout, otherwise findViewById returns null and this
      // call fails.
      findViewById(viewId).setOnClickListener(this);
    }
  }

  public AppLockNumberKeypad(Context context, AttributeSet attributeSet) {
    this(context, attributeSet, 0);
  }

  public AppLockNumberKeypad(Context context, AttributeSet attributeSet, int defStyleAttr) {
    super(context, attributeSet, defStyleAttr);
    Intrinsics.checkNotNullParameter(context, "context");
    LayoutInflater.from(context).inflate(R.layout.layout_app_lock_number_keypad, this, true);
    keypadButtonIds =
        new Integer[] {
          R.id.app_lock_keypad_zero,
          R.id.app_lock_keypad_one,
          R.id.app_lock_keypad_two,
          R.id.app_lock_keypad_three,
          R.id.app_lock_keypad_four,
          R.id.app_lock_keypad_five,
          R.id.app_lock_keypad_six,
          R.id.app_lock_keypad_seven,
          R.id.app_lock_keypad_eight,
          R.id.app_lock_keypad_nine,
          R.id.app_lock_keypad_delete
        };
  }

  // Maps each keypad button to the matching KeyEvent key code (digits 0-9 and DEL)
  @Override
  public void onClick(View view) {
    int keyCode = 0;
    switch (view.getId()) {
      case R.id.app_lock_keypad_eight:
        keyCode = 15;
        break;
      case R.id.app_lock_keypad_five:
        keyCode = 12;
        break;
      case R.id.app_lock_keypad_four:
        keyCode = 11;
        break;
      case R.id.app_lock_keypad_nine:
        keyCode = 16;
        break;
      case R.id.app_lock_keypad_one:
        keyCode = 8;
        break;
      case R.id.app_lock_keypad_seven:
        keyCode = 14;
        break;
      case R.id.app_lock_keypad_six:
        keyCode = 13;
        break;
      case R.id.app_lock_keypad_three:
        keyCode = 10;
        break;
      case R.id.app_lock_keypad_two:
        keyCode = 9;
        break;
      case R.id.app_lock_keypad_zero:
        keyCode = 7;
        break;
      case R.id.app_lock_keypad_delete:
        keyCode = 67;
        break;
      // Unknown ids return here, so the initial 0 never reaches pressKey.
      default:
        return;
    }
    pressKey(keyCode);
  }

  public final void pressKey(int keyCode) {
    // Action 0 is KeyEvent.ACTION_DOWN. Calling onKeyDown directly makes the EditText insert the
    // digit or, for code 67, delete the character before the cursor, and no matching key-up is
    // ever sent.
    KeyEvent keyDownEvent = new KeyEvent(0, keyCode);
    EditText editText = inputTarget;
    // Without an assigned target the press is dropped silently.
    if (editText == null) return;
    editText.onKeyDown(keyCode, keyDownEvent);
  }
}
