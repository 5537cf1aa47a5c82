package com.alnoVo.server;

import com.alnoVo.proto.PlayerProto.PlayerInfoResponse.UpgradeInfo;
import com.google.protobuf.TextFormat;

import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

/**
 * Backend stand-in: the upgrade rewards of old-version VIP accounts (old_vips.properties,
 * username=UpgradeInfo in text format). An account gets its reward in the first old-version upgrade
 * notice only; later notices, and every other account, carry an empty UpgradeInfo.
 */
public class UpgradeGrants {
    private final Properties rewards;
    private final Set<String> granted = new HashSet<String>();

    public UpgradeGrants(Data data) {
        this.rewards = data.properties("old_vips.properties");
    }

    public synchronized UpgradeInfo take(String username) throws TextFormat.ParseException {
        UpgradeInfo.Builder info = UpgradeInfo.newBuilder();
        String reward = rewards.getProperty(username);
        if (reward != null && granted.add(username)) {
            TextFormat.merge(reward, info);
        }
        return info.build();
    }
}
