/*
 * Builds the home screen as a plain list of feature names. Tapping a row passes its name to
 * openFunction, which starts the matching activity. Five entries open the class-picker screen with
 * a FLAG extra instead of their target, and 成绩 attaches the current role's class when a role is
 * available.
 */
package com.solbevel.pajx_sn_android.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.base.BaseMvpFragment;
import com.solbevel.pajx_sn_android.bean.UserRoleBean;
import com.solbevel.pajx_sn_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sn_android.ui.activity.att.AttCategoryActivity;
import com.solbevel.pajx_sn_android.ui.activity.home.BoardPublishActivity;
import com.solbevel.pajx_sn_android.ui.activity.home.ManagerClassActivity;
import com.solbevel.pajx_sn_android.ui.activity.letter.LetterActivity;
import com.solbevel.pajx_sn_android.ui.activity.letter.LetterReceiverActivity;
import com.solbevel.pajx_sn_android.ui.activity.oa.FilterActivity;
import com.solbevel.pajx_sn_android.ui.activity.oa.contact.ContactActivity;
import com.solbevel.pajx_sn_android.ui.activity.oa.sign.SignActivity;
import com.solbevel.pajx_sn_android.ui.activity.score.ScoreActivity;

/**
 * 首页：应用功能列表，点击打开对应页面。
 */
public class HomeFragment extends BaseMvpFragment<GetDataPresenterImpl> {
    /**
     * These labels are both the text shown and the case keys in openFunction. Renaming one here
     * without changing its case makes that row do nothing.
     */
    private static final String[] FUNCTIONS = {"考勤", "成绩", "作业", "我的班级", "班级成绩", "家长电话", "请假",
            "发布公告", "签到", "校信", "选择班级/学生", "通讯录", "审批筛选"};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * The list sends no requests.
     */
    @Override
    protected GetDataPresenterImpl createPresenter() {
        return null;
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected boolean isRootFragment() {
        return true;
    }

    @Override
    public String getTitle() {
        return "首页";
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        ListView lvHome = view.findViewById(R.id.lv_home);
        // The adapter shows FUNCTIONS in order, with each label placed in tv_home_name of
        // home_item.
        lvHome.setAdapter(new ArrayAdapter<>(context, R.layout.home_item, R.id.tv_home_name, FUNCTIONS));
        // position indexes FUNCTIONS directly, which holds because the adapter shows that same
        // array in the same order.
        lvHome.setOnItemClickListener((parent, item, position, id) -> openFunction(FUNCTIONS[position]));
    }

    /**
     * Each screen gets exactly the extras it reads.
     */
    private void openFunction(String name) {
        Intent intent;
        switch (name) {
            case "考勤":
                intent = new Intent(context, AttCategoryActivity.class);
                break;
            case "成绩":
                intent = new Intent(context, ScoreActivity.class);
                // Read by ScoreActivity for teachers only.
                UserRoleBean role = getUserRole();
                // Without a role, the intent goes out with no cls_id or cls_name.
                if (role != null) {
                    intent.putExtra("cls_id", role.getCls_id());
                    intent.putExtra("cls_name", role.getCls_name());
                }
                break;
            case "作业":
                intent = classIntent("HOMEWORK");
                break;
            case "我的班级":
                intent = classIntent("MINE_CLASS");
                break;
            case "班级成绩":
                intent = classIntent("SCORE");
                break;
            case "家长电话":
                intent = classIntent("FAMILY_PHONE");
                break;
            case "请假":
                intent = classIntent("LEAVE");
                break;
            case "发布公告":
                intent = new Intent(context, BoardPublishActivity.class);
                break;
            case "签到":
                intent = new Intent(context, SignActivity.class);
                break;
            case "校信":
                intent = new Intent(context, LetterActivity.class);
                break;
            case "选择班级/学生":
                intent = new Intent(context, LetterReceiverActivity.class);
                break;
            case "通讯录":
                intent = new Intent(context, ContactActivity.class);
                break;
            case "审批筛选":
                intent = new Intent(context, FilterActivity.class);
                break;
            // Reached only by a label with no case, and the tap then does nothing.
            default:
                return;
        }
        startActivity(intent);
    }

    /**
     * The class picker opens the screen named by FLAG for the chosen class.
     */
    private Intent classIntent(String flag) {
        return new Intent(context, ManagerClassActivity.class).putExtra("FLAG", flag);
    }
}
