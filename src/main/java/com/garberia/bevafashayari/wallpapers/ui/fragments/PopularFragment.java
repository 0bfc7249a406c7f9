/*
 * Fetches the wallpapers returned by getTrending for the stored aid and lists them in a
 * three-column grid, with a banner ad. onCreateView inflates fragment_popular, then init prepares
 * the click path, grid and request, and loadBanner requests the ad. A successful response copies
 * the items into arrayList and arrayListTemp, and setAdapter shows arrayList through an animated
 * AdapterLatestPopular. Taps pass through Methods.showInter to the InterAdListener given to
 * Methods, which starts WallPaperDetailsActivity with the full list and the tapped index.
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

public class PopularFragment extends Fragment {
    Context context;
    private GridLayoutManager grid;
    private RecyclerView rv_cat,rv_all;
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
 * The index parameter has no effect; the arguments bundle stays empty.
 */
public static PopularFragment newInstance(int index) {
        PopularFragment fragment = new PopularFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Needs R.id.adView in the inflated view; the ad is requested with a default AdRequest.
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
        View root = inflater.inflate(R.layout.fragment_popular, container, false);
        // init queues the wallpaper request before the banner loads; both use the inflated root.
        init(root);
        loadBanner(root);
        return root;
    }
    void init(View view){
        context = getActivity();
        // Maps the adapter position through getRealPos against arrayListTemp. The result is used
        // as an index into that same list, which is sent as walls_list.
        InterAdListener interAdListener = new InterAdListener() {
            @Override
            public void onClick(int position, String type) {
                position=adapterWallpaper.getRealPos(position,arrayListTemp);
                Bundle bundle = new Bundle();
                // Everything is packed into a nested bundle under the extra key "bundle".
                // current_page carries Constants.invalidPage, and position is the mapped index.
                bundle.putParcelableArrayList("walls_list", arrayListTemp);
                bundle.putInt("position", position);
                bundle.putInt("current_page", Constants.invalidPage);
                Intent intent = new Intent(context, WallPaperDetailsActivity.class);
                intent.putExtra("bundle",bundle );
                startActivity(intent);
            }
        };
        methods = new Methods(context,interAdListener);
        // Three columns per row, though the span lookup below widens some items.
        grid = new GridLayoutManager(context, 3);

        rv_all = view.findViewById(R.id.rv_popular);
        arrayList = new ArrayList<>();
        arrayListTemp = new ArrayList<>();
        arrayListWall = new ArrayList<>();
        sharedPreferences = context.getSharedPreferences("BEWAFA_SHAYARI", Context.MODE_PRIVATE);
        // Reads aid from the app's private preferences, defaulting to "def".
        aid = sharedPreferences.getString("aid", "def");

        apiInterface = APIClient.getClient().create(APIInterface.class);

        // View types of 1000 or more, and header positions, span all grid.getSpanCount() columns;
        // other items span one. With 3 columns, a header uses a whole row while wallpapers sit
        // three to a row.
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
        // The call is enqueued and returns at once; the grid gets an adapter only after a
        // successful response with at least one wallpaper.
        apiInterface.getTrending(aid).enqueue(new Callback<WallpapersModel>() {
            @Override
            public void onResponse(Call<WallpapersModel> call, Response<WallpapersModel> response)
            {
                WallpapersModel resp = response.body();
                // A null body is the only case that shows the error toast. success false, a null
                // list or an empty list leave the grid blank.
                if (resp != null) {
                    if (resp.isSuccess() && resp.getWallpapers() != null) {
                        arrayListWall = resp.getWallpapers();
                        if (arrayListWall.size() != 0) {
                            // The same items go into both lists: arrayList feeds the adapter, and
                            // arrayListTemp serves position mapping and the details screen.
                            arrayListTemp.addAll(arrayListWall);
                            for (int i = 0; i < arrayListWall.size(); i++) {
                                arrayList.add(arrayListWall.get(i));
                            }
                            setAdapter();
                        }

                    }
                } else {
                    // getString fails once the fragment is detached, so a response that arrives
                    // late is caught and only logged.
                    try {
                        Utility.toast(context,getString(R.string.error_fail_loading));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Call<WallpapersModel> call, Throwable t) {
                // A failed call shows nothing to the user and is not retried.
                call.cancel();
            }
        });
    }
    /**
     * Each item scales in only on its first appearance, over 500 ms with a mild overshoot. The
     * portrait string resource is passed to the adapter.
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
        // Before the first successful load there is no adapter, so the refresh is skipped.
        if(adapterWallpaper!=null){
            adapterWallpaper.notifyDataSetChanged();
        }
        super.onResume();
    }
}
