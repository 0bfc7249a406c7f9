/*
 * Parcelable holder for one page of photo shayari results: a list of WallpapersBean entries plus a
 * total count, a success flag, a diff value and the base URL that entry image paths are appended
 * to. Both classes serialize their fields by hand. Each constructor that takes a Parcel must read
 * fields in exactly the order its writeToParcel writes them, and each CREATOR rebuilds instances
 * through that constructor.
 */
package com.garberia.bevafashayari.photoshayari.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PhotoShayariModel implements Parcelable {

    /**
     * These defaults apply only to instances not built from a Parcel, because the Parcel
     * constructor assigns all five fields.
     */
    private String totalNumber = "0";
    private ArrayList<WallpapersBean> wallpapers;
    private boolean success = false;
    private long diff = 0L;
    private String parentUrl = "";

    /**
     * Reads the list first, then totalNumber, success, diff and parentUrl, matching writeToParcel;
     * swapping any two reads would shift every later field.
     */
    protected PhotoShayariModel(Parcel in) {
        wallpapers = in.createTypedArrayList(WallpapersBean.CREATOR);
        totalNumber = in.readString();
        // success travels as a single byte, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        success = in.readByte() != 0;
        diff = in.readLong();
        parentUrl = in.readString();
    }

    public String getParentUrl() {
        return parentUrl;
    }

    public long getDiff() {
        return diff;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getTotalNumber() {
        return totalNumber;
    }

    public ArrayList<WallpapersBean> getWallpapers() {
        return wallpapers;
    }

    public void setWallpapers(ArrayList<WallpapersBean> wallpapers) {
        this.wallpapers = wallpapers;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the contract that the Parcel constructor reads back.
        dest.writeTypedList(wallpapers);
        dest.writeString(totalNumber);
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeLong(diff);
        dest.writeString(parentUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhotoShayariModel> CREATOR = new Creator<PhotoShayariModel>() {
        @Override
        public PhotoShayariModel createFromParcel(Parcel in) {
            return new PhotoShayariModel(in);
        }

        @Override
        public PhotoShayariModel[] newArray(int size) {
            return new PhotoShayariModel[size];
        }
    };

    /**
     * One image entry; its image value is a path that the details screen prefixes with the page's
     * parent URL before loading or downloading.
     */
    public static class WallpapersBean implements Parcelable {

        private String id;
        private String cat_id;
        private String image;
        private String thumb;
        private String date_created;

        /**
         * The five strings are read in the same order that writeToParcel writes them.
         */
        protected WallpapersBean(Parcel in) {
            id = in.readString();
            cat_id = in.readString();
            image = in.readString();
            thumb = in.readString();
            date_created = in.readString();
        }

        public String getId() {
            return id;
        }

        public String getCat_id() {
            return cat_id;
        }

        public String getImage() {
            return image;
        }

        public String getThumb() {
            return thumb;
        }

        public String getDate_created() {
            return date_created;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(cat_id);
            dest.writeString(image);
            dest.writeString(thumb);
            dest.writeString(date_created);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<WallpapersBean> CREATOR = new Creator<WallpapersBean>() {
            @Override
            public WallpapersBean createFromParcel(Parcel in) {
                return new WallpapersBean(in);
            }

            @Override
            public WallpapersBean[] newArray(int size) {
                return new WallpapersBean[size];
            }
        };
    }
}
