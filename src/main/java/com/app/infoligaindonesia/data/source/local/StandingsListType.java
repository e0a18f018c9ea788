/*
 * Wraps the generic List of StandingsModel type in a TypeToken so Gson can deserialize JSON arrays
 * into standings.
 */
package com.app.infoligaindonesia.data.source.local;

import com.app.infoligaindonesia.api.model.detail.StandingsModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StandingsListType extends TypeToken<List<? extends StandingsModel>>{
    StandingsListType() {}
}
