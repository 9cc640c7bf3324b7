/*
 * Builds preconfigured date and option pickers from the bigkoo pickerview library. Each factory
 * returns a new picker that is not yet shown, for the caller to attach a listener to and show.
 * Date pickers limit the year range and open on the supplied time or on now. Option pickers hold
 * one fixed column of strings. A private AsyncTask reads the city asset off the main thread, then
 * sets three nested lists on a picker, shows it and reports the choice through CityCallback.
 */
package com.android.law.lawyer.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class PickerUtil {

    /**
     * Years run from 1900 to the current year, so future years cannot be picked. A null or empty
     * currentTime opens the wheel on today; otherwise TimeUtil.getTime31 turns the string into the
     * starting Date.
     */
    public static TimePickerView getBirthDayPick(Context context, String currentTime) {
        TimePickerView pvTime = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.setRange(1900, Calendar.getInstance().get(Calendar.YEAR));
        if (currentTime != null && !TextUtils.isEmpty(currentTime))
            pvTime.setTime(TimeUtil.getTime31(currentTime));
        else
            pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        return  pvTime;
    }

    /**
     * Same as the birthday picker but with year and month only, years from 1997 to the current
     * year, and TimeUtil.getTime32 for the starting value.
     */
    public static TimePickerView selectYearMonth(Context context, String currentTime) {
        TimePickerView pvTime = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH);
        pvTime.setRange(1997, Calendar.getInstance().get(Calendar.YEAR));
        if (currentTime != null && !TextUtils.isEmpty(currentTime))
            pvTime.setTime(TimeUtil.getTime32(currentTime));
        else
            pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        return pvTime;
    }

    /**
     * Years start at the current year and span the next hundred. There is no starting-time
     * parameter, so it always opens on today.
     */
    public static TimePickerView getRecommendTime(Context context) {
        TimePickerView pvTime = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        pvTime.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 100);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        return pvTime;
    }

    /**
     * The index reported for a single column is the position in items1, so index 0 is "1" and
     * index 5 is "6"; callers needing a number must parse the text.
     */
    public static OptionsPickerView<String> getRoomNum(Context context) {
        OptionsPickerView<String> pvOptions = new OptionsPickerView<>(context);
        ArrayList<String> items1 = new ArrayList<>();
        items1.add("1");
        items1.add("2");
        items1.add("3");
        items1.add("4");
        items1.add("5");
        items1.add("6");
        pvOptions.setPicker(items1);
        return pvOptions;
    }
    public static OptionsPickerView<String> getGender(Context context) {
        OptionsPickerView<String> pvOptions = new OptionsPickerView<>(context);
        ArrayList<String> items1 = new ArrayList<>();
        items1.add("男");
        items1.add("女");
        pvOptions.setPicker(items1);
        return pvOptions;
    }
    public static OptionsPickerView<String> getStoreType(Context context) {
        OptionsPickerView<String> pvOptions = new OptionsPickerView<>(context);
        ArrayList<String> items1 = new ArrayList<>();
        items1.add("加盟");
        items1.add("自营");
        pvOptions.setPicker(items1);
        return pvOptions;
    }

    public static OptionsPickerView<String> getFirstType(Context context) {
        OptionsPickerView<String> pvOptions = new OptionsPickerView<>(context);
        ArrayList<String> items1 = new ArrayList<>();
        items1.add("找工作");
        items1.add("包装·设·印");
        items1.add("临时工");
        items1.add("设备配件");
        items1.add("货源共享");
        items1.add("库存超市");
        items1.add("面·辅·纱·线");
        items1.add("外发加工");
        items1.add("产品拍摄");
        pvOptions.setPicker(items1);
        return pvOptions;
    }

    public static OptionsPickerView<String> getSecondType(Context context) {
        OptionsPickerView<String> pvOptions = new OptionsPickerView<>(context);
        ArrayList<String> items1 = new ArrayList<>();
        items1.add("测试分类一");
        items1.add("测试分类二");
        items1.add("测试分类三");
        items1.add("测试分类四");
        pvOptions.setPicker(items1);
        return pvOptions;
    }

    public static OptionsPickerView<String> getDays(Context context) {
        OptionsPickerView<String> pvOptions = new OptionsPickerView<>(context);
        ArrayList<String> items1 = new ArrayList<>();
        items1.add("5");
        items1.add("10");
        items1.add("30");
        items1.add("60");
        pvOptions.setPicker(items1);
        return pvOptions;
    }

    /**
     * Receives the text built from the chosen second- and third-level entries of the city picker.
     */
    public interface CityCallback {
        void callback(String text);
    }

    /**
     * Reads the asset on a background thread, then configures and shows the picker on the main
     * thread in onPostExecute.
     */
    private static class ParseJson extends AsyncTask<String, Integer, StringBuilder> {
        private final Context context;
        private final CityCallback cityCallback;
        private final OptionsPickerView<String> pvOptions;
        /**
         * Three nested levels: item2.get(i) holds the second level under first-level entry i, and
         * item3.get(i).get(j) holds the third level under entry j of i. Every index the picker can
         * offer must exist here, or the selection listener throws IndexOutOfBoundsException.
         */
        ArrayList<String> item1=new ArrayList<>();
        ArrayList<ArrayList<String>> item2=new ArrayList<>();
        ArrayList<ArrayList<ArrayList<String>>> item3=new ArrayList<>();

        public ParseJson(Context context, OptionsPickerView<String> pvOptions, CityCallback cityCallback) {
            this.context = context;
            this.pvOptions = pvOptions;
            this.cityCallback = cityCallback;
        }

        // Reads the city list asset into memory
        @Override
        protected StringBuilder doInBackground(String... params) {
            StringBuilder sb = new StringBuilder();
            try {
                // The asset is decoded as UTF-8 as one stream and appended in 1024-char chunks. On
                // an IOException the text read so far is returned.
                InputStreamReader is = new InputStreamReader(context.getAssets().open("city.txt"), "utf-8");
                char[] buf = new char[1024];
                int len;
                while ((len = is.read(buf)) != -1) {
                    sb.append(buf, 0, len);
                }
                is.close();
            } catch (IOException e) {

            }
            return sb;
        }

        @Override
        protected void onPostExecute(StringBuilder sb) {
            super.onPostExecute(sb);
            // The trailing true links the columns so the second and third wheels follow the first.
            // All three wheels stop at their ends and open on their first entries.
            pvOptions.setPicker(item1, item2, item3, true);
            pvOptions.setCyclic(false, false, false);
            pvOptions.setSelectOptions(0, 0, 0);
            pvOptions.setTitle("aa");
            pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int option2, int options3) {
                    // The first-level text is left out of the result. For options 0, 1, 2 the
                    // callback gets item2.get(0).get(1) joined directly to
                    // item3.get(0).get(1).get(2), with no separator.
                    cityCallback.callback(item2.get(options1).get(option2) + item3.get(options1).get(option2).get(options3));
                }
            });
            pvOptions.show();
        }
    }
}
