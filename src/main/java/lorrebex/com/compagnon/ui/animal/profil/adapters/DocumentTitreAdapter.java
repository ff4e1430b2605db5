/*
 * Lists the documents as underlined, clickable titles numbered from 1, one per entry of the list,
 * without reading anything from the Document objects. A tap passes the row position, which is also
 * the index in documentList, to the ClickOnDocumentTitle callback.
 */
package lorrebex.com.compagnon.ui.animal.profil.adapters;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import lorrebex.com.compagnon.R;
import lorrebex.com.compagnon.beans.database.Document;

/**
 * Adapter pour les titres de Document
 */


public class DocumentTitreAdapter extends RecyclerView.Adapter<DocumentTitreAdapter.Holder> {

    public interface ClickOnDocumentTitle {
        void onClickOnTitle(int position);
    }

    private ClickOnDocumentTitle listener;

    /**
     * Only its size is used; the titles are built from positions.
     */
    private List<Document> documentList;

    public DocumentTitreAdapter(List<Document> documentList, ClickOnDocumentTitle listener) {
        this.documentList = documentList;
        this.listener = listener;
    }

    public static class Holder extends RecyclerView.ViewHolder {

        private TextView titreDocument;

        private Holder(final View view) {
            super(view);

            titreDocument = view.findViewById(R.id.item_document_titre);

        }

    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_row_document_titre, parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, final int position) {

        // adding a clickable underlined textView instead of buttons
        holder.titreDocument.setPaintFlags(holder.titreDocument.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Built from the position, e.g. position 0 gives "Document1" and position 2 gives
        // "Document3", with no space between the word and the number.
        holder.titreDocument.setText("Document" + (position + 1));

        // Click sur le titre d'un document
        holder.titreDocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Position of the tapped title, matching the document's index in the caller's
                // list.
                listener.onClickOnTitle(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        // documentList must not be null; an empty list shows no titles.
        return documentList.size();
    }
}
