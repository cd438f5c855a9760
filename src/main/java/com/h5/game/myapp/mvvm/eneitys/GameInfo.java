package com.h5.game.myapp.mvvm.eneitys;

import java.util.ArrayList;
import java.util.List;

/** One game's details; fanli (rebate) and fuli (perks) are HTML. */
public class GameInfo {
    public String icon;
    public String gamename;
    public String des;
    public String play_url;
    public String fanli;
    public String fuli;
    /**
     * Starts empty, so a reply without photos leaves an empty list rather than null.
     */
    public List<Photos> photos = new ArrayList<>();

    public static class Photos {
        public String url;
    }
}
