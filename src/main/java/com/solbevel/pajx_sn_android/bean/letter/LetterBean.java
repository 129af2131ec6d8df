/*
 * Wraps one page of letters. The paging fields come from BasePagingBean and the rows sit in list,
 * each holding the letter's id, title, body, sender name and raw creation time.
 */
package com.solbevel.pajx_sn_android.bean.letter;

import com.solbevel.pajx_sn_android.bean.BasePagingBean;

import java.util.List;

/**
 * One page of received or sent letters. The list is null when the answer has none.
 */
public class LetterBean extends BasePagingBean {

    private List<ListBean> list;

    /**
     * Callers must check for null before iterating, because a page without letters leaves this
     * null.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * cm_id identifies the letter for deletion. create_time is an unparsed yyyyMMddHHmmss String.
     */
    public static class ListBean {

        private String cm_id;
        private String title;
        private String content;
        private String send_name;
        private String create_time;

        public String getCm_id() {
            return cm_id;
        }

        public String getContent() {
            return content;
        }

        /**
         * Returned unformatted; any display formatting is up to the caller.
         */
        public String getCreate_time() {
            return create_time;
        }

        public String getSend_name() {
            return send_name;
        }

        public String getTitle() {
            return title;
        }
    }
}
