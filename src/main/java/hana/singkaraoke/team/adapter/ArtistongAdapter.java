/*
 * Binds a list of song models to rows showing a thumbnail, name, length and genre. getView
 * inflates a row only when no recycled view is passed in, caching its views in a holder stored as
 * the view's tag, then sets or hides each field for the current song. update appends songs and
 * clearData empties the list, and both call notifyDataSetChanged so the list redraws. The list
 * passed to the constructor is held directly, so clearData and update change the caller's list as
 * well.
 */
package hana.singkaraoke.team.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.platform.library.imageloader.RecyclingImageView;
import com.platform.utility.Utility;

import hana.singkaraoke.team.R;
import hana.singkaraoke.team.model.SongModel;

import java.util.List;

public class ArtistongAdapter extends BaseAdapter {
    public static final int TYPE_SEPARATOR = 1;
    public static final int TYPE_ITEM = 0;
    private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;
    protected int width;
    protected List<SongModel> productModels;
    protected Context context;
    private Typeface typeface;

    public ArtistongAdapter(Context _context, List<SongModel> productModels) {
        this.productModels = productModels;
        this.context = _context;
        // Target width for thumbnails, derived from 170 by Utility.convertPxByDpiPx and passed to
        // each loadImage call.
        this.width = Utility.convertPxByDpiPx(170, context);
        // Loaded once per adapter and applied to every inflated row, so the font asset is not read
        // again for each row.
        this.typeface = Typeface.createFromAsset(context.getAssets(), "font/RobotoCondensed-Light.ttf");
    }

    @Override
    public int getCount() {
        return productModels.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null instead of throwing.
        return (position < productModels.size()) ? productModels.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position; since update only appends, existing rows keep their ids.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // In this class every position is TYPE_ITEM, so getView only ever takes its item branch.
        return TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // Two types let the list keep separate pools of recycled views, and the count must exceed
        // every value getItemViewType returns.
        return TYPE_MAX_COUNT;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ContentViewHolder viewHolder = null;
        int type = getItemViewType(position);

        // A holder is built only while inflating; a recycled view hands its holder back through
        // the tag, so findViewById runs once per row view.
        if (convertView == null) {
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();

            switch (type) {
                case TYPE_SEPARATOR:
                    break;

                case TYPE_ITEM:
                    viewHolder = new ContentViewHolder();
                    convertView = inflater.inflate(R.layout.artist_song_item, null);
                    viewHolder.ivThumbnail = (RecyclingImageView) convertView.findViewById(R.id.imageView_schedule_thumbnail);
                    viewHolder.tvName = (TextView) convertView.findViewById(R.id.textView_song_name);
                    viewHolder.tvLength = (TextView) convertView.findViewById(R.id.textView_song_length);
                    viewHolder.tvGenre = (TextView) convertView.findViewById(R.id.textView_song_genre);
                    viewHolder.tvGenre.setTypeface(typeface);
                    viewHolder.tvLength.setTypeface(typeface);
                    viewHolder.tvName.setTypeface(typeface);
                    break;

                default:
                    break;
            }

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ContentViewHolder) convertView.getTag();
        }

        // The position must be below getCount, or the list lookup throws.
        final SongModel productModel = productModels.get(position);

        switch (type) {
            case TYPE_SEPARATOR:
                viewHolder.tvName.setText(productModel.getName());

                break;

            case TYPE_ITEM:
                // Every field is set or hidden on each bind because a recycled row still carries
                // the previous song's text and visibility. For example, a row that hid its
                // thumbnail for a song with no icon must be made visible again when reused for a
                // song that has one.
                if (Utility.isNotNullOrEmpty(productModel.getIcon())) {
                    Utility.loadImage(context, viewHolder.ivThumbnail, productModel.getIcon(), width);
                    viewHolder.ivThumbnail.setVisibility(View.VISIBLE);

                } else {
                    viewHolder.ivThumbnail.setVisibility(View.GONE);
                }

                if (!Utility.isNotNullOrEmpty(productModel.getName())) {
                    viewHolder.tvName.setVisibility(View.GONE);
                } else {
                    viewHolder.tvName.setText(productModel.getName());
                    viewHolder.tvName.setVisibility(View.VISIBLE);
                }

                if (!Utility.isNotNullOrEmpty(productModel.getLength())) {
                    viewHolder.tvLength.setVisibility(View.GONE);
                } else {
                    viewHolder.tvLength.setText(productModel.getLength());
                    viewHolder.tvLength.setVisibility(View.VISIBLE);
                }
                Utility.setTextIfavailable(viewHolder.tvGenre, productModel.getGenre());
                break;

            default:
                break;
        }

        return convertView;
    }

    /**
     * Remove the data
     */
    public void clearData() {
        productModels.clear();
        notifyDataSetChanged();
    }

    /**
     * Append songs to the adapter data
     *
     * @param songs - Songs to add
     */
    public void update(List<SongModel> songs) {

        // Null or empty input logs and returns without calling notifyDataSetChanged, so the list
        // is not redrawn.
        if (songs == null || songs.size() == 0) {
            Log.i("INFO", "Input List<ProductModel> is NULL or empty");
            return;
        }
        // New songs go to the end, so rows already shown keep their positions.
        productModels.addAll(songs);
        notifyDataSetChanged();
    }

    /**
     * list item view holder
     */
    protected class ContentViewHolder {
        public TextView tvName;
        public TextView tvLength;
        public TextView tvGenre;
        public RecyclingImageView ivThumbnail;
    }

}
