/*
 * Builds a vertical stack of horizontal rows of clickable TextViews from the children of a list of
 * FilterBean, then reports the selected labels as text. setGridData flattens every bean's children
 * into the labels list, puts them into rows of columnCount weighted cells and pads the last row
 * with blank cells. The click handler and getLabelData both read that same list, so it must stay
 * in step with the views. Styling and column fields are read only while the grid is built, so
 * setters called after setGridData change nothing until it runs again.
 */
package com.solbevel.pajx_sn_android.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.solbevel.pajx_sn_android.bean.oa.approval.FilterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of selectable labels, the children of each FilterBean, in rows of columnCount equal cells.
 * A chosen label is in the selected state, so the label background and colour state list show it.
 * Call the setters before setGridData, which builds the grid.
 */
public class LabelGridLayout extends LinearLayout {
    /**
     * Columns per row when setColumnCount is never called.
     */
    private static final int DEFAULT_COLUMNS = 3;

    private boolean mulEnable;
    private int columnCount = DEFAULT_COLUMNS;
    private boolean defaultFirst;
    private int labelBg;
    private int labelColor;
    /**
     * Every label in grid order; the click handler and getLabelData walk this list, not the view
     * tree, and fillers are never in it.
     */
    private final List<TextView> labels = new ArrayList<>();
    /**
     * Label of the first FilterBean's head, the answer when nothing is selected.
     */
    private String headLabel = "";

    public LabelGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Rows stack top to bottom, and each row is its own horizontal LinearLayout holding the
        // cells.
        setOrientation(VERTICAL);
    }

    /**
     * true: each tap toggles a label; false: exactly one label is chosen at a time.
     */
    public void setMulEnable(boolean mulEnable) {
        this.mulEnable = mulEnable;
    }

    public void setColumnCount(int columnCount) {
        // Clamped to at least 1 so the i % columnCount split in setGridData never divides by zero;
        // 0 or -2 both give one column.
        this.columnCount = Math.max(1, columnCount);
    }

    /**
     * true: the first label starts chosen.
     */
    public void setDefaultFirst(boolean defaultFirst) {
        this.defaultFirst = defaultFirst;
    }

    /**
     * Background of every label, normally a selector on the selected state.
     */
    public void setLabelBg(@DrawableRes int labelBg) {
        this.labelBg = labelBg;
    }

    /**
     * Text colour of every label, normally a colour state list on the selected state.
     */
    public void setLabelColor(@ColorRes int labelColor) {
        this.labelColor = labelColor;
    }

    /**
     * Replaces the grid with the children of every bean, in order.
     */
    public void setGridData(List<FilterBean> data) {
        // Views, list and headLabel are all reset first, so a second call fully replaces the
        // earlier grid and its selection.
        removeAllViews();
        labels.clear();
        headLabel = "";
        if (data == null) {
            return;
        }
        for (FilterBean bean : data) {
            if (bean == null) {
                continue;
            }
            // Taken only while no label has been added yet: a later bean's head replaces it only
            // when every earlier bean added no children.
            if (labels.isEmpty() && bean.getHead() != null && bean.getHead().getLabel() != null) {
                headLabel = bean.getHead().getLabel();
            }
            if (bean.getChildren() == null) {
                continue;
            }
            for (FilterBean.TableMode child : bean.getChildren()) {
                // A null child still takes a cell, with empty text.
                labels.add(createLabel(child == null ? "" : child.getLabel()));
            }
        }
        LinearLayout row = null;
        for (int i = 0; i < labels.size(); i++) {
            // A new row opens every columnCount labels: with 3 columns, indices 0, 3 and 6 start
            // rows.
            if (i % columnCount == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(HORIZONTAL);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // row is never null here, because index 0 always opens a row first.
            row.addView(labels.get(i), cellParams());
        }
        // Empty cells keep the last row's labels as wide as the others.
        int rest = labels.isEmpty() ? 0 : (columnCount - labels.size() % columnCount) % columnCount;
        // Worked example: 7 labels in 3 columns gives 7 % 3 = 1 and (3 - 1) % 3 = 2 fillers, while
        // 6 labels gives (3 - 0) % 3 = 0; with no labels row stays null, hence rest is 0.
        for (int i = 0; i < rest; i++) {
            View filler = new View(getContext());
            // INVISIBLE rather than GONE, so the filler keeps its weight share of the row.
            filler.setVisibility(INVISIBLE);
            row.addView(filler, cellParams());
        }
        // Applied after all rows exist; in single-choice mode the next tap elsewhere clears it
        // through onLabelClick.
        if (defaultFirst && !labels.isEmpty()) {
            labels.get(0).setSelected(true);
        }
    }

    /**
     * The chosen label's text; with multiple choice the chosen texts joined by ",". When nothing
     * is chosen: the first bean's head label, or "" without data.
     */
    public String getLabelData() {
        // Walks labels in grid order, so joined texts follow grid order, not tap order.
        StringBuilder builder = new StringBuilder();
        for (TextView label : labels) {
            if (label.isSelected()) {
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(label.getText());
            }
        }
        return builder.length() > 0 ? builder.toString() : headLabel;
    }

    /**
     * labelBg and labelColor are read here, per label; 0 leaves the TextView's own background and
     * text colour.
     */
    private TextView createLabel(String text) {
        TextView label = new TextView(getContext());
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        label.setMaxLines(1);
        label.setEllipsize(TextUtils.TruncateAt.END);
        // 14sp, one line, ellipsized at the end, so a long text cannot widen its cell or make the
        // row taller.
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        int padding = dp(8);
        label.setPadding(padding, padding, padding, padding);
        if (labelBg != 0) {
            label.setBackgroundResource(labelBg);
        }
        if (labelColor != 0) {
            ColorStateList colors = ContextCompat.getColorStateList(getContext(), labelColor);
            if (colors != null) {
                label.setTextColor(colors);
            }
        }
        label.setOnClickListener(this::onLabelClick);
        return label;
    }

    private void onLabelClick(View view) {
        if (mulEnable) {
            // Multiple choice toggles only the tapped label.
            view.setSelected(!view.isSelected());
            return;
        }
        // Single choice selects the tapped label and clears all others; tapping the selected label
        // keeps it selected, so the choice can never become empty by tapping.
        for (TextView label : labels) {
            label.setSelected(label == view);
        }
    }

    private LayoutParams cellParams() {
        // Width 0 with weight 1 gives every cell, filler included, an equal share of the row.
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
        int margin = dp(6);
        params.setMargins(margin, margin, margin, margin);
        return params;
    }

    private int dp(int value) {
        // dp to px, rounded: 8dp at density 2.75 gives 22 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
