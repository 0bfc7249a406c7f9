/*
 * Shows the latest or popular wallpapers as a grid of thumbnails, each with a spark button that
 * saves the wallpaper to or removes it from the DbHelper favourites. The database is opened in the
 * constructor and queried on every bind for the checked state. Unlike the favourites adapter, a
 * toggle only writes to the database and tells the listener nothing. Only image taps reach the
 * listener, by adapter position. Tile size follows the type string, both at construction and
 * through setType.
 */
package com.garberia.bevafashayari.wallpapers.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garberia.bevafashayari.R;
import com.garberia.bevafashayari.interfaces.RecyclerViewClickListener;
import com.garberia.bevafashayari.utils.Methods;
import com.garberia.bevafashayari.utils.Utility;
import com.garberia.bevafashayari.wallpapers.models.WallpapersModel;
import com.squareup.picasso.Picasso;
import com.varunest.sparkbutton.SparkButton;
import com.varunest.sparkbutton.SparkEventListener;

import java.util.ArrayList;

public class AdapterLatestPopular extends RecyclerView.Adapter {

    /**
     * Opened once in the constructor and used by every bind and every toggle.
     */
    DbHelper db;
    private Context context;
    private ArrayList<WallpapersModel.WallpapersBean> arrayList;
    private RecyclerViewClickListener recyclerViewClickListener;
    private String type;
    private Methods methods;
    private final int VIEW_PROG = -1;
    private int columnWidth = 0, columnHeight = 0;

    public AdapterLatestPopular(Context context, String type, ArrayList<WallpapersModel.WallpapersBean> arrayList, RecyclerViewClickListener recyclerViewClickListener) {
        this.arrayList = arrayList;
        this.context = context;
        this.type = type;
        methods = new Methods(context);
        // Needs methods to be assigned first, since the size calculation calls it.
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

        // onCreateViewHolder always returns MyViewHolder, so this check always passes.
        if (viewHolder instanceof MyViewHolder) {
            final MyViewHolder holder = (MyViewHolder) viewHolder;
            holder.my_image_view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.my_image_view.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, columnHeight));

            // A blank thumb skips loading, so a recycled view keeps its previous image.
            if (!Utility.isNull(arrayList.get(position).getThumb()))
                Picasso.with(context).load(arrayList.get(position).getThumb()).into(holder.my_image_view);

            final String id = arrayList.get(position).getId();
            // A non-zero count means the id is already a favourite.
            if (db.isFavourite(id)) {
                holder.bFav.setChecked(true);
            } else {
                holder.bFav.setChecked(false);
            }
            // The tag stores this bind's position, and the listener is replaced on each bind, so a
            // toggle reads the row now shown.
            holder.bFav.setTag(position);
            holder.bFav.setEventListener(new SparkEventListener() {
                @Override
                public void onEvent(ImageView button, boolean buttonState) {

                    int pos = (int) holder.bFav.getTag();
                    WallpapersModel.WallpapersBean wallpapersBean = arrayList.get(pos);
                    // Checked saves the whole bean; unchecked deletes by the id captured at bind
                    // time. No listener call follows, so the screen is not told about the change.
                    if (buttonState) {
                        db.insertIntoFavourite(wallpapersBean);
                    } else {
                        db.deleteFavourite(id);
                    }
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
                    // The position is read at click time, so it stays correct after list changes.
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
        return position == arrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return VIEW_PROG;
        }
        // Non-null rows use their position as type, and null rows use position + 1000; for example
        // row 5 gives 5, or 1005 when its entry is null.
        return arrayList.get(position) == null ? position + 1000 : position;
    }

    /**
     * Only the column size changes; bound rows keep their old size until they are bound again.
     */
    public void setType(String type) {
        this.type = type;
        setColumnWidthHeight(type);
    }

    /**
     * Portrait tiles are 1.55 times as tall as wide (200 gives 310), landscape tiles 0.54 as tall
     * (200 gives 108), and anything else is square.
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

    /**
     * Uses equals to find this adapter's item in another list; the result is -1 when it is absent.
     */
    public int getRealPos(int pos, ArrayList<WallpapersModel.WallpapersBean> arrayList2) {
        return arrayList2.indexOf(arrayList.get(pos));
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they shift whenever the list changes order.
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
     * Finds the image and the favourite button in layout_image_wallpapers, the single layout this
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
