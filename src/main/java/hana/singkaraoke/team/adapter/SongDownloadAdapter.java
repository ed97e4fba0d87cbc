/*
 * Lists downloaded files for a fragment and tracks which rows the user has selected. Each row
 * shows a video or audio icon chosen by the file's height, the name, a formatted modification date
 * and, when the height is nonzero, a round badge displaying that height. Selection lives in a
 * SparseBooleanArray keyed by position: toggleSelection and selectView change it and notify,
 * getView reads it to shade rows, and getSelectedIds and getSelectedCount expose it. The file list
 * is the caller's own, changed in place by remove, update and clearData.
 */
package hana.singkaraoke.team.adapter;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.SparseBooleanArray;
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
import hana.singkaraoke.team.model.FileModel;

import java.util.List;

public class SongDownloadAdapter extends BaseAdapter {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_SEPARATOR = 1;
    private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;// the maximum number of layout you want to create
    private Typeface typeface;
    protected List<FileModel> productModels;
    protected Fragment context;
    protected int width;
    private int widthLength;
    private int heightLength;
    /**
     * Holds true only for selected positions; unselected ones are deleted rather than stored as
     * false, which is what lets size() count selections.
     */
    private SparseBooleanArray mSelectedItemsIds;
    private Handler handler = new Handler();

    public SongDownloadAdapter(Fragment fragment, List<FileModel> productModels) {
        this.productModels = productModels;
        this.context = fragment;
        mSelectedItemsIds = new SparseBooleanArray();
        typeface = Typeface.createFromAsset(fragment.getActivity().getAssets(), "font/RobotoCondensed-Light.ttf");
        boolean isPortrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        DensityMetrics densityMetrics = Utility.getResolution(fragment.getActivity());
        if (isPortrait)
            width = (int) ((densityMetrics.getWidth() * 0.4f) - 0.5f);
        else
            width = (int) ((densityMetrics.getHeight() * 0.4f) - 0.5f);
        // Fixed pixel size of the height badge, converted from 50 by 47 through
        // Utility.convertPxByDpiPx.
        widthLength = Utility.convertPxByDpiPx(50, fragment.getContext());
        heightLength = Utility.convertPxByDpiPx(47, fragment.getContext());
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContentViewHolder viewHolder = null;
        int type = getItemViewType(position);
        // A new row is inflated only when none is recycled; the holder, with its looked-up views
        // and fonts, rides along as the view tag.
        if (convertView == null) {
            LayoutInflater inflater = context.getActivity().getLayoutInflater();
            switch (type) {
                case TYPE_ITEM:
                    viewHolder = new ContentViewHolder();
                    convertView = inflater.inflate(R.layout.song_download_item, null);
                    viewHolder.ivThumbnail = (RecyclingImageView) convertView.findViewById(R.id.imageView_schedule_thumbnail);
                    viewHolder.tvName = (TextView) convertView.findViewById(R.id.textView_song_name);
                    viewHolder.tvTimeModified = (TextView) convertView.findViewById(R.id.textView_song_time_modified);
                    viewHolder.tvTimeModified.setTypeface(typeface);
                    viewHolder.tvName.setTypeface(typeface);
                    viewHolder.ivLength = (ImageView) convertView.findViewById(R.id.imageView_length_song);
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
        FileModel productModel = productModels.get(position);
        switch (type) {
            case TYPE_ITEM:
                // Opacity and icon are set on every bind, and both branches set an icon, so a
                // recycled row does not keep a previous file's icon.
                viewHolder.ivThumbnail.setAlpha(0.7f);
                // files with a height are videos, the rest audio
                if (productModel.getHeight() > 0)
                    viewHolder.ivThumbnail.setImageResource(R.drawable.ic_ondemand_video_black_48dp);
                else
                    viewHolder.ivThumbnail.setImageResource(R.drawable.ic_music_video_black_48dp);

                if (!(Utility.isNotNullOrEmpty(productModel.getName())))
                    viewHolder.tvName.setVisibility(View.GONE);
                else {
                    viewHolder.tvName.setText(productModel.getName());
                    viewHolder.tvName.setVisibility(View.VISIBLE);
                }
                // The date string comes preformatted from the model and is set as is, with no
                // visibility handling.
                viewHolder.tvTimeModified.setText(productModel.getDateFormat());
                // A zero height hides the badge. Any other value is drawn as text in a round
                // drawable of widthLength by heightLength pixels, colored by
                // Utility.generateColor; for example, a height of 720 becomes a badge reading 720.
                if (productModel.getHeight() == 0)
                    viewHolder.ivLength.setVisibility(View.GONE);
                else {
                    TextDrawable drawable = TextDrawable.builder()
                            .beginConfig()
                            .bold()
                            .width(widthLength)         // width in px
                            .height(heightLength)        // height in px
                            .endConfig()
                            .buildRound(String.valueOf(productModel.getHeight()), Utility.generateColor());
                    viewHolder.ivLength.setImageDrawable(drawable);
                    viewHolder.ivLength.setVisibility(View.VISIBLE);
                }
                // Both branches are needed because a recycled row may carry the shaded background
                // of a previously selected position.
                if (mSelectedItemsIds.get(position)) {
                    convertView.setBackgroundResource(R.color.default_textview_color_gray_button);
                } else {
                    convertView.setBackgroundColor(Color.TRANSPARENT);
                }
                break;
            case TYPE_SEPARATOR:
                viewHolder.tvName.setText(productModel.getName());
                break;
        }
        return convertView;
    }

    /**
     * Removes only the model at that index, and later rows shift down one position; selection keys
     * and change notification are left to the caller.
     */
    public void remove(int position) {
        productModels.remove(position);
    }

    public void toggleSelection(int position) {
        // Reading a missing key gives false, so an unselected position becomes selected and a
        // selected one is switched back off.
        selectView(position, !mSelectedItemsIds.get(position));
    }

    // Remove selection after unchecked
    public void removeSelection() {
        // Replaces the array rather than clearing it, so a SparseBooleanArray obtained earlier
        // from getSelectedIds keeps its old entries.
        mSelectedItemsIds = new SparseBooleanArray();
        notifyDataSetChanged();
    }

    // Item checked on selection
    public void selectView(int position, boolean value) {
        // Storing only true values keeps getSelectedCount equal to the number of selected rows;
        // each call redraws so the shading follows at once.
        if (value)
            mSelectedItemsIds.put(position, value);
        else
            mSelectedItemsIds.delete(position);
        notifyDataSetChanged();
    }

    // Get number of selected item
    public int getSelectedCount() {
        return mSelectedItemsIds.size();
    }

    // Return all selected ids
    public SparseBooleanArray getSelectedIds() {
        // Returns the live array, so changes the caller makes to it affect shading on the next
        // redraw.
        return mSelectedItemsIds;
    }

    /**
     * Appends to the shared list and notifies; null or empty input is only logged.
     */
    public void update(List<FileModel> files) {
        if (files != null && files.size() != 0) {
            productModels.addAll(files);
            notifyDataSetChanged();
        } else
            Log.i("INFO", "Input List<ProductModel> is NULL or empty");
    }

    /**
     * Empties the shared list without notifying; the caller decides when the list redraws.
     */
    public void clearData() {
        productModels.clear();
    }

    protected class ContentViewHolder {
        public RecyclingImageView ivThumbnail;
        public TextView tvName;
        public TextView tvTimeModified;
        public ImageView ivLength;
    }

    private class BitmapCache {
        public Bitmap bitmap;
        public int position;

        public BitmapCache(Bitmap bitmap, int position) {
            this.bitmap = bitmap;
            this.position = position;
        }
    }
}
