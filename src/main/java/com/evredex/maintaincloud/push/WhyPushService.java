package com.evredex.maintaincloud.push;

import com.igexin.sdk.PushService;

/**
 * 个推服务
 */
public class WhyPushService extends PushService {
}
