package com.app.infoligaindonesia.api.contract;

import com.app.infoligaindonesia.api.model.VideoModel;
import com.app.infoligaindonesia.base.ItemListView;

import io.reactivex.Observable;

import java.util.List;

/**
 * Stores VideoModel entries as an item list and loads them back.
 */
public interface VideoRepository extends ItemListView<VideoModel> {

    /**
     * Implementers decide what refresh means. The flag is only declared here.
     */
    Observable<List<VideoModel>> loadVideos(boolean refresh);
}
