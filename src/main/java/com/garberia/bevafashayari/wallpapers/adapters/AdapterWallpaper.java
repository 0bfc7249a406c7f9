/*
 * Drives the wallpaper grid: image cells with a favourite button, ad rows for null entries, and a
 * loading footer after the last entry until hideHeader. It keeps the caller's ArrayList by
 * reference, so appended pages appear once the caller notifies. getItemViewType chooses the row
 * kind, onCreateViewHolder inflates its layout, and onBindViewHolder fills only image cells,
 * loading the thumb with Picasso and syncing the heart with DbHelper. The DbHelper is opened in
 * the constructor, before any bind needs isFavourite, and cell sizes are fixed there from the type
 * string.
 */
package com.garberia.bevafashayari.wallpapers.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

/**
 * Paged wallpaper grid: null entries are ad slot rows, and a loading footer follows the list until
 * hideHeader is called.
 */
public class AdapterWallpaper extends RecyclerView.Adapter {

    /**
     * Opened once per adapter and queried on every image bind; favourite changes are written
     * through it at once.
     */
    DbHelper db;
    private Context context;
    private ArrayList<WallpapersModel.WallpapersBean> arrayList;
    private RecyclerViewClickListener recyclerViewClickListener;
    private Methods methods;
    private final int VIEW_PROG = -1;
    private boolean showHeader = true;
    private int columnWidth = 0, columnHeight = 0;

    public AdapterWallpaper(Context context, String type, ArrayList<WallpapersModel.WallpapersBean> arrayList, long diff, RecyclerViewClickListener recyclerViewClickListener) {
        this.arrayList = arrayList;
        this.context = context;
        methods = new Methods(context);
        setColumnWidthHeight(type);
        this.recyclerViewClickListener = recyclerViewClickListener;
        db = new DbHelper(context);
        // Opening the database here has to come before the first bind, since onBindViewHolder
        // calls isFavourite for each image cell.
        db.OpenDataBase();
        db.getReadableDatabase();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == VIEW_PROG) {
            return new ProgressViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_loading_footer, viewGroup, false));
        } else if (viewType >= 1000) {
            return new ADViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_native_ad, viewGroup, false));
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_image_wallpapers, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof MyViewHolder) {
            final MyViewHolder holder = (MyViewHolder) viewHolder;
            holder.my_image_view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.my_image_view.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, columnHeight));

            // Unlike the photo shayari grid, the thumb here is used as a complete URL.
            if (!Utility.isNull(arrayList.get(position).getThumb()))
                Picasso.with(context).load(arrayList.get(position).getThumb()).into(holder.my_image_view);

            final String id = arrayList.get(position).getId();
            // The heart is reset from the database on every bind because holders are reused for
            // other entries.
            holder.bFav.setChecked(db.isFavourite(id));
            // The tag stores the bound position so the listener finds the entry bound at the time
            // of the tap; each bind overwrites it for recycled holders.
            holder.bFav.setTag(position);
            holder.bFav.setEventListener(new SparkEventListener() {
                @Override
                public void onEvent(ImageView button, boolean buttonState) {
                    WallpapersModel.WallpapersBean wallpapersBean = arrayList.get((int) holder.bFav.getTag());
                    // Checked inserts the whole bean; unchecked deletes by the id captured when
                    // this listener was set, which belongs to the same bind as the tag.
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
                    // Read at tap time; can be RecyclerView.NO_POSITION if the row has gone.
                    recyclerViewClickListener.onClick(viewHolder.getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return showHeader ? arrayList.size() + 1 : arrayList.size();
    }

    /**
     * The "header" is the loading footer after the last entry.
     */
    public boolean isHeader(int position) {
        return position == arrayList.size();
    }

    public void hideHeader() {
        showHeader = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return VIEW_PROG;
        }
        // Example: four entries with null at index 1 and the footer shown give types 0, 1001, 2,
        // 3, and -1 for position 4.
        return arrayList.get(position) == null ? position + 1000 : position;
    }

    private void setColumnWidthHeight(String type) {
        // Example at 1080 px wide and density 3: portrait or empty type makes three columns with a
        // 3 px gap, width (1080 - 4*3)/3 = 356 and height 551; landscape makes two columns, 526 by
        // 284; any other type a 526 px square.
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
     * Maps an adapter position (counting ad slots) to the index of its wallpaper in arrayList2.
     */
    public int getRealPos(int pos, ArrayList<WallpapersModel.WallpapersBean> arrayList2) {
        // indexOf gives -1 when the entry is absent, and for an ad slot it finds the first null in
        // arrayList2.
        return arrayList2.indexOf(arrayList.get(pos));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static class ADViewHolder extends RecyclerView.ViewHolder {

        private ADViewHolder(View view) {
            super(view);
        }
    }

    private static class ProgressViewHolder extends RecyclerView.ViewHolder {

        private ProgressViewHolder(View view) {
            super(view);
        }
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView my_image_view;
        private SparkButton bFav;

        private MyViewHolder(View itemView) {
            super(itemView);
            my_image_view = itemView.findViewById(R.id.my_image_view);
            bFav = itemView.findViewById(R.id.btnFav);
        }
    }

}
