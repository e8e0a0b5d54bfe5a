// Stand-in for the BLE client library (com.inuker.bluetooth.library), which no registry serves here:
// small code written from what the app calls.
package com.inuker.bluetooth.library.search.response;

import com.inuker.bluetooth.library.search.SearchResult;

/** A scan reports started, each device found, then stopped (ran its course) or canceled (stopSearch). */
public interface SearchResponse {
    void onSearchStarted();

    void onDeviceFounded(SearchResult device);

    void onSearchStopped();

    void onSearchCanceled();
}
