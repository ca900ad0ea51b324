// Stand-in for the AppLovin MAX SDK (ad network, not available here): the reward a user earned by watching a rewarded ad.
package com.applovin.mediation;

public class MaxReward {
    public final int amount;

    public MaxReward(int amount) {
        this.amount = amount;
    }
}
