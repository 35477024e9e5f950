/*
 * Holds a premium-report reply: a code, an errors string, and a data object whose only field is a
 * pdf string.
 */
package in.droom.online_obv_app.models;

public class PremiumReportResponse {
    String code;
    PremiumReportDataModel data;
    String errors;

    /**
     * This is an inner (non-static) class, so creating one directly needs an enclosing instance,
     * as in response.new PremiumReportDataModel().
     */
    public class PremiumReportDataModel{
        String pdf;

        public String getPdf() {
            return pdf;
        }

        public void setPdf(String pdf) {
            this.pdf = pdf;
        }
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public PremiumReportDataModel getData() {
        return data;
    }

    public void setData(PremiumReportDataModel data) {
        this.data = data;
    }

    public String getErrors() {
        return errors;
    }

    public void setErrors(String errors) {
        this.errors = errors;
    }
}
