package com.beldavel.translator.newMedia.bean;

/**
 * One photo: its file path and whether it is ticked in the photo grid.
 */
public class PhotoItem {
    private String path;
    /**
     * Starts unticked; only setChecked changes it, and the path never changes.
     */
    private boolean checked;

    public PhotoItem(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
