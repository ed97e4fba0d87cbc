/*
 * Feeds SongActivity's horizontal RecyclerView with song rows showing a name and an icon. Sizes
 * come from the screen resolution and orientation, read once in the constructor. A click on a row
 * is passed to the listener, which is held in a static field shared by every instance, and then
 * all rows are rebound.
 */
package hana.singkaraoke.team.adapter;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.platform.models.DensityMetrics;
import com.platform.utility.Utility;

import hana.singkaraoke.team.R;
import hana.singkaraoke.team.SongActivity;
import hana.singkaraoke.team.model.SongModel;

import java.util.ArrayList;

public class HorizontalViewAdapter extends RecyclerView.Adapter<HorizontalViewAdapter.DataObjectHolder> {
    /**
     * Static, so the listener set last through any instance is the one every instance calls.
     */
    private static MyClickListener myClickListener;
    private ArrayList<SongModel> mDataset;
    private SongActivity context;
    private Typeface typeface;
    private DensityMetrics densityMetrics;
    private int maxWidth;

    public void setOnItemClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    public class DataObjectHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public TextView tvName;
        public ImageView ivIcon;

        public DataObjectHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.textView_radio_relative_name);
            // The name is capped at 40% of the reported screen width, e.g. 1080 gives 432 px;
            // densityMetrics is already set because holders are only created after the constructor
            // has run.
            tvName.setMaxWidth((int) (densityMetrics.getWidth() * 0.4f));
            ivIcon = (ImageView) itemView.findViewById(R.id.imageView_radio_relative_icon);

            itemView.setOnClickListener(this);
            tvName.setTypeface(typeface);

        }

        @Override
        public void onClick(View v) {
            try {
                // The click is forwarded only while SongActivity's rvArtist is set; any exception
                // from the listener is caught and printed.
                if (context.rvArtist != null) {
                    myClickListener.onItemClick(getAdapterPosition(), v);
                    // Rebinds every row after the listener has run, so any change it made is
                    // drawn.
                    notifyDataSetChanged();
                }
            } catch (Exception ex) {
                Utility.printStackTrace(ex);
            }
        }


    }

    public HorizontalViewAdapter(SongActivity context, ArrayList<SongModel> myDataset) {
        mDataset = myDataset;
        this.context = context;
        boolean isLandscape;
        // Landscape takes the image width from the reported height and portrait from the reported
        // width; e.g. 1080 × 0.27 = 291.6, truncated to 291.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
        } else {
            isLandscape = false;
        }

        this.typeface = Typeface.createFromAsset(context.getAssets(), "font/RobotoCondensed-Light.ttf");
        this.densityMetrics = Utility.getResolution(context);

        if (isLandscape) {
            this.maxWidth = (int) (densityMetrics.getHeight() * 0.27);
        } else {
            this.maxWidth = (int) (densityMetrics.getWidth() * 0.27);
        }
    }


    @Override
    public DataObjectHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recent_song_item, parent, false);

        return new DataObjectHolder(view);
    }

    @Override
    public void onBindViewHolder(DataObjectHolder holder, int position) {
        // Marking the holder not recyclable stops RecyclerView from reusing it for another
        // position.
        holder.setIsRecyclable(false);

        if (Utility.isNotNullOrEmpty(mDataset.get(position).getName())) {
            holder.tvName.setText(mDataset.get(position).getName());
            holder.tvName.setVisibility(View.VISIBLE);
        } else {
            holder.tvName.setVisibility(View.GONE);
        }

        if (Utility.isNotNullOrEmpty(mDataset.get(position).getIcon())) {
            Utility.loadImage(context, holder.ivIcon, mDataset.get(position).getIcon(), maxWidth);
            holder.ivIcon.setVisibility(View.VISIBLE);
        } else {
            // The icon is made INVISIBLE rather than GONE, so it keeps its space in the layout,
            // while an empty name is removed with GONE.
            holder.ivIcon.setVisibility(View.INVISIBLE);
        }


    }

    public SongModel getItem(int position) {
        return (position < mDataset.size()) ? mDataset.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }


    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }
}
