package com.gardavik.model2.equipment;

/**
 * A machinery category from active_machinery_categories (parsed by PlantListTask). The flag is the
 * server's isPlant value: plant categories are flagged, equipment categories are not.
 */
public class MachineryCategory {

    private int id;
    private String name;
    private boolean flagged;

    public MachineryCategory(int id, String name, boolean flagged) {
        this.id = id;
        this.name = name;
        this.flagged = flagged;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isFlagged() {
        return flagged;
    }
}
