/*
 * Hosts the multiple media picker: it reads title, maxSelection and mode from the launch extras
 * into static fields that OpenAudio also reads, fills a pager with image, video or audio pages for
 * the mode, and returns the picks when the floating button is tapped. Each launch clears the
 * static selection lists of OpenGallery and OpenAudio and the cover-art list in AppController, so
 * picks never carry over from an earlier launch. OpenAudio writes the running total into
 * selectedCount, and onPostResume turns it into the count label and button visibility. onResume
 * repeats the lock screen check on every resume after the first.
 */
package com.belnetor.brarara.classes.multiple_media_picker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.belnetor.galleryvault.R;
import com.belnetor.brarara.AppController;
import com.belnetor.brarara.activity.HideActivity;
import com.belnetor.brarara.classes.custom_font.TextViewMedium;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.media.util.MediaUtils;
import app.mediapicker.fragment.AudioFragment;
import app.mediapicker.fragment.ImageSource;
import app.mediapicker.fragment.VideoSource;
import app.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class Gallery extends AppCompatActivity {

    public static String title;
    /**
     * Written by OpenAudio's touch listener and read in onPostResume.
     */
    public static int selectedCount;
    /**
     * False until the first onResume of an instance; onDestroy resets it, and OpenAudio.onCreate
     * also resets it when no activity is current.
     */
    public static boolean wasResumed;
    public static int maxSelection;
    public static int mode;// 1: All mode, 2: photo, 3:video, 4:music
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public TextViewMedium titleView, countView;
    public FloatingActionButton fab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_gallery);
        if (AppController.currentActivity == null) {
            Utils.launchLockScreenIfNeeded(this);
            HideActivity.wasResumed = false;
        }
        AppController.currentActivity = this;
        titleView = (TextViewMedium) findViewById(ir.garrofen.elaanplus.R.id.title);
        countView = (TextViewMedium) findViewById(R.id.count);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mode 4 returns the audio paths together with their names; every other mode
                // returns only OpenGallery's paths. An empty selection falls through to the toast
                // and the screen stays open.
                Activity activity = Gallery.this;
                if (mode == 4) {
                    if (OpenAudio.selectedPaths.size() > 0) {
                        Intent in = new Intent();
                        in.putStringArrayListExtra("data", OpenAudio.selectedPaths);
                        in.putStringArrayListExtra("names", OpenAudio.selectedNames);
                        activity.setResult(RESULT_OK, in);
                        activity.finish();
                        return;
                    }

                } else {
                    if (OpenGallery.selectedPaths.size() > 0) {
                        Intent in = new Intent();
                        in.putStringArrayListExtra("data", OpenGallery.selectedPaths);
                        activity.setResult(RESULT_OK, in);
                        activity.finish();
                        return;
                    }
                }
                MediaUtils.showCustomToast(activity, activity.getString(R.string.select_one_at_last), 2);
            }
        });
        title = getIntent().getExtras().getString("title");
        maxSelection = getIntent().getExtras().getInt("maxSelection");
        // A zero or missing "maxSelection" becomes Integer.MAX_VALUE, so the size check in
        // OpenAudio never blocks a pick.
        if (maxSelection == 0)
            maxSelection = Integer.MAX_VALUE;
        mode = getIntent().getExtras().getInt("mode");
        titleView.setText(title);
        selectedCount = 0;
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        GalleryPagerAdapter adapter = new GalleryPagerAdapter(getSupportFragmentManager());
        // Mode 1 adds all three pages in image, video, audio order; modes 2 to 4 add one page
        // each, and any other mode leaves the pager empty.
        if (mode == 1 || mode == 2) {
            adapter.fragments.add(new ImageSource());
            adapter.titles.add("Images");
        }
        if (mode == 1 || mode == 3) {
            adapter.fragments.add(new VideoSource());
            adapter.titles.add("Videos");

        }
        if (mode == 1 || mode == 4) {
            adapter.fragments.add(new AudioFragment());
            adapter.titles.add("Musics");
        }
        viewPager.setAdapter(adapter);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        // The tab strip is tied to the pager but hidden, so pages are reached only by swiping.
        tabLayout.setVisibility(View.GONE);
        // Clearing both audio lists together with byteArrays keeps them index-paired, since
        // OpenAudio adds one cover-art entry for each path it picks.
        OpenGallery.selected.clear();
        OpenGallery.selectedPaths.clear();
        OpenAudio.selectedPaths.clear();
        OpenAudio.selectedNames.clear();
        OpenAudio.selectedStates.clear();
        AppController.byteArrays.clear();
    }

    @Override
    public void onBackPressed() {
        try {
            finish();
        } catch (Exception e) {
            AppController.appContext.startActivity(new Intent(this, HideActivity.class));
        }
    }

    @Override
    public void onDestroy() {
        try {
            wasResumed = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();

    }


    @Override
    public void onPostResume() {
        super.onPostResume();
        String sMode = "";
        // Mode 1 has no label, so the count reads as a number and a space; mode 3 with 2 picks
        // shows "2 " followed by the video string.
        if (mode == 2) {
            sMode = getString(R.string.photo);
        }

        if (mode == 3) {
            sMode = getString(R.string.video);
        }
        if (mode == 4) {
            sMode = getString(R.string.music);
        }
        // Refreshed each time this screen comes back to the front, e.g. after OpenAudio closes, so
        // the button and count appear only once something is picked.
        if (selectedCount > 0) {
            fab.setVisibility(View.VISIBLE);
            countView.setVisibility(View.VISIBLE);
            countView.setText(String.valueOf(selectedCount) + " " + sMode);
        } else {
            fab.setVisibility(View.GONE);
            countView.setVisibility(View.GONE);
            countView.setText("");
        }
    }


    @Override
    public void onResume() {

        super.onResume();
        AppController.currentActivity = this;
        if (wasResumed) {
            Utils.launchLockScreenIfNeeded(this);
        }
        wasResumed = true;

    }

    /**
     * Pages come from two parallel lists filled in onCreate before setAdapter; position indexes
     * both, so every fragment has to be added together with its title.
     */
    public class GalleryPagerAdapter extends FragmentPagerAdapter {
        public final ArrayList<Fragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public GalleryPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // Number of pages
        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
