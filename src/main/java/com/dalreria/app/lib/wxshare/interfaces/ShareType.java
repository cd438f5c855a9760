/*
 * Scene codes for ShareBean.shareType, copied unchanged into the request's scene field.
 */
package com.dalreria.app.lib.wxshare.interfaces;

public interface ShareType {

	/**
	 * 微信分享到会话
	 */
	int WXSceneSession = 0x00;
	/**
	 * 微信分享到朋友圈
	 */
	int WXSceneTimeline = 0x01;
	/**
	 * 微信分享到收藏
	 */
	int WXSceneFavorite = 0x02;
}
