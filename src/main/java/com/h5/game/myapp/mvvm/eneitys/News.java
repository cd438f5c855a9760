/*
 * Reply listing notices, each with id, title and creation time.
 */
package com.h5.game.myapp.mvvm.eneitys;

import java.util.ArrayList;
import java.util.List;

/** One page of notices. */
public class News {
    public List<ListS> relist = new ArrayList<>();

    public static class ListS {
        public int id;
        public String title;
        public String create_time;
    }
}
