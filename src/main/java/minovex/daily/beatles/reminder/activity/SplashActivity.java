/*
 * Shows a two-page intro pager until the user taps start, which sets the "FL" preference to false
 * and opens MainActivity. onResume reads "FL" with a default of true and goes straight to
 * MainActivity when it is false, so later launches skip the pager. While the user swipes from the
 * first page to the second, the scroll offset cross-fades and slides the images, texts and buttons
 * drawn over the pager. Touch areas above and below the pager forward their touches to it, so
 * swipes there also change the page.
 */
package minovex.daily.beatles.reminder.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minovex.library.base.PreferenceUtil;

import me.relex.circleindicator.CircleIndicator;

import minovex.daily.beatles.databinding.SplashBinding;
import minovex.daily.beatles.reminder.App;
import minovex.daily.beatles.reminder.base.activity.ScreenTrackingActivity;

import reminder.alarm.clock.todo.task.R;

public class SplashActivity extends ScreenTrackingActivity {

    SplashBinding binding;

    /**
     * The constants' order gives the page order, and their count gives the pager's page count.
     */
    public enum GuideEnum {
        PAGE_ONE(R.layout.item_splash_0),
        PAGE_TWO(R.layout.item_splash_1);

        private int mLayoutId;

        GuideEnum(int mLayoutId) {
            this.mLayoutId = mLayoutId;
        }

        public int getLayoutId() {
            return mLayoutId;
        }
    }

    /**
     * Only two pages exist, so next shows on page 0 and start shows on page 1.
     */
    private void updatePageButtons(int position) {
        binding.nextButton.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        binding.startButton.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
    }

    private void openMainActivity() {
        // "FL" is written before starting MainActivity, so the check in onResume forwards on every
        // later launch.
        PreferenceUtil.putBoolean("FL", false);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);

        ViewPager viewpager = findViewById(R.id.view_pager);
        App.getInstance().trackDailyCheck();

        viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return GuideEnum.values().length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // position is always a valid index, because getCount returns the same
                // values().length.
                GuideEnum page = GuideEnum.values()[position];
                LayoutInflater inflater = LayoutInflater.from(getBaseContext());
                View layout = inflater.inflate(page.getLayoutId(), container, false);
                // instantiateItem has to add the view itself, and returns it as the key that
                // isViewFromObject compares.
                container.addView(layout);
                return layout;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });

        ((CircleIndicator)findViewById(R.id.indicator)).setViewPager(viewpager);

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {}

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                Log.d("Animation", position + ", "+ offset + ", "+ offsetPixels);
                // Animates only the move between page 0 and page 1, where offset runs from 0 to 1.
                if (position == 0) {
                    // For example, offset 0.25 gives alpha1 = 0.5 and alpha2 = -0.5, which is
                    // clamped to 0. Offset 0.75 gives alpha1 = 0 after clamping and alpha2 = 0.5.
                    // The first set therefore fades out in the first half of the swipe and the
                    // second set fades in during the second half.
                    float alpha1 = 1- (2 * offset);
                    float alpha2 = ((float) ((offset - 0.5) * 2));

                    if (alpha1 < 0) alpha1 = 0;
                    if (alpha2 < 0) alpha2 = 0;

                    binding.firstPageImage.setAlpha(alpha1);
                    binding.secondPageImage.setAlpha(alpha2);

                    binding.firstPageText.setAlpha(alpha1);
                    binding.secondPageText.setAlpha(alpha2);

                    binding.nextButton.setAlpha(alpha1);
                    binding.startButton.setAlpha(alpha2);

                    // The first-page views slide left by offset times 60% of the image width and
                    // 50% of the text width. The second-page views start shifted right by half the
                    // first-page widths and reach 0 when offset reaches 1.
                    binding.firstPageImage.setTranslationX(-offset * (binding.firstPageImage.getWidth() * 0.6f));
                    binding.firstPageText.setTranslationX(-offset * (binding.firstPageText.getWidth() * 0.5f));

                    binding.secondPageImage.setTranslationX((1-offset) * (binding.firstPageImage.getWidth() * 0.5f));
                    binding.secondPageText.setTranslationX((1-offset) * (binding.firstPageText.getWidth() * 0.5f));
                }
            }

            @Override
            public void onPageSelected(int position) {
                updatePageButtons(position);
            }
        });

        binding.nextButton.setOnClickListener(view -> viewpager.setCurrentItem(1));
        binding.startButton.setOnClickListener(view -> openMainActivity());

        // Returning true consumes the touch, so it only reaches the pager through this forwarding.
        binding.upperTouchArea.setOnTouchListener((v, event) -> {
            binding.viewPager.dispatchTouchEvent(event);
            return true;
        });

        binding.lowerTouchArea.setOnTouchListener((v, event) -> {
            binding.viewPager.dispatchTouchEvent(event);
            return true;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        boolean firstLaunch = PreferenceUtil.getBoolean("FL", true);
        // onCreate has already built the pager by the time this runs, and finishing here removes
        // the splash from the back stack.
        if (!firstLaunch) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }
}
