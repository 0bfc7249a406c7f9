/*
 * Shows StatusBean texts as a numbered RecyclerView list, with one inf_status row each and copy
 * and share buttons acting on that row's text. onBindViewHolder writes the row position into each
 * button's tag. The button handlers, created once per ViewHolder, read the tag back to fetch the
 * bean from the backing list. Copying puts the text on the system clipboard and shows a toast;
 * sharing sends it as plain text with ACTION_SEND. A tap on the row's parent layout goes to the
 * MyClickListener set through setOnItemClickListener.
 */
package com.garberia.bevafashayari.shayaris.adapters;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garberia.bevafashayari.R;
import com.garberia.bevafashayari.shayaris.models.StatusModel.StatusBean;
import com.garberia.bevafashayari.utils.Utility;

import java.util.ArrayList;

public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.ViewHolder> {


    /**
     * Must be set before rows are tapped, because ViewHolder.onClick calls it directly.
     */
    private MyClickListener myClickListener;
    /**
     * Shared with the caller and read both when binding and inside the copy and share handlers.
     */
    private ArrayList<StatusBean> mDataList;
    private Activity activity;

    public StatusAdapter(Activity activity, ArrayList<StatusBean> mDataList) {
        this.mDataList = mDataList;
        this.activity = activity;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.inf_status, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        StatusBean statusBean = mDataList.get(position);
        // The displayed number is one-based, so position 0 shows "1." and position 4 shows "5.".
        holder.tvIndex.setText(String.valueOf(position + 1) + ".");
        holder.tvName.setText(Utility.filterNullEmptyValue(statusBean.getStatus()));
        // The row position is read back from the tag by the copy and share buttons
        holder.ivShare.setTag(position);
        holder.ivCopy.setTag(position);

    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows.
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

        public TextView tvName, tvIndex;
        public LinearLayout llParentView;
        public ImageView ivShare, ivCopy;

        public ViewHolder(View v) {
            super(v);
            tvName = (TextView) v.findViewById(R.id.inf_status_tv_status);
            tvIndex = (TextView) v.findViewById(R.id.inf_status_tv_index);
            ivCopy = (ImageView) v.findViewById(R.id.inf_status_iv_copy);
            ivShare = (ImageView) v.findViewById(R.id.inf_status_iv_share);
            // This looks up the id inf_category_ll_parent, so the inf_status layout must declare a
            // LinearLayout with that id.
            llParentView = (LinearLayout) v.findViewById(R.id.inf_category_ll_parent);
            llParentView.setOnClickListener(this);

            // The handlers are attached once per holder and are reused for whatever row the holder
            // later shows, so they read the position from the tag instead of capturing it.
            ivCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unboxes the Integer that onBindViewHolder stored in the tag.
                    int position = (int) v.getTag();
                    String message = mDataList.get(position).getStatus();
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // "status" is only the clip's label; the status text is the content.
                    android.content.ClipData clip = android.content.ClipData.newPlainText("status", message);
                    // This replaces whatever was on the clipboard before.
                    clipboard.setPrimaryClip(clip);
                    Utility.toast(activity, "Status Copied");
                }
            });

            ivShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    String message = mDataList.get(position).getStatus();

                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    // Two newlines and a fixed app link are appended after the status text.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, message + "\n\n https://play.google.com/store/apps/details?id=com.garberia.sadstatus");
                    sendIntent.setType("text/plain");
                    // The intent goes straight to startActivity, so the system picks or asks for
                    // the receiving app.
                    activity.startActivity(sendIntent);


                }
            });


        }

        @Override
        public void onClick(View v) {
            // Reports the holder's current adapter position together with the clicked view.
            myClickListener.onItemClick(getAdapterPosition(), v);

        }
    }

    public ArrayList<StatusBean> getItemData(int position) {

        // Returns the whole backing list that the adapter renders.
        return mDataList;
    }

    public StatusBean getItemPositon(int position) {
        // An out-of-range position throws IndexOutOfBoundsException from the list.
        return mDataList.get(position);
    }
}
