/*
 * Lets the user browse one contact group at a time and pick subgroups and teachers, with a
 * breadcrumb bar for moving back up. Each level is loaded in two steps: requestGroupContacts
 * clears the list and fetches the subgroups (view_type 1), and on success requestGroupMembers
 * fetches the teachers (view_type 2), which are appended after them. Checked subgroups are
 * gathered into selectedContacts by collectCheckedContacts, and checked teachers live in
 * checkedContacts, which the list adapter also reads. The host context must implement
 * OnShowGroupChildList, which receives both lists on confirm or when navigation returns to the
 * root.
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
import com.solbevel.pajx_sn_android.adapter.contact.GroupNavigationAdapter;
import com.solbevel.pajx_sn_android.adapter.letter.LetterGroupChildAdapter;
import com.solbevel.pajx_sn_android.base.BaseMvpFragment;
import com.solbevel.pajx_sn_android.bean.letter.LetterContactBean;
import com.solbevel.pajx_sn_android.bean.oa.GroupBean;
import com.solbevel.pajx_sn_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sn_android.utils.UIUtil;
import com.rcw.swiperefreshrecyclerview.OnItemClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Description: 分组通讯录子列表
 */
public class GroupContactChildFragment extends BaseMvpFragment<GetDataPresenterImpl> {
    private static final String ARG_PARAMS_BEAN = "PARAMS_BEAN";

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.rv_head)
    RecyclerView rvNavigation;

    private GroupNavigationAdapter navigationAdapter;
    private LetterGroupChildAdapter contactAdapter;

    /**
     * Breadcrumb trail. Entry 0 is the root with id "0", and the last entry is the group being
     * shown.
     */
    private List<GroupBean> navigationGroups = new ArrayList<>();
    private List<LetterContactBean> contactList = new ArrayList<>();
    /**
     * Checked subgroups, matched by group_id when a level is drawn. Unchecked ones are removed in
     * onGroupCheck.
     */
    private List<LetterContactBean> selectedContacts = new ArrayList<>();// 收件人
    /**
     * Checked teachers, matched by tea_id. initContactList hands this instance to the adapter.
     */
    private List<LetterContactBean> checkedContacts = new ArrayList<>();// 记录选中的联系人

    /**
     * Sent as group_id by both requests. Navigation changes it before each reload.
     */
    private String groupId;
    private String groupName;
    private OnShowGroupChildList listener;

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class;
    }

    public static GroupContactChildFragment newInstance(LetterContactBean bean) {
        GroupContactChildFragment fragment = new GroupContactChildFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_PARAMS_BEAN, bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initArguments() {
        super.initArguments();
        if (getArguments() != null) {
            LetterContactBean bean = getArguments().getParcelable(ARG_PARAMS_BEAN);
            // The bean is read without a null check. Its name becomes the second breadcrumb and
            // its id drives the first request.
            groupName = bean.getGroup_name();
            groupId = bean.getGroup_id();
        }
    }

    public void setCheckedContacts(List<LetterContactBean> checkedContacts) {
        this.checkedContacts = checkedContacts;
    }

    /**
     * Replaces both lists, which the next load uses to restore check marks.
     */
    public void setSelectedContacts(List<LetterContactBean> selectContacts, List<LetterContactBean> checkedContacts) {
        this.selectedContacts = selectContacts;
        this.checkedContacts = checkedContacts;
    }

    @Override
    public void onRequestSuccess(String result, String msg, int code, String tag) {
        super.onRequestSuccess(result, msg, code, tag);
        statusLayout.reset();
        switch (tag) {
            case "OA_GROUP_CONTACT":
                // Subgroups are marked view_type 1, and only the last gets is_show_line 1 (with
                // three groups, index 2). A group is pre-checked when its group_id equals one in
                // selectedContacts.
                List<LetterContactBean> groupList = new Gson().fromJson(result, new TypeToken<List<LetterContactBean>>() {
                }.getType());

                for (int i = 0; i < groupList.size(); i++) {
                    LetterContactBean bean = groupList.get(i);
                    if (i == groupList.size() - 1) {
                        bean.setIs_show_line(1);
                    }
                    bean.setView_type(1);
                    for (LetterContactBean contact : selectedContacts) {
                        if (TextUtils.equals(bean.getGroup_id(), contact.getGroup_id())) {
                            bean.setChecked(true);
                            break;
                        }
                    }
                    contactList.add(bean);
                }
                // Members are requested only after the subgroups arrive, so subgroups always come
                // first in contactList.
                requestGroupMembers();
                break;
            case "OA_GROUP_MEMBER":
                List<LetterContactBean> memberList = new Gson().fromJson(result, new TypeToken<List<LetterContactBean>>() {
                }.getType());

                for (int i = 0; i < memberList.size(); i++) {
                    LetterContactBean bean = memberList.get(i);
                    if (i == memberList.size() - 1) {
                        bean.setIs_show_line(1);
                    }
                    bean.setView_type(2);
                    for (LetterContactBean contact : checkedContacts) {
                        if (TextUtils.equals(bean.getTea_id(), contact.getTea_id())) {
                            bean.setChecked(true);
                            break;
                        }
                    }
                    contactList.add(bean);
                }
                // The empty view appears only when neither request added a row.
                if (contactList.size() == 0) {
                    statusLayout.showEmpty("没有数据");
                }
                contactAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFailed(String msg, int code, String tag) {
        super.onRequestFailed(msg, code, tag);
        // Code 300 is left to the superclass. Any other failure shows the message in the status
        // layout.
        if (code != 300) {
            statusLayout.showError(msg);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Attaching to a context that does not implement the callback fails at once, instead of at
        // the first confirm or back.
        if (context instanceof OnShowGroupChildList) {
            listener = (OnShowGroupChildList) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnShowGroupChildList");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    protected void onBackPressed() {
        goBackOneLevel();
    }

    @Override
    protected void initView(View rootView, Bundle savedInstanceState) {
        initStatusLayout(rvList);
        setToolbarTitle("选择老师");
        setRightText("确定")
                .setOnClickListener(v -> {
                    // Collecting first makes sure subgroups checked on the current screen are part
                    // of what the host receives.
                    collectCheckedContacts();

                    if (listener != null) {
                        listener.onConfirm(selectedContacts, checkedContacts);
                    }
                });
        initNavigation();
        addRootNavigation();
        initContactList();

        requestGroupContacts();
    }

    /**
     * With exactly two crumbs (root plus starting group), control goes back to the host. With
     * more, the last crumb is dropped and its parent's id, stored when the user descended, is
     * reloaded: for [root, A, B] the view reloads A. With fewer than two, nothing happens.
     */
    private void goBackOneLevel() {
        int crumbCount = navigationGroups.size();

        collectCheckedContacts();
        if (crumbCount == 2) {
            listener.onBackToRoot(selectedContacts, checkedContacts);
        } else if (navigationGroups.size() > 2) {
            navigationGroups.remove(navigationGroups.size() - 1);
            statusLayout.reset();
            groupId = navigationGroups.get(navigationGroups.size() - 1).getGroup_id();
            requestGroupContacts();
            navigationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only adds entries, skipping any that selectedContacts.contains already reports. It never
     * removes anything, so unchecking is handled in onGroupCheck.
     */
    private void collectCheckedContacts() {
        if (contactList == null) return;
        for (LetterContactBean bean : contactList) {
            if (bean.getView_type() == 1 && bean.isChecked()) {
                if (!selectedContacts.contains(bean)) {
                    selectedContacts.add(bean);
                }
            }
        }
    }

    private void addRootNavigation() {
        // The root id "0" is what the breadcrumb click treats as the root. The starting group's
        // crumb has an empty id until a subgroup is opened from it.
        navigationGroups.add(new GroupBean("通讯录", "0"));
        navigationGroups.add(new GroupBean(groupName, ""));
        navigationAdapter.notifyDataSetChanged();
    }

    private void initNavigation() {
        rvNavigation.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvNavigation.setLayoutManager(layoutManager);
        navigationAdapter = new GroupNavigationAdapter(context, R.layout.letter_head_navigation, navigationGroups);
        rvNavigation.setAdapter(navigationAdapter);
        navigationAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                collectCheckedContacts();

                GroupBean bean = navigationGroups.get(position);
                // Tapping the root returns to the host, tapping a middle crumb goes back to that
                // level, and tapping the last crumb does nothing.
                if (TextUtils.equals(bean.getGroup_id(), "0")) {// 根节点
                    listener.onBackToRoot(selectedContacts, checkedContacts);
                } else if (navigationGroups.size() - 1 != position) {
                    groupId = bean.getGroup_id();
                    groupName = bean.getGroup_name();

                    // Removes the tail in place: with four crumbs, tapping index 1 leaves only
                    // entries 0 and 1.
                    navigationGroups.subList(position + 1, navigationGroups.size()).clear();
                    navigationAdapter.notifyDataSetChanged();

                    requestGroupContacts();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
    }

    private void initContactList() {
        rvList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        contactAdapter = new LetterGroupChildAdapter(context, contactList, checkedContacts);
        rvList.setAdapter(contactAdapter);
        contactAdapter.setOnItemSubClickListener(new LetterGroupChildAdapter.OnItemSubClickListener() {

            @Override
            public void onGroupClick(LetterContactBean bean, int position) {
                // A checked subgroup cannot be opened until it is unchecked.
                if (bean.isChecked()) {
                    UIUtil.showToast("您已选择当前分组，如需调整，请先取消选择");
                    return;
                }
                // Must run before requestGroupContacts, which clears contactList and would lose
                // the unsaved checks.
                collectCheckedContacts();
                contactAdapter.notifyItemChanged(position);
                groupId = bean.getGroup_id();
                groupName = bean.getGroup_name();
                requestGroupContacts();

                // Before the child's crumb is pushed, the current crumb gets the opened group's
                // parent_id, which is its own id. goBackOneLevel and the crumb clicks rely on it
                // to reload this level.
                navigationGroups.get(navigationGroups.size() - 1).setGroup_id(bean.getParent_id());
                navigationGroups.add(new GroupBean(bean.getGroup_name(), ""));
                navigationAdapter.notifyDataSetChanged();
            }

            @Override
            public void onMemberCheck(ImageView ivCheck, boolean isChecked, LetterContactBean bean) {
                // isChecked is the state before the tap. A checked teacher is removed by tea_id,
                // and an unchecked one is appended without a duplicate check.
                if (isChecked) {
                    for (int i = 0; i < checkedContacts.size(); i++) {
                        if (TextUtils.equals(bean.getTea_id(), checkedContacts.get(i).getTea_id())) {
                            checkedContacts.remove(i);
                            ivCheck.setImageResource(R.drawable.letter_normal);
                            contactAdapter.notifyDataSetChanged();
                            break;
                        }
                    }

                } else {
                    ivCheck.setImageResource(R.drawable.letter_checked);
                    checkedContacts.add(bean);
                    contactAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onMemberClick(LetterContactBean bean, int position) {


            }

            @Override
            public void onGroupCheck(LetterContactBean bean, int position) {
                // Unchecking removes the group from selectedContacts at once. Checking only sets
                // the flag, and collectCheckedContacts adds the group later.
                if (bean.isChecked()) {
                    bean.setChecked(false);
                    selectedContacts.remove(bean);
                } else {
                    bean.setChecked(true);
                }
                contactAdapter.notifyDataSetChanged();

            }
        });

        // The list must hold focus for its key listener to receive the back key.
        rvList.setFocusableInTouchMode(true);
        rvList.requestFocus();
        rvList.setOnKeyListener((v, keyCode, event) -> {
            // Only the key-down event is acted on, so one back press goes up only one level.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                goBackOneLevel();
                return true;
            }
            return false;
        });
    }

    private void requestGroupMembers() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("group_id", groupId);
        presenter.getData("api/oa/contacts/member/list", params, "OA_GROUP_MEMBER", "正在加载");
    }

    private void requestGroupContacts() {
        // Clearing and notifying before the request keeps the rows of the previous level off
        // screen while the new one loads.
        contactList.clear();
        contactAdapter.notifyDataSetChanged();

        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("group_id", groupId);
        presenter.getData("api/oa/contacts/list", params, "OA_GROUP_CONTACT", "正在加载");
    }

    /**
     * Must be implemented by the host context (checked in onAttach). Both callbacks receive the
     * fragment's current selection lists.
     */
    public interface OnShowGroupChildList {
        void onConfirm(List<LetterContactBean> selectedContacts, List<LetterContactBean> checkedContacts);

        void onBackToRoot(List<LetterContactBean> selectedContacts, List<LetterContactBean> checkedContacts);
    }
}
