/*
 * Follows the path from the home screen's Next button to the category list, then from a category
 * row to its status screen. The four server categories must appear in order with their images
 * loaded, and tapping the second must pass that category as JSON in the "cat_bean" extra.
 */
package com.garberia.bevafashayari.shayaris;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garberia.bevafashayari.MainActivity;
import com.garberia.bevafashayari.R;
import com.garberia.bevafashayari.ServerTestBase;
import com.garberia.bevafashayari.shayaris.models.CategoryModel;
import com.garberia.bevafashayari.shayaris.ui.CategoryActivity;
import com.garberia.bevafashayari.shayaris.ui.StatusActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class CategoryActivityTest extends ServerTestBase {

    @Test
    public void nextListsServerCategoriesAndTapOpensThatCategorysStatuses() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.btnNext).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), open.getComponent().getClassName());

        CategoryActivity activity = Robolectric.buildActivity(CategoryActivity.class, open).setup().get();
        RecyclerView list = activity.findViewById(R.id.rvCategory);
        // Waiting for the fourth row's image ensures every row is bound before the names are
        // compared.
        waitFor(() -> list.getChildCount() == 4
                && ((ImageView) list.getChildAt(3).findViewById(R.id.inf_category_iv_category_name)).getDrawable() != null);
        String[] names = {"बेवफा शायरी", "दर्द भरी शायरी", "प्यार शायरी", "दोस्ती शायरी"};
        for (int i = 0; i < 4; i++)
            assertEquals(names[i], ((TextView) list.getChildAt(i).findViewById(R.id.inf_category_tv_category_name)).getText().toString());

        list.getChildAt(1).performClick();
        Intent status = shadowOf(activity).getNextStartedActivity();
        assertEquals(StatusActivity.class.getName(), status.getComponent().getClassName());
        // The category travels as a JSON string, so it is parsed back into a bean. Row 1 must
        // carry category id "2" and table "dard".
        CategoryModel.CategoryBean bean = new Gson().fromJson(status.getStringExtra("cat_bean"), CategoryModel.CategoryBean.class);
        assertEquals("2", bean.getCategory_id());
        assertEquals("dard", bean.getTable_name());
    }
}
