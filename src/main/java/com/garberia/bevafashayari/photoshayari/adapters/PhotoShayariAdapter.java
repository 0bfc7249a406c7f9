/*
 * Feeds a RecyclerView grid of photo shayari thumbnails, with extra row kinds for ad slots and a
 * loading footer. The list is the caller's own ArrayList, so entries the caller adds show up once
 * it notifies the adapter. getItemViewType picks the row kind, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills only image cells, sized once in the constructor from
 * the type string. Taps report the holder's current adapter position to the
 * RecyclerViewClickListener, and getRealPos converts such a position for another list.
 */
package com.garberia.bevafashayari.photoshayari.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garberia.bevafashayari.R;
import com.garberia.bevafashayari.interfaces.RecyclerViewClickListener;
import com.garberia.bevafashayari.photoshayari.models.PhotoShayariModel;
import com.garberia.bevafashayari.utils.Methods;
import com.garberia.bevafashayari.utils.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Paged photo shayari grid like AdapterWallpaper, without favourites; thumbs are relative to
 * parentUrl.
 */
public class PhotoShayariAdapter extends RecyclerView.Adapter {

    private Activity activity;
    /**
     * Held by reference, not copied; its indexes are adapter positions, ad slots included.
     */
    private ArrayList<PhotoShayariModel.WallpapersBean> arrayList;
    private RecyclerViewClickListener recyclerViewClickListener;
    private String parentUrl;
    private Methods methods;
    /**
     * View type of the footer row; being negative, it cannot clash with an item's position or an
     * ad slot's position plus 1000.
     */
    private final int VIEW_PROG = -1;
    private boolean showHeader = true;
    private int columnWidth = 0, columnHeight = 0;

    public PhotoShayariAdapter(Activity activity, String type, ArrayList<PhotoShayariModel.WallpapersBean> arrayList, long diff, RecyclerViewClickListener recyclerViewClickListener, String parentUrl) {
        this.activity = activity;
        this.arrayList = arrayList;
        this.recyclerViewClickListener = recyclerViewClickListener;
        this.parentUrl = parentUrl;
        methods = new Methods(activity);
        // type must be non-null here, since setColumnWidthHeight calls equals on it.
        setColumnWidthHeight(type);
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
        // Footer and ad holders get nothing bound; their layouts are shown as inflated.
        if (viewHolder instanceof MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) viewHolder;
            holder.my_image_view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.my_image_view.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, columnHeight));

            // The thumb is appended to parentUrl by plain string concatenation, so any separator
            // between them has to come from one of the two strings.
            if (!Utility.isNull(arrayList.get(position).getThumb()))
                Picasso.with(activity).load(parentUrl + arrayList.get(position).getThumb()).into(holder.my_image_view);

            holder.my_image_view.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The position is read when the tap happens, not captured at bind, and can be
                    // RecyclerView.NO_POSITION if the row has left the adapter.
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
        // Example: five entries with null at index 2 and the footer shown give types 0, 1, 1002,
        // 3, 4, and -1 for position 5.
        return arrayList.get(position) == null ? position + 1000 : position;
    }

    /**
     * Cells fill one of the two columns of PhotoShayariMainActivity's grid.
     */
    private void setColumnWidthHeight(String type) {
        // Example at 1080 px wide and density 3: portrait or empty type gives a 3 px gap, width
        // (1080 - 3*3)/2 = 535 and height 829; landscape uses a 9 px gap, 526 wide by 284 high;
        // any other type is a 526 px square.
        if (type.equals("") || type.equals(activity.getString(R.string.portrait))) {
            columnWidth = methods.getColumnWidth(2, 1);
            columnHeight = (int) (columnWidth * 1.55);
        } else if (type.equals(activity.getString(R.string.landscape))) {
            columnWidth = methods.getColumnWidth(2, 3);
            columnHeight = (int) (columnWidth * 0.54);
        } else {
            columnWidth = methods.getColumnWidth(2, 3);
            columnHeight = columnWidth;
        }
    }

    /**
     * Maps an adapter position (counting ad slots) to the index of its item in arrayList2.
     */
    public int getRealPos(int pos, ArrayList<PhotoShayariModel.WallpapersBean> arrayList2) {
        // indexOf returns -1 when the entry is absent, and for an ad slot it finds the first null
        // in arrayList2.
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

        private MyViewHolder(View itemView) {
            super(itemView);
            my_image_view = itemView.findViewById(R.id.my_image_view);
            // Photo shayari have no favourites, so the cell's heart is hidden.
            itemView.findViewById(R.id.btnFav).setVisibility(View.GONE);
        }
    }

}
