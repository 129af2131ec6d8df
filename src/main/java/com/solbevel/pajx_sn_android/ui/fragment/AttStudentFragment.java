/*
 * Shows a read-only list of attendance students given in the fragment's arguments. newInstance
 * stores the list as a Serializable and the type as an int. onCreateView reads them back, builds a
 * StudentAdapter and shows the empty label when there are no rows. Each row binds name, class and
 * a formatted punch time, and the type only changes the time's colour.
 */
package com.solbevel.pajx_sn_android.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solbevel.pajx_sn_android.R;
import com.solbevel.pajx_sn_android.bean.att.AttStudentBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 考勤学生列表：显示给定学生的姓名、班级和打卡时间。type 1 = 打卡，2 = 异常打卡。
 */
public class AttStudentFragment extends Fragment {
    private static final String ARG_LIST = "list";
    private static final String ARG_TYPE = "type";

    /**
     * Only list and type are used; posCode and the time range are not kept.
     */
    public static AttStudentFragment newInstance(ArrayList<AttStudentBean.StudentBean> list, int type,
                                                 String posCode, String startTime, String endTime) {
        AttStudentFragment fragment = new AttStudentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ARG_LIST, list);
        bundle.putInt(ARG_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_att_student, container, false);
        List<AttStudentBean.StudentBean> students = new ArrayList<>();
        // Without arguments the defaults are an empty list and type 1, so the view still builds
        // and shows the empty label.
        int type = 1;
        if (getArguments() != null) {
            Serializable list = getArguments().getSerializable(ARG_LIST);
            // A null or non-List value keeps the empty default. Element types are not checked,
            // which is why the unchecked cast warning is suppressed.
            if (list instanceof List) {
                students = (List<AttStudentBean.StudentBean>) list;
            }
            type = getArguments().getInt(ARG_TYPE, 1);
        }
        RecyclerView rvStudent = view.findViewById(R.id.rv_att_student);
        rvStudent.setLayoutManager(new LinearLayoutManager(getContext()));
        rvStudent.setAdapter(new StudentAdapter(students, type));
        view.findViewById(R.id.tv_att_student_empty)
                .setVisibility(students.isEmpty() ? View.VISIBLE : View.GONE);
        return view;
    }

    /**
     * yyyyMMddHHmmss becomes "yyyy-MM-dd HH:mm"; a student without a time shows "未打卡".
     */
    private static String formatTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "未打卡";
        }
        // Values shorter than 12 characters are shown as they are, since the substrings below
        // would go out of range.
        if (time.length() < 12) {
            return time;
        }
        // Only the first 12 characters are used, so seconds are dropped. For example,
        // 12345678901234 becomes 1234-56-78 90:12.
        return time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6, 8)
                + " " + time.substring(8, 10) + ":" + time.substring(10, 12);
    }

    /**
     * Keeps the given list by reference and never changes it; item count and binding both read it
     * directly.
     */
    private static class StudentAdapter extends RecyclerView.Adapter<StudentAdapter.Holder> {
        private final List<AttStudentBean.StudentBean> students;
        private final int type;

        StudentAdapter(List<AttStudentBean.StudentBean> students, int type) {
            this.students = students;
            this.type = type;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.att_student_item, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            AttStudentBean.StudentBean student = students.get(position);
            holder.tvName.setText(student.getStu_name());
            holder.tvClass.setText(student.getCls_name());
            // A missing time shows 未打卡 instead of an empty cell.
            holder.tvTime.setText(formatTime(student.getAtt_time()));
            // Abnormal rows show their time in the warning colour.
            holder.tvTime.setTextColor(holder.tvTime.getResources()
                    .getColor(type == 2 ? R.color.orange : R.color.text_grey));
        }

        @Override
        public int getItemCount() {
            return students.size();
        }

        /**
         * Finds the three TextViews once per inflated row, so binding does not search the view
         * tree again.
         */
        static class Holder extends RecyclerView.ViewHolder {
            final TextView tvName;
            final TextView tvClass;
            final TextView tvTime;

            Holder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_att_student_name);
                tvClass = itemView.findViewById(R.id.tv_att_student_class);
                tvTime = itemView.findViewById(R.id.tv_att_student_time);
            }
        }
    }
}
