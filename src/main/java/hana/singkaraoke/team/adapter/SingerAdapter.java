/*
 * Binds a list of singer models into list rows for a fragment, each row showing an optional
 * thumbnail, a colored badge with the singer's karaoke number, the name and the genre. The
 * constructor measures once: a thumbnail size from the screen, and badge unit sizes that getView
 * reuses on every bind. getView inflates a row only when none is recycled and caches its views in
 * a ContentViewHolder stored as the view tag. The backing list is the caller's own: clearData
 * empties it and update appends to it, each followed by a change notification.
 */
package hana.singkaraoke.team.adapter;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.platform.library.imageloader.RecyclingImageView;
import com.platform.library.textdrawable.TextDrawable;
import com.platform.models.DensityMetrics;
import com.platform.utility.Utility;

import hana.singkaraoke.team.R;
import hana.singkaraoke.team.model.SingerModel;

import java.util.List;

public class SingerAdapter extends BaseAdapter {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_SEPARATOR = 1;
    private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;// the maximum number of layout you want to create
    private Typeface typeface;
    /**
     * The list passed to the constructor is kept by reference, so the adapter and its owner see
     * the same contents and the same changes made through clearData or update.
     */
    protected List<SingerModel> productModels;
    protected Fragment context;
    protected int width;
    /**
     * Badge sizes in pixels: widthLength is the width per digit and heightLength the height of the
     * rounded badge drawn when a thumbnail exists; the Ex pair is each value times 1.5, for the
     * larger round badge drawn without one.
     */
    private int widthLength;
    private int heightLength;
    private int widthLengthEx;
    private int heightLengthEx;

    public SingerAdapter(Fragment fragment, List<SingerModel> productModels) {
        this.productModels = productModels;
        this.context = fragment;
        typeface = Typeface.createFromAsset(fragment.getActivity().getAssets(), "font/RobotoCondensed-Light.ttf");
        boolean isPortrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        DensityMetrics densityMetrics = Utility.getResolution(fragment.getActivity());
        // Portrait uses the screen width, landscape the height. For example, a 1080 px portrait
        // width gives 1080 * 0.4 = 432, minus 0.5 is 431.5, truncated to 431 px, which getView
        // passes to Utility.loadImage.
        if (isPortrait)
            width = (int) ((densityMetrics.getWidth() * 0.4f) - 0.5f);
        else
            width = (int) ((densityMetrics.getHeight() * 0.4f) - 0.5f);
        widthLength = Utility.convertPxByDpiPx(15, fragment.getContext());
        heightLength = Utility.convertPxByDpiPx(40, fragment.getContext());
        widthLengthEx = (int) (widthLength * 1.5f);
        heightLengthEx = (int) (heightLength * 1.5f);
    }

    @Override
    public int getCount() {
        return productModels.size();
    }

