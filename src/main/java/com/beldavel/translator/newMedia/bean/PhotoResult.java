package com.beldavel.translator.newMedia.bean;

import java.util.List;

/**
 * What a photo load hands back: the folders, each with its photos.
 */
public class PhotoResult {
    /**
     * Kept as given; an empty list means no photos were found.
     */
    private List<PhotoFolder> folders;

    public PhotoResult(List<PhotoFolder> folders) {
        this.folders = folders;
    }

    public List<PhotoFolder> getFolders() {
        return folders;
    }
}
