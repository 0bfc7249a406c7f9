package com.garberia.bevafashayari.wallpapers.models;

/**
 * One wallpaper's counters, as getImageDetails.php, setViews.php and setDownloads.php give them;
 * both counts come as text.
 */
public class WallpapersDetailsModel {

    /**
     * Stays false unless the response sets it, so a body without success counts as failure.
     */
    private boolean success = false;
    private String downloads;
    private String views;

    public boolean isSuccess() {
        return success;
    }

    public String getDownloads() {
        return downloads;
    }

    public String getViews() {
        return views;
    }
}
