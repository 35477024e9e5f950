/*
 * Shows report entries in a list, each backed by a local PDF file, a server record, or both. Rows
 * backed by a local file can be opened, shared and deleted. Rows backed only by a server record
 * show a download control or download progress. getView picks the branch from which fields of the
 * ReportViewModel are set, and sends user actions back to the owning FileViewTabFragment. It also
 * reads the fragment's paging counters to show a trailing placeholder on the last row.
 */
package in.droom.online_obv_app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import in.droom.online_obv_app.R;
import in.droom.online_obv_app.activity.FileViewActivity;
import in.droom.online_obv_app.fragments.tabs.FileViewTabFragment;
import in.droom.online_obv_app.models.ReportViewModel;
import in.droom.online_obv_app.util.DialogManager;
import in.droom.online_obv_app.util.GlobalMethods;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class FileViewAdapter extends BaseAdapter {

    /**
     * The activity is used for inflation, strings, colours and as the context for open, share and
     * delete dialogs.
     */
    FileViewActivity context;
    ArrayList<ReportViewModel> list;
    /**
     * Receives the premium-upgrade, download and delete callbacks. Its curPage and maxPage control
     * the placeholder on the last row.
     */
    FileViewTabFragment fragment;
    /**
     * Compared with FileViewActivity.PREMIUM to decide whether a row shows its order id or an
     * upgrade button.
     */
    int reportType;

    SimpleDateFormat serverDateFormat, dateFormat, timeFormat;

    public FileViewAdapter(FileViewActivity context, FileViewTabFragment fragment, ArrayList<ReportViewModel> list, int reportType) {
        this.context = context;
        this.list = list;
        this.fragment = fragment;
        this.reportType = reportType;

        // Server timestamps are parsed as UTC to whole seconds (the trailing fraction and 'Z' are
        // ignored), then shown in Asia/Calcutta time.
        serverDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        serverDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Server times are rendered as, for example, "5 Mar 2021" and "4:07 pm" in the row's date
        // and time fields.
        dateFormat = new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH);
        dateFormat.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));

        timeFormat = new SimpleDateFormat("h:mm aaa", Locale.ENGLISH);
        timeFormat.setTimeZone(TimeZone.getTimeZone("Asia/Calcutta"));

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Every sub-view is looked up once here and cached in the tag, so later binds must reset
        // any view whose state depends on the item.
        if (convertView == null) {
            holder = new ViewHolder();

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.adapter_file_view, parent, false);

            holder.root = convertView.findViewById(R.id.parent_layout);
            holder.ll_card = convertView.findViewById(R.id.ll_card);
            holder.name = (TextView) convertView.findViewById(R.id.title);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.order_id = (TextView) convertView.findViewById(R.id.order_id);
            holder.ll_order_id = convertView.findViewById(R.id.layout_order);
            holder.btn_view = convertView.findViewById(R.id.layout_top);
            holder.btn_share = convertView.findViewById(R.id.btn_share);
            holder.btn_delete = convertView.findViewById(R.id.btn_delete);
            holder.btn_premium = convertView.findViewById(R.id.tv_get_premium);
            holder.ll_file = convertView.findViewById(R.id.layout_localReport);
            holder.ll_download = convertView.findViewById(R.id.layout_downloadReport);

            holder.ll_progress = convertView.findViewById(R.id.layout_progressBar);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.tv_progressBar = (TextView) convertView.findViewById(R.id.tv_progressBar);
            holder.dummy_view = convertView.findViewById(R.id.dummy_view);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ReportViewModel item = list.get(position);

        // On the premium list, an item with an order id shows that id and never the upgrade
        // button.
        if (reportType == FileViewActivity.PREMIUM && item.order_id != null) {

            holder.order_id.setText(item.order_id);
            holder.ll_order_id.setVisibility(View.VISIBLE);
            holder.btn_premium.setVisibility(View.GONE);

        } else {
            // On other lists, the upgrade button appears only when the item has an order id, a
            // server record, and a premium-available flag of 1. In all other cases it is hidden so
            // a recycled row does not keep it.
            holder.ll_order_id.setVisibility(View.GONE);

            if (item.order_id!=null && item.apiFile != null && item.apiFile.getIs_premium_available()==1) {
                holder.btn_premium.setVisibility(View.VISIBLE);
                holder.btn_premium.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.upgradePremium(item.apiFile);
                    }
                });
            } else {
                holder.btn_premium.setVisibility(View.GONE);
            }
        }

        // A local file takes priority: even when a server record also exists, the row is treated
        // as a downloaded report.
        if (item.localFile != null) {
            // The title comes first from the local display name, then from the server's make,
            // model and trim, and finally "N/A".
            if (item.localDisplayName!=null) {
                holder.name.setText(item.localDisplayName);
            } else if (item.apiFile != null) {
                holder.name.setText(item.apiFile.getMake() + " " + item.apiFile.getModel() + " " + item.apiFile.getTrim());
            } else {
                holder.name.setText("N/A");
            }

            Date date;
            // The server creation time is preferred. Only a purely local report falls back to the
            // file's last-modified time.
            if (item.apiFile != null)
                date = GlobalMethods.convertStringToDate(item.apiFile.getReport_created_at(), serverDateFormat);
            else
                date = new Date(item.localFile.lastModified());
            holder.date.setText(dateFormat.format(date));
            holder.time.setText(timeFormat.format(date));

            holder.btn_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // localFile is read again at click time, because the item object is shared and
                    // its fields may change after binding.
                    if (item.localFile != null) {
                        GlobalMethods.openPdfFile(context, item.localFile.getAbsolutePath());
                    }
                }
            });

            holder.btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete confirmation passes the fixed code 29 and the row position as
                    // text to the fragment's dialog callback, which handles the actual removal.
                    DialogManager.showYesNoDialog(context, context.getString(R.string.delete_report), context.getString(R.string.delete_report_msg),
                            29, String.valueOf(position), fragment);
                }
            });

            holder.btn_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (item.localFile != null) {
                        GlobalMethods.sharePdfFile(context, item.localFile.getAbsolutePath());
                    }
                }
            });

            // A white background and the visible file actions mark a downloaded row. Download and
            // progress views are hidden so a recycled row does not show them.
            holder.ll_card.setBackgroundColor(GlobalMethods.getColor(context, R.color.white));

            holder.ll_file.setVisibility(View.VISIBLE);
            holder.ll_download.setVisibility(View.GONE);
            holder.ll_progress.setVisibility(View.GONE);

        } else if (item.apiFile != null) {

            // The view listener is cleared so a reused row from the local branch cannot open a
            // stale file.
            holder.btn_view.setOnClickListener(null);
            holder.ll_card.setBackgroundColor(GlobalMethods.getColor(context, R.color.light_white_grey));
            holder.ll_file.setVisibility(View.GONE);

            // Trim is appended only when present, so a null trim gives "Make Model" instead of a
            // trailing "null".
            final String name = item.apiFile.getMake() + " " + item.apiFile.getModel() + (item.apiFile.getTrim() != null ? " " + item.apiFile.getTrim() : "");
            holder.name.setText(name);

            // Without a creation timestamp, both date and time are blanked rather than left with a
            // previous row's values.
            if (item.apiFile.getReport_created_at()!=null) {
                Date date = GlobalMethods.convertStringToDate(item.apiFile.getReport_created_at(), serverDateFormat);
                holder.date.setText(dateFormat.format(date));
                holder.time.setText(timeFormat.format(date));
            } else {
                holder.date.setText("");
                holder.time.setText("");
            }

            // isDownloading switches between the download button and the progress view. The
            // fragment receives the position and starts the download.
            if (!item.isDownloading) {
                holder.ll_download.setVisibility(View.VISIBLE);
                holder.ll_progress.setVisibility(View.GONE);

                holder.ll_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.downloadReport(position);
                    }
                });
            } else {
                holder.ll_download.setVisibility(View.GONE);
                holder.ll_progress.setVisibility(View.VISIBLE);

                // downloadPerc is treated as a percentage: a value of 40 sets the bar to 40 and
                // shows "40" followed by the perc_completed string.
                holder.progressBar.setProgress(item.downloadPerc);
                holder.tv_progressBar.setText(item.downloadPerc + context.getString(R.string.perc_completed));
            }
        }

        // The placeholder shows only on the final row while more pages remain. With curPage 1,
        // maxPage 3 and 10 items, position 9 shows it, but once curPage reaches 3 it is hidden.
        if (fragment.curPage<fragment.maxPage && position==list.size()-1) {
            holder.dummy_view.setVisibility(View.VISIBLE);
        } else {
            holder.dummy_view.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches every sub-view of one inflated row so repeated binds avoid findViewById.
     */
    class ViewHolder {
        View root, ll_card, btn_view, ll_order_id, btn_delete, btn_share, btn_premium, ll_file, ll_download, ll_progress, dummy_view;
        TextView name, date, time, order_id;
        ProgressBar progressBar;
        TextView tv_progressBar;
    }
}
