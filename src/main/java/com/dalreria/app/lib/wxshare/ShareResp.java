package com.dalreria.app.lib.wxshare;

/**
 * Plain holder of a code, message and value; a WeChat login hands its code on in value.
 */
public class ShareResp {

	public int code;
	public String msg;
	public String value;
	
}
