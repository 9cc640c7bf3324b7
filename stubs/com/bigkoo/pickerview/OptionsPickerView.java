// Stand-in for bigkoo Android-PickerView 2.x's OptionsPickerView (with the app's local WheelOptions listeners): up
// to three linked wheels of items; turning a wheel refills the later ones (through the app's listeners when set);
// 确定 reports the chosen indices.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.WheelOptions;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker[] wheels = new NumberPicker[3];
    private final int[] selected = new int[3];
    private final boolean[] cyclic = new boolean[3];
    private ArrayList<T> options1;
    private ArrayList<ArrayList<T>> options2;
    private ArrayList<ArrayList<ArrayList<T>>> options3;
    private OnOptionsSelectListener selectListener;
    private WheelOptions.OnItemOneSelectListen itemOneListen;
    private WheelOptions.OnItemTwoSelectListen itemTwoListen;

    public OptionsPickerView(Context context) {
        super(context);
        for (int i = 0; i < 3; i++) {
            final int wheel = i;
            wheels[i] = addWheel();
            wheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    pick(wheel, newVal);
                }
            });
        }
    }

    public void setPicker(ArrayList<T> options1) {
        setPicker(options1, null, null, false);
    }

    /** The wheels start at their first items. */
    public void setPicker(ArrayList<T> options1, ArrayList<ArrayList<T>> options2,
                          ArrayList<ArrayList<ArrayList<T>>> options3, boolean linkage) {
        // The linkage flag is ignored here and the wheels are always linked, whereas the library
        // links them only when the flag is true.
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        setSelectOptions(0, 0, 0);
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        cyclic[0] = cyclic1;
        cyclic[1] = cyclic2;
        cyclic[2] = cyclic3;
        refresh();
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        selected[0] = option1;
        selected[1] = option2;
        selected[2] = option3;
        refresh();
    }

    /** What turning a wheel to an item does (also a test hook): the later wheels follow from their first items. */
    public void pick(int wheel, int index) {
        selected[wheel] = index;
        for (int i = wheel + 1; i < 3; i++)
            selected[i] = 0;
        WheelOptions.Callback callback = new WheelOptions.Callback() {
            @Override
            public void callback(int index) {
                refresh();
            }
        };
        if (wheel == 0 && itemOneListen != null)
            itemOneListen.onItemOneListen(index, callback);
        else if (wheel == 1 && itemTwoListen != null)
            itemTwoListen.onItemTwoListen(selected[0], index, callback);
        else
            refresh();
    }

    private void refresh() {
        fill(0, options1);
        fill(1, options2 == null ? null : options2.get(selected[0]));
        fill(2, options3 == null ? null : options3.get(selected[0]).get(selected[1]));
    }

    private void fill(int wheel, List<T> items) {
        NumberPicker picker = wheels[wheel];
        picker.setVisibility(items == null ? View.GONE : View.VISIBLE);
        if (items == null)
            return;
        String[] texts = new String[Math.max(1, items.size())];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++)
            texts[i] = String.valueOf(items.get(i));
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(texts.length - 1);
        picker.setDisplayedValues(texts);
        picker.setValue(selected[wheel]);
        picker.setWrapSelectorWheel(cyclic[wheel]);
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        selectListener = listener;
    }

    public void setOnItemOneListen(WheelOptions.OnItemOneSelectListen listen) {
        itemOneListen = listen;
    }

    public void setOnItemTwoListen(WheelOptions.OnItemTwoSelectListen listen) {
        itemTwoListen = listen;
    }

    @Override
    protected void onSubmit() {
        selectListener.onOptionsSelect(selected[0], selected[1], selected[2]);
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }
}
