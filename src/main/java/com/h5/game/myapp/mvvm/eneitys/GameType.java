/*
 * Reply listing game types, each an id with its shown name.
 */
package com.h5.game.myapp.mvvm.eneitys;

import java.util.ArrayList;
import java.util.List;

/** The game types. */
public class GameType {
    public List<reList> relist = new ArrayList<>();

    public static class reList {
        public int id;
        public String type_name;
    }
}
