/*
 * Retrofit service interface listing the app's GET endpoints: app lists, shayari categories and
 * texts, wallpaper categories, lists and details, photo shayari, view and download counters, and
 * shayari submission. Each method returns a Call that does nothing until the caller enqueues or
 * executes it. Every path starts with "/", so Retrofit resolves it against the host of the base
 * URL and ignores any path in that base URL. Arguments are appended as query parameters.
 */
package com.garberia.bevafashayari.APIs;

import com.garberia.bevafashayari.models.AppsModel;
import com.garberia.bevafashayari.models.HomeAppsModel;
import com.garberia.bevafashayari.models.NotModel;
import com.garberia.bevafashayari.photoshayari.models.PhotoShayariModel;
import com.garberia.bevafashayari.shayaris.models.CategoryModel;
import com.garberia.bevafashayari.shayaris.models.StatusModel;
import com.garberia.bevafashayari.shayaris.models.SubmitShayariResponseModel;
import com.garberia.bevafashayari.wallpapers.models.WallpapersCategoryModel;
import com.garberia.bevafashayari.wallpapers.models.WallpapersDetailsModel;
import com.garberia.bevafashayari.wallpapers.models.WallpapersModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface APIInterface {

    /**
     * Interface fields are implicitly public static final. This string is the common prefix of the
     * wallpaper endpoint paths below, but the annotations repeat the full paths literally.
     */
    String url = "/apis/acolsner_apps/bewafa_shayari_garberia/wallpapers/apis/";

    @GET("/apps/api/apps.php")
    Call<AppsModel> doGetApps();

    @GET("/apis/acolsner_apps/bewafa_shayari_garberia/getHomeApps.php")
    Call<HomeAppsModel> doGetHomeApps();

    @GET("/apis/acolsner_apps/bewafa_shayari_garberia/shayari/getCategory.php")
    Call<CategoryModel> doGetShayariCategory();

    @GET("/apis/acolsner_apps/bewafa_shayari_garberia/shayari/getNot.php")
    Call<NotModel> doGetNot();

    @GET("/apis/acolsner_apps/bewafa_shayari_garberia/shayari/getShayari.php")
    Call<StatusModel> doGetShayari(@Query("cid")String cid);

    @GET("/apis/acolsner_apps/bewafa_shayari_garberia/wallpapers/apis/getCategories.php")
    Call<WallpapersCategoryModel> doGetCategories(@Query("id") String id);

    /**
     * The page number is sent as is, so callers choose whether paging starts at 0 or 1. The id and
     * cid strings go alongside it to filter the result.
     */
    @GET("/apis/acolsner_apps/bewafa_shayari_garberia/wallpapers/apis/getWallpapers.php")
    Call<WallpapersModel> doGetWallpapers(@Query("page")int page, @Query("id") String id, @Query("cid") String cid);

    @GET("/apis/acolsner_apps/bewafa_shayari_garberia/photo_shayari/getWallpapers1.php")
    Call<PhotoShayariModel> doGetPhotoShayari(@Query("page")int page);

    @GET("/apis/acolsner_apps/bewafa_shayari_garberia/wallpapers/apis/getTrending.php")
    Call<WallpapersModel> getTrending(@Query("id") String categoryId);

    @GET("/apis/acolsner_apps/bewafa_shayari_garberia/wallpapers/apis/getHiViews.php")
    Call<WallpapersModel> getHiViews(@Query("id") String categoryId);

    @GET("/apis/acolsner_apps/bewafa_shayari_garberia/wallpapers/apis/getImageDetails.php")
    Call<WallpapersDetailsModel> getImageDetails(@Query("imageId") String imageId);

    /**
     * These two counter updates are plain GET requests carrying both ids in the query string. The
     * response is parsed as the same details model that getImageDetails returns.
     */
    @GET("/apis/acolsner_apps/bewafa_shayari_garberia/wallpapers/apis/setDownloads.php")
    Call<WallpapersDetailsModel> setDownloads(@Query("id") String id, @Query("imageId") String imageId);

    @GET("/apis/acolsner_apps/bewafa_shayari_garberia/wallpapers/apis/setViews.php")
    Call<WallpapersDetailsModel> setViews(@Query("id") String id, @Query("imageId") String imageId);

    /**
     * Every field, including the shayari text, travels in the URL query, where Retrofit
     * URL-encodes it. A null argument makes Retrofit omit that parameter.
     */
    @GET("/apis/submit_shayari/submitShayari1.php")
    Call<SubmitShayariResponseModel> doSubmitShayari(@Query("email") String email, @Query("shayari") String shayari, @Query("author") String author, @Query("mobile") String mobile, @Query("app") String app, @Query("table") String table);

}