    @Override
    public Object getItem(int position) {
        return position < productModels.size() ? productModels.get(position) : null;
    }

    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_MAX_COUNT;
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it names a slot rather than a singer and is reused
        // after clearData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContentViewHolder viewHolder = null;
        int type = getItemViewType(position);
        // Lookups and font setup happen only on inflation; a recycled view returns its holder from
        // the tag in the else branch.
        if (convertView == null) {
            LayoutInflater inflater = context.getActivity().getLayoutInflater();
            switch (type) {
                case TYPE_ITEM:
                    viewHolder = new ContentViewHolder();
                    convertView = inflater.inflate(R.layout.singer_item, null);
                    viewHolder.ivThumbnail = (RecyclingImageView) convertView.findViewById(R.id.imageView_schedule_thumbnail);
                    viewHolder.tvName = (TextView) convertView.findViewById(R.id.textView_song_name);
                    viewHolder.tvName.setTypeface(typeface);
                    viewHolder.ivKaraoke = (ImageView) convertView.findViewById(R.id.imageView_karaoke);
                    viewHolder.tvStyle = (TextView) convertView.findViewById(R.id.textView_song_type);
                    viewHolder.tvStyle.setTypeface(typeface);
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
        // This bind step runs for new and recycled views alike, so every field is set on each
        // call, with visibility set both ways, or a reused row would keep the previous singer's
        // state.
        SingerModel productModel = productModels.get(position);
        switch (type) {
            case TYPE_ITEM:
                TextDrawable drawableEx = null;
                // the badge grows with the number of digits, at least three
                int lengthKaraoke = String.valueOf(productModel.getKaraokeNo()).length();
                if (lengthKaraoke < 3)
                    lengthKaraoke = 3;
                // With an icon, the badge is a rounded rectangle that is widthLength per digit
                // wide and heightLength tall. For example, with widthLength at 20 px, number 1234
                // has 4 digits and gives an 80 px badge, while 42 is raised to 3 digits and gives
                // 60 px. The color comes from Utility.generateColor on every bind.
                if (Utility.isNotNullOrEmpty(productModel.getIcon())) {
                    Utility.loadImage(context.getContext(), viewHolder.ivThumbnail, productModel.getIcon(), width);
                    viewHolder.ivThumbnail.setVisibility(View.VISIBLE);
                    TextDrawable drawable = TextDrawable.builder()
                            .beginConfig()
                            .width(widthLength * lengthKaraoke)         // width in px
                            .height(heightLength)        // height in px
                            .textColor(Color.WHITE)
                            .bold()
                            .endConfig()
                            .buildRoundRect(String.valueOf(productModel.getKaraokeNo()), Utility.generateColor(), 15);
                    viewHolder.ivKaraoke.setImageDrawable(drawable);
                } else {
                    // Without an icon, the badge is round, with width and height both
                    // widthLengthEx times the digit count, so it stays square; for example, 30 px
                    // and a 3-digit number give 90 by 90 px.
                    viewHolder.ivThumbnail.setVisibility(View.GONE);

                    drawableEx = TextDrawable.builder()
                            .beginConfig()
                            .width(widthLengthEx * lengthKaraoke)         // width in px
                            .height(widthLengthEx * lengthKaraoke)        // height in px
                            .textColor(Color.WHITE)
                            .bold()
                            .endConfig()
                            .buildRound(String.valueOf(productModel.getKaraokeNo()), Utility.generateColor());
                    viewHolder.ivKaraoke.setImageDrawable(drawableEx);
                }
                if (!(Utility.isNotNullOrEmpty(productModel.getName())))
                    viewHolder.tvName.setVisibility(View.GONE);
                else {
                    viewHolder.tvName.setText(productModel.getName());
                    viewHolder.tvName.setVisibility(View.VISIBLE);
                }
                if (!(Utility.isNotNullOrEmpty(productModel.getGenre())))
                    viewHolder.tvStyle.setVisibility(View.GONE);
                else {
                    viewHolder.tvStyle.setText(productModel.getGenre());
                    viewHolder.tvStyle.setVisibility(View.VISIBLE);
                }
                break;
            case TYPE_SEPARATOR:
                viewHolder.tvName.setText(productModel.getName());
                break;
        }
        return convertView;
    }

    public void clearData() {
        productModels.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, so callers wanting fresh results call clearData first; a null
     * or empty list is only logged and leaves rows untouched.
     */
    public void update(List<SingerModel> singers) {
        if (singers != null && singers.size() != 0) {
            productModels.addAll(singers);
            notifyDataSetChanged();
        } else
            Log.i("INFO", "Input List<ProductModel> is NULL or empty");
    }

    /**
     * Holds the views of one inflated row; for the header layout only tvName is set, and the other
     * fields stay null.
     */
    protected class ContentViewHolder {
        public RecyclingImageView ivThumbnail;
        public ImageView ivKaraoke;
        public TextView tvName;
        public TextView tvStyle;
    }
}
