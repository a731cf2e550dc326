/*
 * Inflates the PIN screen layout, joins its keypad to its password box, and checks that digit keys
 * append to the box and the delete key removes the last digit.
 */
package com.fenvivel;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

/**
 * Runs under a plain Application, so the app's own Application class and its start-up code are not
 * used.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AppLockNumberKeypadTest {

	@Test
	public void keysTypeDigitsAndDeleteIntoThePinBox() {
		Context context = RuntimeEnvironment.getApplication();
		context.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
		LinearLayout screen = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.activity_enter_pin, null);
		AppLockNumberKeypad keypad = screen.findViewById(R.id.app_lock_guide_keypad);
		AppLockPasswordEditText box = screen.findViewById(R.id.app_lock_et_password);
		// The layout is inflated without its activity, so the keypad is joined to the box here.
		keypad.inputTarget = box;
		keypad.findViewById(R.id.app_lock_keypad_one).performClick();
		keypad.findViewById(R.id.app_lock_keypad_nine).performClick();
		keypad.findViewById(R.id.app_lock_keypad_zero).performClick();
		assertEquals("190", box.getText().toString());
		keypad.findViewById(R.id.app_lock_keypad_delete).performClick();
		assertEquals("19", box.getText().toString());
	}
}
