package com.beldavel.translator.newMedia.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One media store folder (bucket) and its photos. The checkbox is hidden and unselected unless set.
 */
public class PhotoFolder {
    private String name;
    /**
     * Starts empty and is filled through getItems; the list itself is handed out.
     */
    private List<PhotoItem> items = new ArrayList<>();
    private boolean checkboxVisible;
    private boolean selected;

    public PhotoFolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<PhotoItem> getItems() {
        return items;
    }

    public boolean isCheckboxVisible() {
        return checkboxVisible;
    }

    public boolean isSelected() {
        return selected;
    }
}
