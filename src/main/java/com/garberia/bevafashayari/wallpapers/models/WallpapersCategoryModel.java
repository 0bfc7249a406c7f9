package com.garberia.bevafashayari.wallpapers.models;

import java.util.ArrayList;

/**
 * The wallpaper categories from getCategories.php. A category whose is_app is "1" stands for an
 * app: its url is opened instead of a wallpaper list.
 */
public class WallpapersCategoryModel {

    /**
     * Stays false unless the response sets it, so a body without success counts as failure.
     */
    private boolean success = false;
    /**
     * Null unless the response carries a categories list.
     */
    private ArrayList<CategoriesBean> categories;

    public boolean isSuccess() {
        return success;
    }

    public ArrayList<CategoriesBean> getCategories() {
        return categories;
    }

    public static class CategoriesBean {
        private String cid;
        private String category_name;
        private String category_image;
        /**
         * Text, not a boolean; the app case is the value "1".
         */
        private String is_app;
        private String url;

        public String getCid() {
            return cid;
        }

        public String getCategory_name() {
            return category_name;
        }

        public String getCategory_image() {
            return category_image;
        }

        public String getIs_app() {
            return is_app;
        }

        public String getUrl() {
            return url;
        }
    }
}
