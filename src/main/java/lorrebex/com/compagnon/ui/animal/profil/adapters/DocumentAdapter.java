/*
 * Shows an animal's documents as a horizontal strip of thumbnails. For each document holding
 * bytes, it decodes them, writes them to the cache as a JPEG through getImageUri, and has Picasso
 * load that file, rotate it through ImageManager using the document's file URI, and scale it to
 * the thumbnail dimensions. Rows without bytes are cleared. When isNotForPreview is true, the
 * delete button is hidden for a non-owned animal or for the prise-en-charge row, and shown
 * otherwise. Confirming its dialog calls the ClickOnMiniature delete callback and then rebinds
 * every row. A tap on a thumbnail reports its position through the same interface.
 */
package lorrebex.com.compagnon.ui.animal.profil.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Document;
import lorrebex.com.compagnon.utils.ImageManager;

/**
 * Adapter pour le Document de l'Animal
 */


public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.Holder> {

    private static final String TAG = " /// MON COMPAGNON /// DocumentAdapter";

    /**
     * Both callbacks receive the row position: onClickPhoto on a thumbnail tap, and onClickDelete
     * only after the delete dialog is confirmed.
     */
    public interface ClickOnMiniature {
        void onClickPhoto(int position);

        void onClickDelete(int position);
    }

    private ClickOnMiniature listener;

    private List<Document> documentList;

    /**
     * When false, binding leaves the delete button's visibility and click handler untouched.
     */
    private Boolean isNotForPreview;
    /**
     * Read only when isNotForPreview is true; false hides the delete button and its label on every
     * row.
     */
    private Boolean isOwned;
    /**
     * Index of the prise-en-charge document, whose row gets no delete button when the animal is
     * owned; -1 means there is no such row, so every row gets one.
     */
    private int positionPriseEncharge;

    private Context context;

    public DocumentAdapter(final Context context, final List<Document> documentList, ClickOnMiniature listener, final Boolean isNotForPreview, final Boolean isOwned, final int position) {
        this.context = context;
        this.documentList = documentList;
        this.listener = listener;
        this.isNotForPreview = isNotForPreview;
        this.isOwned = isOwned;
        this.positionPriseEncharge = position;
    }

    public static class Holder extends RecyclerView.ViewHolder {

        /**
         * Miniature d'un document
         */
        private ImageView miniature;

        /**
         * Bouton pour supprimer un document
         */
        private ImageButton supprimerDocument;

        private Holder(final View view) {
            super(view);

            miniature = view.findViewById(R.id.image_miniature_profil_animal);
            supprimerDocument = view.findViewById(R.id.image_bouton_profil_animal_suppression_document);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_fragment_horizontal_documents, parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {

        // Si contient une image
        if (documentList.get(position).getDocument() != null) {

            // decodeByteArray returns null when the bytes are not a decodable image, and
            // getImageUri then returns null too.
            Bitmap photo = BitmapFactory.decodeByteArray(documentList.get(position).getDocument(), 0, documentList.get(position).getDocument().length);

            final Uri finalFileUri = documentList.get(position).getFileUri();

            // Applied by Picasso to the bitmap it decodes from the cache file, not to photo.
            Transformation transformation = new Transformation() {

                @Override
                public Bitmap transform(final Bitmap source) {

                    // getDimension returns pixels for the current density, and the cast truncates
                    // them, e.g. 80.75 px becomes 80.
                    int desiredWidth = (int) context.getResources().getDimension(R.dimen.profil_animal_miniature_width);
                    int desiredHeight = (int) context.getResources().getDimension(R.dimen.profil_animal_miniature_height);

                    // Rotation en fonction de l'orientation reçue
                    Bitmap rotatedPhoto = finalFileUri != null ? ImageManager.rotateBitmapIfNeeded(finalFileUri, context, source) : source;

                    // The bitmap is stretched to exactly the thumbnail width and height, so its
                    // aspect ratio is not kept; filter=false skips bilinear filtering.
                    Bitmap result = Bitmap.createScaledBitmap(
                            rotatedPhoto,
                            desiredWidth,
                            desiredHeight,
                            false);

                    // A Transformation that returns a new bitmap must recycle its input.
                    // createScaledBitmap can return the same object when the size already matches,
                    // and recycling it then would destroy the result.
                    if (result != rotatedPhoto) {
                        rotatedPhoto.recycle();
                    }
                    return result;
                }

                @Override
                public String key() {
                    // Picasso appends this string to each request's cache key. The URI part of the
                    // key already differs per image content, so one fixed string still separates
                    // transformed results from untransformed loads of the same file.
                    return "transformation / desiredWidth";
                }
            };

            // The bitmap is written to a file of the app's cache to get a URI that Picasso can
            // load. If loading fails, the platform error icon is shown instead.
            Picasso.get().load(getImageUri(context, photo))
                    .transform(transformation)
                    .error(android.R.drawable.stat_notify_error)
                    .into(holder.miniature, new Callback() {
                        @Override
                        public void onSuccess() {
                            Log.d(TAG, "Avatar réussi");
                        }

                        @Override
                        public void onError(final Exception e) {
                            Log.d(TAG, "Avatar échec");
                        }
                    });
        } else {
            // Cancelling stops a load still pending from what this recycled holder showed before,
            // which would otherwise land on it later.
            Picasso.get().cancelRequest(holder.miniature);
            holder.miniature.setImageDrawable(null);
        }
        // Gestion du bouton de suppression
        if (isNotForPreview) {

            // Ownership is checked first: a non-owned animal hides the button on every row,
            // whatever the prise-en-charge position.
            if (!isOwned) {

                holder.supprimerDocument.setVisibility(View.GONE);
            } else {

                // dans le cas où c'est la prise en charge (qui n'est pas clicable),
                // le bouton est supprimé
                if (positionPriseEncharge != -1) {

                    if (position == positionPriseEncharge) {

                        holder.supprimerDocument.setVisibility(View.GONE);
                    } else {

                        holder.supprimerDocument.setVisibility(View.VISIBLE);
                    }
                } else {

                    holder.supprimerDocument.setVisibility(View.VISIBLE);
                }
            }
            // The label copies the button's final visibility, so both appear or vanish together on
            // every branch above.
            holder.itemView.findViewById(R.id.texte_image_bouton_profil_animal_suppression_document).setVisibility(holder.supprimerDocument.getVisibility());

            // Click sur le bouton de suppression d'un document
            holder.supprimerDocument.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // AlertDialog needs a context able to show a window, such as an Activity, so
                    // the adapter must be built with one.
                    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("Voulez-vous supprimer ce document ?")
                            .setTitle("Suppression ?")
                            .setPositiveButton("Valider", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // The caller acts on the position first; notifyDataSetChanged
                                    // then rebinds every row, so each click handler captures its
                                    // row's new position.
                                    listener.onClickDelete(position);
                                    notifyDataSetChanged();

                                }
                            });

                    builder.setNegativeButton("Annuler", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // do nothing
                        }
                    });

                    builder.show();
                }
            });
        }

        // Click sur la miniature
        holder.miniature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                listener.onClickPhoto(position);
            }
        });
    }

    /**
     * This writes the bitmap as a JPEG into the app's cache, named after its bytes, and returns its
     * URI. The same image is written once, whatever the number of binds. It returns null when the
     * image is null or the file cannot be written.
     */
    public Uri getImageUri(final Context context, final Bitmap image) {
        if (image == null)
            return null;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Quality 100 keeps the JPEG as close as possible to the decoded bitmap; the compressed
        // bytes serve both as the file contents and as the source of the file name.
        image.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

        // Arrays.hashCode can be negative, so names such as IMG_-12345.jpg occur.
        File fichier = new File(context.getCacheDir(), "IMG_" + Arrays.hashCode(bytes.toByteArray()) + ".jpg");
        if (!fichier.exists()) {
            // try-with-resources closes the stream whether or not the write succeeds.
            try (FileOutputStream out = new FileOutputStream(fichier)) {
                bytes.writeTo(out);
            } catch (IOException e) {
                return null;
            }
        }
        return Uri.fromFile(fichier);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the strip shows no thumbnails.
        if (documentList != null) {
            return documentList.size();
        } else {
            return 0;
        }
    }

}
