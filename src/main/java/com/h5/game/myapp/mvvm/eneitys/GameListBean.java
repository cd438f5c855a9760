/*
 * Reply shape of one page of games; relist stays an empty list when the reply has none.
 */
package com.h5.game.myapp.mvvm.eneitys;

import java.util.ArrayList;
import java.util.List;

/** One page of games. */
public class GameListBean {
    public List<reList> relist = new ArrayList<>();

    public static class reList {
        public int id;
        public int game_id;
        public String gamename;
        public String g_pic;
        public String type_name;
        public String des;
        public String play_url;
    }
}
