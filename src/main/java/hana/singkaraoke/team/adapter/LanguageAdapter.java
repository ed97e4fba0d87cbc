/*
 * Binds language models to picker rows showing a name and an icon, and highlights the one row
 * whose position equals the public selected field. The constructor sets selected to -1, which
 * matches no position, so nothing is highlighted until the caller changes it.
 */
package hana.singkaraoke.team.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.platform.utility.Utility;

import hana.singkaraoke.team.R;
import hana.singkaraoke.team.model.LanguageModel;

import java.util.ArrayList;
import java.util.List;

public class LanguageAdapter extends BaseAdapter {
    public int selected;
    protected int width;
    private List<LanguageModel> languages = new ArrayList<LanguageModel>();
    private Context mContext;


    public LanguageAdapter(Context context, List<LanguageModel> languages) {
        mContext = context;
        selected = -1;
        // Icon width passed to loadImage, derived from 100 by Utility.convertPxByDpiPx.
        width = Utility.convertPxByDpiPx(100, mContext);
        this.languages = languages;
    }

    @Override
    public int getCount() {
        return languages.size();
    }

    @Override
    public Object getItem(int position) {
        return (position < languages.size()) ? languages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContentViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.language_item, null);

            viewHolder = new ContentViewHolder();
            viewHolder.tvName = (TextView) convertView.findViewById(R.id.textView_language_name);
            viewHolder.ivThumbnail = (ImageView) convertView.findViewById(R.id.imageView_language);

            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ContentViewHolder) convertView.getTag();
        }

        final LanguageModel productModel = languages.get(position);

        viewHolder.tvName.setText(productModel.getName());

        // Unlike the song adapters, the icon is loaded on every bind without first checking that
        // it is empty.
        Utility.loadImage(mContext, viewHolder.ivThumbnail, languages.get(position).getIcon(), width);

        // Both branches set the background because a recycled row may still carry the highlight
        // from its earlier position.
        if (selected == position) {

            convertView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.icon_score_football));
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
        }

        return convertView;
    }

    /**
     * list item view holder
     */
    protected class ContentViewHolder {
        public TextView tvName;
        public ImageView ivThumbnail;
    }

}
