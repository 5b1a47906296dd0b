/*
 * Extends JPush's JCommonService with no overrides, so all of its behaviour comes from that base
 * class.
 */
package com.app.ui.services;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
