package com.xiaomi.ad.mediation.rewardvideoad;

/**
 * Stand-in for the Xiaomi ad SDK (an ad service, not to be had here): the reward a watched video earns.
 */
public class MMAdReward {
}
