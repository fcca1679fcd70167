/*
 * Mutable bean for one price level: its price, total volume, a full flag and a list of
 * EntrustListBean entries. Each entry describes one order with its number, time, dealt, cancelled
 * and remaining volumes and a size flag. Per-entry booleans let other code mark an entry for
 * removal or record that a partial deal was handled. Nothing here keeps totalVol in step with the
 * entries.
 */
package com.lorneza.data.level2;

import com.lorneza.data.enums.FormBigFlag;

import java.util.List;

public class EntrustPriceLevel {

    private Integer        fullFlag;
    private Long          price;
    private Long         totalVol;
    /**
     * setEntrustList stores the caller's list and getEntrustList returns that same list, so edits
     * through either side are shared; the field is null until set.
     */
    private List<EntrustListBean> entrustList;

    public List<EntrustListBean> getEntrustList() {
        return entrustList;
    }

    public Integer getFullFlag() {
        return fullFlag;
    }

    public Long getPrice() {
        return price;
    }

    public Long getTotalVol() {
        return totalVol;
    }

    public void setEntrustList(List<EntrustListBean> entrustList) {
        this.entrustList = entrustList;
    }

    public void setFullFlag(Integer fullFlag) {
        this.fullFlag = fullFlag;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public void setTotalVol(Long totalVol) {
        this.totalVol = totalVol;
    }

    /**
     * Static nested, so it can be created without an EntrustPriceLevel instance.
     */
    public static class EntrustListBean {

        private Long       cancelVol;
        private Long          formTime;
        private Long          leftVol;
        private Long          dealVol;
        private Long          formNo;
        private FormBigFlag bigFlag;
        /**
         * Both flags start false and change only through their setters.
         */
        private boolean    shouldRemoveTag = false;
        private boolean    partlyDealTriggered = false;

        /**
         * Defaults to false through Java field initialization.
         */
        private boolean showA;

        public FormBigFlag getBigFlag() {
            return bigFlag;
        }

        public Long getCancelVol() {
            return cancelVol;
        }

        public Long getDealVol() {
            return dealVol;
        }

        public Long getFormNo() {
            return formNo;
        }

        public Long getFormTime() {
            return formTime;
        }

        public Long getLeftVol() {
            return leftVol;
        }

        /**
         * Uses a has prefix, which JavaBeans introspection does not treat as a getter, unlike
         * isShouldRemoveTag and isShowA.
         */
        public boolean hasPartlyDealTriggered() {
            return partlyDealTriggered;
        }

        public boolean isShouldRemoveTag() {
            return shouldRemoveTag;
        }

        public boolean isShowA() {
            return showA;
        }

        public void setBigFlag(FormBigFlag bigFlag) {
            this.bigFlag = bigFlag;
        }

        public void setCancelVol(Long cancelVol) {
            this.cancelVol = cancelVol;
        }

        public void setDealVol(Long dealVol) {
            this.dealVol = dealVol;
        }

        public void setFormNo(Long formNo) {
            this.formNo = formNo;
        }

        public void setFormTime(Long formTime) {
            this.formTime = formTime;
        }

        public void setLeftVol(Long leftVol) {
            this.leftVol = leftVol;
        }

        public void setPartlyDealTriggered(boolean partlyDealTriggered) {
            this.partlyDealTriggered = partlyDealTriggered;
        }

        public void setShouldRemoveTag(boolean shouldRemoveTag) {
            this.shouldRemoveTag = shouldRemoveTag;
        }

        public void setShowA(boolean showA) {
            this.showA = showA;
        }
    }
}
