package dd.share.open.sdk.api;

import android.content.Intent;

import com.android.dingtalk.share.ddsharemodule.message.a_2;

/**
 * DingShareApiEntryInterface
 */
public interface IDingShareApi {

  /**
   * 向dd客户端注册应用程序的appId
   *
   * @param appId 应用的appId，为null时沿用已有的appId
   * @return 注册成功返回true, 否则返回false
   */
  boolean registerApp(String appId);

  /**
   * 向dd客户端注销应用程序的appId
   */
  void unregisterApp();

  /**
   * 检测dd App是否已经安装且通过签名校验。
   *
   * @return true则表示已安装，否则没有
   */
  boolean isInstalled();

  /**
   * 处理dd客户端发来的Intent，并回调handler
   *
   * @return 是否已处理
   */
  boolean handleIntent(Intent intent, DingResponseHandler handler);

  /**
   * 判断当前dd版本是否支持功能V1
   *
   * @return true 支持，false 不支持
   */
  boolean supportsFeatureV1();

  /**
   * 判断当前dd版本是否支持功能V2
   *
   * @return true 支持，false 不支持
   */
  boolean supportsFeatureV2();

  /**
   * 获取远程dd版本号。
   *
   * @return 版本号，未安装或签名校验失败时返回0
   */
  int getRemoteVersion();

  /**
   * 启动dd app
   *
   * @return 启动是否成功
   */
  boolean openDingApp();

  /**
   * 向dd应用发起请求
   *
   * @param baseReq 请求内容
   * @return 是否发送成功
   */
  boolean sendRequest(a_2 baseReq);

  /**
   * 以另一种发送方式向dd应用发起请求
   *
   * @param baseReq 请求内容
   * @return 是否发送成功
   */
  boolean sendRequestByMode(a_2 baseReq);
}
