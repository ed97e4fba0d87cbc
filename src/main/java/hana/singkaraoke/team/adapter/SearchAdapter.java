/*
 * Song adapter that treats any song with a negative id as a header row, reported as
 * TYPE_SEPARATOR. Its update appends songs but drops a header whose name matches the header before
 * it, ignoring case.
 */
package hana.singkaraoke.team.adapter;

import android.content.Context;
import android.util.Log;

import hana.singkaraoke.team.model.SongModel;

import java.util.List;

/**
 * Song list where a negative id marks a header row, reported as view type TYPE_SEPARATOR.
 */
public class SearchAdapter extends SongAdapter {
    public SearchAdapter(Context _context, List<SongModel> productModels) {
        super(_context, productModels);
    }

    @Override
    public int getItemViewType(int position) {
        return isHeaderSong(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    private boolean isHeaderSong(int position) {
        return productModels.get(position).getId() < 0;
    }


    @Override
    public void update(List<? extends SongModel> songs) {
        if (songs == null || songs.size() == 0) {
            Log.i("INFO", "Input List<ProductModel> is NULL or empty");
            return;
        }
        String header = null;

        // Find the last header already in the list so a repeated header is skipped
        for (int i = productModels.size() - 1; i >= 0; i--) {
            if (isHeaderSong(i)) {
                header = productModels.get(i).getName();
                break;
            }
        }
        for (SongModel song : songs) {
            // Example: the list ends under header "Pop" and the new batch starts with header
            // "pop"; it is skipped and its songs join the existing section. With no earlier
            // header, header is null, equalsIgnoreCase returns false and the first header is
            // added.
            if (song.getId() < 0 && !song.getName().equalsIgnoreCase(header)) {
                productModels.add(song);
                header = song.getName();
                continue;
            }
            if (song.getId() < 0 && song.getName().equalsIgnoreCase(header)) {
                continue;
            }
            productModels.add(song);
        }


        notifyDataSetChanged();
    }
}
