/*
 * Shows a list of CategoryBean items in a RecyclerView, with one inf_category row each holding the
 * category name and an icon that Picasso loads from getCat_icon(). The adapter keeps the list
 * reference it is given rather than a copy, so it always renders that list's current contents. A
 * tap on a row's parent layout goes through the ViewHolder to the MyClickListener set by
 * setOnItemClickListener, with the row's adapter position. getItemPositon turns that position back
 * into a bean.
 */
package com.garberia.bevafashayari.shayaris.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garberia.bevafashayari.R;
import com.garberia.bevafashayari.shayaris.models.CategoryModel.CategoryBean;
import com.garberia.bevafashayari.utils.Utility;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {


    /**
     * Receives row taps; it must be set before rows can be clicked, because ViewHolder.onClick
     * calls it without a check.
     */
    private MyClickListener myClickListener;
    /**
     * Backing list shared with the caller; a null list shows zero rows.
     */
    private ArrayList<CategoryBean> mDataList;
    /**
     * Used as the Picasso context when loading icons.
     */
    private Activity activity;

    public CategoryAdapter(Activity activity, ArrayList<CategoryBean> mDataList) {
        this.mDataList = mDataList;
        this.activity = activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inf_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The bean at the same index as the row supplies both the text and the icon URL.
        CategoryBean categoryBean = mDataList.get(position);
        // The name goes through Utility.filterNullEmptyValue before it is shown.
        holder.tvName.setText(Utility.filterNullEmptyValue(categoryBean.getCategory_name()));
        // Picasso loads the icon in the background and places it into this row's ImageView.
        Picasso.with(activity).load(categoryBean.getCat_icon()).into(holder.ivImage);

    }

    @Override
    public int getItemCount() {
        if (mDataList != null)
            return mDataList.size();
        return 0;
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {

        public TextView tvName;
        public LinearLayout llParentView;
        public ImageView ivImage;

        public ViewHolder(View v) {
            super(v);
            tvName = (TextView) v.findViewById(R.id.inf_category_tv_category_name);
            ivImage = (ImageView) v.findViewById(R.id.inf_category_iv_category_name);
            llParentView = (LinearLayout) v.findViewById(R.id.inf_category_ll_parent);
            // Only the parent LinearLayout listens for taps, so the inflated layout must contain
            // inf_category_ll_parent.
            llParentView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current position in the adapter, so it stays
            // correct after items move without a rebind.
            myClickListener.onItemClick(getAdapterPosition(), v);

        }
    }

    public ArrayList<CategoryBean> getItemData(int position) {

        // Returns the whole backing list, the same instance the adapter renders.
        return mDataList;
    }

    public CategoryBean getItemPositon(int position) {
        // Index lookup into the backing list; an out-of-range position throws
        // IndexOutOfBoundsException.
        return mDataList.get(position);
    }
}
