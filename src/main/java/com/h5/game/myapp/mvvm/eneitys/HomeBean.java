package com.h5.game.myapp.mvvm.eneitys;

import java.util.ArrayList;
import java.util.List;

/** The home banner's pages: a picture and the game url it plays. */
public class HomeBean {
    /**
     * An omitted relist leaves the banner with no pages rather than null.
     */
    public List<reList> relist = new ArrayList<>();

    public static class reList {
        public String pic;
        public String url;
    }
}
