/*
 * Shows the class ranking for one exam, with a tappable header that opens a subject picker and
 * list rows that open a student's report. initData reads the exam and class details from the
 * intent. initView adds the header, sets up the list, and requests the ranking for subjectKey,
 * which starts as the total-score label. onRequestSuccess routes by tag: SCORE_SUBJECT parses
 * subject names and toggles the popup, and CLASS_SCORE replaces the ranking rows. Choosing a
 * subject updates subjectKey and the header title, then reloads the ranking. Pull-to-refresh
 * reloads the same subject, and load-more is switched off.
 */
package com.solbevel.pajx_sn_android.ui.activity.score;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.adapter.homework.SubjectAdapter;
import com.solbevel.pajx_sn_android.adapter.score.ClassScoreAdapter;
import com.solbevel.pajx_sn_android.base.BaseMvpActivity;
import com.solbevel.pajx_sn_android.bean.score.ClassScoreBean;
import com.solbevel.pajx_sn_android.mvp.presenter.GetDataPresenterImpl;
import com.rcw.swiperefreshrecyclerview.OnItemClickListener;
import com.rcw.swiperefreshrecyclerview.SwipeRefreshListener;
import com.rcw.swiperefreshrecyclerview.SwipeRefreshRecyclerView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ScoreDetailActivity extends BaseMvpActivity<GetDataPresenterImpl> implements SwipeRefreshListener {

    @BindView(R.id.srv_class_score)
    SwipeRefreshRecyclerView srvClassScore;

    private ClassScoreAdapter adapter;

    private String examId;
    private String clsName;
    private String sclName;
    private String examTime;
    private String examName;

    private TextView titleView;
    private RelativeLayout headLayout;

    private PopupWindow subjectPopup;
    /**
     * Sent as the "key" parameter of the rank request and passed to SubjectAdapter as the current
     * choice; it starts as the total-score label.
     */
    private String subjectKey = "总分";
    /**
     * Shared with ClassScoreAdapter and read by the row click listener, so it is cleared and
     * refilled in place.
     */
    private List<ClassScoreBean> classScoreList = new ArrayList<>();
    /**
     * Set true by onRefresh and not reset in this class, so after the first pull every later
     * response also stops the refresh spinner.
     */
    private boolean refreshing = false;

    private void dismissSubjectPopup() {
        if (null != subjectPopup && subjectPopup.isShowing()) {
            subjectPopup.dismiss();
            // Nulling after dismiss makes toggleSubjectPopup build a fresh popup next time; a
            // popup that is not showing is left as is.
            subjectPopup = null;
        }
    }

    private void bindHeader(View view) {
        headLayout = view.findViewById(R.id.rl_head);
        titleView= view.findViewById(R.id.tv_title);

        // Each header tap fetches the subject list again, and the popup opens or closes only when
        // that SCORE_SUBJECT response arrives.
        headLayout.setOnClickListener(v -> {
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            params.put("exam_id", examId);
            presenter.getData("api/app/exam/subject", params, "SCORE_SUBJECT", "正在加载");
        });
    }

    private void showSubjectPopup(List<String> subjects) {
        View popupSubject = LayoutInflater.from(this).inflate(R.layout.homework_subject_item, null);
        GridView gvSubject = popupSubject.findViewById(R.id.gv_subject);
        View viewOut = popupSubject.findViewById(R.id.view_out);
        // The popup spans the full width and wraps its content height.
        subjectPopup = new PopupWindow(popupSubject, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        SubjectAdapter subjectAdapter = new SubjectAdapter(context, subjects, subjectKey);
        gvSubject.setAdapter(subjectAdapter);
        // Tapping view_out dismisses the popup without changing the subject.
        viewOut.setOnClickListener(v -> dismissSubjectPopup());
        headLayout.measure(0, 0);
        int[] location = new int[2];
        headLayout.getLocationOnScreen(location);

        // The popup is anchored directly below the header.
        subjectPopup.showAsDropDown(headLayout);


        gvSubject.setOnItemClickListener((parent, view, position, id) -> {
            // position 0 stands for the total score
            if (position == 0) {
                subjectKey = "总分";
            } else {
                // Other positions use the server's name as the key, so tapping position 2 sends
                // subjects.get(2) as "key".
                subjectKey = subjects.get(position);
            }
            titleView.setText(subjectKey);
            // The reload is requested before the popup closes, and the title already shows the new
            // subject.
            loadClassScore();
            dismissSubjectPopup();
        });
    }

    private void initClassScoreList() {
        srvClassScore.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ClassScoreAdapter(context, R.layout.class_score_item, classScoreList);
        srvClassScore.setAdapter(adapter);
        srvClassScore.setSwipeRefreshEnable(true);
        srvClassScore.setLoadMoreEnable(false);
        srvClassScore.setSwipeRefreshListener(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ClassScoreBean scoreBean = classScoreList.get(position);
                final String stuId = scoreBean.getStu_id();
                final String stuName = scoreBean.getStu_name();
                // The report receives the tapped student's id and name plus the exam details this
                // screen got from its intent.
                startActivity(new Intent(context, ScoreReportActivity.class)
                        .putExtra("stu_name", stuName)
                        .putExtra("stu_id", stuId)
                        .putExtra("exam_name", examName)
                        .putExtra("exam_id", examId)
                        .putExtra("cls_name", clsName)
                        .putExtra("scl_name", sclName)
                        .putExtra("exam_time", examTime));
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    private void loadClassScore() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("exam_id", examId);
        params.put("key", subjectKey);
        // The response arrives in onRequestSuccess under the CLASS_SCORE tag.
        presenter.getData("api/app/exam/rank", params, "CLASS_SCORE", "正在加载");
    }

    private void toggleSubjectPopup(List<String> subjects) {
        if (null != subjectPopup && subjectPopup.isShowing()) {
            dismissSubjectPopup();
        } else {
            showSubjectPopup(subjects);
        }
    }

    @Override
    public void onRequestSuccess(String data, String msg, int code, String tag) {
        super.onRequestSuccess(data, msg, code, tag);
        if (refreshing) {
            // The spinner is stopped before parsing, whichever tag the response carries.
            srvClassScore.setRefreshing(false);
        }
        Gson gson = new Gson();
        Type type;
        switch (tag) {
            case "SCORE_SUBJECT":
                type = new TypeToken<List<String>>() {
                }.getType();
                List<String> subjects = gson.fromJson(data, type);
                toggleSubjectPopup(subjects);
                break;
            case "CLASS_SCORE":
                type = new TypeToken<List<ClassScoreBean>>() {
                }.getType();
                List<ClassScoreBean> classScores = gson.fromJson(data, type);
                // Each rank response is the full list for subjectKey, so the rows are replaced
                // rather than appended.
                classScoreList.clear();
                classScoreList.addAll(classScores);
                if (classScoreList.size() != 0) {
                    statusLayout.reset();
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty result shows the server message in the status layout instead of
                    // notifying the adapter.
                    statusLayout.showEmpty(msg);
                }
                break;
        }
    }

    @Override
    public void onRequestFailed(String msg, int code, String tag) {
        if (refreshing) {
            srvClassScore.setRefreshing(false);
        }
        super.onRequestFailed(msg, code, tag);
        // Failures with code 300 show nothing in the status layout; all other codes show msg as an
        // error.
        if (code != 300) {
            statusLayout.showError(msg);
        }
    }

    @Override
    public void onRequestError(Throwable t) {
        super.onRequestError(t);
        statusLayout.showServiceError();
    }

    @Override
    protected void initData() {
        super.initData();

        examId = getIntent().getStringExtra("exam_id");
        examName = getIntent().getStringExtra("exam_name");
        examTime = getIntent().getStringExtra("exam_time");
        clsName = getIntent().getStringExtra("cls_name");
        sclName = getIntent().getStringExtra("scl_name");
    }

    @Override
    protected void initView() {
        setToolbarTitle(examName);
        initStatusLayout(srvClassScore);

        // The header is inflated without a parent, with 30 px of padding above and below.
        final View viewHead = View.inflate(this, R.layout.score_head, null);
        viewHead.setPadding(0, 30, 0, 30);
        // headLayout and titleView must be bound before the popup or a subject choice uses them.
        bindHeader(viewHead);
        srvClassScore.addHeaderView(viewHead);
        // The adapter is created before the first load so that a CLASS_SCORE response always has
        // an adapter to notify.
        initClassScoreList();
        loadClassScore();
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_score_detail;
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        loadClassScore();
    }

    @Override
    public void onLoadMore() {

    }
}
