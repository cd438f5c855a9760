package com.dalreria.comm.library.live;

import org.prinolor.android.live.BaseResult;

/**
 * A successful reply: the server's message and the parsed data.
 */
public class RxResult extends BaseResult {
    /**
     * Null when the reply has no "msg".
     */
    public String msg;
}
