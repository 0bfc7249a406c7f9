/*
 * Shows one category's wallpapers in a three-column grid that loads more batches as the user
 * scrolls, with a banner ad loaded from the layout. The category id comes from the fragment
 * arguments, and each request sends the current offset, the stored "aid" and that id. Each batch
 * is kept three ways: as the raw batch, in a wallpapers-only list handed to the details screen,
 * and in the display list, where a null slot follows every fifteenth wallpaper. The first batch
 * creates the adapter, and later scroll batches only notify it, since it reads the same display
 * list. A tap goes through Methods, whose listener opens WallPaperDetailsActivity at the matching
 * wallpaper.
 */
package com.garberia.bevafashayari.wallpapers.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garberia.bevafashayari.APIs.APIClient;
import com.garberia.bevafashayari.APIs.APIInterface;
import com.garberia.bevafashayari.R;
import com.garberia.bevafashayari.interfaces.InterAdListener;
import com.garberia.bevafashayari.interfaces.RecyclerViewClickListener;
import com.garberia.bevafashayari.utils.EndlessRecyclerViewScrollListener;
import com.garberia.bevafashayari.utils.Methods;
import com.garberia.bevafashayari.utils.Utility;
import com.garberia.bevafashayari.wallpapers.adapters.AdapterWallpaper;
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

public class WallByCatFragment extends Fragment implements View.OnClickListener {

    TextView tvError;
    Context context;
    private AdView adView;
    /**
     * arrayList is the display list with null slots, arrayListTemp holds only wallpapers in load
     * order, and arrayListWall is the latest batch, which hideLoader inspects to decide whether
     * paging is over.
     */
    private ArrayList<WallpapersModel.WallpapersBean> arrayList, arrayListTemp, arrayListWall;
    private SharedPreferences sharedPreferences;
    private ProgressBar pLoadAgain;
    private Button bLoadAgain;
    private Methods methods;
    APIInterface apiInterface;
    private RecyclerView rv_all;
    /**
     * isScroll makes setAdapter notify the existing adapter instead of building a new one; isOver
     * stops scroll-triggered requests.
     */
    private Boolean isScroll = false, isOver = false;
    private GridLayoutManager grid;
    private AdapterWallpaper adapterWallpaper;
    /**
     * An item offset sent to the server, not a page number; it grows by PAGE_SIZE after each
     * non-empty batch, so it goes 0, 15, 30.
     */
    private int page = 0;
    private String aid = "", appUrl;
    private int nativeAdPos = 15;
    private int PAGE_SIZE = 15;
    /**
     * retry counts automatic resends after network failures and is reset by any response;
     * loadAgain counts presses of the load-again button.
     */
    int retry = 0, loadAgain = 0;
    long diff = 0;

    private String cid = "";

    public WallByCatFragment() {
        // Required empty public constructor
    }

    public static WallByCatFragment newInstance(int param1) {
        WallByCatFragment fragment = new WallByCatFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    void loadBanner(View view) {
        adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_wall_by_cat, container, false);


        // Read before init, because init starts the first request, and that request sends cid.
        cid = getArguments().getString("cat_id");

        init(view);
        loadBanner(view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    void init(View view) {
        context = getActivity();
        // Receives an adapter position, which also counts null slots; getRealPos maps it to an
        // index in arrayListTemp. The details screen then gets the wallpaper list, together with
        // the offset and category it needs to keep paging.
        InterAdListener interAdListener = (position, type) -> {
            int pos_final = adapterWallpaper.getRealPos(position, arrayListTemp);

            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("walls_list", arrayListTemp);
            bundle.putInt("position", pos_final);
            bundle.putInt("current_page", page);
            bundle.putString("cid", cid);
            Intent bundleIntent = new Intent(context, WallPaperDetailsActivity.class);
            bundleIntent.putExtra("bundle", bundle);
            startActivity(bundleIntent);
        };
        methods = new Methods(context, interAdListener);


        pLoadAgain = view.findViewById(R.id.pbLoadAgain);
        bLoadAgain = view.findViewById(R.id.btnLoadAgain);
        tvError = view.findViewById(R.id.tvError);
        bLoadAgain.setOnClickListener(this);

        grid = new GridLayoutManager(context, 3);
        rv_all = view.findViewById(R.id.rv_all);
        arrayList = new ArrayList<>();
        arrayListTemp = new ArrayList<>();
        arrayListWall = new ArrayList<>();
        sharedPreferences = context.getSharedPreferences("BEWAFA_SHAYARI", Context.MODE_PRIVATE);

        aid = sharedPreferences.getString("aid", "def");

        apiInterface = APIClient.getClient().create(APIInterface.class);


        // Items with a view type below 1000 take one of the three columns; other view types and
        // the header span the full row.
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (adapterWallpaper.getItemViewType(position) < 1000 && !adapterWallpaper.isHeader(position)) {
                    return 1;
                } else {
                    return grid.getSpanCount();
                }
            }
        });

