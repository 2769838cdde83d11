package com.gardavik.widgets.chips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A text input whose entries become chips: the typed text turns into a chip when the keyboard's
 * action is pressed, and a chip's close icon removes it. The chips are kept in the data source.
 */
public class ChipsInputLayout extends LinearLayout {

    private final ChipDataSource dataSource = new ChipDataSource();
    private final ChipGroup chipGroup;

    public ChipsInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        chipGroup = new ChipGroup(context);
        addView(chipGroup);
        EditText input = new EditText(context);
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        input.setOnEditorActionListener((view, actionId, event) -> {
            String text = input.getText().toString().trim();
            if (!text.isEmpty()) addChip(new ChipItem(text));
            input.setText("");
            return true;
        });
        addView(input);
    }

    public void addChip(ChipItem item) {
        dataSource.chips.add(item);
        Chip chip = new Chip(getContext());
        chip.setText(item.getText());
        chip.setCloseIconVisible(true);
        chip.setOnCloseIconClickListener(view -> {
            dataSource.chips.remove(item);
            chipGroup.removeView(chip);
        });
        chipGroup.addView(chip);
    }

    public ChipDataSource getChipDataSource() {
        return dataSource;
    }

    public static class ChipDataSource {
        private final List<ChipItem> chips = new ArrayList<>();

        public List<ChipItem> getChips() {
            return chips;
        }
    }
}
