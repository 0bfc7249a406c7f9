/*
 * Shows wallpaper categories in a two-column grid, loaded from the API with the stored aid, with a
 * banner ad below. onCreateView inflates the layout, init wires the click path, grid and request,
 * and loadBanner loads the ad. When the response arrives, the categories are copied into arrayList
 * and arrayListTemp, and setAdapter attaches an animated adapter over arrayList. A tapped item
 * goes to Methods.showInter, and the InterAdListener handed to Methods either opens the item's URL
 * outside the app or pushes a WallByCatFragment for that category.
 */
package com.garberia.bevafashayari.wallpapers.ui.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garberia.bevafashayari.APIs.APIClient;
import com.garberia.bevafashayari.APIs.APIInterface;
import com.garberia.bevafashayari.R;
import com.garberia.bevafashayari.interfaces.InterAdListener;
import com.garberia.bevafashayari.interfaces.RecyclerViewClickListener;
import com.garberia.bevafashayari.utils.Methods;
import com.garberia.bevafashayari.utils.Utility;
import com.garberia.bevafashayari.wallpapers.adapters.AdapterCategories;
import com.garberia.bevafashayari.wallpapers.models.WallpapersCategoryModel;
import com.garberia.bevafashayari.wallpapers.ui.WallpapersHomeActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CategoriesFragment extends Fragment {
    Context context;
    private GridLayoutManager grid;
    private RecyclerView rv_cat,rv_all;
    private ArrayList<WallpapersCategoryModel.CategoriesBean> arrayList;
    private ArrayList<WallpapersCategoryModel.CategoriesBean> arrayListTemp;
    private ArrayList<WallpapersCategoryModel.CategoriesBean> arrayListWall;
    private AdapterCategories adapterCategories;
    APIInterface apiInterface;
    private String aid="",appUrl;
    private SharedPreferences sharedPreferences;
    private AdView adView;
    private Methods methods;
/**
 * The index argument is not used; the fragment only gets an empty arguments bundle.
 */
public static CategoriesFragment newInstance(int index) {
        CategoriesFragment fragment = new CategoriesFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * The inflated layout must contain R.id.adView; the request is built with default settings.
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
        View root = inflater.inflate(R.layout.fragment_categories, container, false);
        // init runs before loadBanner, so the category request is queued first; both work on the
        // freshly inflated root.
        init(root);
        loadBanner(root);
        return root;
    }
    void init(View view){
        context = getActivity();
        // Gets an adapter position from Methods; getRealPos maps it against arrayListTemp to an
        // index into arrayList, which holds the same items in the same order.
        InterAdListener interAdListener = (position, type) -> {
            position= adapterCategories.getRealPos(position,arrayListTemp);
            // Categories whose is_app is "1" open their url outside the app; any other value opens
            // the wallpapers of that category.
            if(arrayList.get(position).getIs_app().equals("1")){
                OpenApp(arrayList.get(position).getUrl());
            }else {
                WallByCatFragment cat_fragment = new WallByCatFragment();
                Bundle bundle = new Bundle();
                bundle.putString("cat_id", arrayList.get(position).getCid());
                bundle.putString("cat_name", arrayList.get(position).getCategory_name());
                cat_fragment.setArguments(bundle);

                // The new fragment goes into the parent fragment's manager on R.id.frame_layout,
                // and the parent is hidden rather than removed. Back then pops the entry named
                // after the category and shows the parent again. commitAllowingStateLoss lets the
                // commit run even after state has been saved.
                FragmentTransaction fragmentTransaction = getParentFragment().getFragmentManager().beginTransaction();
                fragmentTransaction.hide(getParentFragment());
                fragmentTransaction.add(R.id.frame_layout, cat_fragment, arrayList.get(position).getCategory_name());
                fragmentTransaction.addToBackStack(arrayList.get(position).getCategory_name());
                fragmentTransaction.commitAllowingStateLoss();
                ((WallpapersHomeActivity)getActivity()).toolbar.setTitle(arrayList.get(position).getCategory_name());
            }

        };
        // Methods keeps this listener; adapter clicks reach it only through methods.showInter.
        methods=new Methods(context,interAdListener);
        grid = new GridLayoutManager(context, 2);

        rv_all = view.findViewById(R.id.rv_popular);
        arrayList = new ArrayList<>();
        arrayListTemp = new ArrayList<>();
        // aid comes from the app's private preferences; with no stored value the string "def" is
        // sent instead.
        sharedPreferences = context.getSharedPreferences("BEWAFA_SHAYARI", Context.MODE_PRIVATE);
        aid = sharedPreferences.getString("aid", "def");

        apiInterface = APIClient.getClient().create(APIInterface.class);

        rv_all.setLayoutManager(grid);
        // The request is asynchronous, so the grid stays empty until onResponse calls setAdapter.
        getCategories();
    }
    private void getCategories()
    {
        // A null body shows the loading-error toast. A body with success false, null categories or
        // an empty list leaves the grid empty and shows no message.
        apiInterface.doGetCategories(aid).enqueue(new Callback<WallpapersCategoryModel>() {
            @Override
            public void onResponse(Call<WallpapersCategoryModel> call, Response<WallpapersCategoryModel> response) {
                WallpapersCategoryModel resp = response.body();
                if (resp != null) {
                    if (resp.isSuccess() && resp.getCategories() != null) {
                        arrayListWall = resp.getCategories();
                        if (arrayListWall.size() != 0) {
                            // Both lists receive the same items: arrayList backs the adapter and
                            // arrayListTemp is what getRealPos maps positions against.
                            arrayListTemp.addAll(arrayListWall);
                            for (int i = 0; i < arrayListWall.size(); i++) {
                                arrayList.add(arrayListWall.get(i));
                            }
                            setAdapter();
                        }

                    }
                } else {
                    // Fragment.getString needs the fragment to be attached, so a response that
                    // arrives after detach throws here and is only logged.
                    try {
                        Utility.toast(context,getString(R.string.error_fail_loading));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Call<WallpapersCategoryModel> call, Throwable t) {
                // Network or parsing failures end quietly: no message is shown and no retry is
                // made.
                call.cancel();
            }
        });
    }
    /**
     * Runs once for each successful, non-empty response. The wrapper makes items scale in over 500
     * ms with a slight overshoot, and only the first time each item appears.
     */
    public void setAdapter() {
        adapterCategories = new AdapterCategories(context, arrayList, new RecyclerViewClickListener() {
            @Override
            public void onClick(int position) {
                methods.showInter(position,"");
            }
        });
        AnimationAdapter animationAdapter=new ScaleInAnimationAdapter(adapterCategories);
        animationAdapter.setFirstOnly(true);
        animationAdapter.setDuration(500);
        animationAdapter.setInterpolator(new OvershootInterpolator(.5f));
        rv_all.setAdapter(animationAdapter);
    }
    @Override
    public void onResume() {
        // adapterCategories stays null until the first successful response, so the refresh is
        // skipped before then.
        if(adapterCategories!=null){
            adapterCategories.notifyDataSetChanged();
        }
        super.onResume();
    }
    /**
     * Views the given URL string with ACTION_VIEW. Any exception, such as no app being able to
     * handle the URI, is caught and reported with a long toast.
     */
    public void OpenApp(String appUrl){
        try
        {
            @SuppressLint("IntentReset") Intent openUrl = new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
            context.startActivity(openUrl);
        }
        catch (Exception e)
        {
            Toast.makeText(context,"Unable to Connect Try Again...", Toast.LENGTH_LONG).show();
            e.printStackTrace();
        }
    }
}
