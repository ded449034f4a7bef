// Stand-in for Xiaomi push's MiPushMessage (com.xiaomi.mipush.sdk): a push message with its content, target (topic, alias or user account) and extra fields.
package com.xiaomi.mipush.sdk;

import java.util.HashMap;
import java.util.Map;

public class MiPushMessage {
    String content;
    String topic;
    String alias;
    String userAccount;
    final Map<String, String> extra = new HashMap<>();

    public String getContent() {
        return content;
    }

    public String getTopic() {
        return topic;
    }

    public String getAlias() {
        return alias;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public Map<String, String> getExtra() {
        return extra;
    }
}
