/*
 * Lets the user pick a grade and then a class from two lists, then opens the screen named by the
 * "FLAG" extra with the chosen ids and names. initView sets up the status layout and both lists
 * and requests the grade tree tagged "SCHOOL_GRADE_CLASS". onRequestSuccess parses the reply with
 * Gson into GradeBean objects, each carrying its own class list. Grade taps swap the class list
 * and record the grade, while class taps record the class and call openTargetActivity. gradeList
 * and classList are the lists given to the adapters and are changed in place before each
 * notifyDataSetChanged.
 */
package com.solbevel.pajx_sn_android.ui.activity.home;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.adapter.manager.ClassAdapter;
import com.solbevel.pajx_sn_android.adapter.manager.GradeAdapter;
import com.solbevel.pajx_sn_android.base.BaseMvpActivity;
import com.solbevel.pajx_sn_android.bean.notice.ClassBean;
import com.solbevel.pajx_sn_android.bean.notice.GradeBean;
import com.solbevel.pajx_sn_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sn_android.ui.activity.FamilyPhoneActivity;
import com.solbevel.pajx_sn_android.ui.activity.homework.HomeWorkActivity;
import com.solbevel.pajx_sn_android.ui.activity.leave.LeaveActivity;
import com.solbevel.pajx_sn_android.ui.activity.mineclass.MineClassActivity;
import com.solbevel.pajx_sn_android.ui.activity.score.ScoreActivity;
import com.solbevel.pajx_sn_android.ui.view.LinearItemDecoration;
import com.solbevel.pajx_sn_android.utils.LogUtils;
import com.rcw.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ManagerClassActivity extends BaseMvpActivity<GetDataPresenterImpl> {

    @BindView(R.id.rv_grade)
    RecyclerView rvGrade;
    @BindView(R.id.rv_class)
    RecyclerView rvClass;
    @BindView(R.id.ll_grade_class)
    LinearLayout llGradeClass;
    private ClassAdapter classAdapter;
    private GradeAdapter gradeAdapter;
    private List<ClassBean> classList = new ArrayList<>();
    private List<GradeBean> gradeList = new ArrayList<>();
    private String graName; // 年级名称
    private String clsName;// 班级名称
    private String clsId;// 班级id
    private String graId; // 年级id
    /**
     * Read once in initData. openTargetActivity needs it non-null, because switching on a null
     * string throws NullPointerException.
     */
    private String flag; // 页面标志


    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manager_class;
    }

    @Override
    protected void initData() {
        super.initData();
        flag = getIntent().getStringExtra("FLAG");
    }

    @Override
    protected void initView() {
        setToolbarTitle("班级选择");
        initStatusLayout(llGradeClass);
        initRecyclerViews();
        loadGradeClasses();
    }

    private void initRecyclerViews() {
        rvGrade.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rvGrade.addItemDecoration(new LinearItemDecoration(context, getResources().getColor(R.color.bg_line), 1.0F, 0, 4));
        rvClass.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        gradeAdapter = new GradeAdapter(context, R.layout.grade_item, gradeList);
        classAdapter = new ClassAdapter(context, R.layout.class_item, classList);
        // The first grade is marked selected before data arrives, matching onRequestSuccess, which
        // fills classes from grade 0.
        gradeAdapter.setSelectedPosition(0);
        rvGrade.setAdapter(gradeAdapter);
        rvClass.setAdapter(classAdapter);
        gradeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Highlights the tapped grade and clears the class highlight with -1, since the
                // old class position means nothing in the new list.
                gradeAdapter.setSelectedPosition(position);
                classAdapter.setSelectedPosition(-1);
                gradeAdapter.notifyDataSetChanged();
                // For a tap on grade 2, classList becomes exactly that grade's cls_list, replacing
                // the previous grade's classes.
                classList.clear();
                classList.addAll(gradeList.get(position).getCls_list());
                classAdapter.notifyDataSetChanged();
                // 年级名称
                graName = gradeList.get(position).getGra_name();
                // 年级id
                graId = gradeList.get(position).getGra_id();
                LogUtils.log("gra_id++=" + graId);
                // Starts the new class list from the top rather than at the old scroll offset.
                rvClass.scrollToPosition(0);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        classAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The highlight is refreshed before the next screen opens, so it still shows on
                // return.
                classAdapter.setSelectedPosition(position);
                classAdapter.notifyDataSetChanged();
                // 班级id
                clsId = classList.get(position).getCls_id();
                // 班级名称
                clsName = classList.get(position).getCls_name();
                // graId and graName come from the last tapped grade, or from grade 0 as set after
                // loading if no grade was tapped.
                Intent intent = new Intent();
                intent.putExtra("cls_id", clsId);
                intent.putExtra("gra_id", graId);
                intent.putExtra("cls_name", clsName);
                intent.putExtra("gra_name", graName);
                openTargetActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    /**
     * Maps the flag to an index and the index to a screen: "SCORE" gives 2 and ScoreActivity, and
     * "LEAVE" gives 4 and LeaveActivity. The intent keeps the four extras set by the class click.
     */
    private void openTargetActivity(Intent intent) {
        int id;
        switch (flag) {
            case "HOMEWORK":
                id = 0;
                break;
            case "MINE_CLASS":
                id = 1;
                break;
            case "SCORE":
                id = 2;
                break;
            case "FAMILY_PHONE":
                id = 3;
                break;
            case "LEAVE":
                id = 4;
                break;
            default:
                id = -1;
                break;
        }
        switch (id) {
            case 0: // 家庭作业
                intent.setClass(context, HomeWorkActivity.class);
                break;
            case 1:
                intent.setClass(context, MineClassActivity.class);
                break;
            case 2:
                intent.setClass(context, ScoreActivity.class);
                break;
            case 3:
                intent.setClass(context, FamilyPhoneActivity.class);
                break;
            case 4:
                intent.setClass(context, LeaveActivity.class);
                break;
        }
        startActivity(intent);
    }

    /**
     * 请求年级班级信息
     */
    private void loadGradeClasses() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // The reply must be a JSON array that Gson can read as a list of GradeBean, as parsed in
        // onRequestSuccess.
        presenter.getData("api/app/grade/cascade", params, "SCHOOL_GRADE_CLASS", "正在加载");
    }

    @Override
    public void onRequestSuccess(String response, String message, int code, String tag) {
        super.onRequestSuccess(response, message, code, tag);
        // The status layout is reset before parsing, so any earlier empty view is cleared on every
        // reply.
        statusLayout.reset();
        Gson gson = new Gson();
        // Gson returns null for an empty response string, which falls into the empty branch below
        // along with an empty array.
        List<GradeBean> list = gson.fromJson(response, new TypeToken<List<GradeBean>>() {
        }.getType());
        if (list != null && !list.isEmpty()) {
            gradeList.clear();
            gradeList.addAll(list);
            // Seeds the grade fields so that a class tap before any grade tap still sends grade 0.
            graName = gradeList.get(0).getGra_name();
            graId = gradeList.get(0).getGra_id();
            classList.addAll(gradeList.get(0).getCls_list());
            gradeAdapter.notifyDataSetChanged();
            classAdapter.notifyDataSetChanged();
        } else {
            // The server's message is shown as the empty-state text.
            statusLayout.showEmpty(message);
        }
    }

}
