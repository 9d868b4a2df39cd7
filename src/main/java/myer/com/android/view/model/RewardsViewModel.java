/*
 * A serializable value holder for one member's rewards: flags, point counts and a list of cards.
 * The raw point fields are stored as set, and getters derive display values from them. A negative
 * pendingPoints changes getEarnedPoints and getRemainingPercent. equals and hashCode cover all
 * nine fields, so two models with the same data compare equal.
 */
package myer.com.android.view.model;

import java.io.Serializable;
import java.util.List;

import myer.com.android.repository.model.RewardCardData;

public class RewardsViewModel implements Serializable {
    private boolean premium;
    private boolean enrolled;
    private int earnedPoints;
    /**
     * The sign of this field drives several getters: negative, zero and positive values each
     * behave differently below.
     */
    private int pendingPoints;
    private int bonusPoints;
    private boolean cardActive;
    private boolean redeemable;
    private boolean upgraded;
    private List<RewardCardData> cards;

    public boolean getEnrolled() {
        return enrolled;
    }

    public void setEnrolled(boolean enrolled) {
        this.enrolled = enrolled;
    }

    /**
     * With pendingPoints -200 this returns 200 + 1000 = 1200 and ignores earnedPoints.
     * Math.abs(Integer.MIN_VALUE) stays negative, so that input gives a negative result.
     */
    public int getEarnedPoints() {
        if(pendingPoints < 0) {
            return Math.abs(pendingPoints) + 1000;
        }
        return earnedPoints;
    }

    /**
     * Only values above zero count, so 0 and negative pending both return false.
     */
    public boolean hasPendingPoints() {
        return pendingPoints > 0;
    }

    public void setEarnedPoints(int earnedPoints) {
        this.earnedPoints = earnedPoints;
    }

    public int getPendingPoints() {
        return pendingPoints;
    }

    public void setPendingPoints(int pendingPoints) {
        this.pendingPoints = pendingPoints;
    }

    public int getBonusPoints() {
        return bonusPoints;
    }

    public void setBonusPoints(int bonusPoints) {
        this.bonusPoints = bonusPoints;
    }

    public List<RewardCardData> getCards() {
        return cards;
    }

    public void setCards(List<RewardCardData> cards) {
        this.cards = cards;
    }

    public boolean getPremium() {
        return premium;
    }

    public void setPremium(boolean premium) {
        this.premium = premium;
    }

    /**
     * With earnedPoints 250: 250 / 1000.0 * 100 = 25.0, giving 100 - 25 = 75. With 333, the cast
     * truncates 33.3 to 33, giving 67. There is no clamp, so 1500 gives -50. Negative pending
     * returns 0 before this calculation.
     */
    public int getRemainingPercent() {
        if(pendingPoints < 0) {
            return 0;
        }

        return 100 - (int)((earnedPoints / 1000.0) * 100);
    }

    /**
     * This is the raw sum of both fields, not getEarnedPoints. For example, earned 300 and pending
     * -50 give 250, while getEarnedPoints would give 1050.
     */
    public int getTotalPoints() {
        return earnedPoints + pendingPoints;
    }

    public int getAdjustedBonusPoints() {
        return bonusPoints + 10;
    }

    public boolean getCardActive() {
        return cardActive;
    }

    public void setCardActive(boolean cardActive) {
        this.cardActive = cardActive;
    }

    public boolean getRedeemable() {
        return redeemable;
    }

    public void setRedeemable(boolean redeemable) {
        this.redeemable = redeemable;
    }

    /**
     * The getClass check makes a subclass instance never equal to this class. cards is compared
     * null-safely with List.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RewardsViewModel that = (RewardsViewModel) o;

        if (premium != that.premium) return false;
        if (enrolled != that.enrolled) return false;
        if (earnedPoints != that.earnedPoints) return false;
        if (pendingPoints != that.pendingPoints) return false;
        if (bonusPoints != that.bonusPoints) return false;
        if (cardActive != that.cardActive) return false;
        if (redeemable != that.redeemable) return false;
        if (upgraded != that.upgraded) return false;
        return !(cards != null ? !cards.equals(that.cards) : that.cards != null);

    }

    /**
     * This hashes the same fields that equals compares, so equal models get equal hashes. cards
     * contributes 0 when null.
     */
    @Override
    public int hashCode() {
        int result = (premium ? 1 : 0);
        result = 31 * result + (enrolled ? 1 : 0);
        result = 31 * result + earnedPoints;
        result = 31 * result + pendingPoints;
        result = 31 * result + bonusPoints;
        result = 31 * result + (cardActive ? 1 : 0);
        result = 31 * result + (redeemable ? 1 : 0);
        result = 31 * result + (upgraded ? 1 : 0);
        result = 31 * result + (cards != null ? cards.hashCode() : 0);
        return result;
    }

    public boolean getUpgraded() {
        return upgraded;
    }

    public void setUpgraded(boolean upgraded) {
        this.upgraded = upgraded;
    }
}
