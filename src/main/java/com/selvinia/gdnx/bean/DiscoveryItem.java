package com.selvinia.gdnx.bean;

/**
 * The sample quotes order, type, status and version as strings, yet they are ints here, so the
 * parser must convert them.
 */
public class DiscoveryItem {
 //       "order":"1", 		          //显示优先级
//        "type":"1", 				      //1:需要登陆才能进界面2:不需要登陆，3:直接用浏览器打开
//        "redirecturl":"", //点击后跳转url，type=3时，也就是直接用浏览器打开
//        "status":"1", 			          //在线状态 0：应用暂不可以开放使用 1：应用开放可以使用 2：应用隐藏，不在UI上显示
//        "version":"1",                    //定义服务，有服务接口的版本
//        "appcode":"BESTHONOR",	           //模块参数
//        "icon":"", 		//icon的URL (3倍带下大小48****)注(尺寸格式120 x 120)
//        "name":"动态"   					   //如果url不能访问的时候作为默认的显示的图标
          //        "share":{"uptopud":1,	                         //是否发布到大网云 1：是 0：否
//	              "sharetitle":"",                       //分享的标题
//                "sharecontent":"",                    //分享内容
//              "shareicon":"",  			//分享的时候的图标
//            "shareurl":""                        //分享的连接
	public int order;
	public int type;
	public String redirecturl;
	public int status;
	public int version;
	public String appcode;
	public String icon;
	public String name;
	/**
	 * Maps the nested share object; uptopud is 1 or 0 per the sample.
	 */
	public ShareMenu share;
}
