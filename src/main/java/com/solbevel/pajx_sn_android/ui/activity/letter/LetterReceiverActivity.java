/*
 * Lets the user pick letter recipients. LetterClassFragment reports a tapped class, and the
 * activity requests that class's students from api/app/student/list. The reply opens a
 * multi-choice dialog, whose ticks are merged into pickedStudents and handed back to the fragment.
 * When the fragment reports confirmation, the chosen grades, classes and students are turned into
 * id lists and returned as the RESULT_OK extras. openedClass must be set before the reply arrives,
 * because the reply handler ignores results without it.
 */
package com.solbevel.pajx_sn_android.ui.activity.letter;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.base.BaseMvpActivity;
import com.solbevel.pajx_sn_android.bean.notice.GradeClassBean;
import com.solbevel.pajx_sn_android.bean.notice.StudentDetailBean;
import com.solbevel.pajx_sn_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sn_android.ui.fragment.letter.LetterClassFragment;
import com.solbevel.pajx_sn_android.utils.UIUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 选择收信人：年级/班级由 LetterClassFragment 选择；打开一个班级时在对话框里勾选该班学生。
 * 确定后以 RESULT_OK 返回所选的年级、班级和学生 id。
 */
public class LetterReceiverActivity extends BaseMvpActivity<GetDataPresenterImpl>
        implements LetterClassFragment.OnShowDataList {
    /**
     * Marks the student-list request so onRequestSuccess can tell its reply apart from any other
     * reply.
     */
    private static final String TAG_STUDENT_LIST = "STUDENT_LIST";
    private LetterClassFragment classFragment;
    /**
     * The class whose students are being picked, and the fragment's own student list, which the
     * dialog edits and hands back with setStudents.
     */
    private GradeClassBean openedClass;
    private List<StudentDetailBean> pickedStudents = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_letter_receiver;
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    @Override
    protected void initView() {
        setToolbarTitle("选择学生");
        classFragment = LetterClassFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_letter_receiver, classFragment)
                .commit();
    }

    @Override
    public void onClassItemSelected(List<GradeClassBean> grades, List<GradeClassBean> classes,
                                    List<StudentDetailBean> students, GradeClassBean item) {
        openedClass = item;
        // A null list becomes a fresh empty list, so the dialog's later loops, add and remove
        // calls never meet null.
        pickedStudents = students != null ? students : new ArrayList<>();
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        params.put("cls_id", item.getCls_id());
        // The class's students are fetched again each time a class is opened. The reply comes back
        // through onRequestSuccess with TAG_STUDENT_LIST.
        presenter.getData("api/app/student/list", params, TAG_STUDENT_LIST, "正在加载");
    }

    @Override
    public void onSelectionConfirmed(boolean selectAll, List<GradeClassBean> grades, List<GradeClassBean> classes,
                                     List<StudentDetailBean> students) {
        // Each list becomes an id list in its own order. A null list gives an empty one, so all
        // three extras are always present. For example, 2 grades, 0 classes and 5 students give
        // the toast 已选择2个年级，0个班级，5名学生.
        ArrayList<String> graIds = new ArrayList<>();
        if (grades != null) {
            for (GradeClassBean grade : grades) {
                graIds.add(grade.getGra_id());
            }
        }
        ArrayList<String> clsIds = new ArrayList<>();
        if (classes != null) {
            for (GradeClassBean cls : classes) {
                clsIds.add(cls.getCls_id());
            }
        }
        ArrayList<String> stuIds = new ArrayList<>();
        if (students != null) {
            for (StudentDetailBean student : students) {
                stuIds.add(student.getStu_id());
            }
        }
        Intent intent = new Intent();
        intent.putExtra("select_all", selectAll);
        intent.putStringArrayListExtra("gra_ids", graIds);
        intent.putStringArrayListExtra("cls_ids", clsIds);
        intent.putStringArrayListExtra("stu_ids", stuIds);
        setResult(RESULT_OK, intent);
        // With selectAll set, the toast leaves out the counts, but the id lists are still sent in
        // the result.
        if (selectAll) {
            UIUtil.showToast("已选择全校");
        } else {
            UIUtil.showToast("已选择" + graIds.size() + "个年级，" + clsIds.size() + "个班级，"
                    + stuIds.size() + "名学生");
        }
        finish();
    }

    /**
     * data is a JSON array of StudentDetailBean for the opened class.
     */
    @Override
    public void onRequestSuccess(String data, String msg, int code, String tag) {
        super.onRequestSuccess(data, msg, code, tag);
        // Replies with another tag are skipped, and so is a student reply that arrives before any
        // class has been opened.
        if (!TAG_STUDENT_LIST.equals(tag) || openedClass == null) {
            return;
        }
        List<StudentDetailBean> classStudents;
        try {
            // Any parse failure, such as malformed JSON, ends with a toast and no dialog.
            classStudents = new Gson().fromJson(data, new TypeToken<List<StudentDetailBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            UIUtil.showToast("数据解析错误");
            return;
        }
        // A null or empty result stops here, so the dialog never opens with no rows.
        if (classStudents == null || classStudents.isEmpty()) {
            UIUtil.showToast("该班级没有学生");
            return;
        }
        showStudentDialog(classStudents);
    }

    @Override
    public void onRequestFailed(String msg, int code, String tag) {
        super.onRequestFailed(msg, code, tag);
        // Code 300 and an empty message give no toast. The base-class handler has already run for
        // every failure.
        if (code != 300 && !TextUtils.isEmpty(msg)) {
            UIUtil.showToast(msg);
        }
    }

    @Override
    public void onRequestError(Throwable e) {
        super.onRequestError(e);
        UIUtil.showToast("网络连接失败");
    }

    /**
     * Students already picked in this class start ticked. On confirm the class's picks are
     * replaced by the ticked ones; other classes keep theirs.
     */
    private void showStudentDialog(List<StudentDetailBean> classStudents) {
        // The class id is captured when the dialog is built, so the confirm handler acts on this
        // class even if openedClass changes later.
        final String clsId = openedClass.getCls_id();
        String[] names = new String[classStudents.size()];
        final boolean[] checked = new boolean[classStudents.size()];
        for (int i = 0; i < classStudents.size(); i++) {
            StudentDetailBean student = classStudents.get(i);
            names[i] = student.getStu_name();
            // Pre-ticking matches every picked student by stu_id. For example, 40 class students
            // against 10 picks is at most 400 comparisons.
            for (StudentDetailBean picked : pickedStudents) {
                if (TextUtils.equals(picked.getStu_id(), student.getStu_id())) {
                    checked[i] = true;
                    break;
                }
            }
        }
        new AlertDialog.Builder(this)
                .setTitle(openedClass.getName())
                // The dialog writes the ticks into checked itself (only while a listener is set).
                .setMultiChoiceItems(names, checked, (dialog, which, isChecked) -> {
                })
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    // Every earlier pick whose cls_id equals this class is removed first, so an
                    // unticked student really leaves the selection. An Iterator is used because
                    // removing inside a for-each would throw ConcurrentModificationException.
                    for (Iterator<StudentDetailBean> ite = pickedStudents.iterator(); ite.hasNext(); ) {
                        if (TextUtils.equals(ite.next().getCls_id(), clsId)) {
                            ite.remove();
                        }
                    }
                    // The ticked students are then appended in dialog order. After each confirm,
                    // this class's picks sit together at the end of the list.
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) {
                            pickedStudents.add(classStudents.get(i));
                        }
                    }
                    // Hands the merged list back to the fragment, so its later callbacks carry
                    // these picks.
                    classFragment.setStudents(pickedStudents);
                })
                .show();
    }
}
