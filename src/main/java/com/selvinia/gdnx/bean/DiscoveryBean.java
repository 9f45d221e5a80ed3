package com.selvinia.gdnx.bean;

import java.util.List;

/**
 * Discovery menu reply. The sample below shows the response shape, with one DiscoveryItem per
 * discover entry.
 */
public class DiscoveryBean {
	/**
	 * Top-level reply status, 200 in the sample; each item carries its own separate status.
	 */
	public int status;
//	{status":200,"discover":[{
//        "order":"1", 		          //显示优先级
//        "type":"1", 				//1:需要登陆才能进界面2:不需要登陆，3:直接用浏览器打开
//        "redirecturl":"", //点击后跳转url，type=3时，也就是直接用浏览器打开
//        "status":"1", 			        //在线状态 0：应用暂不可以开放使用 1：应用开放可以使用 2：应用隐藏，不在UI上显示
//        "version":"1",                               //定义服务，有服务接口的版本
//        "appcode":"BESTHONOR",	            //模块参数
//        "icon":"", 		//icon的URL (3倍带下大小48****)注(尺寸格式120 x 120)
//        "name":"动态"                                //如果url不能访问的时候作为默认的显示的图标
//        "share":{"uptopud":1,	                         //是否发布到大网云 1：是 0：否
 //                 "sharetitle":"",                       //分享的标题
  //                "sharecontent":"",                    //分享内容
   //               "shareicon":"",  			//分享的时候的图标
    //              "shareurl":""                        //分享的连接
     //      }
//	}]}
	public List<DiscoveryItem> discover;
		
	
}
