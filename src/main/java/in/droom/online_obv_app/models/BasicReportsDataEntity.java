/*
 * Describes one page of BasicReportModel results together with four paging counters. The counters
 * are independent ints: nothing here ties no_of_records to reports.size() or derives total_pages
 * from total_records. Unlike most sibling models, this class is not Serializable.
 */
package in.droom.online_obv_app.models;

import java.util.ArrayList;

public class BasicReportsDataEntity {
    private int page;
    private int no_of_records;
    private int total_records;
    private int total_pages;
    /**
     * Null until setReports runs; the setter keeps the caller's list reference rather than a copy.
     */
    private ArrayList<BasicReportModel> reports;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getNo_of_records() {
        return no_of_records;
    }

    public void setNo_of_records(int no_of_records) {
        this.no_of_records = no_of_records;
    }

    public int getTotal_records() {
        return total_records;
    }

    public void setTotal_records(int total_records) {
        this.total_records = total_records;
    }

    public int getTotal_pages() {
        return total_pages;
    }

    public void setTotal_pages(int total_pages) {
        this.total_pages = total_pages;
    }

    public ArrayList<BasicReportModel> getReports() {
        return reports;
    }

    public void setReports(ArrayList<BasicReportModel> reports) {
        this.reports = reports;
    }
}
