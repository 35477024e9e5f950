/*
 * Builds a testimonials screen from the shared AppConstants.staticDataEntity. Its video entries
 * become the labels of a scrollable top tab strip. Its review groups become pages of a bottom
 * ViewPager, one TestimonialsTabFragment per group, each labelled by its category. setupUI reads
 * that shared data throughout, so it closes the activity when the data is absent. The nested
 * ViewPagerAdapter serves the prebuilt fragment and title lists by position.
 */
package in.droom.online_obv_app.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.base.BaseActivity;
import in.droom.online_obv_app.fragments.tabs.TestimonialsTabFragment;
import in.droom.online_obv_app.models.TestimonialsReviewsEntity;
import in.droom.online_obv_app.models.VideoAdDataEntity;
import in.droom.online_obv_app.util.AppConstants;
import in.droom.online_obv_app.util.GlobalMethods;

import java.util.ArrayList;
import java.util.List;

public class TestimonialsActivity extends BaseActivity {

    ViewGroup root;
    ViewPager bottomPager;
    TabLayout tabLayoutTop, tabLayoutBottom;
    ArrayList<VideoAdDataEntity> video_list;
    String alt_url;

    ViewPagerAdapter bottomPagerAdapter;
    int tabCountTop, tabCountBottom;
    boolean isPlayerAvailable = false;
    boolean isFullScreen = false;

    View video_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testimonials, true);
    }

    @Override
    public void setupUI() {
        super.setupUI();

        // Everything below dereferences staticDataEntity, so without it the screen is closed
        // before any view is bound or any list is read.
        if (AppConstants.staticDataEntity == null) {
            finish();
            return;
        }

        root = findViewById(R.id.parent_layout);
        bottomPager = findViewById(R.id.pager_bottom);
        tabLayoutBottom = findViewById(R.id.tab_layout_bottom);
        tabLayoutTop = findViewById(R.id.tab_layout_top);
        video_container = findViewById(R.id.video_container);

        video_list = AppConstants.staticDataEntity.getTestimonials().getVideos().getData();
        alt_url = AppConstants.staticDataEntity.getTestimonials().getVideos().getUrl();
        tabCountTop = video_list.size();

        // A single video needs no selector, so the strip is hidden; with three videos, for
        // example, it gets three tabs titled from each entry in list order.
        if (tabCountTop > 1) {
            for (int i = 0; i < tabCountTop; i++)
                tabLayoutTop.addTab(tabLayoutTop.newTab().setText(video_list.get(i).getTitle()));
        } else {
            tabLayoutTop.setVisibility(View.GONE);
        }

        tabLayoutTop.setTabMode(TabLayout.MODE_SCROLLABLE);

        // The player area is set up only when the device reports a player and there is at least
        // one video, starting with the first entry; otherwise the container is removed from
        // layout.
        isPlayerAvailable = GlobalMethods.isYoutubePlayerAvailable(this);
        if (isPlayerAvailable && video_list.size() > 0)
            initYoutubeFragment(video_list.get(0).getId());
        else
            video_container.setVisibility(View.GONE);

        tabLayoutTop.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // fragments and titles are filled in the same loop, so index i of each refers to the same
        // review group; the adapter and the custom tab views rely on that pairing.
        List<Fragment> fragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        ArrayList<TestimonialsReviewsEntity> review_list = AppConstants.staticDataEntity.getTestimonials().getReviews();

        tabCountBottom = review_list.size();

        for(int i = 0; i < tabCountBottom; i++)
        {
            fragments.add(TestimonialsTabFragment.newInstance(review_list.get(i).getData()));
            titles.add(review_list.get(i).getCategory());
        }

        tabLayoutBottom.setTabMode(TabLayout.MODE_FIXED);

        bottomPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments, titles);
        bottomPager.setAdapter(bottomPagerAdapter);
        // setupWithViewPager creates the bottom tabs from the adapter's page titles, so the custom
        // views can only be attached after this call; before it, getTabAt(i) would return null.
        tabLayoutBottom.setupWithViewPager(bottomPager);

        for (int i = 0; i < tabCountBottom; i++) {

            // Each tab gets its own inflated view; root only supplies layout params, and
            // attachToRoot false keeps the view out of the hierarchy until the tab takes it.
            View customTabView = LayoutInflater.from(this).
                    inflate(R.layout.layout_tab_generic, root, false);

            TextView title = customTabView.findViewById(R.id.title);
            title.setText(titles.get(i));

            tabLayoutBottom.getTabAt(i).setCustomView(customTabView);
        }

        // Opens on the third review page (index 2) with a smooth scroll rather than on the first.
        bottomPager.setCurrentItem(2, true);
    }

    @Override
    public int useToolbar() {
        return 2;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        setTitle(getString(R.string.testimonials));
        getIntent().putExtra("menu", 7);
        super.onResume();
    }

    private void initYoutubeFragment(String id){
    }

    //...............................ViewPager Adapter for Tabs.....................................//

    class ViewPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragmentList;
        private List<String> mFragmentTitleList;
        /**
         * count is read once here, so items added to the shared list later are not reported to the
         * pager.
         */
        private int count;

        public ViewPagerAdapter(FragmentManager manager, List<Fragment> fragments, List<String> titles) {
            super(manager);
            this.mFragmentList = fragments;
            this.mFragmentTitleList = titles;
            this.count = mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance; FragmentPagerAdapter asks for a position only when
            // the fragment manager holds no fragment for it yet.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }
}
