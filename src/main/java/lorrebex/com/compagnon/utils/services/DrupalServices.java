/*
 * Retrofit declarations for the site's JSON content: terms of use, about page, filters, article
 * previews and details, suggestions and banner data. Each method returns an unexecuted Call that
 * the caller runs or enqueues.
 */
package lorrebex.com.compagnon.utils.services;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import lorrebex.com.compagnon.beans.news.APropos;
import lorrebex.com.compagnon.beans.news.ArticleAppercu;
import lorrebex.com.compagnon.beans.news.ArticleDetail;
import lorrebex.com.compagnon.beans.news.BanniereInfos;
import lorrebex.com.compagnon.beans.news.ConditionsGenerales;
import lorrebex.com.compagnon.beans.news.ResponseFiltre;

public interface DrupalServices {
    public static String path = "/";

    /**
     * Paths start with a slash, so Retrofit resolves them from the host root and drops any path in
     * the base URL.
     */
    @GET("/cgu?_format=json")
    Call<List<ConditionsGenerales>> getConditionsGenerales();

    @GET("/a-propos")
    Call<List<APropos>> getAPropos();

    @GET("/myapi/get.json")
    Call<ResponseFiltre> getListeFiltre();

    @GET("/node_json?_format=json")
    Call<List<ArticleAppercu>> getListeArticleAppercu();

    /**
     * The id fills {nid}, so "42" requests /contenu-article/42?_format=json.
     */
    @GET("/contenu-article/{nid}?_format=json")
    Call<List<ArticleDetail>> getDetailArticle(@Path("nid") String id);

    @GET("/filtre-rest-exp?_format=json")
    Call<List<ArticleAppercu>> getSuggestionArticles(@Query("nid") String id,
                                                     @Query("field_theme_target_id") String themeId);

    @GET("/banniere-promo?_format=json")
    Call<List<BanniereInfos>> getInfosBanniere();

}
