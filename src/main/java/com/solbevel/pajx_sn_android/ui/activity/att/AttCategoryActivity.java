/*
 * Shows the school's attendance types in an expandable list and sends each tap to a query screen.
 * initData reads the school id from the user role, and initView then requests the types for that
 * school. onRequestSuccess turns each JSON object into an AttTypeBean and attaches fixed child
 * entries for pos codes "1" and "5". Only after that does it build the adapter and the click
 * listeners. Tapping a childless group or a child starts another attendance activity with the pos
 * code and a classifier extra, and the role flag decides between the class detail screen and the
 * class list.
 */
package com.solbevel.pajx_sn_android.ui.activity.att;

import android.content.Intent;
import android.widget.ExpandableListView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.adapter.att.AttCategoryAdapter;
import com.solbevel.pajx_sn_android.base.BaseMvpActivity;
import com.solbevel.pajx_sn_android.bean.UserRoleBean;
import com.solbevel.pajx_sn_android.bean.att.AttTypeBean;
import com.solbevel.pajx_sn_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sn_android.utils.UIUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考勤
 */
public class AttCategoryActivity extends BaseMvpActivity<GetDataPresenterImpl> {
    @BindView(R.id.rv_att_category)
    ExpandableListView rvAttCategory;

    /**
     * Created in setupListeners once types have loaded; both click listeners read it, which is why
     * they are attached only after it exists.
     */
    private AttCategoryAdapter adapter;
    private String sclId;
    private UserRoleBean userRole;
    /**
     * Collects every type parsed from responses. Its size decides whether a failure shows an error
     * view, so a list already on screen stays after a later failure.
     */
    private List<AttTypeBean> attTypes = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_att_category;
    }


    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }


    @Override
    public void onRequestFailed(String msg, int code, String tag) {
        super.onRequestFailed(msg, code, tag);
        // A failure shows the error view only while nothing is listed and the code is not 300. For
        // example, code 500 with an empty list shows msg, while code 300 leaves the layout as it
        // is.
        if (code != 300 && attTypes.size() == 0) {
            statusLayout.showError(msg);
        }
    }

    @Override
    public void onRequestError(Throwable error) {
        super.onRequestError(error);
        if (attTypes.size() == 0) {
            statusLayout.showServiceError();
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // Must run before initView, because loadAttTypes needs sclId; with no role, sclId stays
        // null and no request is sent.
        userRole = getUserRole();
        if (userRole != null) {
            sclId = userRole.getScl_id();
        }
    }

    @Override
    protected void initView() {
        setToolbarTitle("考勤类型");
        initStatusLayout(rvAttCategory);
        loadAttTypes();
    }


    private void loadAttTypes() {
        // Without a school id the request is skipped, so the status layout keeps the state that
        // initStatusLayout gave it.
        if (isEmptyValue(this.sclId)) {
            return;
        }
        LinkedHashMap<String, String> data = new LinkedHashMap<>();
        data.put("scl_id", sclId);
        // onRequestSuccess here ignores the tag and parses every response as the array of types.
        presenter.getData("api/pajx/postype/scl", data, "ATT_TYPE", "正在加载");
    }


    @Override
    public void onRequestSuccess(String data, String msg, int code, String tag) {
        super.onRequestSuccess(data, msg, code, tag);
        try {
            JSONArray jsonArray = new JSONArray(data);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Each element is turned back into a string and parsed on its own. An element that
                // is not an object throws JSONException and ends the loop; types added before it
                // are kept, but the empty check below is skipped.
                AttTypeBean attTypeBean = new Gson().fromJson(String.valueOf(jsonObject), AttTypeBean.class);
                List<AttTypeBean.ChildTypeListBean> childTypeListBeans = new ArrayList<>();
                // Child entries are built here and replace any child list parsed from the JSON.
                // Code "1" gets flags "0" and "1", code "5" gets "0" and "2", and every other code
                // gets an empty list, which makes its group directly clickable in setupListeners.
                if (attTypeBean.getPos_code().equals("1")) {
                    childTypeListBeans.add(new AttTypeBean.ChildTypeListBean("0", "班级查询"));
                    childTypeListBeans.add(new AttTypeBean.ChildTypeListBean("1", "宿舍查询"));
                } else if (attTypeBean.getPos_code().equals("5")) {
                    childTypeListBeans.add(new AttTypeBean.ChildTypeListBean("0", "司机考勤查询"));
                    childTypeListBeans.add(new AttTypeBean.ChildTypeListBean("2", "学生校车查询"));
                }
                attTypeBean.setChild_type_list(childTypeListBeans);
                attTypes.add(attTypeBean);
            }
            // The adapter and listeners are attached only when at least one type exists; a
            // response with an empty array shows the empty view instead.
            if (attTypes.size() > 0) {
                statusLayout.reset();
                setupListeners();
            } else {
                statusLayout.showEmpty("没有数据");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    // 设置列表监听事件
    private void setupListeners() {
        if (attTypes == null || attTypes.size() == 0) {
            return;
        }
        adapter = new AttCategoryAdapter(context, attTypes);
        rvAttCategory.setAdapter(adapter);
        rvAttCategory.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            //只能点击无下级列表项
            int childCount = adapter.getChildrenCount(groupPosition);
            String pos_code = attTypes.get(groupPosition).getPos_code();
            // A group with no children opens its screen directly: the teacher screen for code "3",
            // else the class list, and that only when a user type is present. Groups with children
            // just expand.
            if (childCount == 0) {
                if ("3".equals(pos_code)) {
                    //教师考勤查询
                    startActivity(new Intent(context, AttTeacherActivity.class)
                            .putExtra("pos_code", pos_code)
                            .putExtra("classifier", "1"));
                } else if (userRole != null && userRole.getUser_type() != null) {
                    openClassList(pos_code);
                }
            }
            //true，自己处理收缩展开的箭头图标；false，有系统进行处理收缩展开的箭头图标
            return false;
        });


        // Child taps dispatch on the group's pos code and the child's flag. With the lists built
        // in onRequestSuccess, code "1" with flag "0" opens the class list and with flag "1" the
        // dormitory screen, while code "5" with flag "0" opens the driver list and with flag "2"
        // the bus list. Returning true marks the tap as handled.
        rvAttCategory.setOnChildClickListener((parent, v, groupPosition, childPosition, id) -> {
            String pos_code = attTypes.get(groupPosition).getPos_code();
            String type_flag = attTypes.get(groupPosition).getChild_type_list().get(childPosition).getType_flag();
            // Codes other than "1", "3" and "5" match no case, so the tap does nothing.
            switch (pos_code) {
                case "1":
                    if (type_flag.equals("0")) {
                        //班级考勤查询
                        openClassList(pos_code);
                    } else {
                        //宿舍考勤查询
                        openDormit(pos_code);
                    }
                    break;
                case "3":
                    //教师考勤查询
                    startActivity(new Intent(context, AttTeacherActivity.class)
                            .putExtra("pos_code", pos_code)
                            .putExtra("classifier", "1"));
                    break;
                case "5":
                    //司机
                    switch (type_flag) {
                        case "0":
                            //司机考勤
                            openBusDriverList(pos_code);
                            break;
                        case "1":
                            //年级
                            UIUtil.showToast("年级查询");
                            break;
                        default:
                            // 校车
                            openBusList(pos_code);
                            break;
                    }
                    break;
            }
            return true;
        });
    }

    private void openDormit(String pos_code) {
        startActivity(new Intent(context, AttDormitoryActivity.class)
                .putExtra("pos_code", pos_code)
                .putExtra("classifier", "1")
        );
    }

    /**
     * 校车查询
     */
    private void openBusList(String posCode) {
        Intent intent = new Intent(context, BusActivity.class);
        intent.putExtra("pos_code", posCode);
        intent.putExtra("classifier", "2");
        startActivity(intent);
    }

    /**
     * 班级
     */
    private void openClassList(String pos_code) {
        // Role flags "4" and "5" skip the list and go straight to class detail with from_tag "1";
        // any other flag opens the list. Both branches pass classifier "0", whereas the teacher
        // and dormitory screens get "1" and the bus screen gets "2".
        if ("4".equals(userRole.getRole_flag())
                || "5".equals(userRole.getRole_flag())) {
            //跳转到班级考勤详情
            Intent intent = new Intent(context, AttClassDetailActivity.class);
            intent.putExtra("pos_code", pos_code);
            intent.putExtra("from_tag", "1");
            intent.putExtra("classifier", "0");
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, AttClassActivity.class);
            intent.putExtra("pos_code", pos_code);
            intent.putExtra("classifier", "0");
            startActivity(intent);
        }
    }


    /**
     * 司机查询
     */
    private void openBusDriverList(String posCode) {
        // Uses classifier "0", the same as the class screens.
        Intent intent = new Intent(context, BusDriverActivity.class);
        intent.putExtra("pos_code", posCode);
        intent.putExtra("classifier", "0");
        startActivity(intent);
    }

}
