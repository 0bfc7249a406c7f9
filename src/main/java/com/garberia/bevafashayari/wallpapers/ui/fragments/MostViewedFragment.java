/*
 * Loads the wallpapers returned by getHiViews for the stored aid and shows them in a three-column
 * grid, with a banner ad below. onCreateView inflates fragment_latest, init sets up the click
 * path, grid and request, and loadBanner loads the ad. The response fills arrayList and
 * arrayListTemp with the same items, and setAdapter puts an animated AdapterLatestPopular over
 * arrayList. A tap goes to Methods.showInter, and the InterAdListener held by Methods opens
 * WallPaperDetailsActivity with the whole list and the chosen index.
 */
package com.garberia.bevafashayari.wallpapers.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garberia.bevafashayari.APIs.APIClient;
import com.garberia.bevafashayari.APIs.APIInterface;
import com.garberia.bevafashayari.R;
import com.garberia.bevafashayari.interfaces.InterAdListener;
import com.garberia.bevafashayari.interfaces.RecyclerViewClickListener;
import com.garberia.bevafashayari.utils.Constants;
import com.garberia.bevafashayari.utils.Methods;
import com.garberia.bevafashayari.utils.Utility;
import com.garberia.bevafashayari.wallpapers.adapters.AdapterLatestPopular;
import com.garberia.bevafashayari.wallpapers.models.WallpapersModel;
import com.garberia.bevafashayari.wallpapers.ui.WallPaperDetailsActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MostViewedFragment extends Fragment {
    Context context;
    private GridLayoutManager grid;
    private RecyclerView rv_all;
    private ArrayList<WallpapersModel.WallpapersBean> arrayList;
    private ArrayList<WallpapersModel.WallpapersBean> arrayListTemp;
    private ArrayList<WallpapersModel.WallpapersBean> arrayListWall;
    private AdapterLatestPopular adapterWallpaper;
    APIInterface apiInterface;
    private String aid="",appUrl;
    private SharedPreferences sharedPreferences;
    private AdView adView;
    private Methods methods;
    /**
     * index is ignored; only an empty arguments bundle is set.
     */
    public static MostViewedFragment newInstance(int index) {
        MostViewedFragment fragment = new MostViewedFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * The inflated layout must include R.id.adView; the ad request uses default settings.
     */
    void loadBanner(View view){
        adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_latest, container, false);
        init(root);
        loadBanner(root);
        return root;
    }

    void init(View view) {
        context = getActivity();
        // Called with an adapter position. getRealPos turns it into an index in arrayListTemp, and
        // the details screen receives that same list as walls_list, so the index points at the
        // tapped wallpaper.
        InterAdListener interAdListener = new InterAdListener() {
            @Override
            public void onClick(int position, String type) {
                position=adapterWallpaper.getRealPos(position,arrayListTemp);

                Bundle bundle = new Bundle();
                // The list travels as parcelables inside a nested bundle stored under the extra
                // key "bundle", so the receiving activity must unpack it from there. current_page
                // is set to Constants.invalidPage.
                bundle.putParcelableArrayList("walls_list", arrayListTemp);
                bundle.putInt("position", position);
                bundle.putInt("current_page", Constants.invalidPage);
                Intent intent = new Intent(context, WallPaperDetailsActivity.class);
                intent.putExtra("bundle",bundle );
                startActivity(intent);
            }
        };
        methods = new Methods(context,interAdListener);
        // Three columns; the span lookup below lets some rows take the full width.
        grid = new GridLayoutManager(context, 3);
        rv_all = view.findViewById(R.id.rv_latest);
        arrayList = new ArrayList<>();
        arrayListTemp = new ArrayList<>();
        arrayListWall = new ArrayList<>();
        sharedPreferences = context.getSharedPreferences("BEWAFA_SHAYARI", Context.MODE_PRIVATE);
        // Falls back to "def" when no aid is stored in the private preferences.
        aid = sharedPreferences.getString("aid", "def");

        apiInterface = APIClient.getClient().create(APIInterface.class);

        // Items whose view type is 1000 or above, and headers, fill the whole row; every other
        // item takes one span. With 3 spans, a header followed by three wallpapers lays out as one
        // full-width row and then one row of three.
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (adapterWallpaper.getItemViewType(position) >= 1000 ||
                        adapterWallpaper.isHeader(position)) ? grid.getSpanCount() : 1;
            }
        });
        rv_all.setLayoutManager(grid);
        getWallpapers();
    }
    private void getWallpapers()
    {

        // Asynchronous: the grid has no adapter until a successful, non-empty response arrives.
        apiInterface.getHiViews(aid).enqueue(new Callback<WallpapersModel>() {
            @Override
            public void onResponse(Call<WallpapersModel> call, Response<WallpapersModel> response)
            {
                WallpapersModel resp = response.body();
                // Only a null body shows the error toast. success false, a null list or an empty
                // list show nothing at all.
                if (resp != null) {
                    if (resp.isSuccess() && resp.getWallpapers() != null) {
                        arrayListWall = resp.getWallpapers();
                        if (arrayListWall.size() != 0) {
                            // arrayListTemp and arrayList get the same items. The first is used
                            // for position mapping and for the details screen, the second backs
                            // the adapter.
                            arrayListTemp.addAll(arrayListWall);
                            for (int i = 0; i < arrayListWall.size(); i++) {
                                arrayList.add(arrayListWall.get(i));
                            }
                            setAdapter();
                        }

                    }
                } else {
                    // Fragment.getString throws when the fragment is no longer attached, so a late
                    // response is caught and only logged.
                    try {
                        Utility.toast(context,getString(R.string.error_fail_loading));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Call<WallpapersModel> call, Throwable t) {
                // Failures are silent: nothing is shown and the request is not retried.
                call.cancel();
            }
        });
    }
    /**
     * Wraps the adapter so each item scales in once, over 500 ms with an overshoot. The portrait
     * string resource is passed to the adapter as its second argument.
     */
    public void setAdapter() {
        adapterWallpaper = new AdapterLatestPopular(context,context.getString(R.string.portrait), arrayList, new RecyclerViewClickListener() {
            @Override
            public void onClick(int position) {
                methods.showInter(position,"");
            }
        });
        AnimationAdapter animationAdapter=new ScaleInAnimationAdapter(adapterWallpaper);
        animationAdapter.setFirstOnly(true);
        animationAdapter.setDuration(500);
        animationAdapter.setInterpolator(new OvershootInterpolator(.5f));
        rv_all.setAdapter(animationAdapter);
    }

    @Override
    public void onResume() {
        // The adapter is null until the first successful load, so the refresh is skipped before
        // then.
        if(adapterWallpaper!=null){
            adapterWallpaper.notifyDataSetChanged();
        }
        super.onResume();
    }
}
