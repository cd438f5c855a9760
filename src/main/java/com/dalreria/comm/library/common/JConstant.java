package com.dalreria.comm.library.common;

/**
 * Values the request code reads. The server's address is the system property "h5.api.url",
 * by default a server on this machine.
 */
public class JConstant {

    /**
     * These stay empty and false until the setters run, and requests sent before then carry those
     * values.
     */
    private static String heardsVal = "";
    private static boolean encrypt;

    public static String getHttpUrl() {
        return System.getProperty("h5.api.url", "http://localhost:8080/");
    }

    public static String getHeardsVal() {
        return heardsVal;
    }

    public static void setHeardsVal(String heardsVal) {
        JConstant.heardsVal = heardsVal;
    }

    public static boolean isEncrypt() {
        return encrypt;
    }

    /**
     * Must not be null: the Boolean is unboxed into the primitive field.
     */
    public static void setEncrypt(Boolean encrypt) {
        JConstant.encrypt = encrypt;
    }
}
