package com.h5.game.myapp.mvvm.eneitys;

/** One notice; post_content is entity-escaped HTML. */
public class NoticeDesc {
    public String title;
    /**
     * Kept as the server's text; nothing here parses it as a date.
     */
    public String create_time;
    public String post_content;
}
