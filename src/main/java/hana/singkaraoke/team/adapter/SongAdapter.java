/*
 * Binds song models into popular_item rows that show an optional thumbnail, the name, a secondary
 * line, a length with its icon, and the genre. The secondary line depends on the model's runtime
 * class: SongSingerModel rows show a country name with a language icon, and plain songs show the
 * singer. Views found at inflation are kept in a ContentViewHolder tag for reuse. The caller's
 * list is shared, so clearData and update change it directly and then notify the list.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.platform.library.imageloader.RecyclingImageView;
import com.platform.utility.Utility;

import hana.singkaraoke.team.R;
import hana.singkaraoke.team.model.SongModel;
import hana.singkaraoke.team.model.SongSingerModel;

import java.util.List;

public class SongAdapter extends BaseAdapter {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_SEPARATOR = 1;
    private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;// the maximum number of layout you want to create
    private Typeface typeface;
    private Typeface typefaceRegular;
    protected List<SongModel> productModels;
    /**
     * Must be an Activity, because getView casts it to get the layout inflater; any other Context
     * type makes that cast throw.
     */
    protected Context context;
    protected int width;

    public SongAdapter(Context ctx, List<SongModel> productModels) {
        this.productModels = productModels;
        this.context = ctx;
        // A fixed 200-unit size converted by Utility.convertPxByDpiPx and passed to
        // Utility.loadImage as the thumbnail width, unlike the screen-based width of the singer
        // list.
        width = Utility.convertPxByDpiPx(200, ctx);
        typeface = Typeface.createFromAsset(ctx.getAssets(), "font/RobotoCondensed-Light.ttf");
        typefaceRegular = Typeface.createFromAsset(ctx.getAssets(), "font/RobotoCondensed-Regular.ttf");
    }

    @Override
    public int getCount() {
        return productModels.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end give null rather than an exception.
        return position < productModels.size() ? productModels.get(position) : null;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // Two types give the list separate recycle pools, so a recycled view comes back only for
        // the type it was built as.
        return TYPE_MAX_COUNT;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContentViewHolder viewHolder = null;
        int type = getItemViewType(position);
        // Lookups and font setup happen only on inflation; recycled views reuse the holder from
        // their tag.
        if (convertView == null) {
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            switch (type) {
                case TYPE_ITEM:
                    viewHolder = new ContentViewHolder();
                    convertView = inflater.inflate(R.layout.popular_item, null);
                    viewHolder.ivThumbnail = (RecyclingImageView) convertView.findViewById(R.id.imageView_schedule_thumbnail);
                    viewHolder.tvName = (TextView) convertView.findViewById(R.id.textView_song_name);
                    viewHolder.tvStyle = (TextView) convertView.findViewById(R.id.textView_song_type);
                    viewHolder.tvLength = (TextView) convertView.findViewById(R.id.textView_song_length);
                    viewHolder.tvGenre = (TextView) convertView.findViewById(R.id.textView_song_genre);
                    viewHolder.ivLength = (ImageView) convertView.findViewById(R.id.imageView_length);
                    viewHolder.ivSongTypeLanguage = (ImageView) convertView.findViewById(R.id.imageView_song_type_language);
                    viewHolder.tvStyle.setTypeface(typeface);
                    viewHolder.tvGenre.setTypeface(typeface);
                    viewHolder.tvLength.setTypeface(typeface);
                    viewHolder.tvName.setTypeface(typeface);
                    break;
                case TYPE_SEPARATOR:
                    viewHolder = new ContentViewHolder();
                    convertView = inflater.inflate(R.layout.search_song_header, null);
                    viewHolder.tvName = (TextView) convertView.findViewById(R.id.textView_channel_header);
                    break;
                default:
                    break;
            }
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ContentViewHolder) convertView.getTag();
        }
        SongModel productModel = productModels.get(position);
        switch (type) {
            case TYPE_ITEM:
                // Visibility is set in both branches because a recycled row may have been showing
                // another song's thumbnail.
                if(Utility.isNotNullOrEmpty(productModel.getIcon())) {
                    Utility.loadImage(context, viewHolder.ivThumbnail, productModel.getIcon(), width);
                    viewHolder.ivThumbnail.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.ivThumbnail.setVisibility(View.GONE);
                }
                if (!(Utility.isNotNullOrEmpty(productModel.getName())))
                    viewHolder.tvName.setVisibility(View.GONE);
                else {
                    viewHolder.tvName.setText(productModel.getName());
                    viewHolder.tvName.setVisibility(View.VISIBLE);
                }
                // Singer-song entries show their country name beside a language icon in the style
                // slot. Plain songs show the singer there instead, with no icon.
                viewHolder.ivSongTypeLanguage.setImageDrawable(null);
                // The icon was cleared just above so that a row recycled from a singer-song entry
                // shows no language icon for a plain song; only this branch sets it again, at 70%
                // opacity.
                if (productModel instanceof SongSingerModel) {
                    viewHolder.ivSongTypeLanguage.setImageResource(R.drawable.ic_language_black_18dp);
                    viewHolder.ivSongTypeLanguage.setAlpha(0.7f);
                    if (!(Utility.isNotNullOrEmpty(((SongSingerModel)productModel).getCountryName())))
                        viewHolder.tvStyle.setVisibility(View.GONE);
                    else {
                        viewHolder.tvStyle.setText(((SongSingerModel)productModel).getCountryName());
                        viewHolder.tvStyle.setVisibility(View.VISIBLE);
                    }
                } else if (!(Utility.isNotNullOrEmpty(productModel.getSinger())))
                    viewHolder.tvStyle.setVisibility(View.GONE);
                else {
                    viewHolder.tvStyle.setText(productModel.getSinger());
                    viewHolder.tvStyle.setVisibility(View.VISIBLE);
                }
                // The length text and its icon are hidden or shown together, so a row without a
                // length shows neither.
                if (!(Utility.isNotNullOrEmpty(productModel.getLength()))) {
                    viewHolder.tvLength.setVisibility(View.GONE);
                    viewHolder.ivLength.setVisibility(View.GONE);
                } else {
                    viewHolder.tvLength.setText(productModel.getLength());
                    viewHolder.tvLength.setVisibility(View.VISIBLE);
                    viewHolder.ivLength.setVisibility(View.VISIBLE);
                }
                // Genre binding is delegated to Utility.setTextIfavailable instead of the explicit
                // visibility pattern used above.
                Utility.setTextIfavailable(viewHolder.tvGenre, productModel.getGenre());
                break;
            case TYPE_SEPARATOR:
                viewHolder.tvName.setText(productModel.getName());
                break;
        }
        return convertView;
    }

    /**
     * Empties the shared list and notifies, so the view shows zero rows.
     */
    public void clearData() {
        productModels.clear();
        notifyDataSetChanged();
    }

    /**
     * The wildcard lets lists of SongModel subtypes such as SongSingerModel be appended after
     * existing rows; a null or empty list is only logged.
     */
    public void update(List<? extends SongModel> songs) {
        if (songs != null && songs.size() != 0) {
            productModels.addAll(songs);
            notifyDataSetChanged();
        } else
            Log.i("INFO", "Input List<ProductModel> is NULL or empty");
    }

    /**
     * Holder for one inflated row; for the header layout only tvName is filled.
     */
    protected class ContentViewHolder {
        public RecyclingImageView ivThumbnail;
        public TextView tvName;
        public TextView tvStyle;
        public TextView tvGenre;
        public TextView tvLength;
        public ImageView ivSongTypeLanguage;
        public ImageView ivLength;
    }
}
