package com.app.infoligaindonesia.data.source.local;

import com.app.infoligaindonesia.api.model.detail.NewsModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

// Gson type for parsing a JSON array of articles
public final class ArticleListTypeToken extends TypeToken<List<? extends NewsModel>> {
    /**
     * Subclassing keeps List<? extends NewsModel> available to Gson at runtime.
     */
    ArticleListTypeToken() {}
}
