// Stand-in for the vivo ad SDK's request parameters; with no ad network here they change nothing.
package com.vivo.mobilead.unified.base;

public class AdParams {
    public static class Builder {
        public Builder(String positionId) {
        }

        public void setRefreshIntervalSeconds(int seconds) {
        }

        public void setVideoPolicy(int policy) {
        }

        public AdParams build() {
            return new AdParams();
        }
    }
}
