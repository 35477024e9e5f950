/*
 * Shows a tab of vehicle reports that merges PDF files already saved on the device with report
 * records fetched from the server, matching the two by order ID. The fragment first builds list
 * rows from the files passed in its arguments. When the tab is first resumed while visible, it
 * requests basic reports page by page, or premium reports, depending on the user status stored in
 * preferences. Server results are merged into the same reportModelList that backs FileViewAdapter.
 * FileDownloader tasks save a report's PDF to local storage, link the file to its row and update
 * the shared download count shown in the activity header.
 */
package in.droom.online_obv_app.fragments.tabs;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.library21.custom.SwipeRefreshLayoutBottom;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.activity.FileViewActivity;
import in.droom.online_obv_app.activity.UserInfoDialogFragment;
import in.droom.online_obv_app.adapters.FileViewAdapter;
import in.droom.online_obv_app.api.APIRequestHandler;
import in.droom.online_obv_app.models.BasicReportModel;
import in.droom.online_obv_app.models.BasicReportsDataEntity;
import in.droom.online_obv_app.models.OBVDataModel;
import in.droom.online_obv_app.models.ReportInfoResponse;
import in.droom.online_obv_app.models.ReportViewModel;
import in.droom.online_obv_app.util.AppConstants;
import in.droom.online_obv_app.util.DialogManager;
import in.droom.online_obv_app.util.GlobalMethods;
import in.droom.online_obv_app.util.MarshmallowPermission;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FileViewTabFragment extends Fragment implements DialogManager.DialogManagerCallback {

    /**
     * Adapter over reportModelList; every change to that list is followed by notifyDataSetChanged
     * so the rows stay in sync.
     */
    FileViewAdapter adapter;
    FileViewActivity mActivity;
    /**
     * Local report files handed in through the "data" argument; they are read once, in
     * addReportsFromLocal.
     */
    ArrayList<File> filesList;
    /**
     * One entry per report: localFile is set when a saved PDF exists, apiFile when the server
     * returned it, and order_id links the two.
     */
    ArrayList<ReportViewModel> reportModelList;
    SwipeRefreshLayoutBottom swipeRefreshLayoutBottom;
    /**
     * curPage is the highest server page merged so far (0 before any), maxPage the total pages
     * from the last response; pull-to-refresh asks for curPage + 1.
     */
    public int curPage = 0, maxPage = 0;
    /**
     * Compared with FileViewActivity.PREMIUM to choose the premium or basic API, the empty-state
     * rule and the download folder.
     */
    int reportType;

    ListView listView;
    public View ll_list, tv_empty;

    /**
     * Parses server timestamps as UTC "yyyy-MM-dd HH:mm:ss" when setting report_created_at on
     * merged records.
     */
    SimpleDateFormat serverDateFormat;

    View view;
    boolean isLoaded;   //says whether the reports API has been called

    /**
     * Builds the fragment with its local file list and report type stored as arguments, where
     * onViewCreated reads them back.
     */
    public static FileViewTabFragment newInstance(ArrayList<File> data, int reportType) {
        FileViewTabFragment f = new FileViewTabFragment();
        Bundle b = new Bundle();
        b.putSerializable("data", data);
        b.putInt("report_type", reportType);
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_file_view_tab, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        serverDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        serverDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        mActivity = (FileViewActivity) getActivity();

        swipeRefreshLayoutBottom = (SwipeRefreshLayoutBottom) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayoutBottom.setColorSchemeResources(R.color.blue, R.color.orange);
        swipeRefreshLayoutBottom.setEnabled(false);
        swipeRefreshLayoutBottom.setOnRefreshListener(new SwipeRefreshLayoutBottom.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Hides the spinner at once; the next page is requested and merged when its
                // response arrives.
                swipeRefreshLayoutBottom.setRefreshing(false);
                getBasicReports(curPage + 1);
            }
        });

        listView = (ListView) view.findViewById(R.id.lv_files);
        tv_empty = view.findViewById(R.id.tv_empty);
        ll_list = view.findViewById(R.id.ll_list);

        //extract the files from the bundle
        filesList = (ArrayList<File>) getArguments().getSerializable("data");
        reportType = getArguments().getInt("report_type", 0);

        reportModelList = new ArrayList<>();
        adapter = new FileViewAdapter(mActivity, this, reportModelList, reportType);
        listView.setAdapter(adapter);

        addReportsFromLocal();
    }

    /**
     * Shows the empty view when there are no rows, or on the premium tab whenever the stored user
     * status is anything other than "2". This includes a missing status, so local premium files
     * stay hidden for such users. Otherwise it shows the list sorted by descending numeric order
     * ID.
     */
    void checkListSize() {
        String userStatus = (String) GlobalMethods.getFromPrefs("user_status", GlobalMethods.STRING);
        if (reportModelList.size() == 0 || (reportType == FileViewActivity.PREMIUM && !(userStatus != null && userStatus.equalsIgnoreCase("2")))) {
            tv_empty.setVisibility(View.VISIBLE);
            ll_list.setVisibility(View.GONE);
        }
        else {
            tv_empty.setVisibility(View.GONE);
            ll_list.setVisibility(View.VISIBLE);
            //sorting the reportModelList by ID
            Collections.sort(reportModelList, new ReportComparator());
        }
    }

    /**
     * Get user's basic reports from the API
     */
    public void getBasicReports(int pageNo) {
        isLoaded = true;
        APIRequestHandler.getInstance().getBasicUserReports(mActivity, pageNo, this);
    }

    /**
     * Get reports for premium user from the API
     */
    public void getPremiumReports() {
        isLoaded = true;
        APIRequestHandler.getInstance().getPremiumUserReports(mActivity, this);
    }

    @Override
    public void onCallback(int methodID, String result) {
        if (methodID == 29) {
            int pos;
            try { pos = Integer.parseInt(result); }
            catch (NumberFormatException e) { e.printStackTrace(); return; }

            // A row that also has a server record stays in the list without its file, so it can be
            // downloaded again; a row that only existed locally is removed.
            if (reportModelList.get(pos).localFile.delete()) {
                reportModelList.get(pos).localFile = null;
                //if the file does not exist in the server, remove the report from the list
                if (reportModelList.get(pos).apiFile == null)
                    reportModelList.remove(reportModelList.get(pos));
                //show success message
                GlobalMethods.showSnackbar(mActivity, mActivity.getString(R.string.delete_report_success), 0);
            }
            else {
                GlobalMethods.showSnackbar(mActivity, mActivity.getString(R.string.delete_report_failure), 0);
            }
            adapter.notifyDataSetChanged();
            if (reportModelList.size() == 0) {
                ll_list.setVisibility(View.GONE);
                tv_empty.setVisibility(View.VISIBLE);
            }

            //deduct one count from the total locally downloaded counts
            int downloadCount = 0;
            try {
                downloadCount = Integer.parseInt(AppConstants.DOWNLOADED_REPORT_COUNT) - 1;
                downloadCount = (downloadCount) >= 0 ? downloadCount : 0;
                AppConstants.DOWNLOADED_REPORT_COUNT = String.valueOf(downloadCount);
            } catch (NumberFormatException e) { e.printStackTrace(); }

            //show the new count of basic files right away
            mActivity.updateHeaderCountText(2, AppConstants.DOWNLOADED_REPORT_COUNT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads at most once per fragment instance, and only for the tab the user is looking at.
        // setUserVisibleHint re-enters here when a tab that is already resumed becomes visible.
        if (getUserVisibleHint() && !isLoaded) {
            //call the respective API only if the content is visible
            if (reportType == FileViewActivity.PREMIUM) {
                String userStatus = (String) GlobalMethods.getFromPrefs("user_status", GlobalMethods.STRING);
                if (userStatus != null) {
                    // Status "0" or "1" gets the premium login dialog and "2" loads premium
                    // reports; any other non-null value does nothing.
                    if (userStatus.equalsIgnoreCase("1") ||
                            userStatus.equalsIgnoreCase("0")) {
                        DialogManager.showPremiumLoginDialog(mActivity, 7, this, null);
                    }
                    else if (userStatus.equalsIgnoreCase("2")) {
                        //show premium reports
                        getPremiumReports();
                    }
                } else {
                    //no user status stored
                    UserInfoDialogFragment.show(mActivity, 7, null);
                }
            }
            else {
                getBasicReports(1);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            //only manually call onResume if fragment is already visible
            //and has been resumed
            onResume();
        }
    }

    /**
     * Add the local downloaded files
     */
    public void addReportsFromLocal() {
        for (int i=0; i<filesList.size(); i++) {
            File file = filesList.get(i);
            ReportViewModel model = new ReportViewModel();
            model.localFile = file;
            try {
                // split takes a regular expression, so this is split on the pattern ".pdf" and the
                // pieces are then joined back into tmpName.
                String[] name = model.localFile.getName().split(".pdf");
                String tmpName = "";
                for (int k=0; k<name.length; k++) {
                    tmpName += name[k];
                }
                String[] parts = tmpName.split("_");
                String filename = null;
                int checkFinish = parts.length - 2;
                for (int j = 0; j < checkFinish; j++) {
                    if (filename == null)
                        filename = parts[j];
                    else {
                        if (!parts[j].isEmpty())
                            filename = filename + " " + parts[j];
                    }
                }
                model.localDisplayName = filename;

                //if file name has proper split, then set the order id too
                if (checkFinish == parts.length - 2)
                    model.order_id = parts[parts.length - 2];

            }
            catch (Exception e) {
                //ignore all file names that cannot be split as required
                System.out.println(e);
            }
            reportModelList.add(model);
        }
        adapter.notifyDataSetChanged();
        checkListSize();
    }

    /**
     * Add the files fetched from the server
     */
    public void addBasicReportsFromAPI(BasicReportsDataEntity data) {
        maxPage = data.getTotal_pages();

        // Accepts only pages newer than curPage, so a repeated or older response is never merged
        // twice. maxPage is still updated first.
        if (curPage < data.getPage()) {
            curPage = data.getPage();

            for (int i = 0; i < data.getReports().size(); i++) {
                BasicReportModel report = (BasicReportModel) data.getReports().get(i);
                OBVDataModel paramsData = report.getParams();
                ReportViewModel indivReport = null;

                // The loop runs over the whole list, so every local row with a matching ID gets
                // the server params; indivReport keeps the last match.
                for (int j = 0; j < reportModelList.size(); j++) {
                    if (reportModelList.get(j).order_id != null && reportModelList.get(j).order_id.equalsIgnoreCase(report.getId())) {
                        indivReport = reportModelList.get(j);
                        if (paramsData != null) {
                            indivReport.apiFile = paramsData;
                            indivReport.apiFile.setReport_created_at(GlobalMethods.convertTimestampToDateString(report.getCreated_at(), serverDateFormat));
                        }
                    }
                }
                if (indivReport == null) {
                    //create a new report model
                    indivReport = new ReportViewModel();
                    indivReport.order_id = report.getId();
                    // Placeholder so apiFile is never null for rows from the server, even when the
                    // report has no params.
                    indivReport.apiFile = new OBVDataModel();
                    if (paramsData != null) {
                        indivReport.apiFile = paramsData;
                        indivReport.apiFile.setReport_created_at(GlobalMethods.convertTimestampToDateString(report.getCreated_at(), serverDateFormat));
                    }
                    indivReport.localFile = null;
                    reportModelList.add(indivReport);
                }
            }
            adapter.notifyDataSetChanged();
            checkListSize();
        }
        // The bottom swipe stays enabled only while more pages remain. For example, after page 2
        // of 3 it stays enabled; after page 3 it is disabled and its spinner is stopped.
        if (curPage < maxPage)
            swipeRefreshLayoutBottom.setEnabled(true);
        else {
            swipeRefreshLayoutBottom.setEnabled(false);
            swipeRefreshLayoutBottom.setRefreshing(false);
        }
    }

    /**
     * Add the files fetched from the server for a premium user
     */
    public void addPremiumReportsFromAPI(ArrayList<OBVDataModel> allReportsFromAPI) {
        if (allReportsFromAPI != null) {
            for (int i = 0; i < allReportsFromAPI.size(); i++) {
                OBVDataModel report = allReportsFromAPI.get(i);
                ReportViewModel indivReport = null;

                for (int j = 0; j < reportModelList.size(); j++) {
                    if (reportModelList.get(j).order_id != null && reportModelList.get(j).order_id.equalsIgnoreCase(report.getReport_id())) {
                        indivReport = reportModelList.get(j);
                        indivReport.apiFile = report;
                    }
                }
                if (indivReport == null) {
                    //create a new report model
                    indivReport = new ReportViewModel();
                    indivReport.order_id = report.getReport_id();
                    indivReport.apiFile = report;
                    indivReport.localFile = null;
                    reportModelList.add(indivReport);
                }
            }
            adapter.notifyDataSetChanged();
        }

        checkListSize();
    }

    /**
     * Download a single report
     */
    public void downloadReport(int position) {
        ReportViewModel report = reportModelList.get(position);
        if (report.apiFile.getReport_pdf_path() != null && !report.apiFile.getReport_pdf_path().isEmpty()) {
            new FileDownloader(reportModelList.get(position)).execute();
        }
        else {
            //The report needs to have a new pdf path generated for it
            //call the API for getting the report_pdf_path
            OBVDataModel newParams = new OBVDataModel();
            newParams.setCategory_id(report.apiFile.getCategory_id());
            newParams.setMake(report.apiFile.getMake());
            newParams.setModel(report.apiFile.getModel());
            newParams.setYear(report.apiFile.getYear());
            newParams.setKms_driven(report.apiFile.getKms_driven());
            newParams.setTrim(report.apiFile.getTrim());
            newParams.setAge(report.apiFile.getAge());
            newParams.setTransaction_type(report.apiFile.getTransaction_type());
            newParams.setCustomer_type(report.apiFile.getCustomer_type());

            APIRequestHandler.getInstance().getBasicReportUrl(report, mActivity, this);
        }
    }

    /**
     * Get request info to upgrade to premium
     */
    public void upgradePremium(final OBVDataModel apiFile) {
        APIRequestHandler.getInstance().getReportInfo(apiFile, new Callback<ReportInfoResponse>() {
            @Override
            public void onResponse(Call<ReportInfoResponse> call, Response<ReportInfoResponse> response) {
                mActivity.hideSpinnerDialog();
                try {
                    if (response.body().getCode().equalsIgnoreCase("success")) {
                        mActivity.proceedToPremiumReg(response.body().getData(), 0, apiFile);
                    }
                    else {
                        //service unavailable
                        //show error page
                        GlobalMethods.showSnackbar(mActivity, mActivity.getString(R.string.err_server_error), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    GlobalMethods.showSnackbar(mActivity, mActivity.getString(R.string.err_server_error), 0);
                }
            }

            @Override
            public void onFailure(Call<ReportInfoResponse> call, Throwable t) {
                mActivity.hideSpinnerDialog();
                // Passes whether the call was cancelled to showError, which decides how to report
                // the failure.
                mActivity.showError(t, false, call.isCanceled());
            }
        });
    }

    /**
     * Setting the download url for the report and starting the download
     * @param report The report model
     * @param fileName The report pdf path
     */
    public void setDownloadUrl(final ReportViewModel report, String fileName) {
        report.apiFile.setReport_pdf_path(fileName);
        new FileDownloader(report).execute();
    }

    /**
     * Comparator to order the reports according to their ID
     */
    class ReportComparator implements Comparator<ReportViewModel> {
        @Override
        public int compare(ReportViewModel model1, ReportViewModel model2) {
            int orderID1 = 0, orderID2 = 0;
            if (model1.order_id != null && model2.order_id != null) {
                try {
                    orderID1 = Integer.parseInt(model1.order_id);
                    orderID2 = Integer.parseInt(model2.order_id);
                }
                catch (Exception e) { e.printStackTrace(); }
            }
            return orderID2 - orderID1;
        }
    }

    /**
     * File downloader task
     */
    class FileDownloader extends AsyncTask<Void, Integer, Void> {

        /**
         * Bytes written so far; used with the Content-Length header to compute percent progress.
         */
        long downloadedSize = 0;
        File file;
        /**
         * Set only after the whole stream has been written; onPostExecute relies on it to decide
         * whether to keep the file or delete it.
         */
        boolean isComplete = false;
        ReportViewModel model;

        public FileDownloader(ReportViewModel model) {
            this.model = model;
        }

        @Override
        protected void onPreExecute() {
            mActivity.taskList.add(this);
            model.isDownloading = true;
            model.downloadPerc = 0;
            adapter.notifyDataSetChanged();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            MarshmallowPermission mPermission = new MarshmallowPermission(mActivity);
            // Without storage permission it only requests the permission and returns; isComplete
            // stays false, so onPostExecute just resets the row.
            if (mPermission.checkPermissionForExternalStorage()) {
                //create new directory if not present
                File folder = new File(AppConstants.DOWNLOAD_BASE_PATH + "files/Reports/Premium/");
                boolean success = true;
                if (!folder.exists()) {
                    success = folder.mkdirs();
                }
                if (success) {
                    try {
                        //start download
                        //create a new file for storing the data
                        //check if report_pdf_path is empty, if it is, show error

                        String pathName = model.apiFile.getReport_pdf_path();
                        //check if the path is null or does not end with .pdf
                        if (pathName != null && !pathName.isEmpty() && pathName.toLowerCase().endsWith(".pdf")) {

                            String urlString = GlobalMethods.checkReportUrl(model.apiFile.getReport_pdf_path());

                            System.out.println("DOWNLOADING == " + urlString);

                            URL url = new URL(urlString);
                            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                            urlConnection.setRequestMethod("GET");
                            urlConnection.setDoOutput(false);
                            urlConnection.connect();

                            String folderPath = AppConstants.DOWNLOAD_BASE_PATH + ((reportType == FileViewActivity.PREMIUM) ? "files/Reports/Premium/" : "files/Reports/");
                            File SDCardRoot = new File(folderPath);
                            final String orderID = model.order_id;
                            final String timestamp = GlobalMethods.getCurrentTimestamp();
                            // Spaces become underscores, and the double underscore before the
                            // order ID is what addReportsFromLocal relies on to find the order ID
                            // again.
                            String fileName = (GlobalMethods.getProductName(model.apiFile.getMake(), model.apiFile.getModel(), model.apiFile.getTrim()) + "__" + orderID + "_" + timestamp).replace(" ", "_") + ".pdf";
                            file = new File(SDCardRoot, fileName);
                            FileOutputStream fileOutput = new FileOutputStream(file);
                            System.out.println("filename === " + file.getAbsolutePath());
                            InputStream inputStream = urlConnection.getInputStream();
                            long totalSize = urlConnection.getContentLength();
                            byte[] buffer = new byte[1024];
                            int bufferLength = -1;
                            while ((bufferLength = inputStream.read(buffer)) > 0) {
                                fileOutput.write(buffer, 0, bufferLength);
                                downloadedSize += bufferLength;
                                // Percent done, capped at 100; for example, 512 bytes of 2048
                                // gives 512*100/2048 = 25.
                                long progress = downloadedSize*100/totalSize;
                                if (progress > 100)
                                    progress = 100;
                                publishProgress((int) progress);
                            }
                            fileOutput.close();
                            isComplete = true;
                        }
                        else {
                            //final report url not found, server error
                            GlobalMethods.showSnackbar(mActivity, mActivity.getString(R.string.download_server_report_failure), 0);
                        }

                    } catch (Exception e) {
                        //download failed
                        e.printStackTrace();
                        GlobalMethods.showSnackbar(mActivity, mActivity.getString(R.string.download_server_report_failure), 0);
                    }
                } else {
                    //permission failure
                    GlobalMethods.showSnackbar(mActivity, mActivity.getString(R.string.permission_failure_storage), 0);
                }
            } else {
                mPermission.requestPermissionForExternalStorage(0);
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... params) {
            // Runs on the main thread, so the row's progress value can be updated and redrawn
            // directly.
            model.downloadPerc = params[0];
            adapter.notifyDataSetChanged();
        }

        @Override
        protected void onPostExecute(Void result) {
            // The flag is cleared on every outcome, so the row always leaves its downloading
            // state.
            model.isDownloading = false;
            if (isComplete) {
                model.localFile = file;
                //show success message
                GlobalMethods.showSnackbar(mActivity, mActivity.getString(R.string.download_success), 0);

                int downloadCount = 0;
                try {
                    // Increments the shared string counter; for example "2" becomes "3". If the
                    // value is not numeric, neither the counter nor the header changes.
                    downloadCount = Integer.parseInt(AppConstants.DOWNLOADED_REPORT_COUNT);
                    downloadCount++;
                    AppConstants.DOWNLOADED_REPORT_COUNT = String.valueOf(downloadCount);

                    //show the new count of basic files right away
                    mActivity.updateHeaderCountText(2, AppConstants.DOWNLOADED_REPORT_COUNT);
                } catch (NumberFormatException e) { e.printStackTrace(); }
            }
            else {
                //download not complete, delete the partially downloaded file
                if (file != null) file.delete();
                //failure message is shown in doInBackground()
            }
            // Deregisters the task only after the row's state has been finalised.
            mActivity.taskList.remove(this);
            adapter.notifyDataSetChanged();
        }
    }

}
