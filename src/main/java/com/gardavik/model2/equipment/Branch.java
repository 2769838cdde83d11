package com.gardavik.model2.equipment;

/**
 * A plant or equipment state as the state lists return it: id, name, active flag, company and the
 * colour (a hex string such as "#FF0000") it is shown in. Choice lists show it by name and mark one
 * as selected.
 */
public class Branch {

    private final int id;
    private final String name;
    private final boolean active;
    private final int companyId;
    private final String rgbCode;
    private boolean selected;

    public Branch(int id, String name, boolean active, int companyId, String rgbCode) {
        this.id = id;
        this.name = name;
        this.active = active;
        this.companyId = companyId;
        this.rgbCode = rgbCode;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return name;
    }

    public String getColor() {
        return rgbCode;
    }

    /**
     * Every state is shown with the same row.
     */
    public int getItemType() {
        return 0;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
