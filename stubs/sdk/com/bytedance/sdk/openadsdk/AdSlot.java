// Stand-in for the ad SDK's AdSlot: the request parameters; only the reward name and amount are used.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    final String rewardName;
    final int rewardAmount;

    private AdSlot(Builder builder) {
        rewardName = builder.rewardName;
        rewardAmount = builder.rewardAmount;
    }

    public static class Builder {
        private String rewardName;
        private int rewardAmount;

        /**
         * This stub drops the code ID and every setting except reward name and amount; the SDK's
         * builder keeps them for the request.
         */
        public Builder setCodeId(String codeId) {
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            return this;
        }

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setExpressViewAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setUserID(String userId) {
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
