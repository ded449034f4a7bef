/*
 * Adds nothing to CompatibleDataMessageCallbackService; all message handling is inherited.
 */
package com.quavolor.xjubenapp.push;

import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;

public class OPPOAppPushService extends CompatibleDataMessageCallbackService {
}
