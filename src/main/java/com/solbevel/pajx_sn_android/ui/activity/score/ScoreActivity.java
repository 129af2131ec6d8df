/*
 * Lists exams page by page for the signed-in user's school, and opens either a student's score
 * report or a class ranking when a row is tapped. initData copies the school, student and class
 * details from the user role; for teachers, the class id and name come from the launching intent
 * instead. buildUrl adds the school and class ids to the shared params before each page request.
 * onDataReceived parses a ScoreBean page, records its page count, appends the rows to the list the
 * adapter displays, and shows the accumulated list. The click listener reads the tapped row from
 * that same list and chooses the next screen by role.
 */
package com.solbevel.pajx_sn_android.ui.activity.score;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.adapter.score.ScoreAdapter;
import com.solbevel.pajx_sn_android.base.BaseRecyclerViewActivity;
import com.solbevel.pajx_sn_android.bean.UserRoleBean;
import com.solbevel.pajx_sn_android.bean.score.ScoreBean;
import com.solbevel.pajx_sn_android.utils.DateUtil;
import com.rcw.swiperefreshrecyclerview.BaseAdapter;
import com.rcw.swiperefreshrecyclerview.OnItemClickListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ScoreActivity extends BaseRecyclerViewActivity<ScoreBean.ListBean> {

    /**
     * Page count from the most recent parsed response, returned by getTotalPage; it is 0 until the
     * first page arrives.
     */
    private int totalPage;

    private ScoreAdapter adapter;
    /**
     * The same instance is handed to ScoreAdapter and indexed by the click listener, so rows are
     * cleared and appended in place; assigning a new list would leave the adapter and the clicks
     * reading different data.
     */
    private List<ScoreBean.ListBean> list = new ArrayList<>();
    private String stuId;
    private String userName;
    private String sclName;
    private String clsName;

    /**
     * Set only for teachers; for other roles it stays null and is still put into the request
     * params.
     */
    private String clsId;

    @Override
    protected void initData() {
        super.initData();
        UserRoleBean userRoleBean = getUserRole();
        stuId = userRoleBean.getStu_id();
        userName = userRoleBean.getUser_name();
        sclName = userRoleBean.getScl_name();
        clsName = userRoleBean.getCls_show_name();

        // Teachers open this screen for a chosen class, so the intent's class name replaces the
        // role's cls_show_name.
        if (isTeacher()) {
            clsId = getIntent().getStringExtra("cls_id");
            clsName = getIntent().getStringExtra("cls_name");
        }
    }

    private void initItemClickListener() {
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter position is used directly as an index into list.
                ScoreBean.ListBean listBean = list.get(position);
                String examName = listBean.getExam_name();
                String examId = listBean.getExam_id();
                // The time is formatted here so both target screens receive display text rather
                // than the raw exam_time.
                String examTime = DateUtil.formatDate(listBean.getExam_time());
                // Parents go straight to their own child's report, using the role's stu_id and
                // user_name; every other role goes to the class ranking for the exam.
                if (isParent()) {
                    startActivity(new Intent(context, ScoreReportActivity
                            .class)
                            .putExtra("exam_name", examName)
                            .putExtra("exam_id", examId)
                            .putExtra("stu_id", stuId)
                            .putExtra("stu_name", userName)
                            .putExtra("cls_name", clsName)
                            .putExtra("scl_name", sclName)
                            .putExtra("exam_time", examTime));
                } else {
                    startActivity(new Intent(context, ScoreDetailActivity.class)
                            .putExtra("exam_name", examName)
                            .putExtra("cls_name", clsName)
                            .putExtra("scl_name", sclName)
                            .putExtra("exam_time", examTime)
                            .putExtra("exam_id", examId));
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    @Override
    protected BaseAdapter createAdapter() {
        // Keeping this reference lets initItemClickListener attach to the adapter the base class
        // displays.
        adapter = new ScoreAdapter(context, R.layout.score_item, list);
        return adapter;
    }

    @Override
    protected String buildUrl(boolean isRefresh) {
        // A refresh starts again from the first page, so the rows already loaded are dropped
        // first. A load-more keeps them, and onDataReceived appends to them.
        if (isRefresh) {
            list.clear();
        }
        // The school id is read from the role again on every request, first page or later page.
        params.put("scl_id", getUserRole().getScl_id());
        params.put("cls_id", clsId);
        return "api/app/exam/paginate";
    }

    @Override
    protected int getTotalPage() {
        return totalPage;
    }

    @Override
    protected boolean isAutoLoadEnabled() {
        return true;
    }

    @Override
    protected void onDataReceived(String data, String tag) {
        Gson gson = new Gson();
        Type type = new TypeToken<ScoreBean>() {
        }.getType();
        ScoreBean scoreBean = gson.fromJson(data, type);
        totalPage = scoreBean.getTotalPage();
        List<ScoreBean.ListBean> listBeans = scoreBean.getList();
        // Rows are only appended here; clearing on refresh happens in buildUrl.
        list.addAll(listBeans);
        showItems(list);
    }

    @Override
    protected void initView() {
        super.initView();
        setToolbarTitle("成绩");
        // initItemClickListener dereferences adapter, so createAdapter must already have run by
        // this point.
        initItemClickListener();
    }
}
