/*
 * Shows the items as a single-choice AlertDialog. The setters only store values, and show reads
 * them each time it builds a new dialog. A click records the index, dismisses the dialog, then
 * reports the index to the listener.
 */
package com.obvira.widget.picketview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * 选项选择器: a dialog that lists the options (each followed by the label) and reports the one
 * that is picked.
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final Context context;
    private ArrayList<T> items = new ArrayList<T>();
    private String label = "";
    private String title = "";
    /**
     * The index checked when the dialog opens. A click overwrites it, so the next show pre-checks
     * the last choice.
     */
    private int selected;
    private boolean cyclic;
    private boolean cancelable = true;
    private OnOptionsSelectListener listener;
    /**
     * The latest dialog built by show, null until the first call. isShowing looks only at this
     * one.
     */
    private AlertDialog dialog;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setPicker(ArrayList<T> items) {
        this.items = items;
    }

    public void setLabels(String label) {
        this.label = label;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSelectOptions(int option1) {
        this.selected = option1;
    }

    /** The options are a plain list, which has no end to wrap around. */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            // String concatenation, so each option shows its toString followed by the label: 25
            // with label "kg" gives "25kg", and a null item shows as "null".
            texts[i] = items.get(i) + label;
        }
        dialog = new AlertDialog.Builder(context).setTitle(title).setCancelable(cancelable)
                .setSingleChoiceItems(texts, selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        selected = which;
                        d.dismiss();
                        if (listener != null) {
                            // Only the first index carries the choice; the other two are always 0.
                            listener.onOptionsSelect(which, 0, 0);
                        }
                    }
                }).show();
    }
}
