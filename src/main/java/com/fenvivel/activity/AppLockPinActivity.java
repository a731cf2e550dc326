/*
 * Drives a 4-digit PIN screen built from the custom keypad and the circle-drawing box, either
 * checking an existing PIN or setting a new one over two entries. onCreate reads the setup and
 * reset flags from the Intent and loads any stored PIN into savedPassword unless resetting. It
 * then links the keypad to the box and installs PinTextWatcher. The watcher does all the checking:
 * a first entry with no known PIN is held and the box cleared for confirmation, a mismatch calls
 * showErrorFeedback, and a match writes the PIN to preferences and closes the screen. The window
 * is marked secure and the soft keyboard is suppressed.
 */
package com.fenvivel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.fenvivel.AppLockNumberKeypad;
import com.fenvivel.AppLockPasswordEditText;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class AppLockPinActivity extends AppCompatActivity {
  public AppLockNumberKeypad keypad;
  /**
   * Empty means no PIN is known yet. Otherwise it holds the stored PIN or the first of two
   * entries, and later entries are compared against it.
   */
  public String savedPassword = "";
  /**
   * Read from the setup_applock extra; when true, a successful entry opens VideoActivity.
   */
  public boolean isSetup;
  /**
   * Read from the resetpassword extra; when true the stored PIN is not loaded, so the two-step set
   * flow always runs, and success returns RESULT_OK instead of opening a screen.
   */
  public boolean isReset;
  public AppLockPasswordEditText passwordBox;
  public TextView descText;
  public SharedPreferences prefs;
  public SharedPreferences.Editor prefsEditor;

  public Toolbar toolbar;
  public View line;
  public ImageView stepTwo;
  public LinearLayout headerLayout, headerLayout2;

  public final void setApp_lock_line(View view) {
    line = view;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_enter_pin);
    // FLAG_SECURE: block screenshots and screen recording
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

    this.isSetup = getIntent().getBooleanExtra("setup_applock", false);
    prefs = getSharedPreferences("uvs_vidpix", MODE_PRIVATE);
    // One editor is created here and reused by the watcher for every save.
    prefsEditor = prefs != null ? this.prefs.edit() : null;
    this.isReset = getIntent().getBooleanExtra("resetpassword", false);
    passwordBox = (AppLockPasswordEditText) findViewById(R.id.app_lock_et_password);
    keypad = (AppLockNumberKeypad) findViewById(R.id.app_lock_guide_keypad);
    ImageView appLogoImageView = (ImageView) findViewById(R.id.app_logo);
    descText = (TextView) findViewById(R.id.app_lock_desc);
    toolbar = (Toolbar) findViewById(R.id.app_lock_password_toolbar);
    line = findViewById(R.id.app_lock_line);
    stepTwo = (ImageView) findViewById(R.id.app_lock_step_two);
    headerLayout = (LinearLayout) findViewById(R.id.linear_app_header);
    headerLayout2 = (LinearLayout) findViewById(R.id.linear_app_header_2);

    if (!this.isReset) {
      // The default "" when nothing is saved keeps savedPassword empty, which selects the
      // first-step prompt below and the set flow in the watcher.
      this.savedPassword =
          String.valueOf(prefs != null ? this.prefs.getString("app_lock_password", "") : null);
    }
    TextView textView = descText;
    if (textView != null) {
      textView.setText(
          getString(
              this.savedPassword.toString().length() > 0
                  ? R.string.app_lock_input_password_number_desc
                  : R.string.app_lock_password_number_first_step_desc));
    }

    Toolbar toolbarView = toolbar;
    if (toolbarView != null) {
      // The back arrow behaves like the system back button through onNavigationBack.
      toolbarView.setNavigationOnClickListener(v -> onNavigationBack(this, v));
    }
    if (headerLayout != null) {
      headerLayout.setVisibility(View.VISIBLE);
    }
    if (headerLayout2 != null) {
      headerLayout2.setVisibility(View.GONE);
    }
    View view = passwordBox;
    if (view != null) {
      // Touches on the box only hide the soft keyboard and are consumed, so digits come from the
      // keypad.
      view.setOnTouchListener(new HideKeyboardOnTouchListener(this));
    }
    AppLockNumberKeypad keypadView = keypad;
    if (keypadView != null) {
      AppLockPasswordEditText inputBox = passwordBox;
      // Throws if the layout has no password box, since the keypad needs a target.
      Intrinsics.checkNotNullParameter(inputBox, "inputBox");
      keypadView.inputTarget = inputBox;
    }
    EditText editText = passwordBox;
    if (editText != null) {
      // Added after the keypad is linked; every keypad press changes the text and re-runs this
      // watcher.
      editText.addTextChangedListener(new PinTextWatcher(this));
    }
  }

  public final class PinTextWatcher implements TextWatcher {
    /**
     * This is the enclosing activity, since onCreate passes this, and the code below uses it and
     * AppLockPinActivity.this interchangeably.
     */
    public final AppLockPinActivity activity;

    public PinTextWatcher(AppLockPinActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
      Intrinsics.checkNotNullParameter(charSequence, "charSequence");
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
      Intrinsics.checkNotNullParameter(charSequence, "charSequence");
    }

    @Override
    public void afterTextChanged(Editable editable) {
      Intrinsics.checkNotNullParameter(editable, "editable");
      String enteredPin = editable.toString();

      // Only a complete 4-character entry is evaluated. Any other length, including the empty text
      // after a clear, goes to the colour reset at the end.
      if (enteredPin.length() == 4) {
        if (!(activity.savedPassword.length() > 0)) {
          // First entry: remember it and ask for confirmation
          activity.savedPassword = enteredPin;
          // Selecting the line and the step-two image marks the move to the confirmation step in
          // the header.
          View lineObj = activity.line;
          if (lineObj != null) {
            lineObj.setSelected(true);
          }
          if (activity.stepTwo != null) {
            activity.stepTwo.setSelected(true);
          }
          if (activity.descText != null) {
            activity.descText.setText(
                activity.getString(R.string.app_lock_password_number_second_step_desc));
          }
          if (activity.descText != null) {
            activity.descText.setTextColor(ContextCompat.getColor(activity, R.color.colorTitle));
          }
          if (activity.passwordBox != null) {
            // Clearing re-enters afterTextChanged with length 0; savedPassword is now non-empty,
            // so the final branch resets the dot colour.
            activity.passwordBox.setText(null);
          }
        } else {
          boolean mismatch = false;
          // On a mismatch the prompt switches to the error text in red, and the filled dots take
          // the error colour until showErrorFeedback restores them.
          if (activity.savedPassword.length() > 0
              && !Intrinsics.areEqual(activity.savedPassword, enteredPin)) {
            if (activity.descText != null) {
              activity.descText.setText(
                  activity.getString(R.string.app_lock_password_number_error));
            }
            if (activity.descText != null) {
              activity.descText.setTextColor(ContextCompat.getColor(activity, R.color.colorRed));
            }
            AppLockPasswordEditText box = activity.passwordBox;
            if (box != null) {
              box.filledPaint.setColor(
                  ContextCompat.getColor(box.getContext(), R.color.app_lock_pattern_error));
              box.invalidate();
            }
            // Shakes the prompt, vibrates and clears the box after 500 ms. savedPassword is kept,
            // so the next 4 digits are compared against the same value.
            activity.showErrorFeedback(activity.descText);
            mismatch = true;
          }
          // A match either confirms a new PIN or verifies the stored one; in both cases the PIN is
          // written again with the pin flag set to true.
          if (!mismatch) {
            SharedPreferences.Editor editor = activity.prefsEditor;
            if (editor != null) {
              editor.putString("app_lock_password", activity.savedPassword);
              editor.putBoolean("pin", true);
              editor.commit();
              editor.apply();
            }
            AppLockPinActivity outer = AppLockPinActivity.this;
            // isSetup is checked first, so with both extras set VideoActivity opens and no result
            // is set; a plain unlock also opens VideoActivity.
            if (outer.isSetup) {
              outer.startActivity(new Intent(AppLockPinActivity.this, VideoActivity.class));
            } else if (outer.isReset) {
              activity.setResult(RESULT_OK);
            } else {
              outer.startActivity(new Intent(AppLockPinActivity.this, VideoActivity.class));
            }
            // Every successful path closes this screen.
            activity.finish();
          }
        }

      } else {
        // After an error, the next digit typed restores the normal dot colour; with no known PIN
        // nothing changes.
        if (activity.savedPassword.length() > 0) {
          AppLockPasswordEditText box = activity.passwordBox;
          if (box != null) {
            box.filledPaint.setColor(ContextCompat.getColor(box.getContext(), R.color.app_lock_pattern_normal));
            box.invalidate();
          }
        }
      }
    }
  }

  /**
   * Consumes every touch it receives, since both paths return true.
   */
  public static final class HideKeyboardOnTouchListener implements View.OnTouchListener {
    public final AppCompatActivity activity;

    public HideKeyboardOnTouchListener(AppCompatActivity appCompatActivity) {
      activity = appCompatActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
      Intrinsics.checkNotNullParameter(view, "view");
      Intrinsics.checkNotNullParameter(motionEvent, "motionEvent");
      Object service =
          activity.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      Intrinsics.checkNotNullExpressionValue(service, "a.applicationContext.getSystemService(INPUT_METHOD_SERVICE)");
      InputMethodManager inputMethodManager = (InputMethodManager) service;
      // When the input method is not serving this view there is nothing to hide.
      if (!inputMethodManager.isActive(view)) {
        return true;
      }
      inputMethodManager.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
      return true;
    }
  }

  // Shakes the view, vibrates, then resets and clears the PIN box after a short delay
  public final void showErrorFeedback(View descView) {
    Intrinsics.checkNotNullParameter(descView, "descView");
    descView.startAnimation(
        AnimationUtils.loadAnimation(descView.getContext(), R.anim.app_lock_error_shake));
    Context context = descView.getContext();
    Intrinsics.checkNotNullExpressionValue(context, "descView.context");
    Object systemService = context.getSystemService(Context.VIBRATOR_SERVICE);
    if (systemService != null) {
      Vibrator vibrator = (Vibrator) systemService;
      // VibrationEffect exists from API 26; older devices use the duration-only call, and both
      // vibrate for 500 ms.
      if (Build.VERSION.SDK_INT >= 26) {
        vibrator.vibrate(VibrationEffect.createOneShot(500L, VibrationEffect.DEFAULT_AMPLITUDE));
      } else {
        vibrator.vibrate(500L);
      }
    }
    // The Handler binds to the calling thread's looper, the main thread here, so the reset runs on
    // the UI thread after the same 500 ms as the vibration.
    new Handler()
        .postDelayed(
            new Runnable() {
              @Override
              public final void run() {
                AppLockPasswordEditText accessPasswordBox = passwordBox;
                if (accessPasswordBox != null) {
                  accessPasswordBox.filledPaint.setColor(
                      ContextCompat.getColor(accessPasswordBox.getContext(), R.color.app_lock_pattern_normal));
                  accessPasswordBox.invalidate();
                }
                EditText editText = passwordBox;
                if (editText != null) {
                  // Clearing the text re-runs the watcher with length 0, which also keeps the
                  // normal dot colour.
                  editText.setText(null);
                }
              }
            },
            500L);
  }

  /**
   * Static helper for the toolbar lambda that simply delegates to onBackPressed.
   */
  public static void onNavigationBack(AppLockPinActivity appLockPinActivity, View view) {
    Intrinsics.checkNotNullParameter(appLockPinActivity, "this$0");
    appLockPinActivity.onBackPressed();
  }
}
