package com.fenrazo.doctor.service;

import cn.jpush.android.service.JCommonService;

/**
 * 使用极光推送
 */
public class JPushService extends JCommonService {
}
