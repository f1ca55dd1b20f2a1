/*
 * Single-method callback that hands a DataAppConfig object to its implementer.
 */
package com.torrivia.torrivia.listeners;

import com.torrivia.torrivia.pojo.DataAppConfig;

public interface OnAppConfigResponseListener {
    void onAppConfigSuccess(DataAppConfig appConfig);
}
