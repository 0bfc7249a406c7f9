package com.garberia.bevafashayari.models;

import java.util.ArrayList;

/**
 * The notification data from getNot.php: categories, each with its statuses. MainActivity saves
 * it as JSON and AlarmReceiver reads it back.
 */
public class NotModel {

    private ArrayList<CategoryBean> category;

    public ArrayList<CategoryBean> getCategory() {
        return category;
    }

    public static class CategoryBean {
        /**
         * The underscore matches the JSON key, since Gson maps fields by name.
         */
        private String category_name;
        /**
         * Null when the category has no "status" key in the JSON.
         */
        private ArrayList<StatusBean> status;

        public String getCategory_name() {
            return category_name;
        }

        public ArrayList<StatusBean> getStatus() {
            return status;
        }

        public static class StatusBean {
            private String status;

            public String getStatus() {
                return status;
            }
        }
    }
}
