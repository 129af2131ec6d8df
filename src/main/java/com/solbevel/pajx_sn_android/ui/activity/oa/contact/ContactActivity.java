/*
 * Runs a two-level contact picker in one container. GroupContactFragment lists the groups and
 * GroupContactChildFragment lists one group, and each swap replaces the fragment shown before. The
 * selection lives in this activity's fields: it is handed to every new fragment and replaced by
 * the lists a fragment reports when it navigates. Either fragment's confirm ends in
 * returnSelection, which turns the lists into the result and finishes.
 */
package com.solbevel.pajx_sn_android.ui.activity.oa.contact;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.base.BaseActivity;
import com.solbevel.pajx_sn_android.bean.letter.LetterContactBean;
import com.solbevel.pajx_sn_android.ui.fragment.oa.contact.GroupContactChildFragment;
import com.solbevel.pajx_sn_android.ui.fragment.oa.contact.GroupContactFragment;
import com.solbevel.pajx_sn_android.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录：在分组列表和分组子列表之间切换，选择在两者之间保留。确定后以 RESULT_OK 返回所选分组和老师。
 * Back presses reach the shown fragment's onBackPressed through the dispatcher.
 */
public class ContactActivity extends BaseActivity
        implements GroupContactFragment.OnShowGroupList, GroupContactChildFragment.OnShowGroupChildList {
    /**
     * Only the group list receives this flag; the child list is given just the two lists.
     */
    private boolean selectAll;
    /**
     * Checked groups (matched by group_id) and checked teachers (matched by tea_id). Both
     * fragments edit these same lists.
     */
    private List<LetterContactBean> selectedGroups = new ArrayList<>();
    private List<LetterContactBean> selectedTeachers = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact;
    }

    @Override
    protected void initView() {
        setToolbarTitle("通讯录");
        showGroupList();
    }

    private void showGroupList() {
        GroupContactFragment fragment = GroupContactFragment.newInstance();
        fragment.setSelection(selectAll, selectedGroups, selectedTeachers);
        showFragment(fragment);
    }

    private void showGroupChildList(LetterContactBean group) {
        GroupContactChildFragment fragment = GroupContactChildFragment.newInstance(group);
        fragment.setSelectedContacts(selectedGroups, selectedTeachers);
        showFragment(fragment);
    }

    private void showFragment(Fragment fragment) {
        // The fragment is replaced without addToBackStack, so the previous one is discarded. Its
        // selection survives only through the fields here.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_contact, fragment)
                .commit();
    }

    @Override
    public void onSubItemClick(List<LetterContactBean> groups, List<LetterContactBean> teachers,
                               LetterContactBean bean) {
        // A group can only be opened while "全选" is off.
        selectAll = false;
        // The lists a fragment reports replace the fields instead of being merged, so from now on
        // the fragment's lists are the selection.
        selectedGroups = groups;
        selectedTeachers = teachers;
        showGroupChildList(bean);
    }

    @Override
    public void onBackToRoot(List<LetterContactBean> selectedContacts, List<LetterContactBean> checkedContacts) {
        // Coming back from a group, the child list's lists become the selection shown by the new
        // group list.
        selectedGroups = selectedContacts;
        selectedTeachers = checkedContacts;
        showGroupList();
    }

    @Override
    public void onConfirm(boolean isAllCheck, List<LetterContactBean> groups, List<LetterContactBean> teachers) {
        returnSelection(isAllCheck, groups, teachers);
    }

    @Override
    public void onConfirm(List<LetterContactBean> selectedContacts, List<LetterContactBean> checkedContacts) {
        // The child list's confirm has no select-all, so false is passed.
        returnSelection(false, selectedContacts, checkedContacts);
    }

    /**
     * Extras: select_all (boolean), groups and teachers (ArrayList of LetterContactBean).
     */
    private void returnSelection(boolean isAllCheck, List<LetterContactBean> groups,
                                 List<LetterContactBean> teachers) {
        // The lists are copied into ArrayList because putParcelableArrayListExtra needs that type.
        // A null list becomes empty, so both extras are always present.
        ArrayList<LetterContactBean> groupList = groups != null ? new ArrayList<>(groups) : new ArrayList<>();
        ArrayList<LetterContactBean> teacherList = teachers != null ? new ArrayList<>(teachers) : new ArrayList<>();
        Intent intent = new Intent();
        intent.putExtra("select_all", isAllCheck);
        intent.putParcelableArrayListExtra("groups", groupList);
        intent.putParcelableArrayListExtra("teachers", teacherList);
        setResult(RESULT_OK, intent);
        if (isAllCheck) {
            UIUtil.showToast("已选择全部联系人");
        } else {
            UIUtil.showToast("已选择" + groupList.size() + "个分组，" + teacherList.size() + "位老师");
        }
        finish();
    }
}
