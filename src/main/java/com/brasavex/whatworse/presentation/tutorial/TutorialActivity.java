/*
 * Shows a swipeable tutorial with one page per string in the tutorial_texts array, each paired by
 * position with an image, and reveals the button into MainActivity only on the last page. The page
 * count is kept in a static field set in onCreate and read by both the adapter and the page
 * listener. The circle indicator follows the same pager.
 */
package com.brasavex.whatworse.presentation.tutorial;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brasavex.whatworse.R;
import com.brasavex.whatworse.presentation.BaseActivity;
import com.brasavex.whatworse.presentation.mainMenu.MainActivity;
import com.viewpagerindicator.CirclePageIndicator;

public class TutorialActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    /**
     * Static so the nested static adapter can read it; it must be set before setAdapter, which
     * asks for the count.
     */
    private static int NUM_PAGES;
    /**
     * Indexed by page position next to the text array, so the text array may hold at most these
     * three entries, or getItem throws for a page without an image.
     */
    private int[] drawablesArray = {
            R.drawable.brasavex,
            R.drawable.ic_network_wifi_black_24dp,
            R.drawable.ic_cloud_upload_black_24dp};
    @BindView(R.id.bRunMainActivity)
    Button bRunMainActivity;
    @BindView(R.id.vpTutorialPager)
    ViewPager vpTutorialPager;
    @BindView(R.id.cpiTutorialPager)
    CirclePageIndicator cpiTutorialPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        setTitleBar(R.layout.content_title_tutorial, R.string.tutorial_title);
        ButterKnife.bind(this);

        initActivity();

        String[] textsArray = getResources().getStringArray(R.array.tutorial_texts);
        NUM_PAGES = textsArray.length;

        ScreenSlidePagerAdapter screenSlidePagerAdapter = new ScreenSlidePagerAdapter(getSupportFragmentManager(), textsArray, drawablesArray);
        vpTutorialPager.setAdapter(screenSlidePagerAdapter);
        vpTutorialPager.addOnPageChangeListener(this);
        cpiTutorialPager.setViewPager(vpTutorialPager);
    }

    @Override
    public void onBackPressed() {
        // Back steps one page left, for example from page 2 to page 1, and only leaves the
        // activity from the first page.
        if (vpTutorialPager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            vpTutorialPager.setCurrentItem(vpTutorialPager.getCurrentItem() - 1);
        }
    }

    @OnClick(R.id.bRunMainActivity)
    public void onRunMainActivityClick() {
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void onPageScrolled(int positionStart, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // With three texts NUM_PAGES is 3, so only position 2 shows the button and every other
        // page hides it.
        if (position == NUM_PAGES - 1) {
            bRunMainActivity.setVisibility(View.VISIBLE);
        } else {
            bRunMainActivity.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private static class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        private String[] texts;
        private int[] drawablesRes;

        ScreenSlidePagerAdapter(FragmentManager fm,
                                String[] texts,
                                int[] drawables) {
            super(fm);
            this.texts = texts;
            this.drawablesRes = drawables;
        }

        @Override
        public Fragment getItem(int position) {
            // The state adapter asks for a fragment only when a page must be built, passing that
            // position's text and image.
            return TutorialPageFragment.newInstance(texts[position], drawablesRes[position]);
        }

        @Override
        public int getCount() {
            return NUM_PAGES;
        }
    }
}
