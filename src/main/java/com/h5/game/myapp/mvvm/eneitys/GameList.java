package com.h5.game.myapp.mvvm.eneitys;

/** The query of a game list: type or sorting, page, page size and keyword; unset ones stay null. */
public class GameList {
    /**
     * Boxed so that a field left unset can be told apart from 0.
     */
    public Integer type;
    public Integer sorting;
    public Integer page;
    public Integer limit;
    public String keyword;
}
