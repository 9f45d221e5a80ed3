/*
 * Reports one StatAppMonitor sample as a statistics event of type MONITOR_STAT. The sample is held
 * as the monitor's clone(). fillContent writes the sample's name, sizes, result type, time, return
 * code and sampling ratio under short keys, then app version, OS version and "cn".
 */
package com.tencent.wxop.stat.event;

import android.content.Context;

import com.tencent.wxop.stat.StatAppMonitor;
import com.tencent.wxop.stat.StatSpecifyReportedInfo;
import com.tencent.wxop.stat.event.f_2;
import com.tencent.wxop.stat.common.k;
import com.tencent.wxop.stat.common.q;

import org.json.JSONException;
import org.json.JSONObject;

public class MonitorStatEvent  extends StatEvent
{
  /**
   * Static cache shared by all instances: filled on the first fillContent that finds it null and
   * reused afterwards.
   */
  private static String osVersion = null;
  /**
   * This static field hides StatEvent's instance appVersion, so "av" written here comes from k.n,
   * not the value the base constructor chose.
   */
  private static String appVersion = null;
  private StatAppMonitor monitor = null;

  public MonitorStatEvent(Context paramContext, int paramInt, StatAppMonitor paramStatAppMonitor,StatSpecifyReportedInfo reportInfo)
  {
    super(paramContext, paramInt,reportInfo);
    
	// 拷一份
    this.monitor = paramStatAppMonitor.clone();
  }

  @Override
  public f_2 getEventType()
  {
    return f_2.MONITOR_STAT;
  }

  @Override
  public boolean fillContent(JSONObject paramJSONObject) throws JSONException
  {
    // A null monitor writes no keys here and makes fillCommonFields return false.
    if (this.monitor == null) {
      return false;
    }

    paramJSONObject.put("na", this.monitor.getInterfaceName());//接口名
    paramJSONObject.put("rq", this.monitor.getReqSize());//请求包大小
    paramJSONObject.put("rp", this.monitor.getRespSize());//返回包大小
    paramJSONObject.put("rt", this.monitor.getResultType());//返回类型
    paramJSONObject.put("tm", this.monitor.getMillisecondsConsume());//耗时;
    paramJSONObject.put("rc", this.monitor.getReturnCode());//返回码
    paramJSONObject.put("sp", this.monitor.getSampling());//采样比例

    if (appVersion == null) {
      appVersion = k.n(this.context);
    }
    q.a(paramJSONObject, "av", appVersion);

    if (osVersion == null) {
      osVersion = k.i(this.context);
    }
    q.a(paramJSONObject, "op", osVersion);

    paramJSONObject.put("cn", com.tencent.wxop.stat.a_2.a(this.context).b());
    return true;
  }
}
