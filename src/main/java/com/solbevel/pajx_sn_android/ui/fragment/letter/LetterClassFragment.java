/*
 * Lets the user pick recipients by school, grade or class and reports the choice to the host
 * activity, which must implement OnShowDataList. onRequestSuccess turns the grade/class response
 * into one flat list of rows: row 0 selects the whole school (type 0), and each grade row (type 1)
 * is followed by its class rows (type 2), whose parentIndex holds their grade row's index. Click
 * handlers change the row flags and keep the lists consistent: choosing a wider scope clears the
 * narrower choices it covers. collectSelection then rebuilds the checked grades and classes from
 * the flags before the selection goes to the host, which happens on the confirm button, the back
 * key or onBackPressed. An earlier selection passed in through setSelection before the data
 * arrives is used to pre-check rows.
 */
package com.solbevel.pajx_sn_android.ui.fragment.letter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.adapter.letter.LetterClassAdapter;
import com.solbevel.pajx_sn_android.base.BaseMvpFragment;
import com.solbevel.pajx_sn_android.bean.notice.ClassBean;
import com.solbevel.pajx_sn_android.bean.notice.GradeBean;
import com.solbevel.pajx_sn_android.bean.notice.GradeClassBean;
import com.solbevel.pajx_sn_android.bean.notice.StudentDetailBean;
import com.solbevel.pajx_sn_android.mvp.presenter.GetDataPresenterImpl;
import com.solbevel.pajx_sn_android.utils.LogUtils;
import com.solbevel.pajx_sn_android.utils.UIUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

public class LetterClassFragment extends BaseMvpFragment<GetDataPresenterImpl> {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    private LetterClassAdapter adapter;
    /**
     * Flat row list in display order; the first grade row is at index 1 and its classes follow it
     * directly.
     */
    private List<GradeClassBean> items = new ArrayList<>();
    private OnShowDataList listener;
    /**
     * Along with checkedClasses, this list is refilled from the row flags by collectSelection;
     * students is only changed by the setters and the removal helpers.
     */
    private List<GradeClassBean> checkedGrades = new ArrayList<>();
    private List<GradeClassBean> checkedClasses = new ArrayList<>();
    private List<StudentDetailBean> students = new ArrayList<>();
    /**
     * Read only when the rows are built, to pre-check row 0; after that the adapter's isSelectAll
     * is what gets reported.
     */
    private boolean selectAll;
    private String gradeName;

    /**
     * Whole-school selection replaces every narrower choice. Grade flags follow checked, class
     * rows are unchecked, and all grade, class and student selections are emptied.
     */
    private void setGradesChecked(boolean checked) {
        for (GradeClassBean bean : items) {
            if (bean.getType() == 1) {
                bean.setChecked(checked);
            } else if (bean.getType() == 2) {
                bean.setChecked(false);
            }
        }
        // Only the lists are emptied; collectSelection refills the grade and class lists from the
        // flags later.
        checkedGrades.clear();
        checkedClasses.clear();
        students.clear();
    }

    /**
     * A checked grade covers all its classes and students, so those narrower choices are removed,
     * matched by gra_id, from the row flags, checkedClasses and students.
     */
    private void uncheckClassesOfGrade(String graId) {
        for (int i = 0; i < items.size(); i++) {
            GradeClassBean item = items.get(i);
            if (item.getType() == 2 && TextUtils.equals(item.getGra_id(), graId)) {
                item.setChecked(false);
                items.set(i, item);
            }
        }
        for (Iterator<GradeClassBean> ite = checkedClasses.iterator(); ite.hasNext(); ) {
            GradeClassBean item = ite.next();
            if (item.getType() == 2 && TextUtils.equals(item.getGra_id(), graId)) {
                ite.remove();
            }
        }
        for (Iterator<StudentDetailBean> ite = students.iterator(); ite.hasNext(); ) {
            StudentDetailBean item = ite.next();
            if (TextUtils.equals(item.getGra_id(), graId)) {
                ite.remove();
            }
        }
    }

    /**
     * A class checked as a whole covers the students picked from it one by one, so they are
     * dropped, matched by cls_id.
     */
    private void removeStudentsOfClass(String clsId) {
        for (Iterator<StudentDetailBean> ite = students.iterator(); ite.hasNext(); ) {
            StudentDetailBean item = ite.next();
            if (TextUtils.equals(item.getCls_id(), clsId)) {
                ite.remove();
            }
        }
    }

    /**
     * This rebuilds checkedGrades and checkedClasses from the row flags. students is kept as it is
     * because it only changes through setStudents, setSelection and the removals above.
     */
    private void collectSelection() {
        // setSelection stores the caller's lists as given, so clearing them here also empties
        // those same list objects.
        if (checkedGrades != null) {
            checkedGrades.clear();
        } else {
            checkedGrades = new ArrayList<>();
        }
        if (checkedClasses != null) {
            checkedClasses.clear();
        } else {
            checkedClasses = new ArrayList<>();
        }
        for (GradeClassBean item : items) {
            if (item.getType() == 1 && item.isChecked()) {
                checkedGrades.add(item);
            } else if (item.getType() == 2 && item.isChecked()) {
                checkedClasses.add(item);
            }
        }
        // These loops only log the current selection.
        for (GradeClassBean grade : checkedGrades) {
            LogUtils.log("gradeName=" + grade.getName());
        }
        for (GradeClassBean item : checkedClasses) {
            LogUtils.log("className=" + item.getName());
        }
        for (StudentDetailBean student : students) {
            LogUtils.log("stuName=" + student.getStu_name());
        }
    }

