/*
 * Declares the highlight source: an ItemListView of HighlightModel whose loadHighlights returns
 * the whole list as an Observable.
 */
package com.app.infoligaindonesia.api.contract;

import com.app.infoligaindonesia.api.model.detail.HighlightModel;
import com.app.infoligaindonesia.base.ItemListView;

import io.reactivex.Observable;

import java.util.List;

public interface HighlightRepository extends ItemListView<HighlightModel> {

    /**
     * Implementers decide what refresh means. The flag is only declared here.
     */
    Observable<List<HighlightModel>> loadHighlights(boolean refresh);
}
