/*
 * Fills a GridView with subject names from a list owned by the caller, and highlights the one that
 * equals selectedKey. The selection is fixed at construction and no setter changes it, so showing
 * a different selection takes a new adapter.
 */
package com.solbevel.pajx_sn_android.adapter.homework;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solbevel.pajx_sn_android.R;

import java.util.List;

/**
 * Subject cells of a GridView; the one equal to the selected key is drawn white on colorPrimary.
 */
public class SubjectAdapter extends android.widget.BaseAdapter {

    private final Context context;
    private final List<String> subjects;
    private final String selectedKey;

    public SubjectAdapter(Context context, List<String> subjects, String selectedKey) {
        this.context = context;
        this.subjects = subjects;
        this.selectedKey = selectedKey;
    }

    @Override
    public int getCount() {
        return subjects == null ? 0 : subjects.size();
    }

    @Override
    public String getItem(int position) {
        return subjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvSubject;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.subject_item, parent, false);
        }
        // The view is looked up on every call, because no holder is cached on the recycled view.
        tvSubject = convertView.findViewById(R.id.tv_subject);
        String subject = getItem(position);
        // TextUtils.equals accepts nulls, so a null selectedKey matches only a null subject.
        boolean selected = TextUtils.equals(subject, selectedKey);
        tvSubject.setText(subject);
        // Both colors are set on every bind, because a recycled cell may still carry the highlight
        // of the subject it showed before.
        tvSubject.setTextColor(ContextCompat.getColor(context, selected ? R.color.white : R.color.text_black));
        tvSubject.setBackgroundColor(ContextCompat.getColor(context, selected ? R.color.colorPrimary : R.color.e_grey));
        return convertView;
    }
}
