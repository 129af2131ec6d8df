/*
 * Pairs a double total with a list of inner ConsumeBean entries. Neither is computed from the
 * other, so payment_sum does not follow changes to the list.
 */
package com.solbevel.pajx_sn_android.bean.consume;

import java.util.List;

public class SchoolConsumeBean {

    /**
     * These fields have no access modifier, so classes in this package can write them directly and
     * bypass the setters.
     */
    double payment_sum;
    List<ConsumeBean> payment_books;

    /**
     * Returns the stored list reference itself, so changes made through it alter this object. The
     * value is null until setPayment_books is called.
     */
    public List<ConsumeBean> getPayment_books() {
        return payment_books;
    }

    public double getPayment_sum() {
        return payment_sum;
    }

    public void setPayment_books(List<ConsumeBean> payment_books) {
        this.payment_books = payment_books;
    }

    public void setPayment_sum(double payment_sum) {
        this.payment_sum = payment_sum;
    }

    /**
     * This is a non-static inner class, so each instance needs an enclosing object, as in
     * outer.new ConsumeBean(). It is also a different type from the top-level ConsumeBean.
     */
    public class ConsumeBean {

        String deal_time;
        double mon_db_curr;
        double mon_deal;

        public String getDeal_time() {
            return deal_time;
        }

        public double getMon_db_curr() {
            return mon_db_curr;
        }

        public double getMon_deal() {
            return mon_deal;
        }

        public void setDeal_time(String deal_time) {
            this.deal_time = deal_time;
        }

        public void setMon_db_curr(double mon_db_curr) {
            this.mon_db_curr = mon_db_curr;
        }

        public void setMon_deal(double mon_deal) {
            this.mon_deal = mon_deal;
        }
    }
}
