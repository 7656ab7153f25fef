/*
 * Binds a list of channel entries to RecyclerView rows, each showing a name and an image that
 * Picasso loads. rowType chooses the row layout: 1 uses row_item and any other value uses
 * row_item2, and only type 2 also fills the description text. Each ViewHolder copies the click
 * listener it is given when it is built and reports taps by adapter position, so the listener must
 * be set before any holders are created.
 */
package com.cybevio.iptvchannelsBeinSport.adepters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cybevio.iptvchannelsBeinSport.R;
import com.cybevio.iptvchannelsBeinSport.modeles.Iptv;
import com.squareup.picasso.Picasso;

import java.util.List;

public class GridViewAdapter extends RecyclerView.Adapter<GridViewAdapter.ViewHolder> {
    /**
     * The caller's list is kept as a reference, so item count and contents follow that list
     * directly.
     */
    List<Iptv> CategoryListe;
    Context context;
    Boolean isFav;
    private OnItemClickListener listener;
    int rowType;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Affects only holders created after this call; holders that already exist keep the listener
     * they were built with.
     */
    public void setOnItemclickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public GridViewAdapter(Context context, List<Iptv> categoryListe, Boolean favorite_News, int rowType) {
        this.CategoryListe = categoryListe;
        this.context = context;
        this.isFav = favorite_News;
        this.rowType = rowType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (this.rowType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item2, parent, false);
        }
        return new ViewHolder(view, this.listener);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // position comes from RecyclerView and is within 0 to getItemCount() - 1 for the list as
        // it is now.
        Iptv iptv = this.CategoryListe.get(position);
        viewHolder.FirstNameTextView.setText(iptv.getNom());
        viewHolder.setImage(iptv.getUrlImage(), this.context);
        // Only rowType 2 writes the description, and it repeats the name.
        if (this.rowType == 2) {
            viewHolder.DescTextView.setText(iptv.getNom());
        }
    }

    @Override
    public int getItemCount() {
        return this.CategoryListe.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ImageView;
        public TextView FirstNameTextView;
        public TextView DescTextView;
        public ImageView deleteImageView;

        public ViewHolder(View itemView, final OnItemClickListener listener) {
            super(itemView);
            this.FirstNameTextView = itemView.findViewById(R.id.textView);
            this.DescTextView = itemView.findViewById(R.id.DesctextViewId);
            this.deleteImageView = itemView.findViewById(R.id.deleteImg);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position;
                    // NO_POSITION is returned while the holder is being removed or not yet laid
                    // out. Those clicks are ignored.
                    if (listener != null && (position = ViewHolder.this.getAdapterPosition()) != RecyclerView.NO_POSITION) {
                        listener.onItemClick(position);
                    }
                }
            });
        }

        /**
         * The ImageView is looked up again on each bind; fit() scales the image to the view's
         * measured size and waits until the view has been laid out.
         */
        public void setImage(String image, Context context) {
            this.ImageView = itemView.findViewById(R.id.imageView);
            Picasso.with(context).load(image).fit().into(this.ImageView);
        }
    }
}
