package org.prinolor.android.live;

/**
 * A request's result: the parsed data object.
 */
public class BaseResult {
    /**
     * Typed as Object, so readers cast it to the type they expect.
     */
    public Object data;
}
