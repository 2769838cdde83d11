/*
 * Enumerates app folders by label; ROOT's label is the app code, and BROCHURES and DIESEL read
 * menu id and title from MenuItem2, which loads that enum first.
 */
package com.gardavik.format;

import com.gardavik.util.AppHelper;

public enum FolderType {

    ROOT(0,0,"App",AppHelper.getAppCode()),
    DATABASE(3,0,"App","Database"),
    BACK_UP(4,0,"App","Backups"),
    BROCHURES(1,MenuItem2.STORE_REQUISITION.getMenuId(),MenuItem2.STORE_REQUISITION.getTitle(),"Brochures"),
    DIESEL(2,MenuItem2.STORE_DIESEL.getMenuId(),MenuItem2.STORE_DIESEL.getTitle(),"Diesels");

    private String label = "";

    FolderType(int folderTypeId, int menuId, String menuTitle,String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
