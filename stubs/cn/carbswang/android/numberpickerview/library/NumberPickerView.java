// Stand-in for NumberPickerView's NumberPickerView: a small replacement written from this app's callers.
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * A wheel of whole numbers from the layout's app:minValue to app:maxValue (0..100 when not
 * given); getValue() is NumberPicker's.
 */
public class NumberPickerView extends NumberPicker {

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int min = 0, max = 100;
        int minId = getResources().getIdentifier("minValue", "attr", context.getPackageName());
        int maxId = getResources().getIdentifier("maxValue", "attr", context.getPackageName());
        if (attrs != null && minId != 0 && maxId != 0) {
            boolean minFirst = minId < maxId;
            TypedArray a = context.obtainStyledAttributes(attrs, minFirst ? new int[]{minId, maxId} : new int[]{maxId, minId});
            min = a.getInt(minFirst ? 0 : 1, min);
            max = a.getInt(minFirst ? 1 : 0, max);
            a.recycle();
        }
        setMinValue(Math.min(min, max));
        setMaxValue(Math.max(min, max));
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }
}
