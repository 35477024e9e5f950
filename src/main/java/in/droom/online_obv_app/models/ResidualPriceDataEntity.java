/*
 * Holds a residual price result: the default lease months and kms, the residual price, the net
 * amount payable per month, and a ResidualPriceDataBreakupEntity for the breakup. Every value,
 * numeric ones included, is a String, so callers parse before computing. Nothing here checks the
 * format or ties the breakup to the totals.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;

public class ResidualPriceDataEntity implements Serializable {

        /**
         * Lease defaults are text as well, so a value such as "36" must be parsed before use.
         */
        private String default_lease_months;
        private String default_lease_kms;
        private String residual_price;
        private String net_payable_per_month;
        /**
         * This nested object is Serializable too, so serializing this entity also writes the
         * breakup. It is null until set.
         */
        private ResidualPriceDataBreakupEntity breakup;

        public String getDefault_lease_months() {
            return default_lease_months;
        }

        public void setDefault_lease_months(String default_lease_months) {
            this.default_lease_months = default_lease_months;
        }

        public String getDefault_lease_kms() {
            return default_lease_kms;
        }

        public void setDefault_lease_kms(String default_lease_kms) {
            this.default_lease_kms = default_lease_kms;
        }

        public String getResidual_price() {
            return residual_price;
        }

        public void setResidual_price(String residual_price) {
            this.residual_price = residual_price;
        }

        public String getNet_payable_per_month() {
            return net_payable_per_month;
        }

        public void setNet_payable_per_month(String net_payable_per_month) {
            this.net_payable_per_month = net_payable_per_month;
        }

        public ResidualPriceDataBreakupEntity getBreakup() {
            return breakup;
        }

        public void setBreakup(ResidualPriceDataBreakupEntity breakup) {
            this.breakup = breakup;
        }
}
