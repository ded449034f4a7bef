/*
 * Adds nothing to DataMessageCallbackService; all message handling is inherited unchanged.
 */
package com.quavolor.xjubenapp.push;

import com.heytap.msp.push.service.DataMessageCallbackService;

public class OPPOPushService extends DataMessageCallbackService {
}
