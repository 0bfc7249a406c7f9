/*
 * Holds a wallpaper list response, made up of a success flag, a total count string, a diff value
 * and the wallpaper entries, plus the nested WallpapersBean that describes one wallpaper. Both
 * classes are Parcelable so they can travel in an Intent or Bundle. Each Parcel constructor reads
 * fields in exactly the order its writeToParcel writes them, and changing one side without the
 * other scrambles the fields. The outer class parcels only success, totalNumber and diff, so a
 * model rebuilt from a parcel has a null wallpapers list.
 */
package com.garberia.bevafashayari.wallpapers.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WallpapersModel implements Parcelable {
    public static final Creator<WallpapersModel> CREATOR = new Creator<WallpapersModel>() {
        @Override
        public WallpapersModel createFromParcel(Parcel in) {
            return new WallpapersModel(in);
        }

        @Override
        public WallpapersModel[] newArray(int size) {
            return new WallpapersModel[size];
        }
    };
    /**
     * The defaults "0", false and 0 hold until a value is assigned; the Parcel constructor
     * replaces all three.
     */
    private String totalNumber = "0";
    private boolean success = false;
    private long diff = 0;
    private ArrayList<WallpapersBean> wallpapers;

    protected WallpapersModel(Parcel in) {
        // A boolean is stored as one byte, 1 for true; any nonzero byte reads back as true.
        success = in.readByte() != 0;
        totalNumber = in.readString();
        diff = in.readLong();
    }

    public boolean isSuccess() {
        return success;
    }

    public long getDiff() {
        return diff;
    }

    public String getTotalNumber() {
        return totalNumber;
    }

    public ArrayList<WallpapersBean> getWallpapers() {
        return wallpapers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Same order as read in WallpapersModel(Parcel)
        parcel.writeByte((byte) (success ? 1 : 0));
        parcel.writeString(totalNumber);
        parcel.writeLong(diff);
    }


    /**
     * Describes one wallpaper, with every field kept as a string, including the counts and the
     * date. DbHelper stores these same seven values in the favourites table.
     */
    public static class WallpapersBean implements Parcelable {
        /**
         * Lets Parcel and Bundle rebuild beans, for example the list that FavouriteActivity puts
         * under "walls_list".
         */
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
        private String id;
        private String cid;
        private String image;
        private String thumb;
        private String date_created;
        private String downloads;

        private String views;
        /**
         * The argument order differs from the table's column order, so code that builds a bean
         * from a cursor must place date_created before downloads and views.
         */
        public WallpapersBean(String id, String cid, String image, String thumb, String date_created, String downloads, String views) {
            this.id = id;
            this.cid = cid;
            this.image = image;
            this.thumb = thumb;
            this.date_created = date_created;
            this.downloads = downloads;
            this.views = views;
        }

        /**
         * Reads the seven strings in the order writeToParcel writes them: id, cid, image, thumb,
         * date_created, downloads, views.
         */
        protected WallpapersBean(Parcel in) {
            id = in.readString();
            cid = in.readString();
            image = in.readString();
            thumb = in.readString();
            date_created = in.readString();
            downloads = in.readString();
            views = in.readString();
        }

        public String getId() {
            return id;
        }

        public String getCid() {
            return cid;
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

        public String getDownloads() {
            return downloads;
        }

        public String getViews() {
            return views;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(cid);
            dest.writeString(image);
            dest.writeString(thumb);
            dest.writeString(date_created);
            dest.writeString(downloads);
            dest.writeString(views);
        }
    }

}
