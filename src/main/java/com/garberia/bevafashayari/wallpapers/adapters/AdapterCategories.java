/*
 * Shows category tiles in a RecyclerView. Each tile has a Picasso-loaded image and the category
 * name in a font loaded from assets, plus an ad label for entries whose is_app flag is "1". Tile
 * size is fixed once in the constructor. Clicks on the image are reported by adapter position to
 * the listener. Callers can then read the id, name, flag and url of that position through the
 * getters, which all index the same list.
 */
package com.garberia.bevafashayari.wallpapers.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garberia.bevafashayari.R;
import com.garberia.bevafashayari.interfaces.RecyclerViewClickListener;
import com.garberia.bevafashayari.utils.Methods;
import com.garberia.bevafashayari.wallpapers.models.WallpapersCategoryModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterCategories extends RecyclerView.Adapter {

    WallpapersCategoryModel.CategoriesBean categories;
    /**
     * Loaded once in the constructor and reused for every bound row.
     */
    Typeface typeface;
    private Context context;
    private ArrayList<WallpapersCategoryModel.CategoriesBean> arrayList;
    private RecyclerViewClickListener recyclerViewClickListener;
    private Methods methods;
    private int columnWidth = 0, columnHeight = 0;

    public AdapterCategories(Context context, ArrayList<WallpapersCategoryModel.CategoriesBean> arrayList, RecyclerViewClickListener recyclerViewClickListener) {
        this.context = context;
        this.arrayList = arrayList;
        this.recyclerViewClickListener = recyclerViewClickListener;
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Cuprum-Regular.ttf");
        methods = new Methods(context);
        // An empty type takes the first branch, so category tiles are always square.
        setColumnWidthHeight("");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_categories, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
        int h = (int) (columnHeight * 0.4);
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(columnWidth, h);
        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        final MyViewHolder holder = (MyViewHolder) viewHolder;
        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(columnWidth, columnHeight));
        holder.textView_cat.setTypeface(holder.textView_cat.getTypeface(), Typeface.BOLD);
        holder.textView_cat.setText(arrayList.get(position).getCategory_name());
        holder.textView_cat.setTypeface(typeface);

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time rather than captured at bind time, so it
                // stays correct after items are inserted or removed.
                recyclerViewClickListener.onClick(viewHolder.getAdapterPosition());
            }
        });
        // Only the exact string "1" marks an app entry; any other value hides the label and tags
        // the image "noapp".
        if (arrayList.get(position).getIs_app().equals("1")) {
            holder.tvAd.setVisibility(View.VISIBLE);
            holder.imageView.setTag("app");
        } else {
            holder.tvAd.setVisibility(View.GONE);
            holder.imageView.setTag("noapp");
        }

        // Loaded on every bind so a recycled holder gets the image of its new row.
        Picasso.with(context).load(arrayList.get(position).getCategory_image()).into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * The portrait branch and the fallback branch compute the same square size. The landscape
     * branch makes the height 0.54 of the width, so a 500-pixel column would be 270 pixels high.
     */
    private void setColumnWidthHeight(String type) {
        if (type.equals("") || type.equals(context.getString(R.string.portrait))) {
            columnWidth = methods.getColumnWidth(2, 1);
            columnHeight = columnWidth;
        } else if (type.equals(context.getString(R.string.landscape))) {
            columnWidth = methods.getColumnWidth(2, 3);
            columnHeight = (int) (columnWidth * 0.54);
        } else {
            columnWidth = methods.getColumnWidth(2, 1);
            columnHeight = columnWidth;
        }
    }

    /**
     * Finds where this adapter's item sits in another list using equals, and returns -1 when it is
     * not there.
     */
    public int getRealPos(int pos, ArrayList<WallpapersCategoryModel.CategoriesBean> arrayList2) {
        return arrayList2.indexOf(arrayList.get(pos));
    }

    public String getID(int pos) {
        return arrayList.get(pos).getCid();
    }

    public String getName(int pos) {
        return arrayList.get(pos).getCategory_name();
    }

    public String getIsApp(int pos) {
        return arrayList.get(pos).getIs_app();
    }

    public String getAppUrl(int pos) {
        return arrayList.get(pos).getUrl();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textView_cat, tvAd;

        private MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.my_image_view);
            textView_cat = itemView.findViewById(R.id.tv_cat_title);
            tvAd = itemView.findViewById(R.id.tvAd);
        }
    }

}
