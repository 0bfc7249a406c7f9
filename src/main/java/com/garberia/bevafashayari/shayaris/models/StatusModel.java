/*
 * Holds the reply for a category's list of status texts: a success flag, a count and the list of
 * StatusBean entries, read through getters after the HTTP call fills it. Both classes implement
 * Android's Parcelable so they can travel in a Bundle. StatusActivity puts the StatusBean list
 * into one for StatusPagerActivity. Each constructor that reads a Parcel has to read the same
 * fields in the same order and types that its writeToParcel writes.
 */
package com.garberia.bevafashayari.shayaris.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class StatusModel implements Parcelable {

    private boolean success;
    private int total;
    private ArrayList<StatusBean> status;

    public boolean isSuccess() {
        return success;
    }

    public int getTotal() {
        return total;
    }

    public ArrayList<StatusBean> getStatus() {
        return status;
    }



    /**
     * Reads the byte as the flag, where any nonzero value means true, then reads the int, in the
     * same order writeToParcel writes them.
     */
    protected StatusModel(Parcel in) {
        success = in.readByte() != 0;
        total = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeInt(total);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<StatusModel> CREATOR = new Creator<StatusModel>() {
        @Override
        public StatusModel createFromParcel(Parcel in) {
            return new StatusModel(in);
        }

        @Override
        public StatusModel[] newArray(int size) {
            return new StatusModel[size];
        }
    };



    /**
     * Declared static, so it can be built and unparcelled without an outer StatusModel instance.
     */
    public static class StatusBean implements Parcelable {

        private String id;
        private String status;

        public StatusBean(String id, String status) {
            this.id = id;
            this.status = status;
        }

        public String getId() {
            return id;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Reads id and then status, the same order writeToParcel uses. Reordering only one side
         * would swap the two strings on arrival.
         */
        protected StatusBean(Parcel in) {
            id = in.readString();
            status = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(status);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<StatusBean> CREATOR = new Creator<StatusBean>() {
            @Override
            public StatusBean createFromParcel(Parcel in) {
                return new StatusBean(in);
            }

            @Override
            public StatusBean[] newArray(int size) {
                return new StatusBean[size];
            }
        };
    }
}
