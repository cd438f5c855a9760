package org.prinolor.android.live;

import java.util.List;

/**
 * A list payload, observed through the "list" channels.
 */
public class BaseListVo<M> {
    /**
     * Unset by default, so it is null until a payload fills it.
     */
    public List<M> list;
}
