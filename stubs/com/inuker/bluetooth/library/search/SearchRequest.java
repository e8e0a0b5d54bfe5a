// Stand-in for the BLE client library (com.inuker.bluetooth.library), which no registry serves here:
// small code written from what the app calls.
package com.inuker.bluetooth.library.search;

/** What to scan for: low-energy devices, a scan of durationMs repeated times times. */
public class SearchRequest {
    private final int duration;
    private final int times;

    private SearchRequest(int duration, int times) {
        this.duration = duration;
        this.times = times;
    }

    public static class Builder {
        private int duration = 10000;
        private int times = 1;

        public Builder searchLeDevice(int durationMs, int times) {
            this.duration = durationMs;
            this.times = times;
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(duration, times);
        }
    }
}
