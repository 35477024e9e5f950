/*
 * Holds the breakup of a residual price into dep_cost, finance_charge and tax. All three are
 * Strings, so callers must parse them before any arithmetic, and each may be null.
 */
package in.droom.online_obv_app.models;

import java.io.Serializable;

public class ResidualPriceDataBreakupEntity implements Serializable {

    private String dep_cost;
    private String finance_charge;
    private String tax;

    public String getDep_cost() {
        return dep_cost;
    }

    public void setDep_cost(String dep_cost) {
        this.dep_cost = dep_cost;
    }

    public String getFinance_charge() {
        return finance_charge;
    }

    public void setFinance_charge(String finance_charge) {
        this.finance_charge = finance_charge;
    }

    public String getTax() {
        return tax;
    }

    public void setTax(String tax) {
        this.tax = tax;
    }
}
