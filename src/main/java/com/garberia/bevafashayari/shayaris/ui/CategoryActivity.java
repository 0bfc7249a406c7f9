/*
 * Loads the shayari categories from the server and lists them; a tap hands the chosen category to
 * StatusActivity. onCreate sets up the toolbar and a vertical list, and getCategories runs only
 * when Utility.hasConnection reports a connection. getCategories shows a loading dialog, enqueues
 * doGetShayariCategory, and on a usable reply installs a CategoryAdapter with this activity as its
 * click listener; onItemClick later reads the bean back from that adapter.
 */
package com.garberia.bevafashayari.shayaris.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garberia.bevafashayari.APIs.APIClient;
import com.garberia.bevafashayari.APIs.APIInterface;
import com.garberia.bevafashayari.R;
import com.garberia.bevafashayari.shayaris.adapters.CategoryAdapter;
import com.garberia.bevafashayari.shayaris.models.CategoryModel;
import com.garberia.bevafashayari.utils.DialogAsync;
import com.garberia.bevafashayari.utils.Utility;
import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the shayari categories; a tap opens StatusActivity for that category.
 */
public class CategoryActivity extends AppCompatActivity implements CategoryAdapter.MyClickListener {

    Toolbar toolbar;
    RecyclerView rvCategory;
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        activity = CategoryActivity.this;
        toolbar = findViewById(R.id.toolbar);
        // Once the toolbar is the support action bar, this back icon reports android.R.id.home,
        // which onOptionsItemSelected handles by finishing.
        toolbar.setNavigationIcon(R.mipmap.back);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        rvCategory = findViewById(R.id.rvCategory);
        rvCategory.setLayoutManager(new LinearLayoutManager(activity));

        if (Utility.hasConnection(activity)) {
            getCategories();
        } else {
            Utility.toast(activity, getString(R.string.error_internet));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    void getCategories() {
        DialogAsync.getInstance(activity).show();
        APIClient.getClient().create(APIInterface.class).doGetShayariCategory().enqueue(new Callback<CategoryModel>() {
            @Override
            public void onResponse(Call<CategoryModel> call, Response<CategoryModel> response) {
                DialogAsync.getInstance(activity).dismiss();
                CategoryModel categoryModel = response.body();
                // A non-2xx reply gives a null body, and a reply may lack the category list;
                // either way the user gets the loading-failure toast and the list stays empty.
                if (categoryModel != null && categoryModel.getCategory() != null) {
                    CategoryAdapter adapter = new CategoryAdapter(activity, categoryModel.getCategory());
                    adapter.setOnItemClickListener(CategoryActivity.this);
                    rvCategory.setAdapter(adapter);
                } else {
                    Utility.toast(activity, getString(R.string.error_fail_loading));
                }
            }

            @Override
            public void onFailure(Call<CategoryModel> call, Throwable t) {
                // Both callbacks dismiss the loading dialog, so it closes whether the request
                // fails or succeeds.
                call.cancel();
                DialogAsync.getInstance(activity).dismiss();
                Utility.toast(activity, getString(R.string.error_fail_loading));
            }
        });
    }

    @Override
    public void onItemClick(int position, View v) {
        // The adapter cast is sound because only getCategories sets it, before any row exists to
        // be tapped.
        CategoryModel.CategoryBean bean = ((CategoryAdapter) rvCategory.getAdapter()).getItemPositon(position);
        Intent intent = new Intent(activity, StatusActivity.class);
        // The bean travels as a Gson JSON string under the key cat_bean, so StatusActivity has to
        // parse that key back into CategoryModel.CategoryBean.
        intent.putExtra("cat_bean", new Gson().toJson(bean));
        startActivity(intent);
    }
}
