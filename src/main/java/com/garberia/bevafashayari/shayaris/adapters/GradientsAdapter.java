/*
 * Shows every drawable in the R.array.gradients resource as a tappable thumbnail in a
 * RecyclerView, one view_backgrounds row per array entry. The Context given to the constructor
 * both supplies the resources and receives the selections, so it must implement GradientListener.
 * A tap reports the row's adapter position, which is the same index into the gradients array that
 * painted the thumbnail.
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

import com.garberia.bevafashayari.R;

public class GradientsAdapter extends RecyclerView.Adapter<GradientsAdapter.ViewHolder> {
    TypedArray mGradients;
    Context mContext;
    public GradientListener gradientListener;


    public interface GradientListener {
        void onGradientSelected(int pos);
    }

    public GradientsAdapter(Context context) {
        this.mContext = context;
        // A context that does not implement GradientListener fails here with a ClassCastException.
        gradientListener = (GradientListener) context;
        // The typed array is loaded once, and its length sets the row count.
        this.mGradients = context.getResources().obtainTypedArray(R.array.gradients);
        Log.d("Adapter",mGradients.length()+"");
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_backgrounds, parent, false));
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        // mPosition only records the last bound position for log output and does not identify the
        // tapped row.
        this.mPosition = position;
        Log.d("BackgroundAdapter1", mPosition + "");
        // The drawable at index position in the typed array becomes this row's thumbnail.
        holder.ivBackground.setImageDrawable(mGradients.getDrawable(position));
    }

    int mPosition;

    @Override
    public int getItemCount() {
        if (this.mGradients == null) {
            return 0;
        }
        return this.mGradients.length();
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
            // The adapter position is sent rather than mPosition, because mPosition tracks binding
            // and not taps.
            gradientListener.onGradientSelected(getAdapterPosition());
        }
    }
}
