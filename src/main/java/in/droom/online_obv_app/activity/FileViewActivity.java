/*
 * Lists downloaded PDF valuation reports in a tabbed pager. setupUI reads each report directory,
 * keeps only .pdf files, orders them newest first and builds one FileViewTabFragment per
 * directory. The file lists, directory listings and tab titles are parallel arrays walked by the
 * same index, and each currently holds one entry. Tasks placed in the public taskList are
 * cancelled in onDestroy. getPremiumReports and proceedToPremiumReg give other code a way to reach
 * the tab fragment and to open PremiumRegistrationActivity.
 */
package in.droom.online_obv_app.activity;

import android.content.Intent;
import android.os.AsyncTask;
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
import in.droom.online_obv_app.fragments.tabs.FileViewTabFragment;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.models.ReportInfoModel;
import in.droom.online_obv_app.util.AppConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class FileViewActivity extends BaseActivity {
    public final static int BASIC = 0;
    public final static int PREMIUM = 1;

    public ViewGroup root;
    /**
     * Holds one file list per tab, indexed like filesArrays and reportTypes. lists.size() decides
     * how many tabs setupUI builds, so adding a tab means adding an entry to all three.
     */
    ArrayList<ArrayList<File>> lists;
    TabLayout tabLayout;
    ViewPager viewPager;
    ArrayList<FileViewTabFragment> mFragmentList;
    ViewPagerAdapter pagerAdapter;

    public ArrayList<AsyncTask> taskList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_view);
    }

    @Override
    public void setupUI() {
        super.setupUI();

        root = findViewById(R.id.parent_layout);
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);

        lists = new ArrayList<>();
        lists.add(new ArrayList<File>());

        taskList = new ArrayList<>();
        mFragmentList = new ArrayList<>();

        ArrayList<String> mFragmentTitleList = new ArrayList<>();

        // One directory listing per tab; listFiles() may return null
        File[][] filesArrays = new File[][] {
            new File(AppConstants.DOWNLOAD_BASE_PATH + "files/Reports/Premium/").listFiles(),
        };

        String[] reportTypes = new String[] {
            "Valuation Report",
        };

        for (int i = 0; i < lists.size(); i++) {
            File[] files = filesArrays[i];

            // listFiles() gives null for a missing or unreadable directory; the tab is still
            // built, just with an empty list.
            if (files != null) {
                for (File file : files) {
                    if (file.isFile() && file.getName().endsWith(".pdf")) {
                        lists.get(i).add(file);
                    }
                }
            }
            // Sorting ascending by last-modified time and then reversing gives newest first: files
            // stamped 100, 300, 200 become 100, 200, 300, then 300, 200, 100.
            sortData(lists.get(i));
            Collections.reverse(lists.get(i));
            mFragmentList.add(FileViewTabFragment.newInstance(lists.get(i), PREMIUM));
            mFragmentTitleList.add(reportTypes[i]);
        }

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mFragmentList, mFragmentTitleList);

        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // setupWithViewPager rebuilds the tabs from the adapter, so custom tab views must be
        // attached after it or they would be replaced.
        for (int i = 0; i < lists.size(); i++) {
            View view = LayoutInflater.from(this)
                    .inflate(R.layout.layout_tab_generic, root, false);
            ((TextView)view.findViewById(R.id.title)).setText(reportTypes[i]);
            tabLayout.getTabAt(i).setCustomView(view);
        }

        // BASIC is 0 and is used here as a page index, which is the only page.
        viewPager.setCurrentItem(BASIC, true);

    }

    private void sortData(ArrayList<File> data) {
        Collections.sort(data, new Comparator<File>() {
            @Override
            public int compare(File file1, File file2) {
                // Date.compareTo orders by millisecond time. Collections.sort is stable, so files
                // with equal times keep their listing order until the reversal flips them.
                return new Date(file1.lastModified()).compareTo(new Date(file2.lastModified()));
            }
        });
    }

    /**
     * The page count is fixed from the list size at construction, so fragments added to the shared
     * list later are not shown unless a new adapter is set.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {
        private int count;
        private List<FileViewTabFragment> mFragmentList;
        private List<String> mFragmentTitleList;

        public ViewPagerAdapter(FragmentManager fm, List<FileViewTabFragment> fragmentList,
                                List<String> titleList) {
            super(fm);
            mFragmentList = fragmentList;
            mFragmentTitleList = titleList;
            count = mFragmentList.size();
        }
        @Override
        public Fragment getItem(int position) {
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

    public void getPremiumReports() {
        // mFragmentList holds a single fragment, at index 0.
        mFragmentList.get(0).getPremiumReports();
    }

    /**
     * CLEAR_TOP removes activities above an existing PremiumRegistrationActivity. The report list,
     * chained action and data model travel as extras, and 10 is the request code this launch's
     * result returns with.
     */
    public void proceedToPremiumReg(ArrayList<ReportInfoModel> reportInfoList, int chainedAction, OBVDataModel obvDataModel) {
        Intent intent = new Intent(this, PremiumRegistrationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("data", obvDataModel);
        intent.putExtra("report_info", reportInfoList);
        intent.putExtra("chainedAction", chainedAction);
        startActivityForResultWithAnim(intent, 10, true);
    }

    @Override
    public void onResume() {
        setTitle(getString(R.string.downloaded_reports));
        getIntent().putExtra("menu", 2);
        super.onResume();

    }

    @Override
    public void onDestroy() {
        // taskList stays null if setupUI never ran. cancel(true) also interrupts a running task's
        // thread, and clearing the list drops the references.
        if (taskList != null) {
            for (AsyncTask task : taskList) {
                task.cancel(true);
            }
            taskList.clear();
        }
        super.onDestroy();
    }

    @Override
    protected int useBottomBar() {
        return 1;
    }

    @Override
    protected int useToolbar() {
        return 2;
    }
}
