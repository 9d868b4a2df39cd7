/*
 * Pairs a list of RewardCardData with a boolean balanceRefreshed flag under keys of the same
 * names, for Gson and Java serialization alike.
 */
package myer.com.android.repository.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RewardsData implements Serializable {

    @SerializedName(value = "balanceRefreshed") public boolean balanceRefreshed;

    /**
     * The list is stored as passed, with no copy, and stays null if Gson finds no rewardCards key.
     */
    @SerializedName(value = "rewardCards") public List<RewardCardData> rewardCards;

    public RewardsData(boolean balanceRefreshed, List<RewardCardData> rewardCards) {
        this.balanceRefreshed = balanceRefreshed;
        this.rewardCards = rewardCards;
    }
}
