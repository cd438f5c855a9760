package com.dalreria.app.lib.wxshare;

public final class R {
	private R(){}
}
