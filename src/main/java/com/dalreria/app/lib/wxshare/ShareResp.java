package com.dalreria.app.lib.wxshare;

/**
 * Plain holder of a code, message and value; nothing in the shown code sets or reads it.
 */
public class ShareResp {

	public int code;
	public String msg;
	public String value;
	
}
