/*
 * execute(names) stores the chosen names and parses the region list on a background thread.
 * onPostExecute then keeps the list, or reports failure through the callback. showPicker does
 * nothing until the list is loaded. Its first call builds a three-column dialog whose columns
 * refill one another as values change, and confirming hands the chosen province, city and county
 * to the callback.
 */
package com.velritia.rrdcommon.widget.addresspicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.velritia.rrdcommon.R;
import com.velritia.rrdcommon.widget.addresspicker.entity.Area;
import com.velritia.rrdcommon.widget.addresspicker.entity.City;
import com.velritia.rrdcommon.widget.addresspicker.entity.County;
import com.velritia.rrdcommon.widget.addresspicker.entity.Province;

import java.io.InputStream;
import java.util.List;

/**
 * Loads the region data shipped with the app (res/raw/region.json) off the main thread; execute's
 * arguments are the province, city and county names chosen at first. showPicker() then offers three
 * columns in a dialog, and the callback gets the choice.
 */
public class AddressPickTask extends AsyncTask<String, Void, List<Province>> {

    private final Activity mActivity;
    private boolean mHideProvince;
    private boolean mHideCounty;
    private Callback mCallback;
    /**
     * The names given to execute, read by showPicker, so at least three are needed. A null or
     * unknown name selects the first entry.
     */
    private String[] mFirst;
    /**
     * Null until loading succeeds; showPicker returns silently while it is null.
     */
    private List<Province> mProvinces;
    /**
     * Province, city and county columns, in that order; each column's value is an index into the
     * matching list.
     */
    private NumberPicker[] mColumns;
    /**
     * Built once and reused, so later shows keep the columns where the user left them.
     */
    private AlertDialog mDialog;

    public AddressPickTask(Activity activity) {
        mActivity = activity;
    }

    public void setHideProvince(boolean hideProvince) {
        mHideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        mHideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    protected List<Province> doInBackground(String... names) {
        mFirst = names;
        try (InputStream in = mActivity.getResources().openRawResource(R.raw.region)) {
            return JSON.parseObject(in, new TypeReference<List<Province>>() {
            }.getType());
        } catch (Exception e) {
            // Any read or parse error becomes null, which onPostExecute reports as a failure.
            return null;
        }
    }

    @Override
    protected void onPostExecute(List<Province> provinces) {
        if (provinces == null || provinces.isEmpty()) {
            // mCallback is used here without a null check, so setCallback must come before
            // execute.
            mCallback.onAddressInitFailed();
        } else {
            mProvinces = provinces;
        }
    }

    /** Shows the picker once the data is loaded; it keeps the last choice. */
    public void showPicker() {
        if (mProvinces == null) return;
        if (mDialog == null) {
            LinearLayout layout = new LinearLayout(mActivity);
            mColumns = new NumberPicker[3];
            NumberPicker.OnValueChangeListener changed = new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Only province and city changes cascade. A new province refills cities and
                    // counties, and a new city refills counties. The refilled columns start at
                    // index 0, because no names are passed.
                    if (picker != mColumns[2]) refill(picker == mColumns[0], null, null);
                }
            };
            for (int i = 0; i < 3; i++) {
                mColumns[i] = new NumberPicker(mActivity);
                mColumns[i].setOnValueChangedListener(changed);
                layout.addView(mColumns[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            }
            // A hidden column still holds a value, so a hidden province still decides which cities
            // are listed.
            if (mHideProvince) mColumns[0].setVisibility(NumberPicker.GONE);
            if (mHideCounty) mColumns[2].setVisibility(NumberPicker.GONE);
            fill(mColumns[0], mProvinces, mFirst[0]);
            // Runs after the province column is set, because refill reads the current province to
            // list its cities and counties.
            refill(true, mFirst[1], mFirst[2]);
            mDialog = new AlertDialog.Builder(mActivity).setView(layout).setNegativeButton("取消", null)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Reads the three current indexes; the county comes straight from the
                            // current city's list.
                            mCallback.onAddressPicked(province(), city(), city().getCounties().get(mColumns[2].getValue()));
                        }
                    }).create();
        }
        mDialog.show();
    }

    private Province province() {
        return mProvinces.get(mColumns[0].getValue());
    }

    private City city() {
        return province().getCities().get(mColumns[1].getValue());
    }

    /** Refills the county column, and the city column too when the province changed. */
    private void refill(boolean cities, String city, String county) {
        if (cities) fill(mColumns[1], province().getCities(), city);
        fill(mColumns[2], city().getCounties(), county);
    }

    /**
     * Selects the last entry whose name equals name, or index 0 when none matches or name is null.
     * For example, [A, B, B] with name B gives 2.
     */
    private static void fill(NumberPicker column, List<? extends Area> areas, String name) {
        String[] names = new String[areas.size()];
        int value = 0;
        for (int i = 0; i < names.length; i++) {
            names[i] = areas.get(i).getName();
            if (names[i].equals(name)) value = i;
        }
        // Clearing the displayed values first lets the range change without the old array's length
        // conflicting with the new bounds.
        column.setDisplayedValues(null);
        column.setMinValue(0);
        column.setMaxValue(names.length - 1);
        column.setDisplayedValues(names);
        column.setValue(value);
    }

    public interface Callback {
        void onAddressInitFailed();

        void onAddressPicked(Province province, City city, County county);
    }
}
