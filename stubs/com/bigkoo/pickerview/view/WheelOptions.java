// Stand-in for the listeners of the app's local variant of bigkoo Android-PickerView 2.x's WheelOptions: when the
// first or second wheel of a linked OptionsPickerView turns, the app refills the lists and calls the Callback.
package com.bigkoo.pickerview.view;

public class WheelOptions {

    public interface Callback {
        void callback(int index);
    }

    public interface OnItemOneSelectListen {
        void onItemOneListen(int index, Callback callback);
    }

    public interface OnItemTwoSelectListen {
        void onItemTwoListen(int index1, int index2, Callback callback);
    }
}
