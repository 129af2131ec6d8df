/*
 * Lets the user pick contact groups and ungrouped contacts, then hands the choice back to the host
 * activity, which onAttach requires to implement OnShowGroupList. initView loads the group list
 * first. Its success handler then requests the ungrouped members, and that handler adds a header
 * row, the members and finally a select-all row at index 0, so contacts becomes one flat list the
 * adapter draws by view type. Earlier picks passed in through setSelection restore the checked
 * flags by id as rows arrive. The confirm button, the back key and onBackPressed each run
 * collectSelected and report through onConfirm.
 */
package com.solbevel.pajx_sn_android.ui.fragment.oa.contact;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.adapter.letter.LetterGroupAdapter;
import com.solbevel.pajx_sn_android.base.BaseMvpFragment;
import com.solbevel.pajx_sn_android.bean.UserRoleBean;
import com.solbevel.pajx_sn_android.bean.letter.LetterContactBean;
import com.solbevel.pajx_sn_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sn_android.utils.LogUtils;
import com.solbevel.pajx_sn_android.utils.UIUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * @description 类描述：通讯录
 */
public class GroupContactFragment extends BaseMvpFragment<GetDataPresenterImpl> {
    /**
     * Filled by the view binding class; it is null before binding and after unbind.
     */
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private LetterGroupAdapter adapter;
    /**
     * Flat list shared with the adapter. Once the ungrouped request has answered it holds the
     * select-all row at index 0, then groups (view type 1), a header row (type 3) and ungrouped
     * members (type 2).
     */
    private List<LetterContactBean> contacts = new ArrayList<>();
    /**
     * Checked groups. setSelection may replace this with a caller's list, and the same instance is
     * passed back through the listener.
     */
    private List<LetterContactBean> selectedGroups = new ArrayList<>();
    /**
     * Checked members. setSelection or setSelectedTeachers may replace this with a caller's list,
     * and the same instance is passed back through the listener.
     */
    private List<LetterContactBean> selectedTeachers = new ArrayList<>();
    private OnShowGroupList listener;
    /**
     * Initial checked state for the select-all row. It is read only when that row is built, so it
     * must be set before the ungrouped request answers.
     */
    private boolean selectAll;

    /*设置所有view的选中和未选中状态*/
    private void setAllChecked(boolean checked) {
        // Covers every row, including the select-all row and the header row.
        for (LetterContactBean contact : contacts) {
            contact.setChecked(checked);
        }
        // Both lists are emptied rather than filled here; collectSelected rebuilds them from the
        // checked flags later.
        selectedGroups.clear();
        selectedTeachers.clear();
    }

    /*收集当前选中项*/
    private void collectSelected() {
        if (contacts == null) {
            return;
        }
        // Appends checked rows that are not already present, groups first and then members, in
        // list order. Unchecked rows are not removed here; the click handlers remove them when
        // they are cleared.
        for (LetterContactBean contact : contacts) {
            if (contact.getView_type() == 1) {
                if (contact.isChecked() && !selectedGroups.contains(contact)) {
                    selectedGroups.add(contact);
                }
            }
        }

        for (LetterContactBean contact : contacts) {
            if (contact.getView_type() == 2) {
                if (contact.isChecked() && !selectedTeachers.contains(contact)) {
                    selectedTeachers.add(contact);
                }
            }
        }
        // Only logs the current selection; no state changes.
        for (LetterContactBean contact : selectedGroups) {
            LogUtils.log("groupName=" + contact.getGroup_name());
        }
        for (LetterContactBean contact : selectedTeachers) {
            LogUtils.log("teaName=" + contact.getTea_name());
        }
    }

