/*
 * Collects an email, a suggestion and three star ratings, and sends them as one feedback request
 * through a shared Volley queue. Checks run in a fixed order: email present, email matching
 * emailPattern, then the interface, experience and overall ratings being non-zero, and the first
 * failure is shown as a toast. A request is queued only when every check passes and the stored
 * "Feedback_Done" value is empty; the success and error listeners receive its outcome.
 */
package destiny.video.music.mediaplayer.videoapp.videoplayer.Utils.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;


import destiny.video.music.mediaplayer.videoapp.videoplayer.R;

import prefs.FeedbackPreferences;
import app.themes.FeedbackErrorListener;
import app.themes.FeedbackRequest;
import app.themes.FeedbackSubmitListener;

public class FeedBackActivity extends Activity {
    public String countryName;
    public EditText emailEditText;
    public EditText suggestionEditText;
    public Button sendButton;
    public RatingBar uiRating, experienceRating, rateRating;
    public FeedbackPreferences feedbackPrefs;
    public String emailPattern;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);
        this.feedbackPrefs = new FeedbackPreferences(getApplicationContext());
        // Display name of the country in the device's current locale.
        this.countryName = getResources().getConfiguration().locale.getDisplayCountry();
        this.emailEditText = (EditText) findViewById(R.id.edit_text);
        this.suggestionEditText = (EditText) findViewById(R.id.suggesion);
        this.sendButton = (Button) findViewById(R.id.send);
        this.uiRating = (RatingBar) findViewById(R.id.uirate);
        this.experienceRating = (RatingBar) findViewById(R.id.exprate);
        this.rateRating = (RatingBar) findViewById(R.id.rate);
        this.emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+";
        this.sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String validationMessage;

                Context appContext = FeedBackActivity.this.getApplicationContext();
                // Emptiness is tested on the raw text but the pattern on trimmed text, so an email
                // of only spaces passes here and then fails with "Enter Valid Email Address".
                if (!FeedBackActivity.this.emailEditText.getText().toString().equals("")) {
                    if (FeedBackActivity.this.emailEditText.getText().toString().trim().matches(FeedBackActivity.this.emailPattern)) {
                        if (FeedBackActivity.this.uiRating.getRating() != 0.0f) {
                            if (FeedBackActivity.this.experienceRating.getRating() != 0.0f) {
                                if (FeedBackActivity.this.rateRating.getRating() != 0.0f) {
                                    FeedbackPreferences prefs = FeedBackActivity.this.feedbackPrefs;
                                    String existingFeedback = "";

                                    try {
                                        // Reads the "Feedback_Done" value from the "var_" plus
                                        // package-name preferences file; an empty value means no
                                        // feedback has been recorded.
                                        existingFeedback = prefs.context.getSharedPreferences("var_" + prefs.context.getPackageName(), 0)
                                                .getString("Feedback_Done", "");
                                    } catch (Exception e) {
                                        // A failed read counts as no feedback sent yet.
                                    }

                                    if (existingFeedback.equals("")) {
                                        // The endpoint comes from the "feedback.service.url"
                                        // system property, with a built-in default when it is
                                        // unset.
                                        FeedbackRequest request = new FeedbackRequest(FeedBackActivity.this, 1, System.getProperty("feedback.service.url", "https://www.feedback-service.example/json_data/get_email.php"), new FeedbackSubmitListener(FeedBackActivity.this), new FeedbackErrorListener(FeedBackActivity.this));
                                        app.network.queue.RequestQueue.getInstance().getVolleyQueue().add(request);
                                        // Returning here skips the toast; the submit and error
                                        // listeners report the request's outcome.
                                        return;
                                    }
                                    validationMessage = "Already your Feedback is Done";
                                } else {
                                    validationMessage = "Please Give Rate Star";
                                }
                            } else {
                                validationMessage = "Please Experience Rate Star";
                            }
                        } else {
                            validationMessage = "Please User Interface Rate Star";
                        }
                    } else {
                        validationMessage = "Enter Valid Email Address";
                    }
                } else {
                    validationMessage = "Please Enter Your Email";
                }
                // Shows whichever message the first failed check chose.
                Toast.makeText(appContext, validationMessage, 0).show();
            }
        });
    }
}
