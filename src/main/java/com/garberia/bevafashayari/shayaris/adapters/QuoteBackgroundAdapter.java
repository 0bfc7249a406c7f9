/*
 * Shows the image resources listed in R.array.background_images as tappable thumbnails in a
 * RecyclerView, loading each one with Glide. The Context passed in supplies the resources and must
 * implement BackgroundListener, because every tap goes to it. A tap reports the row's adapter
 * position, which indexes the same background_images array, so the receiver can look up the chosen
 * image by that number.
 */
package com.garberia.bevafashayari.shayaris.adapters;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.garberia.bevafashayari.R;

public class QuoteBackgroundAdapter extends RecyclerView.Adapter<QuoteBackgroundAdapter.ViewHolder> {
    TypedArray mBackground_images;
    Context mContext;
    public BackgroundListener backgroundListener;

    public interface BackgroundListener {
        void onBackgroundSelected(int pos);
    }

    public QuoteBackgroundAdapter(Context context) {
        this.mContext = context;
        // The context is cast to the listener type, so one that does not implement
        // BackgroundListener throws a ClassCastException.
        backgroundListener = (BackgroundListener) context;
        this.mBackground_images = context.getResources().obtainTypedArray(R.array.background_images);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_backgrounds, parent, false));
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        // Only the last bound position is stored here, and it is used only in the tap log.
        this.mPosition = position;
        // getResourceId returns -1 when the entry is not a resource reference. thumbnail(0.5f)
        // first shows a copy loaded at half size, then the full image.
        Glide.with(mContext).load(this.mBackground_images.getResourceId(position, -1)).thumbnail(0.5f).into(holder.ivBackground);
    }

    int mPosition;

    @Override
    public int getItemCount() {
        if (this.mBackground_images == null) {
            return 0;
        }
        // One row for each entry in the typed array.
        return this.mBackground_images.length();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView ivBackground;

        public ViewHolder(View view) {
            super(view);
            this.ivBackground = (ImageView) view.findViewById(R.id.ivBackground);
            this.ivBackground.setOnClickListener(this);
        }

        public void onClick(View view) {
            Log.d("BackgroundAdapter", mPosition + "");
            // The tapped row's adapter position is the index into background_images.
            backgroundListener.onBackgroundSelected(getAdapterPosition());
        }
    }
}
