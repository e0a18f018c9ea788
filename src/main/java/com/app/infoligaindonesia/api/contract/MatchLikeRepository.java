/*
 * Declares match likes: whether a match is liked, and two ways to derive a like count from the
 * stored state.
 */
package com.app.infoligaindonesia.api.contract;

/**
 * A contract only. Match ids and like counts are plain ints; no range is fixed here.
 */
public interface MatchLikeRepository {

    int updateLikeCount(boolean liked, int likeCount, int matchId);

    int adjustLikeCount(int matchId, int likeCount);

    boolean isLiked(int matchId);
}
