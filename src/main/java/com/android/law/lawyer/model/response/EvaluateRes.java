/*
 * Summarizes reviews: a total, one count for each star level from five down to one, and the paged
 * order list in orders. The counts are Strings, so sums or shares need each value parsed first;
 * for example, fiveStar "3" out of totalEvaluation "12" gives 25%.
 */
package com.android.law.lawyer.model.response;

/**
 * @Description: 我的评价
 */
public class EvaluateRes {
    private String totalEvaluation;
    private String fiveStar;
    private String fourStar;
    private String threeStar;
    private String twoStar;
    private String oneStar;
    /**
     * orders is a PageRes whose only field is a String, so the order entries arrive as one piece
     * of text and need further parsing.
     */
    private PageRes orders;

    public String getTotalEvaluation() {
        return totalEvaluation;
    }

    public void setTotalEvaluation(String totalEvaluation) {
        this.totalEvaluation = totalEvaluation;
    }

    public String getFiveStar() {
        return fiveStar;
    }

    public void setFiveStar(String fiveStar) {
        this.fiveStar = fiveStar;
    }

    public String getFourStar() {
        return fourStar;
    }

    public void setFourStar(String fourStar) {
        this.fourStar = fourStar;
    }

    public String getThreeStar() {
        return threeStar;
    }

    public void setThreeStar(String threeStar) {
        this.threeStar = threeStar;
    }

    public String getTwoStar() {
        return twoStar;
    }

    public void setTwoStar(String twoStar) {
        this.twoStar = twoStar;
    }

    public String getOneStar() {
        return oneStar;
    }

    public void setOneStar(String oneStar) {
        this.oneStar = oneStar;
    }

    public PageRes getOrders() {
        return orders;
    }

    public void setOrders(PageRes orders) {
        this.orders = orders;
    }
}