    private void initKeyListener() {
        rvList.setFocusableInTouchMode(true);
        rvList.requestFocus();
        // The back key on the focused list confirms the selection in the same way as the confirm
        // button and consumes the key, so it goes no further.
        rvList.setOnKeyListener((v, keyCode, event) -> {
            // Only the key-down event is handled, so one press does not confirm twice.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                collectSelection();
                listener.onSelectionConfirmed(adapter.isSelectAll(), checkedGrades, checkedClasses, students);
                return true;
            }
            return false;
        });
    }

    private void initAdapter() {
        rvList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new LetterClassAdapter(context, items);
        rvList.setAdapter(adapter);
        adapter.setOnItemListener(new LetterClassAdapter.OnItemListener() {
            @Override
            public void onSelectAllClick(int position, GradeClassBean item) {
                // Row 0 toggles, and every grade row takes the same state while class rows and
                // students are cleared; many rows change, so the whole list is redrawn.
                if (item.isChecked()) {
                    item.setChecked(false);
                    setGradesChecked(false);
                } else {
                    item.setChecked(true);
                    setGradesChecked(true);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onClassOpenClick(int position, GradeClassBean item) {
                // A checked class cannot be opened; the toast asks the user to uncheck it first.
                if (item.isChecked()) {
                    UIUtil.showToast("您已全选该年级/班级，如需调整，请先取消选择");
                } else {
                    if (item.isOpen()) {
                        item.setOpen(false);
                    } else {
                        item.setOpen(true);
                    }
                    // The name of the class's own grade row (parentIndex). It lets the host see
                    // which grade the class belongs to.
                    item.setGra_name(items.get(item.getParentIndex()).getName());
                    adapter.notifyItemChanged(position);
                    // The lists are rebuilt first, so the host gets the current selection together
                    // with the opened class.
                    collectSelection();
                    if (listener != null) {
                        listener.onClassItemSelected(checkedGrades, checkedClasses, students, item);
                    }
                }
            }

            @Override
            public void onClassCheckClick(int position, GradeClassBean item) {
                // Checking a class drops the students picked from it; unchecking leaves students
                // as they are. Only this row is redrawn.
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                    removeStudentsOfClass(item.getCls_id());
                }
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onGradeCheckClick(int position, GradeClassBean item) {
                // Changing a single grade ends whole-school selection. Index 0 is always the
                // select-all row after onRequestSuccess.
                if (adapter.isSelectAll()) {
                    items.get(0).setChecked(false);
                }
                // Checking a grade clears its classes and students, and the grade row is collapsed
                // in either case; row 0 and class rows may change too, so the whole list is
                // redrawn.
                if (item.isChecked()) {
                    item.setChecked(false);
                } else {
                    item.setChecked(true);
                    uncheckClassesOfGrade(item.getGra_id());
                }
                item.setOpen(false);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onGradeOpenClick(int position, GradeClassBean item) {
                // A grade cannot be opened while the whole school or that grade is checked.
                if (adapter.isSelectAll() || item.isChecked()) {
                    UIUtil.showToast("您已选择全校/全年级，如需调整，请先取消选择");
                } else {
                    gradeName = item.getName();
                    if (item.isOpen()) {
                        item.setOpen(false);
                    } else {
                        item.setOpen(true);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void loadGradeTree() {
        LinkedHashMap<String, String> params = new LinkedHashMap<>();
        // Sends no parameters; onRequestSuccess handles the response without checking the tag.
        presenter.getData("api/app/grade/cascade", params, "SCHOOL_GRADE_CLASS", "正在加载");
    }

    public static LetterClassFragment newInstance() {
        LetterClassFragment fragment = new LetterClassFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    protected void onBackPressed() {
        collectSelection();
        // Reports the selection through the listener in the same way as the back key.
        listener.onSelectionConfirmed(adapter.isSelectAll(), checkedGrades, checkedClasses, students);
    }

    @Override
    public void onRequestFailed(String msg, int code, String tag) {
        super.onRequestFailed(msg, code, tag);
        // A failure with code 300 does not show the error state; any other code shows msg.
        if (code != 300) {
            statusLayout.showError(msg);
        }
    }

    @Override
    protected GetDataPresenterImpl createPresenter() {
        return new GetDataPresenterImpl();
    }

    public void setStudents(List<StudentDetailBean> students) {
        // The list is kept by reference, so the removal helpers later change the caller's list.
        this.students = students;
    }

    /**
     * This must be called before the data arrives. onRequestSuccess reads these values when it
     * pre-checks rows and does not re-apply them later.
     */
    public void setSelection(boolean selectAll, List<GradeClassBean> checkedGrades, List<GradeClassBean> checkedClasses,
                             List<StudentDetailBean> students) {
        this.selectAll = selectAll;
        this.checkedGrades = checkedGrades != null ? checkedGrades : new ArrayList<>();
        this.checkedClasses = checkedClasses != null ? checkedClasses : new ArrayList<>();
        this.students = students != null ? students : new ArrayList<>();
    }

    @Override
    public void onRequestSuccess(String data, String msg, int code, String tag) {
        super.onRequestSuccess(data, msg, code, tag);
        statusLayout.reset();
        // A TypeToken is needed so Gson can build a List of GradeBean, which a plain Class cannot
        // express.
        Type listType = new TypeToken<List<GradeBean>>() {
        }.getType();
        try {
            List<GradeBean> grades = new Gson().fromJson(data, listType);
            // If parsing yields null, the old rows stay and nothing is redrawn.
            if (grades != null) {
                this.items.clear();
                // Select-all row: parentIndex -1, type 0, checked according to the selectAll value
                // from setSelection.
                GradeClassBean bean = new GradeClassBean(-1, null, null, null, "全选",
                        0);
                bean.setChecked(selectAll);
                this.items.add(bean);
                for (int i = 0; i < grades.size(); i++) {
                    GradeBean gradeBean = grades.get(i);
                    String name = gradeBean.getGra_name();
                    // An empty name becomes the placeholder, and the grade suffix is added only
                    // when it is missing, so "7" becomes "7年级" and "7年级" stays as it is.
                    if (TextUtils.isEmpty(name)) {
                        name = "未知";
                    }
                    if (!name.contains("年级")) {
                        name += "年级";
                    }
                    GradeClassBean gradeClassBean = new GradeClassBean(0, gradeBean.getGra_id(), null, null,
                            name, 1);
                    // Pre-checked when its gra_id matches a grade in checkedGrades.
                    if (checkedGrades != null) {
                        for (GradeClassBean b : checkedGrades) {
                            if (TextUtils.equals(gradeClassBean.getGra_id(), b.getGra_id())) {
                                gradeClassBean.setChecked(true);
                                break;
                            }
                        }
                    }
                    this.items.add(gradeClassBean);
                    // With two classes under the first grade, that grade is at index 1, its
                    // classes at 2 and 3 with parentIndex 1, and the next grade at 4.
                    int gradeIndex = this.items.size() - 1;
                    List<ClassBean> classes = gradeBean.getCls_list();
                    for (int j = 0; j < classes.size(); j++) {
                        ClassBean clsBean = classes.get(j);
                        String clsName = clsBean.getCls_name();
                        if (TextUtils.isEmpty(clsName)) {
                            clsName = "未知";
                        }
                        if (!clsName.contains("班")) {
                            clsName += "班";
                        }
                        GradeClassBean classRow = new GradeClassBean(gradeIndex, gradeBean.getGra_id(), clsBean.getCls_id(),
                                null,
                                clsName, 2);
                        if (checkedClasses != null) {
                            for (GradeClassBean b : checkedClasses) {
                                // Class rows are matched by cls_id, not by name.
                                if (TextUtils.equals(classRow.getCls_id(), b.getCls_id())) {
                                    classRow.setChecked(true);
                                    break;
                                }
                            }
                        }
                        this.items.add(classRow);

                    }
                }
                // Only the select-all row was added, so the response held no grades.
                if (this.items.size() == 1) {
                    statusLayout.showEmpty("没有数据");
                }
                adapter.notifyDataSetChanged();
            }
        } catch (Exception ex) {
            // A malformed response (or a grade without cls_list) shows the error state over the
            // rows rebuilt so far.
            ex.printStackTrace();
            adapter.notifyDataSetChanged();
            statusLayout.showError("数据解析错误");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement OnShowDataList fails at once with a
        // RuntimeException.
        if (context instanceof OnShowDataList) {
            listener = (OnShowDataList) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnShowDataList");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The confirm button and onClassOpenClick check for null before calling the listener.
        listener = null;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        setToolbarTitle("选择学生");
        // The status layout is set up on the list before any request, since both request callbacks
        // use it.
        initStatusLayout(rvList);
        setRightText("确定").setOnClickListener((btn) -> {
            collectSelection();
            if (listener != null) {
                listener.onSelectionConfirmed(adapter.isSelectAll(), checkedGrades, checkedClasses, students);
            }
        });
        // The adapter must exist before loadGradeTree, because onRequestSuccess redraws through
        // it.
        initAdapter();
        initKeyListener();
        loadGradeTree();
    }

    /**
     * onClassItemSelected fires when a class row is opened or closed; onSelectionConfirmed fires
     * on the confirm button, the back key and onBackPressed.
     */
    public interface OnShowDataList {
        void onClassItemSelected(List<GradeClassBean> grades, List<GradeClassBean> classes, List<StudentDetailBean> students,
                                 GradeClassBean item);

        void onSelectionConfirmed(boolean selectAll, List<GradeClassBean> grades, List<GradeClassBean> classes,
                                  List<StudentDetailBean> students);
    }
}
