/*
 * Carries the scene, title, description and optional thumbnail that WxShareManager copies into
 * each WeChat media message.
 */
package com.dalreria.app.lib.wxshare;

import android.graphics.Bitmap;

import java.io.Serializable;

public class ShareBean  implements Serializable {

	//分享类型 0：会话，1：朋友圈，2：收藏
	public int shareType;
	//标题
	public String shareTitle;
	//描述
	public  String description;
	//缩略图，可以使用APP里面的图片
	public  Bitmap  thumbData;
}
