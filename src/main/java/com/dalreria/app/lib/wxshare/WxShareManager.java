/*
 * Wraps the WeChat open SDK in a process-wide singleton that dispatches share, login and
 * mini-program requests. init must run first, because every request goes through the IWXAPI it
 * stores. Each Share method wraps its content in an SDK media object, re-enables isshare, and
 * hands off to sendReq(ShareBean, ...), which fills a SendMessageToWX.Req from the bean. That
 * method clears isshare after sending, so a second direct call sends nothing until a Share method
 * or setIsshare(true) sets it again.
 */
package com.dalreria.app.lib.wxshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.dalreria.app.lib.wxshare.interfaces.ShareType;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class WxShareManager {
	private Context mContext;
	/**
	 * Gate read by sendReq(ShareBean, ...); starts true and is cleared after each media send.
	 */
	private boolean isshare = true;
	private static WxShareManager wxShareManager ;
	private IWXAPI api; //操作微信API
	private WxShareManager() {

	}
	
	/**
	 * Returns the lazily created single instance; the inner null check stops two threads that both
	 * passed the outer check from creating two instances.
	 */
	public static WxShareManager getInstance() {
		if(null == wxShareManager){
			synchronized(WxShareManager.class){
				if(null == wxShareManager){
					wxShareManager = new WxShareManager();
				}
				return wxShareManager;
			}
		}
		
		return wxShareManager;
	}
	/**
	 * 微信分享使用，创建微信API
	 */
	public void init(Context mContext,String APP_ID) {
		this.mContext = mContext;
		// Every later request goes through this API, so calling any send method before init throws
		// NullPointerException on the null api.
		this.api = WXAPIFactory.createWXAPI(mContext, APP_ID);
	}

	/*
	 * 调用微信登录
	 */
	public void WxLogin(){
		
		final SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "wx_login_ry";
		sendReq(req);
	}
	
	public void sendReq(BaseReq req){
		api.sendReq(req);
	}
	 
	 /*
     * 检查微信是否已安装
     */
	  public boolean isWXAppInstalled() {
	    	if(null == api){
	    		return false;
	    	}
	        return api.isWXAppInstalled();
	    }
	  /**
	   * 分享图片
	   * @param bitmap 图片资源
	   * @param mShareBean 分享的参数bean
	   */
	 public void ShareImage(Bitmap bitmap,ShareBean mShareBean){
	      // A null bitmap returns before isshare is touched, so the flag keeps its previous value.
	      if(null == bitmap){
	    	  return;
	      }
	      isshare = true;
	      WXImageObject imageObj = new WXImageObject(bitmap);  
	      this.sendReq(mShareBean, imageObj,"img");
	 }
	 
	 /**
	  * 分享文本
	  * @param text  文本内容
	  * @param mShareBean 分享的参数bean
	  */
	 public void ShareText(String text,ShareBean mShareBean){
	       isshare = true;
	       WXTextObject textObj = new WXTextObject();  
	       textObj.text = text;  
	       this.sendReq(mShareBean, textObj,"text");
	       
	 }
	 
	 /**
	  * 分享网页  
	  * @param webpageUrl  URL路径
	  * @param mShareBean  分享参数
	  */
	 public void ShareWeb(String webpageUrl,ShareBean mShareBean){
		 isshare = true;
         WXWebpageObject webpage = new WXWebpageObject();  
         webpage.webpageUrl = webpageUrl;  
         this.sendReq(mShareBean, webpage,"webpage");
	 }
	 /**
	  * 分享视频
	  * @param videoUrl  视频URL
	  * @param mShareBean  分享参数
	  */
	 public void ShareVideo(String videoUrl,ShareBean mShareBean){
		 isshare = true;
         WXVideoObject webvideo = new WXVideoObject();  
         webvideo.videoUrl= videoUrl;  
         this.sendReq(mShareBean, webvideo, "video");
	 }
	 
	 /**
	  * 唤起微信小程序
	  */
	 public void upMiniprogram(String ID){
		 WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
		  req.userName = ID; // 填小程序原始id
		  req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 打开正式版
		  //请求唤起微信
		  sendReq(req);
	 }
	 
	 /**
	  * 分享小程序
	  * @param ID      需要分享的小程序ID
	  * @param Path    相对的路径
	  * @param downloadURL 兼容低版本的网页链接
	  * @param mShareBean 分享参数
	  */
	 public void  shareProgram(String ID,String Path,String downloadURL,ShareBean mShareBean){
		if(TextUtils.isEmpty(ID) || mShareBean == null){
				return;
	    	}
			isshare = true;
			WXMiniProgramObject obj = new WXMiniProgramObject();
			obj.webpageUrl = downloadURL; // 兼容低版本的网页链接
			obj.userName = ID;     // 小程序原始id
			obj.path = Path;     //小程序页面的路径
			obj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2

			// Mini-program cards always go to a chat: any scene already on the bean is
			// overwritten, and the caller's bean keeps this value afterwards.
			mShareBean.shareType = ShareType.WXSceneSession;
			this.sendReq(mShareBean, obj,"miniProgram");
	 }
     
     /**
      * 发送请求到微信
      * @param WXShareBean  分享的内容Bean
      * @param mediaObject  媒体的对象 多媒体消息内容对象 具体的实现类
      * @param ShareTag  事务标识前缀
      */
     public void sendReq(ShareBean WXShareBean,WXMediaMessage.IMediaObject mediaObject,String ShareTag){
    	 
    	 // Silently drops the request when either object is null or when a send has already
    	 // happened since isshare was last set to true.
    	 if(null == WXShareBean || null == mediaObject || !isshare){
    		 return;
    	 }
    	   WXMediaMessage msg = new WXMediaMessage(mediaObject);  
    	   SendMessageToWX.Req req = new SendMessageToWX.Req();  
    	   req.transaction = buildTransaction(ShareTag);  
    	   // The scene comes straight from shareType, so the ShareType constants 0, 1 and 2 pick
    	   // chat, timeline or favorites.
    	   req.scene = WXShareBean.shareType ;  
           msg.title = WXShareBean.shareTitle;  
           msg.description = WXShareBean.description;
           if(null != WXShareBean.thumbData){
        	   // Passing true recycles the bean's thumbnail bitmap, so the same ShareBean cannot
        	   // supply a usable thumbnail a second time.
        	   msg.thumbData = bmpToByteArray(WXShareBean.thumbData, true);  
           }
           req.message = msg;  
           sendReq(req);
           isshare = false;
    	   
     }
     
     
     /**
      * 把bitmap转为PNG字节数组
      * @param bmp 图片
      * @param needRecycle 转换后是否回收图片
      * @return PNG字节数组
      */
     
     private byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {  
    	 
    	    ByteArrayOutputStream output = new ByteArrayOutputStream();  
    	    
    	    // PNG is lossless, so the quality value 100 has no effect; compressing must come
    	    // before recycle, since a recycled bitmap cannot be compressed.
    	    bmp.compress(Bitmap.CompressFormat.PNG, 100, output);  
    	    
    	    if (needRecycle) {  
    	        bmp.recycle();  
    	    }  
    	    
    	    byte[] result = output.toByteArray();  
    	    
    	    try {  
    	        output.close();  
    	    } catch (Exception e) {  
    	        // 忽略关闭异常
    	    }  
    	    
    	    return result;  
    }
     /**
      * 对Tag的处理，拼接当前时间
      * @param type 标识前缀
      * @return 事务标识
      */
     private String buildTransaction(final String type) {  
    	    // Appends epoch milliseconds to the tag, e.g. "img" at 1000 ms gives "img1000"; a null
    	    // tag yields only the digits.
    	    return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();  
    } 
    
     
     public IWXAPI getApi(){
    	 return  this.api;
     }
     /**
      * 设置是否允许发送分享请求
      * @param isshare
      */
     public void setIsshare(boolean isshare){
    	 // Lets callers reopen the gate so that sendReq(ShareBean, ...) can be called directly
    	 // after an earlier share.
    	 this.isshare = isshare;
     }
     
}
