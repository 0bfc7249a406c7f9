/*
 * RecyclerView adapter for AppsBean entries. Each row binds a name, a description and a
 * Picasso-loaded thumbnail, with the Cuprum font from assets applied to both texts. A tap on a
 * row's CardView is handed to MyClickListener with the adapter position, and getItem turns that
 * position back into the bean. The listener has to be registered through setOnItemClickListener
 * before any tap, since the holder invokes it without checking.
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
import com.garberia.bevafashayari.models.AppsModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.MyViewHolder>{

    Typeface typeface;
    private ArrayList<AppsModel.AppsBean> appsList;
    private MyClickListener myClickListener;
    private Activity activity;

    public MoreAppsAdapter(Activity activity, ArrayList<AppsModel.AppsBean> appsList) {
        this.appsList = appsList;
        this.activity = activity;
        // Creating the Typeface here means the asset is parsed once, and all rows reuse the same
        // instance.
        this.typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/Cuprum-Regular.ttf");
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false: the RecyclerView attaches the view itself, while the
        // parent still supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.inf_more_apps,parent,false);
        MyViewHolder holder = new MyViewHolder(view);

        return holder;
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The position comes from RecyclerView and is always below getItemCount, which is the size
        // of this same list.
        AppsModel.AppsBean appsBean = appsList.get(position);
        String appName = appsBean.getName();
        String apiDescription = appsBean.getDesc();

        holder.tvAppName.setText(appName);
        holder.tvAppDesc.setText(apiDescription);
        holder.tvAppName.setTypeface(typeface);
        holder.tvAppDesc.setTypeface(typeface);
        // The image request is tied to this holder's ImageView. When the view is rebound, Picasso
        // replaces the earlier request instead of showing a stale icon.
        Picasso.with(activity).load(appsBean.getThumb()).into(holder.ivAppIcon);


    }

    @Override
    public int getItemCount() {
        return appsList.size();
    }

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public AppsModel.AppsBean getItem(int position){
        return appsList.get(position);
    }

    public interface MyClickListener {
        void onItemClick(int position, View v);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tvAppName, tvAppDesc;

        CardView parent;

        ImageView ivAppIcon;


        public MyViewHolder(View itemView) {
            super(itemView);
            parent = itemView.findViewById(R.id.parent);
            tvAppName = itemView.findViewById(R.id.tvAppName);
            tvAppDesc = itemView.findViewById(R.id.tvAppDesc);
            // Views are looked up once per holder, so binding only sets values and does not search
            // the layout again.
            ivAppIcon = itemView.findViewById(R.id.appIcon);

            parent.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // During a removal animation the position can be NO_POSITION (-1), and handlers that
            // index the list should check for it.
            myClickListener.onItemClick(getAdapterPosition(), v);
        }
    }
}
