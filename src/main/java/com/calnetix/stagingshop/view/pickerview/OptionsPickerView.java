/*
 * Builds its dialog in code: a row of cancel and confirm buttons above three equal-width
 * NumberPickers, pinned to the bottom of the screen at full width. setPicker must come before show
 * or setSelectOptions, because select reads the option lists it stores. fill turns each list into
 * the string array a column displays. Confirm hands the three row indices, not their texts, to the
 * listener.
 */
package com.calnetix.stagingshop.view.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.calnetix.stagingshop.datamodel.diqu.ProvinceBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Three-column picker in a dialog at the bottom of the screen. Column 2 shows options2Items at
 * column 1's index and column 3 options3Items at columns 1 and 2; with linkage, moving an outer
 * column refills the inner ones and resets them to their first entry.
 */
public class OptionsPickerView<T> {
    private final Dialog dialog;
    private final NumberPicker[] pickers = new NumberPicker[3];
    /**
     * Kept because fill has to apply each column's wrap setting again after every refill.
     */
    private boolean[] cyclic = new boolean[3];
    /**
     * options2Items.get(i) is column 2's list for column-1 row i; options3Items.get(i).get(j) is
     * column 3's list for rows i and j.
     */
    private ArrayList<List<String>> options2Items;
    private ArrayList<List<List<String>>> options3Items;
    private boolean linkage;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        LinearLayout columns = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            pickers[i] = new NumberPicker(context);
            columns.addView(pickers[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        pickers[0].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Without linkage, columns 2 and 3 keep the lists filled by the last select, which
                // is row 0's from setPicker unless setSelectOptions was called.
                if (linkage) {
                    // Moving column 1 resets columns 2 and 3 to their first rows. Column 3 needs
                    // no listener since nothing depends on it.
                    select(newVal, 0, 0);
                }
            }
        });
        pickers[1].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (linkage) {
                    select(pickers[0].getValue(), newVal, 0);
                }
            }
        });

        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes without calling the listener.
                dialog.dismiss();
            }
        });
        Button confirm = new Button(context);
        confirm.setText("确定");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requires a listener to be set, or a NullPointerException follows. When an inner
                // list was empty, its column shows one "" row and reports 0, so callers must check
                // the index against their own list.
                listener.onOptionsSelect(pickers[0].getValue(), pickers[1].getValue(), pickers[2].getValue());
                dialog.dismiss();
            }
        });
        LinearLayout buttons = new LinearLayout(context);
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(buttons);
        root.addView(columns);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.white);
        // Placed at the bottom edge at full width, in the manner of a bottom sheet.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setPicker(ArrayList<T> options1Items, ArrayList<List<String>> options2Items,
                          ArrayList<List<List<String>>> options3Items, boolean linkage) {
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        this.linkage = linkage;
        fill(0, options1Items);
        // Fills columns 2 and 3 from the first column-1 entry, so the dialog opens on row 0 of
        // each column.
        select(0, 0, 0);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        // Takes effect on the current lists now, and fill applies it again to later lists.
        cyclic = new boolean[]{cyclic1, cyclic2, cyclic3};
        for (int i = 0; i < 3; i++) {
            pickers[i].setWrapSelectorWheel(cyclic[i]);
        }
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        // option1 past the end of the lists throws in select. Out-of-range values for columns 2
        // and 3 go to NumberPicker.setValue, which adjusts them instead of rejecting them.
        select(option1, option2, option3);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        dialog.show();
    }

    // Selects option1 in column 1, refills columns 2 and 3 from it and selects option2 and option3
    private void select(int option1, int option2, int option3) {
        // NumberPicker.setValue does not call the change listener, so this does not recurse
        // through the listeners above.
        pickers[0].setValue(option1);
        // Throws IndexOutOfBoundsException when option1 is not below options2Items.size().
        fill(1, options2Items.get(option1));
        pickers[1].setValue(option2);
        List<List<String>> districts = options3Items.get(option1);
        // Guards a city index with no district list: with 3 lists at this row and option2 = 5,
        // column 3 gets a single "" row.
        fill(2, option2 < districts.size() ? districts.get(option2) : Collections.<String>emptyList());
        pickers[2].setValue(option3);
    }

    // An empty list shows a single "" entry
    private void fill(int column, List<?> items) {
        // At least one slot, since the picker needs max >= min; an empty list leaves one "" row
        // and max 0.
        String[] texts = new String[Math.max(items.size(), 1)];
        Arrays.fill(texts, "");
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            // Province entries show their picker text; any other item, such as a String, shows
            // String.valueOf of itself.
            texts[i] = item instanceof ProvinceBean ? ((ProvinceBean) item).getPickerViewText() : String.valueOf(item);
        }
        NumberPicker picker = pickers[column];
        // Displayed values longer than the old range are refused, so they are cleared first
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        // setMaxValue turns wrapping back on for long lists
        picker.setWrapSelectorWheel(cyclic[column]);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }
}
