/*
 * Extends BasePagingBean and adds one list of ListBean entries, stored and returned as given and
 * null until setList runs. ListBean is static, so new CreditBean.ListBean() works without a
 * CreditBean instance.
 */
package com.solbevel.pajx_sn_android.bean.credit;

import com.solbevel.pajx_sn_android.bean.BasePagingBean;

import java.util.List;

public class CreditBean extends BasePagingBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        /**
         * bal_date and create_time are kept as unparsed strings, so any parsing or ordering by
         * date is left to callers.
         */
        private String bal_date;
        private String bal_id;
        private String bal_type;
        private String create_time;
        private String tpr_id;
        private String bal_desc;
        /**
         * A primitive double that defaults to 0.0, so an unset value reads the same as a real
         * zero. Fractional points carry binary floating-point rounding, so 0.1 plus 0.2 does not
         * equal 0.3 exactly.
         */
        private double bal_points;

        public String getBal_date() {
            return bal_date;
        }

        public String getBal_desc() {
            return bal_desc;
        }

        public String getBal_id() {
            return bal_id;
        }

        public double getBal_points() {
            return bal_points;
        }

        public String getBal_type() {
            return bal_type;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getTpr_id() {
            return tpr_id;
        }

        public void setBal_date(String bal_date) {
            this.bal_date = bal_date;
        }

        public void setBal_desc(String bal_desc) {
            this.bal_desc = bal_desc;
        }

        public void setBal_id(String bal_id) {
            this.bal_id = bal_id;
        }

        public void setBal_points(double bal_points) {
            this.bal_points = bal_points;
        }

        public void setBal_type(String bal_type) {
            this.bal_type = bal_type;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setTpr_id(String tpr_id) {
            this.tpr_id = tpr_id;
        }
    }
}