    private void setupKeyListener() {
        //监听回退键
        rvList.setFocusableInTouchMode(true);
        // The list must be focusable in touch mode and hold focus, or it never receives the back
        // key event.
        rvList.requestFocus();
        rvList.setOnKeyListener((v, keyCode, event) -> {
            // Acting only on ACTION_DOWN keeps one press from reporting twice, because the key-up
            // event is ignored.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                collectSelected();
                // Returning true below consumes the back press, so it goes no further.
                listener.onConfirm(adapter.isAllChecked(), selectedGroups, selectedTeachers);
                return true;
            }
            return false;
        });
    }

    /*adapter相关设置*/
    private void setupAdapter() {
        rvList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The adapter gets the same contacts list, so later changes to that list show after a
        // notify call.
        adapter = new LetterGroupAdapter(context, contacts);
        rvList.setAdapter(adapter);

        adapter.setOnItemSubClickListener(new LetterGroupAdapter.OnItemSubClickListener() {
            @Override
            public void onItemClick(LetterContactBean bean, int position) {
                // Opening a row is refused while everything is selected or while the row itself is
                // checked; a toast asks the user to clear the choice first.
                if (adapter.isAllChecked() || bean.isChecked()) {
                    UIUtil.showToast("您已选择全选/分组，如需调整，请先取消选择");
                    return;
                }
                adapter.notifyItemChanged(position);
                // The selection is refreshed before the callback, so the listener sees current
                // lists along with the clicked row.
                collectSelected();
                if (listener != null) {
                    listener.onSubItemClick(selectedGroups, selectedTeachers, bean);
                }
            }

            @Override
            public void onTeacherCheckClick(ImageView ivCheck, boolean isChecked, LetterContactBean contact) {
                // Picking a single member while all are selected unchecks the select-all row at
                // index 0; the other rows keep their flags.
                if (adapter.isAllChecked()) {
                    contacts.get(0).setChecked(false);
                }
                // isChecked is the state before the click. Unchecking also removes the member from
                // the list, while checking only sets the flag; collectSelected adds the member
                // later.
                if (isChecked) {
                    contact.setChecked(false);
                    selectedTeachers.remove(contact);
                } else {
                    contact.setChecked(true);
                }
                // The whole list is redrawn because the select-all row may also have changed.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onAllCheckClick(LetterContactBean letterContactBean, int holderPosition) {
                // Toggles the select-all row and applies the same state to every row. For example,
                // checking it with 2 groups and 3 members sets all 7 rows checked and leaves both
                // lists empty until collectSelected runs.
                if (letterContactBean.isChecked()) {
                    letterContactBean.setChecked(false);
                    setAllChecked(false);
                } else {
                    letterContactBean.setChecked(true);
                    setAllChecked(true);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onGroupCheckClick(LetterContactBean bean, int position) {
                // Same rules as for members: the select-all row is dropped, unchecking removes the
                // group from selectedGroups, and checking only sets the flag.
                if (adapter.isAllChecked()) {
                    contacts.get(0).setChecked(false);
                }
                if (bean.isChecked()) {
                    bean.setChecked(false);
                    selectedGroups.remove(bean);
                } else {
                    bean.setChecked(true);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /*
        加载未分组的联系人
     */
    private void loadUngroupedContacts() {
        // The only parameter is the scl_id of the current user role; the tag routes the answer in
        // onRequestSuccess.
        UserRoleBean userRole = getUserRole();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("scl_id", userRole.getScl_id());
        presenter.getData("api/oa/contacts/member/ungroup", params, "OA_CONTACT_UNKNOWN", "正在加载");
    }

    private void loadGroupContacts() {
        // Clearing first stops rows from an earlier load from being repeated when both requests
        // append again.
        contacts.clear();
        adapter.notifyDataSetChanged();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Sent with no parameters; its success handler starts the ungrouped request.
        presenter.getData("api/oa/contacts/list", params, "OA_GROUP_CONTACT", "正在加载");
    }

    /**
     * The arguments bundle is empty; the selection arrives later through setSelection.
     */
    public static GroupContactFragment newInstance() {
        GroupContactFragment fragment = new GroupContactFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onBackPressed() {
        // Makes the same report as the confirm button and the back key listener.
        collectSelected();
        listener.onConfirm(adapter.isAllChecked(), selectedGroups, selectedTeachers);
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement the callback interface, otherwise attaching fails at once with a
        // RuntimeException.
        if (context instanceof OnShowGroupList) {
            this.listener = (OnShowGroupList) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnShowGroupList");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached host is not held; the confirm button and the row click check for
        // null before using it.
        this.listener = null;
    }

    /**
     * Replaces the list reference. collectSelected then appends to the given list, and that list
     * is passed back out.
     */
    public void setSelectedTeachers(List<LetterContactBean> selectedTeachers) {
        this.selectedTeachers = selectedTeachers;
    }

    //接收已选中的全选状态、分组和联系人
    public void setSelection(boolean selectAll, List<LetterContactBean> groups, List<LetterContactBean> teachers) {
        // Must be called before the group request answers for earlier picks to show as checked,
        // because matching happens only as rows arrive. The lists are stored as given, not copied.
        this.selectAll = selectAll;
        this.selectedGroups = groups;
        this.selectedTeachers = teachers;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        initStatusLayout(rvList);
        setToolbarTitle("通讯录");
        // The toolbar confirm button reports the current selection to the host.
        setRightText("确定").setOnClickListener(v -> {
            collectSelected();
            if (listener != null) {
                listener.onConfirm(adapter.isAllChecked(), selectedGroups, selectedTeachers);
            }
        });
        //初始化Adapter相关
        setupAdapter();
        setupKeyListener();
        //先加载分组，再加载未分组的联系人
        loadGroupContacts();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class;
    }

    public interface OnShowGroupList {
        /**
         * Called after a row is opened, with the current selections and the clicked row.
         */
        void onSubItemClick(List<LetterContactBean> groups, List<LetterContactBean> teachers, LetterContactBean bean);

        /**
         * Called on confirm or back, with the adapter's all-checked state and both selection
         * lists.
         */
        void onConfirm(boolean isAllCheck, List<LetterContactBean> selectedGroups, List<LetterContactBean> selectedTeachers);
    }

    @Override
    public void onRequestSuccess(String result, String msg, int code, String tag) {
        super.onRequestSuccess(result, msg, code, tag);
        // The status layout is reset on every success before the rows are handled.
        statusLayout.reset();
        switch (tag) {
            case "OA_CONTACT_UNKNOWN":
                Gson gson = new Gson();
                List<LetterContactBean> listBeans = gson.fromJson(result, new TypeToken<List<LetterContactBean>>() {
                }.getType());
                // The header row appears only when there are ungrouped members.
                if (listBeans.size() > 0) {
                    contacts.add(new LetterContactBean(3, "未分组联系人"));
                }
                for (int i = 0; i < listBeans.size(); i++) {
                    LetterContactBean bean = listBeans.get(i);
                    // Only the last member gets is_show_line set to 1; the last group gets the
                    // same treatment.
                    if (i == listBeans.size() - 1) {
                        bean.setIs_show_line(1);
                    }
                    bean.setView_type(2);
                    // A member is checked when its tea_id equals that of any earlier pick;
                    // TextUtils.equals also counts two null ids as equal.
                    for (LetterContactBean teacher : selectedTeachers) {
                        if (TextUtils.equals(bean.getTea_id(), teacher.getTea_id())) {
                            bean.setChecked(true);
                            break;
                        }
                    }
                    contacts.add(bean);
                }
                // Empty only when both requests returned nothing, because the groups are already
                // in the list. For example, 2 groups and 3 members give 2 + 1 header + 3 = 6 rows,
                // then 7 with the select-all row.
                if (contacts.size() == 0) {
                    statusLayout.showEmpty("没有数据");
                } else {
                    //在最前面添加全选
                    LetterContactBean selectAllRow = new LetterContactBean(0, "全选");
                    selectAllRow.setChecked(selectAll);
                    contacts.add(0, selectAllRow);
                }
                adapter.notifyDataSetChanged();
                break;
            case "OA_GROUP_CONTACT":
                Gson groupGson = new Gson();
                List<LetterContactBean> beans = groupGson.fromJson(result, new TypeToken<List<LetterContactBean>>() {
                }.getType());
                // Groups are appended to the cleared list, each typed as 1 and checked when its
                // group_id matches an earlier pick.
                for (int i = 0; i < beans.size(); i++) {
                    LetterContactBean bean = beans.get(i);
                    if (i == beans.size() - 1) {
                        bean.setIs_show_line(1);
                    }
                    bean.setView_type(1);
                    for (LetterContactBean group : selectedGroups) {
                        if (TextUtils.equals(bean.getGroup_id(), group.getGroup_id())) {
                            bean.setChecked(true);
                            break;
                        }
                    }
                    contacts.add(bean);
                }
                // Chained here so that groups always come before ungrouped members in the list.
                loadUngroupedContacts();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailed(String msg, int code, String tag) {
        super.onRequestFailed(msg, code, tag);
        // Failures with code 300 leave the status layout unchanged; any other code shows the
        // message.
        if (code != 300) {
            statusLayout.showError(msg);

        }
    }
}
