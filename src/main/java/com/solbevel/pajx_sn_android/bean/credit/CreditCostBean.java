/*
 * Has the same shape as CreditBean. It extends BasePagingBean and adds a list of static nested
 * ListBean entries, each holding strings and one double, with no validation or derived values. The
 * list reference is kept and returned as is and stays null until setList is called.
 */
package com.solbevel.pajx_sn_android.bean.credit;

import com.solbevel.pajx_sn_android.bean.BasePagingBean;

import java.util.List;

public class CreditCostBean extends BasePagingBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {

        private String create_time;
        private String tpc_id;
        /**
         * This is free text, and nothing here limits it to a fixed set of values.
         */
        private String order_type;
        /**
         * A primitive double cannot be null, so an unset entry reports 0.0, the same as an
         * explicit zero.
         */
        private double order_points;
        private String order_name;
        private String order_desc;

        public String getCreate_time() {
            return create_time;
        }

        public String getOrder_desc() {
            return order_desc;
        }

        public String getOrder_name() {
            return order_name;
        }

        public double getOrder_points() {
            return order_points;
        }

        public String getOrder_type() {
            return order_type;
        }

        public String getTpc_id() {
            return tpc_id;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public void setOrder_desc(String order_desc) {
            this.order_desc = order_desc;
        }

        public void setOrder_name(String order_name) {
            this.order_name = order_name;
        }

        public void setOrder_points(double order_points) {
            this.order_points = order_points;
        }

        public void setOrder_type(String order_type) {
            this.order_type = order_type;
        }

        public void setTpc_id(String tpc_id) {
            this.tpc_id = tpc_id;
        }
    }
}
