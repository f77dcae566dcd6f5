// Stand-in for the options picker of the bundled picker library (not in the tree): a dialog with one or two linked wheels; the confirmed positions go to the listener.
package com.yy.simpleui.timepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView {

    /** Gets the selected positions of the first, second and third wheel (-1 when unused). */
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    private final Builder builder;
    private List<?> options1Items = new ArrayList<>();
    private List<List<?>> options2Items;

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
    }

    public void setPicker(List<?> items) {
        setPicker(items, null);
    }

    public void setPicker(List<?> items, List<? extends List<?>> subItems) {
        this.options1Items = items == null ? new ArrayList<Object>() : new ArrayList<Object>(items);
        if (subItems == null) {
            this.options2Items = null;
        } else {
            this.options2Items = new ArrayList<>();
            for (List<?> sub : subItems) {
                this.options2Items.add(sub == null ? new ArrayList<Object>() : sub);
            }
        }
    }

    private static <E> String[] labels(List<E> items) {
        if (items == null || items.isEmpty()) {
            return new String[]{""};
        }
        String[] labels = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        return labels;
    }

    private static void fill(NumberPicker picker, String[] labels, int selected) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(labels.length - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(Math.max(0, Math.min(selected, labels.length - 1)));
        picker.setWrapSelectorWheel(false);
    }

    public void show() {
        final Context context = builder.context;
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        final NumberPicker first = new NumberPicker(context);
        fill(first, labels(options1Items), builder.option1);
        wheels.addView(first, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        final NumberPicker second;
        if (options2Items != null) {
            second = new NumberPicker(context);
            int index = Math.max(0, Math.min(builder.option1, options2Items.size() - 1));
            fill(second, labels(options2Items.isEmpty() ? null : options2Items.get(index)), builder.option2);
            wheels.addView(second, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            first.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fill(second, labels(newVal < options2Items.size() ? options2Items.get(newVal) : null), 0);
                }
            });
        } else {
            second = null;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(context).setView(wheels);
        if (builder.title != null) {
            TextView title = new TextView(context);
            title.setText(builder.title);
            title.setPadding(40, 30, 40, 10);
            if (builder.titleColor != 0) {
                title.setTextColor(builder.titleColor);
            }
            dialog.setCustomTitle(title);
        }
        dialog.setNegativeButton(builder.cancelText, null);
        dialog.setPositiveButton(builder.submitText, (d, which) -> {
            if (builder.listener != null) {
                builder.listener.onOptionsSelect(first.getValue(), second == null ? -1 : second.getValue(), -1, wheels);
            }
        });
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private CharSequence cancelText = "Cancel";
        private CharSequence submitText = "OK";
        private CharSequence title;
        private int titleColor;
        private int option1;
        private int option2;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setCancelText(CharSequence text) {
            this.cancelText = text;
            return this;
        }

        public Builder setCancelColor(int color) {
            return this;
        }

        public Builder setSubmitText(CharSequence text) {
            this.submitText = text;
            return this;
        }

        public Builder setSubmitColor(int color) {
            return this;
        }

        public Builder setTitleText(CharSequence text) {
            this.title = text;
            return this;
        }

        public Builder setTitleColor(int color) {
            this.titleColor = color;
            return this;
        }

        public Builder setSelectOptions(int option1) {
            this.option1 = option1;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2) {
            this.option1 = option1;
            this.option2 = option2;
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }
}
