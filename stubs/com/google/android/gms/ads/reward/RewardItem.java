// Stand-in for the AdMob SDK (com.google.android.gms.ads.reward): the reward of a watched video.
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
