/*
 * Binds the views of NewsArticleDetailActivity the ButterKnife way. The constructor looks up each
 * view by id under a root view and assigns it to a field of the activity, and unbind clears those
 * fields again. The one-argument constructor uses the window's decor view as the root. unbind may
 * run only once, because a second call finds the target already cleared and throws.
 */
package lorrebex.com.compagnon.ui.animal.news;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import lorrebex.com.compagnon.R;

public class NewsArticleDetailActivity_ViewBinding implements Unbinder {
  private NewsArticleDetailActivity target;

  public NewsArticleDetailActivity_ViewBinding(NewsArticleDetailActivity target) {
    // The decor view tops the window's hierarchy, so every view of the activity's content lies
    // beneath it.
    this(target, target.getWindow().getDecorView());
  }

  public NewsArticleDetailActivity_ViewBinding(NewsArticleDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing under source or the view is not of the
    // given class; the quoted text only feeds that error message.
    target.themeTitre = Utils.findRequiredViewAsType(source, R.id.text_view_titre_theme_article_detail, "field 'themeTitre'", TextView.class);
    target.textTitre = Utils.findRequiredViewAsType(source, R.id.text_view_titre_article_detail, "field 'textTitre'", TextView.class);
    target.typeAnimalTitre = Utils.findRequiredViewAsType(source, R.id.text_view_titre_type_animal_article_detail, "field 'typeAnimalTitre'", TextView.class);
    target.textBody = Utils.findRequiredViewAsType(source, R.id.body_text, "field 'textBody'", WebView.class);
    target.suggestionArticlesView = Utils.findRequiredViewAsType(source, R.id.recycler_view_suggestion_article, "field 'suggestionArticlesView'", RecyclerView.class);
    target.imageHeaderArticle = Utils.findRequiredViewAsType(source, R.id.image_view_hearder_article, "field 'imageHeaderArticle'", ImageView.class);
    target.nameAuteur = Utils.findRequiredViewAsType(source, R.id.name_auteur, "field 'nameAuteur'", TextView.class);
    target.firstNameAuteur = Utils.findRequiredViewAsType(source, R.id.first_name_auteur, "field 'firstNameAuteur'", TextView.class);
    target.descriptionAuteur = Utils.findRequiredViewAsType(source, R.id.description_auteur, "field 'descriptionAuteur'", TextView.class);
    target.photoProfil = Utils.findRequiredViewAsType(source, R.id.image_view_auteur_photo_profil, "field 'photoProfil'", CircleImageView.class);
    target.texteStatiqueRedigeePar = Utils.findRequiredViewAsType(source, R.id.text_statique_redigee_par, "field 'texteStatiqueRedigeePar'", TextView.class);
    target.playerVideo = Utils.findRequiredViewAsType(source, R.id.image_player_video, "field 'playerVideo'", ImageButton.class);
    target.containerHeaderImageArticleDetail = Utils.findRequiredViewAsType(source, R.id.container_header_image_article_detail, "field 'containerHeaderImageArticleDetail'", FrameLayout.class);
    target.articleDetailBody = Utils.findRequiredViewAsType(source, R.id.article_detail_body, "field 'articleDetailBody'", LinearLayout.class);
    target.partage = Utils.findRequiredViewAsType(source, R.id.image_button_news_partage, "field 'partage'", ImageButton.class);
  }

  @Override
  public void unbind() {
    NewsArticleDetailActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind fail here instead of nulling the
    // fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to these views, so none of them
    // may be used after unbind.
    target.themeTitre = null;
    target.textTitre = null;
    target.typeAnimalTitre = null;
    target.textBody = null;
    target.suggestionArticlesView = null;
    target.imageHeaderArticle = null;
    target.nameAuteur = null;
    target.firstNameAuteur = null;
    target.descriptionAuteur = null;
    target.photoProfil = null;
    target.texteStatiqueRedigeePar = null;
    target.playerVideo = null;
    target.containerHeaderImageArticleDetail = null;
    target.articleDetailBody = null;
    target.partage = null;
  }
}
