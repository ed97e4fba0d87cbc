/*
 * Starts the favorites lookup by keeping the list given to execute and passing it to SongIdsAsynEx
 * when runAsync is called.
 */
package hana.singkaraoke.team.taskmanager;

import com.platform.base.AsynNetworkBase;

import hana.singkaraoke.team.FavoriteFragment;
import hana.singkaraoke.team.model.SongDbModel;

import java.util.List;

public class SongIdsAsyn extends AsynNetworkBase {
    private FavoriteFragment context;
    private List<SongDbModel> favoriteSongs;

    public SongIdsAsyn(FavoriteFragment context) {
        super(context.getActivity());
        this.context = context;
    }

    @Override
    public void runAsync() {
        new SongIdsAsynEx(context).execute(favoriteSongs);
    }

    public void execute(List<SongDbModel>... params) {
        // Stored before super.execute() so runAsync finds it set. Calling with no arguments throws
        // ArrayIndexOutOfBoundsException.
        this.favoriteSongs = params[0];
        super.execute();
    }
}
