package destiny.video.music.mediaplayer.videoapp.videoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.providers.media.SampleMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): runs the app in Robolectric from the manifest's launcher activity, with
 * the sample media installed and the manifest's permissions granted, follows each activity it starts
 * (tapping the hub's Video Player button) until the main screen shows, prints the activity reached and
 * the texts on its screen, and saves the screen as target/start-screen.png.
 * Run: mvn -B -q test -Dtest=StartRunner
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {
	static final String MAIN = "UMainActivity";

	@Test
	public void start() throws Exception {
		SampleMedia.install();
		Application app = RuntimeEnvironment.getApplication();
		PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
		for (int i = 0; i < info.requestedPermissions.length; i++) info.requestedPermissionsFlags[i] |= PackageInfo.REQUESTED_PERMISSION_GRANTED;
		shadowOf(app).grantPermissions(info.requestedPermissions);
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity activity = launch(intent);
		for (int step = 0; step < 20 && !activity.getClass().getSimpleName().equals(MAIN); step++) {
			Intent next = waitForStart(activity);
			if (next == null) {
				View button = activity.findViewById(app.getResources().getIdentifier("video_player", "id", app.getPackageName()));
				if (button == null) break;
				button.performClick();
				next = waitForStart(activity);
			}
			if (next == null) break;
			System.out.println("started " + next.getComponent().getClassName());
			activity = launch(next);
		}
		settle();
		System.out.println("reached " + activity.getClass().getName());
		View root = activity.getWindow().getDecorView();
		print(root);
		Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen saved to " + png.getAbsolutePath());
	}

	static Activity launch(Intent intent) throws Exception {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper, with the clock moving on, until the activity starts another one. */
	static Intent waitForStart(Activity activity) throws Exception {
		for (int i = 0; i < 100; i++) {
			settle();
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null && next.getComponent() != null) return next;
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
		}
		return null;
	}

	static void settle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) System.out.println("  text: " + ((TextView) view).getText());
		if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
	}
}
