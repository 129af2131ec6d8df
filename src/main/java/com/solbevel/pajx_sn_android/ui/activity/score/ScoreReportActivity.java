/*
 * Shows one student's score sheet for one exam. The header text comes from intent extras, and the
 * subject rows come from the api/app/exam/detail request. initData reads the extras, and initView
 * fills the header, sets up the list and sends the request. onRequestSuccess parses a list of
 * StudentScoreBean and then shows the rows, an empty state or a parse error. The cvStatus card is
 * made visible for the empty and error states and hidden once rows are shown.
 */
package com.solbevel.pajx_sn_android.ui.activity.score;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.adapter.score.ScoreReportAdapter;
import com.solbevel.pajx_sn_android.base.BaseMvpActivity;
import com.solbevel.pajx_sn_android.bean.score.StudentScoreBean;
import com.solbevel.pajx_sn_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sn_android.ui.view.LinearItemDecoration;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ScoreReportActivity extends BaseMvpActivity<GetDataPresenterImpl> {

    @BindView(R.id.tv_school)
    TextView tvSchool;
    @BindView(R.id.tv_score_name)
    TextView tvScoreName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_exam_time)
    TextView tvExamTime;
    @BindView(R.id.rv_score)
    RecyclerView rvScore;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;

    /**
     * Holds the status area; it is made visible on empty, failure and parse-error results, and
     * hidden once rows are shown.
     */
    @BindView(R.id.cv_status)
    CardView cvStatus;

    private ScoreReportAdapter adapter;
    /**
     * Shared with ScoreReportAdapter, so rows are added to this instance and the adapter is
     * notified.
     */
    private List<StudentScoreBean> reportList = new ArrayList<>();

    /**
     * Both callers in this package, ScoreActivity and ScoreDetailActivity, supply all seven of
     * these extras.
     */
    private String examId;//考试id
    private String stuId;
    private String examName;
    private String examTime;
    private String clsName;
    private String sclName;
    private String stuName;

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(context);
        rvScore.setLayoutManager(manager);
        int lineColor = getResources().getColor(R.color.windowBackground);
        // Rows are separated by a LinearItemDecoration drawn in the windowBackground color.
        rvScore.addItemDecoration(new LinearItemDecoration(context, lineColor, 1, 0, 3));
        adapter = new ScoreReportAdapter(context, R.layout.score_report_item, reportList);
        rvScore.setAdapter(adapter);
    }


    private void loadReport() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("exam_id", examId);
        params.put("stu_id", stuId);
        // The response is handled by onRequestSuccess without checking the tag, since this is the
        // only request this screen sends.
        presenter.getData("api/app/exam/detail", params, "STUDENT_SCORE", "正在加载");
    }

    /**
     * loadReport is private and only called from initView, so appending to the still-empty list
     * is enough.
     */
    private void showReport(List<StudentScoreBean> data) {
        statusLayout.reset();
        cvStatus.setVisibility(View.GONE);
        reportList.addAll(data);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onRequestFailed(String msg, int code, String tag) {
        super.onRequestFailed(msg, code, tag);
        // Code 300 failures leave the card hidden; other codes show the card with msg as an error.
        if (code != 300) {
            cvStatus.setVisibility(View.VISIBLE);
            statusLayout.showError(msg);
        }
    }


    @Override
    public void onRequestSuccess(String data, String msg, int code, String tag) {
        super.onRequestSuccess(data, msg, code, tag);
        // Any exception during parsing or display, such as malformed JSON, falls through to the
        // catch block and shows a fixed parse-error message.
        try {
            Gson gson = new Gson();
            Type type = new TypeToken<List<StudentScoreBean>>() {
            }.getType();
            List<StudentScoreBean> reportData = gson.fromJson(data, type);
            // An empty array shows the card with the server's message rather than an empty list.
            if (reportData.size() == 0) {
                cvStatus.setVisibility(View.VISIBLE);
                statusLayout.showEmpty(msg);
            } else {
                showReport(reportData);
            }
        } catch (Exception e) {
            e.printStackTrace();
            cvStatus.setVisibility(View.VISIBLE);
            statusLayout.showError("数据解析错误");
        }
    }

    @Override
    protected void initData() {
        super.initData();
        stuId = getIntent().getStringExtra("stu_id");
        examId = getIntent().getStringExtra("exam_id");
        stuName = getIntent().getStringExtra("stu_name");
        examName = getIntent().getStringExtra("exam_name");
        examTime = getIntent().getStringExtra("exam_time");
        clsName = getIntent().getStringExtra("cls_name");
        sclName = getIntent().getStringExtra("scl_name");
    }

    @Override
    protected void initView() {
        setToolbarTitle("成绩单");
        // Status views are placed in rlEmpty, inside the cvStatus card.
        initStatusLayout(rlEmpty);

        tvSchool.setText(sclName);
        tvScoreName.setText(examName);
        tvName.setText(stuName);
        tvClass.setText(clsName);
        tvExamTime.setText(examTime);

        // The recycler view and adapter are set up before the request so that showReport has an
        // adapter to notify.
        initRecyclerView();
        loadReport();
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_score_report;
    }
}
