/*
 * Holds a list of category records, each with an id, a display name, text flags, an icon, an
 * optional promoted app (name, icon, link, button title) and a list of StatusModel entries. The
 * fields have only getters, so their values are set from outside, as StatusActivity does when it
 * builds a CategoryBean from a JSON string with Gson.
 */
package com.garberia.bevafashayari.shayaris.models;

import java.util.ArrayList;

public class CategoryModel {

    private ArrayList<CategoryBean> category;


    public ArrayList<CategoryBean> getCategory() {
        return category;
    }

    public class CategoryBean {

        private String category_id;
        private String category_name;
        /**
         * Kept as text: StatusActivity hides the submit action only when this equals "false"
         * exactly.
         */
        private String is_submit_allowed;
        private String table_name;

        private String cat_icon;
        private ArrayList<StatusModel> status;

        /**
         * Starts as "false". StatusActivity compares it with "true", ignoring case, to choose
         * between the promoted-app row and the banner ad.
         */
        private String is_app_available = "false";
        private String app_icon;
        private String app_name;
        private String app_url;
        private String button_title;


        public String getCategory_id() {
            return category_id;
        }

        public String getCategory_name() {
            return category_name;
        }


        public String getApp_url() {
            return app_url;
        }

        public String getCat_icon() {
            return cat_icon;
        }


        public String getButton_title() {
            return button_title;
        }

        public String getIs_app_available() {
            return is_app_available;
        }

        public String getApp_icon() {
            return app_icon;
        }

        public String getIs_submit_allowed() {
            return is_submit_allowed;
        }

        public String getApp_name() {
            return app_name;
        }


        public String getTable_name() {
            return table_name;
        }

        public ArrayList<StatusModel> getStatus() {
            return status;
        }
    }

}
