package com.wcy.app.lib.network.exception;

/**
 * A failed request, with the message to show.
 */
public class ApiException extends Exception {

    /**
     * Same text as getMessage().
     */
    private final String displayMessage;

    public ApiException(String displayMessage) {
        super(displayMessage);
        this.displayMessage = displayMessage;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}
