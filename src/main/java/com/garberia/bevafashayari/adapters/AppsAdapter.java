/*
 * RecyclerView adapter that shows HomeAppsBean entries, each as a name in a Cuprum font loaded
 * from assets and a thumbnail that Picasso loads. Taps on a row's card go through MyClickListener
 * with the adapter position, and the handler can call getItem to fetch the matching bean.
 * setOnItemClickListener must be called before the first tap, because onClick calls the listener
 * directly.
 */
package com.garberia.bevafashayari.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.garberia.bevafashayari.R;
import com.garberia.bevafashayari.models.HomeAppsModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AppsAdapter extends RecyclerView.Adapter<AppsAdapter.MyViewHolder> {

    Typeface typeface;
    private ArrayList<HomeAppsModel.HomeAppsBean> appsList;
    private MyClickListener myClickListener;
    private Activity activity;

    public AppsAdapter(Activity activity, ArrayList<HomeAppsModel.HomeAppsBean> appsList) {
        this.appsList = appsList;
        this.activity = activity;
        // The font is read from assets once per adapter and shared by every bound row, not
        // re-created on each bind.
        this.typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Cuprum-Regular.ttf");
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inf_apps,parent,false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Indexes the list reference stored by the constructor. If that list changes outside the
        // adapter, the adapter has to be notified, or positions and getItemCount drift apart.
        HomeAppsModel.HomeAppsBean homeAppsBean = appsList.get(position);
        String appName = homeAppsBean.getName();

        holder.tvAppName.setText(appName);
        holder.tvAppName.setTypeface(typeface);
        // Picasso loads the thumbnail asynchronously. Because the ImageView is the target, a
        // recycled holder drops the previous request, so the wrong image does not land in the row.
        Picasso.with(activity).load(homeAppsBean.getThumb()).into(holder.ivAppIcon);


    }

    @Override
    public int getItemCount() {
        return appsList.size();
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public HomeAppsModel.HomeAppsBean getItem(int position){
        return appsList.get(position);
    }

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvAppName;

        CardView parent;

        View view;
        ImageView ivAppIcon;


        public MyViewHolder(View itemView) {
            super(itemView);
            parent = itemView.findViewById(R.id.parent);
            tvAppName = itemView.findViewById(R.id.tvAppName);
            ivAppIcon = itemView.findViewById(R.id.appIcon);

            // Only the CardView with id parent listens for clicks, not the whole itemView.
            parent.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns NO_POSITION (-1) while the item is being removed. That
            // value reaches the listener unchanged, and passing it to getItem would fail.
            myClickListener.onItemClick(getAdapterPosition(), v);
        }
    }
}
