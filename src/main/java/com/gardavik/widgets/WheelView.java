package com.gardavik.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling wheel of text items. The listener hears of every item that becomes the selected
 * one, whether the user turned the wheel or setSeletion chose it; a selection made before the
 * items are set applies once they are.
 */
public class WheelView extends NumberPicker {

    private final List<String> items = new ArrayList<>();
    private int offset;
    private int selection;
    private WheelItemListener listener;

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setWrapSelectorWheel(false);
        setOnValueChangedListener((picker, oldValue, newValue) -> select(newValue));
    }

    /**
     * Items shown above and below the selected one.
     */
    public void setOffset(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public void setItems(List<String> list) {
        items.clear();
        items.addAll(list);
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(items.size() - 1, 0));
        setDisplayedValues(items.isEmpty() ? null : items.toArray(new String[0]));
        if (!items.isEmpty()) {
            setValue(Math.min(selection, items.size() - 1));
            select(getValue());
        }
    }

    public void setSeletion(int position) {
        selection = position;
        if (position >= 0 && position < items.size()) {
            setValue(position);
            select(position);
        }
    }

    public void setOnWheelViewListener(WheelItemListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        selection = position;
        if (listener != null && position < items.size()) listener.onItemSelected(position, items.get(position));
    }

    public interface WheelItemListener {
        void onItemSelected(int position, String item);
    }
}
