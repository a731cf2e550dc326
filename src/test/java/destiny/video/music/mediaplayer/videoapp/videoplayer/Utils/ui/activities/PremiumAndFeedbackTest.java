/*
 * Drives the purchase screen and the feedback screen under Robolectric by clicking their views,
 * then reads the latest toast to see which branch ran. The purchase test clears the static
 * AppUtils.adsDisabled flag first. After buy and restore it checks that the flag is still false.
 * The feedback tests fill the form through the shared type helper, which sets all five fields and
 * then clicks send, so each call runs the screen's checks again from the start. The sending test
 * starts a local FeedbackService and compares the last request it received with what was typed.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RatingBar;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.ads.AppUtils;
import destiny.video.music.mediaplayer.videoapp.videoplayer.R;
import feedbackservice.FeedbackService;

/** The premium purchase screen (from the main screen's purchase icon) and feedback (from the Me tab). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PremiumAndFeedbackTest {
	@Test
	public void plansAreSelectedAndBillingAnswersUnpaid() {
		// The flag is static and keeps whatever an earlier test in the same run left, so it is
		// reset before the activity is built.
		AppUtils.adsDisabled = false; // other tests run as paid users
		PurchaseActivity a = Robolectric.buildActivity(PurchaseActivity.class).setup().get();
		// Runs the main-looper tasks queued during setup, so the clicks below act on a settled
		// screen.
		shadowOf(Looper.getMainLooper()).idle();
		// Clicking the one-time row gives plan 3 and checks its radio. The year row then gives 2
		// and unchecks it, so the rows behave as one group.
		a.findViewById(R.id.linear_onetime).performClick();
		assertEquals(3, a.selectedPlan);
		assertTrue(((RadioButton) a.findViewById(R.id.readio_onetime)).isChecked());
		a.findViewById(R.id.linear_year).performClick();
		assertEquals(2, a.selectedPlan);
		assertFalse(((RadioButton) a.findViewById(R.id.readio_onetime)).isChecked());
		// Buy and restore are both clicked before idling, and only the latest toast is read, so
		// the message checked below is the one shown last.
		a.findViewById(R.id.txt_buy).performClick();
		a.findViewById(R.id.txt_restore).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Not Fount InApp Purchase", ShadowToast.getTextOfLatestToast());
		// With no purchase found, the ad-free flag must stay false.
		assertFalse(AppUtils.adsDisabled);
		a.findViewById(R.id.img_close).performClick();
		assertTrue(a.isFinishing());
	}

	/**
	 * Fills the whole form in one go. The suggestion is always "More themes", which the sending
	 * test later expects as the summary, and a rating of 0 leaves that bar unrated for the checks.
	 */
	static void type(FeedBackActivity a, String email, float ui, float exp, float rate) {
		((EditText) a.findViewById(R.id.edit_text)).setText(email);
		((EditText) a.findViewById(R.id.suggesion)).setText("More themes");
		((RatingBar) a.findViewById(R.id.uirate)).setRating(ui);
		((RatingBar) a.findViewById(R.id.exprate)).setRating(exp);
		((RatingBar) a.findViewById(R.id.rate)).setRating(rate);
		// Send is clicked inside the helper, so each call is one submission attempt.
		a.findViewById(R.id.send).performClick();
	}

	@Test
	public void feedbackIsCheckedInOrderThenSentOnce() throws Exception {
		// The finally block stops this server with no delay and clears the feedback.service.url
		// system property, so later tests do not see it.
		HttpServer server = FeedbackService.start();
		try {
			FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
			// Each call fixes one more field, so the toast names the next check that fails: empty
			// email, malformed email, then the interface, experience and overall ratings in that
			// order.
			type(a, "", 0, 0, 0);
			assertEquals("Please Enter Your Email", ShadowToast.getTextOfLatestToast());
			// "me@mail" has no dot after the @, and it fails the format check.
			type(a, "me@mail", 0, 0, 0);
			assertEquals("Enter Valid Email Address", ShadowToast.getTextOfLatestToast());
			type(a, "me@mail.com", 0, 0, 0);
			assertEquals("Please User Interface Rate Star", ShadowToast.getTextOfLatestToast());
			type(a, "me@mail.com", 4, 0, 0);
			assertEquals("Please Experience Rate Star", ShadowToast.getTextOfLatestToast());
			type(a, "me@mail.com", 4, 5, 0);
			assertEquals("Please Give Rate Star", ShadowToast.getTextOfLatestToast());
			type(a, "me@mail.com", 4, 5, 3);
			// Polls up to 200 times at 25 ms, about five seconds, idling the main looper each
			// round so the result posted back can show its toast.
			for (int i = 0; i < 200 && !"Successfully Send Your Feedback".equals(ShadowToast.getTextOfLatestToast()); i++) {
				Thread.sleep(25);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals("Successfully Send Your Feedback", ShadowToast.getTextOfLatestToast());
			// The last received entry is the request this submission made.
			Map<String, String> sent = FeedbackService.received.get(FeedbackService.received.size() - 1);
			assertEquals("me@mail.com", sent.get("email"));
			assertEquals(a.getPackageName(), sent.get("package_name"));
			assertEquals("More themes", sent.get("summary"));
			// The country is compared with whatever the activity resolved into countryName, not a
			// fixed value.
			assertEquals(a.countryName, sent.get("country"));
			// The same filled form sent again gives the "already done" toast, so one activity
			// sends at most once.
			type(a, "me@mail.com", 4, 5, 3);
			assertEquals("Already your Feedback is Done", ShadowToast.getTextOfLatestToast());
		} finally {
			server.stop(0);
			System.clearProperty("feedback.service.url");
		}
	}

	@Test
	public void anAddressWithATwoPartDomainPassesTheEmailCheck() {
		// No server runs here; the test only needs the email check to pass, which moves the toast
		// on to the interface rating.
		FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		type(a, "me@mail.co.uk", 0, 0, 0);
		assertEquals("Please User Interface Rate Star", ShadowToast.getTextOfLatestToast());
	}
}
