/*
 * Shows the entries of the R.array.textColors resource as colored swatches in a RecyclerView, one
 * inf_text_color row each, and reports a tapped swatch's color value to an
 * OnTextColorClickListener. Painting and tapping read the same index of the same typed array, so
 * the int that is reported is the color the user saw.
 */
package com.garberia.bevafashayari.shayaris.adapters;

import android.app.Activity;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.garberia.bevafashayari.R;

public class TextColorAdapter extends RecyclerView.Adapter<TextColorAdapter.ViewHolder> {

    /**
     * Loaded once in the constructor; its length sets the row count.
     */
    private final TypedArray textColors;
    private LayoutInflater inflater;
    private Activity context;
    /**
     * Holds the most recently tapped color and is overwritten on each tap.
     */
    int color;
    private OnTextColorClickListener onTextColorClickListener;

    public void setOnTextColorClickListener(OnTextColorClickListener onTextColorClickListener) {
        this.onTextColorClickListener = onTextColorClickListener;
    }

    public TextColorAdapter(Activity context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The Activity's resources resolve the color entries.
        textColors = this.context.getResources().obtainTypedArray(R.array.textColors);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.inf_text_color, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // getColor falls back to 0 when an entry is not a color, and 0 paints a fully transparent
        // swatch.
        holder.view.setBackgroundColor(textColors.getColor(position, 0));
    }

    @Override
    public int getItemCount() {
        return textColors.length();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView.findViewById(R.id.viewColor);
            // The listener is on the whole item view, so a tap anywhere in the row counts, not
            // just on the swatch.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps do nothing while no listener is set.
                    if (onTextColorClickListener != null) {

                        // The color is looked up again by the current adapter position rather than
                        // taken from the swatch's background.
                        color = textColors.getColor(getAdapterPosition(), 0);
                        onTextColorClickListener.onTextColorClickListener(color);
                    }
                }
            });
        }
    }

    public interface OnTextColorClickListener {
        void onTextColorClickListener(int color);
    }
}
