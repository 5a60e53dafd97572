/*
 * Drives the rating screen under Robolectric twice: once posting typed feedback to a local mock
 * HTTP server, once submitting blank text. The server's URL is written to preferences under the
 * feedback-URL key before the activity is built. Each test gets a fresh activity from start().
 */
package minovex.daily.beatles.rate;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.minovex.library.base.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RateUsActivityTest {

    /**
     * Starts with a rating of 2 in the "rate_us_star" extra; setup() takes the activity through
     * create, start and resume so its views exist before any click.
     */
    private RateUsActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RateUsActivity.class).putExtra("rate_us_star", 2);
        return Robolectric.buildActivity(RateUsActivity.class, intent).setup().get();
    }

    @Test
    public void feedbackIsPostedWithTheTappedRating() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse());
        server.start();
        // Written before start() so the key already points at the mock server by the time the
        // activity is built.
        PreferenceUtil.putString("key_feedback_url", server.url("/feedback").toString());
        RateUsActivity activity = start();

        // Tapping the fourth star overrides the starting rating of 2 and switches the description
        // to the rate_like text.
        activity.findViewById(R.id.img_star4).performClick();
        assertEquals(activity.getString(R.string.rate_like), ((TextView) activity.findViewById(R.id.tv_desc)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_input)).setText("too loud, 100% + more");
        activity.findViewById(R.id.btn_submit).performClick();

        // The post may complete after the click returns, so this waits up to ten seconds; if
        // nothing arrives it returns null and the next assertion fails.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        server.shutdown();
        assertEquals("POST", request.getMethod());
        assertEquals("/feedback", request.getPath());
        String body = request.getBody().readUtf8();
        // The body is form-encoded, so space becomes %20, comma %2C, percent %25 and plus %2B; the
        // trailing & shows another field follows the feedback.
        assertTrue(body, body.contains("feedback=too%20loud%2C%20100%25%20%2B%20more&"));
        // The rating sent is the tapped 4, not the starting 2, and it is the last field.
        assertTrue(body, body.endsWith("star=4"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFeedbackIsRefused() {
        RateUsActivity activity = start();
        ((EditText) activity.findViewById(R.id.et_input)).setText("   ");
        activity.findViewById(R.id.btn_submit).performClick();

        assertEquals(activity.getString(R.string.feedback_input_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
