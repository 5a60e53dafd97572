/*
 * Lets the user pick 1 to 5 stars and type feedback, then either opens the store listing or posts
 * the feedback to a server. onCreate sets up the toolbar and five star views and preselects the
 * count from the rate_us_star extra, with 3 when the extra is absent. Each StarClickListener
 * updates selectedStar, the star images and the description text together. On submit, empty text
 * only shows a toast. With text, 5 stars opens the store page, while any other count posts a form
 * of device and app details plus the feedback in the background. Both paths then finish the
 * activity without waiting for a reply.
 */
package minovex.daily.beatles.rate;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.minovex.library.base.AppInfo;
import com.minovex.library.base.PreferenceUtil;
import com.minovex.library.base.ScreenUtil;
import com.minovex.library.base.ViewUtil;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RateUsActivity extends android.support.v7.app.AppCompatActivity
{
    private ImageView star1View;
    private ImageView star2View;
    private ImageView star3View;
    private ImageView star4View;
    private ImageView star5View;
    private TextView descriptionText;
    private EditText feedbackInput;

    /**
     * Holds 1 to 5 after a star click. When it comes from the intent it can be any int.
     */
    private int selectedStar;

    /**
     * Each star image gets its own instance, which holds that star's fixed rating.
     */
    private class StarClickListener implements View.OnClickListener {
        private int rating;
        public StarClickListener(int star) {
            rating = star;
        }

        @Override
        public void onClick(View view) {
            // Stores the rating, redraws the stars, then updates the text, so all three show the
            // same value.
            selectedStar = rating;
            updateStars(selectedStar);
            setDescriptionForRate(selectedStar);
        }
    }

    /**
     * Ratings 1 to 4 each map to their own string. Any other value falls to the default, including
     * 5, 0 or an out-of-range number from the intent.
     */
    private void setDescriptionForRate(int rating) {
        int res;
        switch (rating) {
            case 1:
                res = R.string.rate_strongly_dislike;
                break;
            case 2:
                res = R.string.rate_dislike;
                break;
            case 3:
                res = R.string.rate_neither;
                break;
            case 4:
                res = R.string.rate_like;
                break;
            default:
                res = R.string.rate_strongly_like;
                break;
        }

        descriptionText.setText(res);
    }

    /**
     * All five stars are reset to empty first, then each star whose position is at most the count
     * is filled. A count of 3 fills stars 1 to 3 and leaves 4 and 5 empty; 0 or less fills none,
     * and above 5 fills all.
     */
    private void updateStars(int stars) {
        star1View.setImageResource(R.drawable.ic_rate_star_empty_big);
        star2View.setImageResource(R.drawable.ic_rate_star_empty_big);
        star3View.setImageResource(R.drawable.ic_rate_star_empty_big);
        star4View.setImageResource(R.drawable.ic_rate_star_empty_big);
        star5View.setImageResource(R.drawable.ic_rate_star_empty_big);

        if (stars > 0) {
            star1View.setImageResource(R.drawable.ic_rate_star_full_big);
        }

        if (stars > 1) {
            star2View.setImageResource(R.drawable.ic_rate_star_full_big);
        }

        if (stars > 2) {
            star3View.setImageResource(R.drawable.ic_rate_star_full_big);
        }

        if (stars > 3) {
            star4View.setImageResource(R.drawable.ic_rate_star_full_big);
        }

        if (stars > 4) {
            star5View.setImageResource(R.drawable.ic_rate_star_full_big);
        }
    }

    Toolbar toolbar;
    /**
     * Looks up the toolbar in the given activity. If there is none, toolbar stays null and nothing
     * is wired.
     */
    protected void setupToolbar(Activity activity) {
        toolbar = activity.findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            ImageView backButton = toolbar.findViewById(R.id.back_btn);
            if (backButton != null) {
                backButton.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        onBackPressed();
                    }
                });
            }
            // Any exception from getSupportActionBar().setDisplayShowTitleEnabled(false) is ignored
            // so toolbar setup still completes.
            try{
                getSupportActionBar().setDisplayShowTitleEnabled(false);
            }catch (Exception e){

            }
        }
    }

    /**
     * Needs setupToolbar(...) to have set toolbar, and that toolbar must contain a view with id
     * title, because both are used without null checks.
     */
    public void setTitleText(int id) {
        TextView titleTextView = toolbar.findViewById(R.id.title);
        titleTextView.setText(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_us);
        // Must run before setTitleText(...), which reads toolbar.
        setupToolbar(this);
        setTitleText(R.string.rate);
        star1View = ViewUtil.findView(this, R.id.img_star1);
        star2View = ViewUtil.findView(this, R.id.img_star2);
        star3View = ViewUtil.findView(this, R.id.img_star3);
        star4View = ViewUtil.findView(this, R.id.img_star4);
        star5View = ViewUtil.findView(this, R.id.img_star5);
        star1View.setOnClickListener(new StarClickListener(1));
        star2View.setOnClickListener(new StarClickListener(2));
        star3View.setOnClickListener(new StarClickListener(3));
        star4View.setOnClickListener(new StarClickListener(4));
        star5View.setOnClickListener(new StarClickListener(5));
        descriptionText = ViewUtil.findView(this, R.id.tv_desc);
        Button submitButton = ViewUtil.findView(this, R.id.btn_submit);
        feedbackInput = ViewUtil.findView(this, R.id.et_input);
        // The extra is missing when the activity is started without it, so the default of 3
        // applies. RateDialogFragment passes 1, 2 or 3.
        selectedStar = getIntent().getIntExtra("rate_us_star", 3);
        updateStars(selectedStar);
        setDescriptionForRate(selectedStar);
        submitButton.setOnClickListener(view -> {
            // The text is trimmed, so input of only spaces counts as empty. The activity then just
            // shows the toast and stays open.
            String feedback= feedbackInput.getText().toString().trim();

            if (TextUtils.isEmpty(feedback)) {
                Toast.makeText(RateUsActivity.this, R.string.feedback_input_empty, Toast.LENGTH_SHORT).show();
            } else {
                // Only a rating of exactly 5 goes to the store here. Every other value posts
                // feedback instead.
                if (selectedStar == 5) {
                    RateUtils.openUrl(RateUsActivity.this, "market://details?id=" + getPackageName(), true);
                    PreferenceUtil.putBoolean("key_rate_us_clicked", true);
                } else {

                    String language = getResources().getConfiguration().locale.getDisplayLanguage();
                    // Joins index 1, "x" and index 0 of ScreenUtil.getScreenSize(...). If that
                    // call returns {1080, 1920}, the result is "1920x1080".
                    String resolution = String.valueOf(ScreenUtil.getScreenSize(RateUsActivity.this)[1])+"x"+String.valueOf(ScreenUtil.getScreenSize(RateUsActivity.this)[0]);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("language", language);
                    params.put("app", AppInfo.getAppName());
                    params.put("device_version", String.valueOf(Build.VERSION.SDK_INT));
                    params.put("device_display", Build.DISPLAY);
                    params.put("device_resolution", resolution);
                    params.put("device_brand",Build.BRAND);
                    params.put("version_name", AppInfo.getVersionName());
                    params.put("version_code", String.valueOf(AppInfo.getVersionCode()));
                    params.put("feedback", feedback);
                    params.put("star", String.valueOf(selectedStar));

                    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

                    OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .addInterceptor(loggingInterceptor)
                            .build();
                    // addEncoded takes each value as already form-encoded and sends it unchanged.
                    // add(...) is used only for feedback, so OkHttp encodes that value itself.
                    FormBody body = new FormBody.Builder()
                            .addEncoded("language", language)
                            .addEncoded("app", AppInfo.getAppName())
                            .addEncoded("device_version", String.valueOf(Build.VERSION.SDK_INT))
                            .addEncoded("device_display", Build.DISPLAY)
                            .addEncoded("device_resolution", resolution)
                            .addEncoded("device_brand",Build.BRAND)
                            .addEncoded("version_name", AppInfo.getVersionName())
                            .addEncoded("version_code", String.valueOf(AppInfo.getVersionCode()))
                            .add("feedback", feedback)
                            .addEncoded("star", String.valueOf(selectedStar))
                            .build();
                    // The endpoint comes from the preference key_feedback_url, with a built-in
                    // default. The User-Agent is the app name and the version name joined by a
                    // slash.
                    Request request = new Request.Builder()
                            .url(PreferenceUtil.getString("key_feedback_url", "https://service.example/feedback"))
                            .addHeader("User-Agent", AppInfo.getAppName()+"/"+AppInfo.getVersionName())
                            .post(body)
                            .build();
                    // enqueue sends the request on OkHttp's own threads and returns at once. Both
                    // callbacks only log the outcome.
                    okHttpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Log.d("RateUsActivity", "onFailure");
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            Log.d("RateUsActivity", "response:"+response.toString());
                        }
                    });
                    // This flag is set right after the request is queued, before any response
                    // arrives.
                    PreferenceUtil.putBoolean("key_rate_us_clicked", true);
                }

                // Both the store path and the feedback path end here, so the screen closes after
                // either one.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes the activity and returns true; any other item is handled by
        // super.
        if (item.getItemId() == android.R.id.home){
            finish();
            return true;
        }else
            return super.onOptionsItemSelected(item);

    }
}
