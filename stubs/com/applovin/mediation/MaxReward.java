// Stand-in for the AppLovin MAX SDK: the real one gets its ads from AppLovin's servers,
// which this machine cannot reach.
package com.applovin.mediation;

public class MaxReward {
    private final int amount;

    public MaxReward(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }
}
