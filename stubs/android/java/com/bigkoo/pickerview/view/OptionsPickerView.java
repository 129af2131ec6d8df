/*
 * Stand-in for OptionsPickerView of the com.bigkoo.pickerview library (Android-PickerView), written
 * for this project (the library is not served here). Instead of wheels it shows an
 * android.app.AlertDialog whose items (setItems) are the options of the first column, each followed
 * by the first label when one is set; tapping an item closes the dialog and calls the listener with
 * option1 = the index, option2 = option3 = 0. Linked second and third columns are not supported.
 */
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.text.TextUtils;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * Option picker shown as a list dialog.
 */
public class OptionsPickerView<T> {

    private final OptionsPickerBuilder builder;
    private final List<T> options = new ArrayList<>();
    private AlertDialog dialog;

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
    }

    /**
     * Sets the options (their toString is shown).
     */
    public void setPicker(List<T> optionsItems) {
        options.clear();
        if (optionsItems != null) {
            options.addAll(optionsItems);
        }
    }

    /**
     * Opens the dialog listing the options.
     */
    public void show() {
        String[] labels = new String[options.size()];
        for (int i = 0; i < labels.length; i++) {
            T item = options.get(i);
            String text = item == null ? "" : item.toString();
            labels[i] = TextUtils.isEmpty(builder.label1) ? text : text + builder.label1;
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(builder.context);
        if (!TextUtils.isEmpty(builder.textContentTitle)) {
            dialogBuilder.setTitle(builder.textContentTitle);
        }
        // A tap picks at once and setItems closes the dialog; the library's picker waits for its
        // confirm button.
        dialogBuilder.setItems(labels, (d, which) -> {
            if (builder.optionsSelectListener != null) {
                // Hands on the dialog's list view, where the library passes the clicked confirm
                // button.
                builder.optionsSelectListener.onOptionsSelect(which, 0, 0, ((AlertDialog) d).getListView());
            }
        });
        dialog = dialogBuilder.create();
        dialog.show();
    }
}
