/*
 * Binds a list of SongModel entries to a grid. Each cell shows a thumbnail, a title, a singer and
 * a round badge with the song length, and any of these is hidden when its value is null or empty.
 * The constructor works out the image width and the badge size in pixels once. getView then reuses
 * cells through a holder kept in each view's tag. clearData and update change the shared list in
 * place and tell the grid to redraw.
 */
package hana.singkaraoke.team.adapter;

import android.content.res.Configuration;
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
import hana.singkaraoke.team.configuration.Config;
import hana.singkaraoke.team.model.SongModel;

import java.util.List;

public class SongGridAdapter extends BaseAdapter {

	public static final int TYPE_ITEM = 0;
	public static final int TYPE_SEPARATOR = 1;
	/**
	 * Evaluates to 2, one more than the highest type constant; getViewTypeCount must exceed every
	 * value getItemViewType can return, so adding a type means raising this.
	 */
	private static final int TYPE_MAX_COUNT = TYPE_SEPARATOR + 1;
	protected int width;
	/**
	 * Holds the caller's list itself, so clearData and update also change the list the caller
	 * passed in.
	 */
	protected List<SongModel> productModels;
	protected Fragment context;
	private Typeface typeface;

	private int widthLength;
	private int heightLength;

	public SongGridAdapter(Fragment _context, List<SongModel> products) {
		boolean isPortrait = false;
		this.productModels = products;
		this.context = _context;
		// The font is loaded from assets once here and applied to every inflated title and singer
		// view, rather than once per cell.
		this.typeface = Typeface.createFromAsset(this.context.getActivity()
				.getAssets(), "font/RobotoCondensed-Light.ttf");
		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			isPortrait = true;
		}

		DensityMetrics metrics = Utility.getResolution(context.getActivity());

		// Portrait scales the screen width and landscape scales the screen height; e.g. a width of
		// 1080 gives 1080 * 0.4 - 0.5 = 431.5, which the int cast truncates to 431 pixels.
		if (isPortrait) {
			width = (int) ((metrics.getWidth() * Config.GRID_SONG_WIDTH) - 0.5f);
		} else {
			width = (int) ((metrics.getHeight() * Config.GRID_SONG_WIDTH) - 0.5f);
		}

		// Converts 50 and 47 through the device density into the pixel width and height of the
		// length badge.
		widthLength = Utility.convertPxByDpiPx(50, _context.getContext());
		heightLength = Utility.convertPxByDpiPx(47, _context.getContext());

	}

	@Override
	public int getCount() {
		return productModels.size();
	}

	@Override
	public Object getItem(int position) {
		// A position past the end returns null instead of throwing; a negative position still
		// reaches get and throws.
		if (position < productModels.size()) {
			return productModels.get(position);
		} else {
			return null;
		}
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
	public View getView(int position, View view, ViewGroup viewGroup) {

		ContentViewHolder contentViewHolder = null;
		int type = getItemViewType(position);
		if (view == null) {
			LayoutInflater inflator = context.getActivity()
					.getLayoutInflater();
			switch (type) {
			case TYPE_ITEM:
				contentViewHolder = new ContentViewHolder();
				// Inflated with no parent, so the layout_ attributes on the layout's root are not
				// applied.
				view = inflator.inflate(R.layout.popular_grid_item, null);
				contentViewHolder.ivThumbnail = (RecyclingImageView) view
						.findViewById(R.id.imageView_schedule_thumbnail);
				contentViewHolder.tvName = (TextView) view
						.findViewById(R.id.textView_song_name);
				contentViewHolder.tvName.setTypeface(typeface);

				contentViewHolder.ivLength = (ImageView) view
						.findViewById(R.id.imageView_length_song);

				contentViewHolder.tvStyle = (TextView) view
						.findViewById(R.id.textView_song_type);
				contentViewHolder.tvStyle.setTypeface(typeface);

				break;
			case TYPE_SEPARATOR:
				contentViewHolder = new ContentViewHolder();
				view = inflator.inflate(R.layout.search_song_header, null);
				contentViewHolder.tvName = (TextView) view
						.findViewById(R.id.textView_channel_header);
				break;
			}
			// Storing the holder in the tag lets a recycled view skip the findViewById lookups on
			// the branch below.
			view.setTag(contentViewHolder);
		} else {
			contentViewHolder = (ContentViewHolder) view.getTag();
		}

		// Reads the list directly, so the position must be below getCount.
		SongModel productModel = productModels.get(position);

		switch (type) {
		case TYPE_ITEM:
			// Every field sets visibility in both branches because a recycled cell keeps the
			// visibility left by its previous song.
			if (Utility.isNotNullOrEmpty(productModel.getIcon())) {
				Utility.loadImage(context.getContext(),
						contentViewHolder.ivThumbnail, productModel.getIcon(),
						width);
				contentViewHolder.ivThumbnail.setVisibility(View.VISIBLE);
			} else {
				contentViewHolder.ivThumbnail.setVisibility(View.GONE);
			}

			if (Utility.isNotNullOrEmpty(productModel.getName())) {
				contentViewHolder.tvName.setText(productModel.getName());
				contentViewHolder.tvName.setVisibility(View.VISIBLE);
			} else {
				contentViewHolder.tvName.setVisibility(View.GONE);
			}

			if (Utility.isNotNullOrEmpty(productModel.getSinger())) {
				contentViewHolder.tvStyle.setText(productModel.getSinger());
				contentViewHolder.tvStyle.setVisibility(View.VISIBLE);
			} else {
				contentViewHolder.tvStyle.setVisibility(View.GONE);
			}

			if (Utility.isNotNullOrEmpty(productModel.getLength())) {
				// A new round drawable is built on every bind, sized by the constructor's badge
				// dimensions and coloured by Utility.generateColor.
				TextDrawable drawableLength = TextDrawable.builder()
						.beginConfig().bold().width(widthLength)
						.height(heightLength).endConfig()
						.buildRound(productModel.getLength(), Utility.generateColor());
				contentViewHolder.ivLength.setImageDrawable(drawableLength);
				contentViewHolder.ivLength.setVisibility(View.VISIBLE);
			} else {
				contentViewHolder.ivLength.setVisibility(View.GONE);
			}

			break;

		case TYPE_SEPARATOR:
			contentViewHolder.tvName.setText(productModel.getName());
			break;

		default:
			break;
		}

		return view;
	}

	protected class ContentViewHolder {
		public RecyclingImageView ivThumbnail;
		public TextView tvName, tvStyle;
		public ImageView ivLength;
	}

	/**
	 * Clear data
	 */
	public void clearData() {
		// Empties the shared list itself and then redraws the grid with no items.
		productModels.clear();
		notifyDataSetChanged();
	}

	/**
	 * Update data for adapter
	 * 
	 * @param models
	 *            [List<SongModel>] list of SongModel
	 */
	public void update(List<SongModel> models) {
		// New songs are appended after the existing ones rather than replacing them; a null or
		// empty input is only logged and does not trigger a redraw.
		if (models != null && models.size() != 0) {
			productModels.addAll(models);
			notifyDataSetChanged();
		} else {
			Log.i("INFO", "Input List<ProductModel> is NULL or empty");
		}
	}
}
