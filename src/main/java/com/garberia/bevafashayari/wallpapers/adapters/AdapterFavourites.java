/*
 * Shows favourite wallpapers as a grid of thumbnails, each with a spark button that adds the
 * wallpaper to or removes it from the DbHelper favourites. The database is opened in the
 * constructor and queried on every bind for the button's checked state. Each toggle writes to the
 * database and then reports the position through onFavouriteClick; image taps go to onClick.
 * updateFavouritesList refills the shared list from the database cursor and redraws. Tile size
 * follows the type string, both at construction and through setType.
 */
package com.garberia.bevafashayari.wallpapers.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garberia.bevafashayari.R;
import com.garberia.bevafashayari.utils.Methods;
import com.garberia.bevafashayari.utils.Utility;
import com.garberia.bevafashayari.wallpapers.interfaces.FavouriteRecyclerViewClickListener;
import com.garberia.bevafashayari.wallpapers.models.WallpapersModel;
import com.squareup.picasso.Picasso;
import com.varunest.sparkbutton.SparkButton;
import com.varunest.sparkbutton.SparkEventListener;

import java.util.ArrayList;

public class AdapterFavourites extends RecyclerView.Adapter {

    /**
     * Opened once in the constructor and kept for the adapter's lifetime; every bind and every
     * toggle goes through it.
     */
    DbHelper db;
    private Context context;
    private ArrayList<WallpapersModel.WallpapersBean> arrayList;
    private FavouriteRecyclerViewClickListener recyclerViewClickListener;
    private String type;
    private Methods methods;
    private final int VIEW_PROG = -1;
    private int columnWidth = 0, columnHeight = 0;

    public AdapterFavourites(Context context, String type, ArrayList<WallpapersModel.WallpapersBean> arrayList, FavouriteRecyclerViewClickListener recyclerViewClickListener) {
        this.arrayList = arrayList;
        this.context = context;
        this.type = type;
        methods = new Methods(context);
        // Must run after methods is assigned, because the size calculation calls it.
        setColumnWidthHeight(type);
        this.recyclerViewClickListener = recyclerViewClickListener;
        db = new DbHelper(context);
        db.OpenDataBase();
        db.getReadableDatabase();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_image_wallpapers, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof MyViewHolder) {
            int h = (int) (columnHeight * 0.4);
            RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(columnWidth, h);
            lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            final MyViewHolder holder = (MyViewHolder) viewHolder;
            holder.my_image_view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.my_image_view.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, columnHeight));

            // A blank thumb skips loading, so a recycled view keeps the image it showed before.
            if (!Utility.isNull(arrayList.get(position).getThumb()))
                Picasso.with(context).load(arrayList.get(position).getThumb()).into(holder.my_image_view);

            final String id = arrayList.get(position).getId();
            // Set on every bind because holders are reused and would otherwise show another row's
            // state.
            if (db.isFavourite(id)) {
                holder.bFav.setChecked(true);
            } else {
                holder.bFav.setChecked(false);
            }
            // The tag stores the position of the current bind, and the listener below is replaced
            // on each bind, so a toggle acts on the row now shown.
            holder.bFav.setTag(position);
            holder.bFav.setEventListener(new SparkEventListener() {
                @Override
                public void onEvent(ImageView button, boolean buttonState) {

                    int pos = (int) holder.bFav.getTag();
                    WallpapersModel.WallpapersBean wallpapersBean = arrayList.get(pos);
                    // Checked inserts the whole bean; unchecked deletes by the id captured at this
                    // bind.
                    if (buttonState) {
                        db.insertIntoFavourite(wallpapersBean);
                    } else {
                        db.deleteFavourite(id);
                    }
                    // Called after the database change in both directions, so the listener sees
                    // the updated favourites.
                    recyclerViewClickListener.onFavouriteClick(pos);
                }

                @Override
                public void onEventAnimationEnd(ImageView button, boolean buttonState) {
                }

                @Override
                public void onEventAnimationStart(ImageView button, boolean buttonState) {
                }
            });


            holder.my_image_view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    recyclerViewClickListener.onClick(viewHolder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public boolean isHeader(int position) {
        // True only for the position one past the last item.
        return position == arrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return VIEW_PROG;
        }
        // Every non-null row gets its own position as view type, and a null row gets position +
        // 1000; so row 3 is type 3, or 1003 when its entry is null.
        return arrayList.get(position) == null ? position + 1000 : position;
    }

    /**
     * Recomputes the column size only; rows already bound keep their old size until they are bound
     * again.
     */
    public void setType(String type) {
        this.type = type;
        setColumnWidthHeight(type);
    }

    /**
     * Portrait tiles are 1.55 times as tall as wide, so a 200-pixel column is 310 high. Landscape
     * tiles are 0.54 as tall, so 200 gives 108. Any other type gives a square.
     */
    private void setColumnWidthHeight(String type) {
        if (type.equals("") || type.equals(context.getString(R.string.portrait))) {
            columnWidth = methods.getColumnWidth(3, 1);
            columnHeight = (int) (columnWidth * 1.55);
        } else if (type.equals(context.getString(R.string.landscape))) {
            columnWidth = methods.getColumnWidth(2, 3);
            columnHeight = (int) (columnWidth * 0.54);
        } else {
            columnWidth = methods.getColumnWidth(2, 3);
            columnHeight = columnWidth;
        }
    }

    public int getRealPos(int pos, ArrayList<WallpapersModel.WallpapersBean> arrayList2) {
        return arrayList2.indexOf(arrayList.get(pos));
    }

    /**
     * Clears the list object passed to the constructor, so the caller's list is emptied and
     * refilled as well. Columns are read by index, so their order must match what getAllFavourites
     * returns. A null cursor leaves the list empty.
     */
    void updateFavouritesList() {
        arrayList.clear();
        Cursor cursor = db.getAllFavourites();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String id = cursor.getString(0);
                    String cat_id = cursor.getString(1);
                    String thumb = cursor.getString(2);
                    String views = cursor.getString(3);
                    String downloads = cursor.getString(4);
                    String category = cursor.getString(5);
                    String url = cursor.getString(6);
                    String width = cursor.getString(7);

                    arrayList.add(new WallpapersModel.WallpapersBean(cat_id, thumb, views, downloads, width, category, url));

                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        // Notifies the view even when nothing was read, so an emptied favourites list is redrawn
        // as empty.
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class ADViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout rl_native_ad;

        private ADViewHolder(View view) {
            super(view);

            rl_native_ad = view.findViewById(R.id.rl_native_ad);
        }

    }

    /**
     * Finds the image and the favourite button in layout_image_wallpapers, the only layout this
     * adapter inflates.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView my_image_view;
        private SparkButton bFav;
        private LinearLayout rootlayout;
        private View vieww;

        private MyViewHolder(View itemView) {
            super(itemView);

            rootlayout = itemView.findViewById(R.id.rootlayout);
            my_image_view = itemView.findViewById(R.id.my_image_view);
            bFav = itemView.findViewById(R.id.btnFav);
        }
    }

}
