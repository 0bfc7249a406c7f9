/*
 * Previews font files from the app's assets "fonts/" folder in a RecyclerView, drawing the same
 * sample text in each typeface, and passes the tapped Typeface to an
 * OnTypefacePickerClickListener. The caller supplies the file names relative to that folder, and
 * row n maps to typefaces[n]; for example, a name "a.ttf" at index 2 is loaded from "fonts/a.ttf"
 * for row 2. Binding and tapping each create their own Typeface from that path.
 */
package com.garberia.bevafashayari.shayaris.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garberia.bevafashayari.R;

public class TypeFacePickerAdapter extends RecyclerView.Adapter<TypeFacePickerAdapter.ViewHolder> {
    /**
     * Scratch field shared by binding and tap handling; it holds whichever Typeface was created
     * last.
     */
    Typeface typeface;
    /**
     * Asset file names under fonts/, one per row.
     */
    String[] typefaces;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Sample text drawn in every row.
     */
    String text;

    private OnTypefacePickerClickListener onTypefacePickerClickListener;
    public TypeFacePickerAdapter(Context context, String[] typefaces,String text) {
        this.context = context;
        this.typefaces = typefaces;
        inflater = LayoutInflater.from(context);
        this.text=text;
    }

    @Override
    public TypeFacePickerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.typeface_picker_item_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TypeFacePickerAdapter.ViewHolder holder, int position) {
        // A new Typeface is built from the asset each time a row is bound.
        // Typeface.createFromAsset throws a RuntimeException if the file is not found.
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + typefaces[position]);
        holder.typefacePickerView.setTypeface(typeface);
        holder.typefacePickerView.setText(text);
    }

    @Override
    public int getItemCount() {
        // One row for each file name.
        return typefaces.length;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView typefacePickerView;

        public ViewHolder(View itemView) {
            super(itemView);
            typefacePickerView = (TextView) itemView.findViewById(R.id.typeface_picker_view);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps are ignored until a listener is set.
                    if (onTypefacePickerClickListener != null) {
                        // The font is rebuilt for the tapped position, because the shared typeface
                        // field may hold another row's font from a later bind.
                        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + typefaces[getAdapterPosition()]);
                        onTypefacePickerClickListener.onTypefacePickerClickListener(typeface);
                    }

                }
            });
        }
    }

    public void setOnTypefacePickerClickListener(OnTypefacePickerClickListener onTypefacePickerClickListener) {
        this.onTypefacePickerClickListener = onTypefacePickerClickListener;
    }

    public interface OnTypefacePickerClickListener {
        public void onTypefacePickerClickListener(Typeface typeface);
    }
}