        rv_all.setLayoutManager(grid);
        // The page argument of onLoadMore shadows the field and is not used; the request sends the
        // field's offset. Posting with zero delay runs the fetch after the scroll callback
        // returns. Once paging is over, a scroll only calls hideLoader.
        rv_all.addOnScrollListener(new EndlessRecyclerViewScrollListener(grid) {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                if (!isOver) {
                    new Handler().postDelayed(() -> {
                        isScroll = true;
                        getWallpapers();
                    }, 0);
                } else {
                    hideLoader();
                }
            }
        });

        getWallpapers();
    }


    private void getWallpapers() {
        Call<WallpapersModel> callbacks = apiInterface.doGetWallpapers(page, aid, cid);
        callbacks.enqueue(new Callback<WallpapersModel>() {
            @Override
            public void onResponse(Call<WallpapersModel> call, Response<WallpapersModel> response) {
                pLoadAgain.setVisibility(View.GONE);
                retry = 0;
                WallpapersModel model = response.body();
                if (model != null) {
                    if (model.isSuccess()) {
                        if (model.getWallpapers() != null) {
                            bLoadAgain.setVisibility(View.GONE);
                            // The total is parsed as a decimal int and is used only to avoid a
                            // slot after the very last wallpaper.
                            int total_size = Integer.parseInt(model.getTotalNumber());
                            arrayListWall = model.getWallpapers();
                            diff = model.getDiff();
                            if (arrayListWall.size() == 0) {
                                isOver = true;
                                try {
                                    hideLoader();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                arrayListTemp.addAll(arrayListWall);
                                for (int i = 0; i < arrayListWall.size(); i++) {
                                    arrayList.add(arrayListWall.get(i));

                                    // pos is the index of the last null, so size minus (pos + 1)
                                    // counts the wallpapers since that slot. With no null yet and
                                    // 15 wallpapers added, pos is -1 and 15 % 15 is 0, so a null
                                    // goes in at index 15. The next slot follows the 30th
                                    // wallpaper, when size is 31 and 31 - 16 = 15.
                                    int pos = arrayList.lastIndexOf(null);
                                    if ((arrayList.size() - (pos + 1)) % nativeAdPos == 0) {
                                        // Skips the slot only for the final wallpaper of the whole
                                        // set: the batch's last item, when arrayListTemp, which
                                        // already holds this batch, equals the server total.
                                        if (!((arrayListWall.size() - 1) == i && arrayListTemp.size() == total_size)) {
                                            arrayList.add(null);
                                        }
                                    }
                                }
                                // Advances by 15 whatever the batch size, so the offset assumes
                                // full batches of PAGE_SIZE.
                                page = (page + PAGE_SIZE);
                                setAdapter();
                            }
                        }
                    } else {
                        // An unsuccessful result also ends paging, so no more requests are made on
                        // scroll; the earlier batch is dropped so that hideLoader takes the header
                        // away.
                        isOver = true;
                        arrayListWall.clear();
                        try {
                            hideLoader();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // A missing body, which Retrofit gives for non-2xx responses, shows the
                    // load-again button only when nothing has loaded yet, that is at offset 0.
                    hideLoader();

                    try {
                        if (page == 0) {
                            Utility.toast(context, getString(R.string.error_fail_loading));
                            pLoadAgain.setVisibility(View.GONE);
                            bLoadAgain.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<WallpapersModel> call, Throwable t) {
                // Resends at once up to three times; since retry resets only on a response, a run
                // of failures makes at most four requests. hideLoader runs first, so if the latest
                // batch is empty, as it is before any response, paging is marked over.
                call.cancel();
                hideLoader();
                pLoadAgain.setVisibility(View.GONE);
                if (retry < 3) {
                    retry++;
                    getWallpapers();
                }
            }
        });

    }

    /**
     * Ends paging and hides the adapter's header only when the latest batch is empty. A non-empty
     * last batch leaves paging open, so after a failed scroll request, scrolling again can retry.
     */
    public void hideLoader() {
        if (arrayListWall != null) {
            if (arrayListWall.size() == 0) {
                isOver = true;
                try {
                    if (adapterWallpaper != null) {
                        adapterWallpaper.hideHeader();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void setAdapter() {
        // The first batch, and any load-again request made before the first scroll, builds a new
        // adapter over arrayList. Later batches only notify, because the adapter reads the same
        // list object. ScaleInAnimationAdapter animates each item only the first time it appears,
        // for 500 ms with a slight overshoot.
        if (!isScroll) {
            adapterWallpaper = new AdapterWallpaper(context, context.getString(R.string.portrait), arrayList, diff, new RecyclerViewClickListener() {
                @Override
                public void onClick(int position) {
                    // Passes the raw adapter position to Methods.showInter; the InterAdListener
                    // built in init maps such a position to a wallpaper.
                    methods.showInter(position, "");
                }
            });

            AnimationAdapter scaleAdapter = new ScaleInAnimationAdapter(adapterWallpaper);
            scaleAdapter.setFirstOnly(true);
            scaleAdapter.setDuration(500);
            scaleAdapter.setInterpolator(new OvershootInterpolator(.5f));
            rv_all.setAdapter(scaleAdapter);
        } else {
            rv_all.getAdapter().notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
        // Allows three manual reloads; the fourth press disables the button and shows the error
        // text. Without a connection it only shows a toast, and the press is not counted.
        if (v.getId() == R.id.btnLoadAgain) {
            if (Utility.hasConnection(context)) {
                if (loadAgain < 3) {
                    loadAgain++;
                    pLoadAgain.setVisibility(View.VISIBLE);
                    bLoadAgain.setVisibility(View.GONE);
                    getWallpapers();
                } else {
                    bLoadAgain.setEnabled(false);
                    tvError.setVisibility(View.VISIBLE);
                }
            } else {
                Utility.toast(context, context.getString(R.string.error_internet));
            }
        }
    }


    @Override
    public void onResume() {
        // Redraws all rows when the fragment resumes, for example on return from the details
        // screen.
        if (adapterWallpaper != null) {
            adapterWallpaper.notifyDataSetChanged();
        }
        super.onResume();
    }

}
