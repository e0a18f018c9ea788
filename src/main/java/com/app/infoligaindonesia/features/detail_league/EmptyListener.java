/*
 * Singleton OnEmptyListener whose onEmpty does nothing, for lists that need no reaction when
 * empty.
 */
package com.app.infoligaindonesia.features.detail_league;

import com.app.infoligaindonesia.base.BaseListAdapter;

final class EmptyListener implements BaseListAdapter.OnEmptyListener{

    static final EmptyListener INSTANCE = new EmptyListener();

    @Override
    public final void onEmpty() {
    }
}
