/*
 * Holds the details shown for a match that has not finished, as read by Gson from the annotated
 * keys: like and comment counts, the ground, related home and away matches, news articles and
 * comments. The class is not Parcelable. The like count is combined with locally stored like state
 * through MatchLikeLocalDataSource rather than returned raw, while all other data is exposed
 * through plain getters.
 */
package com.app.infoligaindonesia.api.model.detail;

import com.app.infoligaindonesia.api.model.Comment;
import com.app.infoligaindonesia.data.source.local.MatchLikeLocalDataSource;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class UnfinishedMatchModel {

    @SerializedName("id_match")
    private final int idMatch;
    @SerializedName("like_count")
    private final int likeCount;
    @SerializedName("comment_count")
    private final int commentCount;
    @SerializedName("kandang")
    private final String matchGround;
    @SerializedName("match_home")
    private final List<MatchModel> matchHome;
    @SerializedName("match_away")
    private final List<MatchModel> matchAway;
    @SerializedName("artikel")
    private final List<NewsModel> news;
    @SerializedName("comment")
    private final List<Comment> comments;

    /**
     * Gson uses this constructor, so list keys missing from the JSON leave empty lists rather than
     * null, and counts stay at 0.
     */
    public UnfinishedMatchModel() {
        this(0, 0, 0, "", new ArrayList<>(), new ArrayList<>(), new ArrayList<>(), new ArrayList<>());
    }

    public UnfinishedMatchModel(int idMatch, int likeCount, int commentCount, String matchGround,
                                List<MatchModel> matchHome, List<MatchModel> matchAway,
                                List<NewsModel> news, List<Comment> comments) {
        this.idMatch = idMatch;
        this.likeCount = likeCount;
        this.commentCount = commentCount;
        this.matchGround = matchGround;
        // The lists are stored by reference, not copied, so the getters hand out these same list
        // objects. Changes made through them show up in this model and in equals and hashCode.
        this.matchHome = matchHome;
        this.matchAway = matchAway;
        this.news = news;
        this.comments = comments;
    }

    // Like count as adjusted by the locally stored like state of this match
    public int getLocalLikeState() {
        // Passes the server count and this match id to the shared data source instance on every
        // call, so the result can differ between calls as the local like state changes. likeCount
        // itself is final and never altered here.
        return MatchLikeLocalDataSource.companion.getInstance().adjustLikeCount(idMatch, likeCount);
    }

    public int getCommentCount() {
        return commentCount;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public List<MatchModel> getMatchAway() {
        return matchAway;
    }

    public List<MatchModel> getMatchHome() {
        return matchHome;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UnfinishedMatchModel)) return false;
        UnfinishedMatchModel that = (UnfinishedMatchModel) other;
        // List fields compare element by element through List.equals, so equality also depends on
        // the equals methods of MatchModel, NewsModel and Comment.
        return idMatch == that.idMatch &&
                likeCount == that.likeCount &&
                commentCount == that.commentCount &&
                Objects.equals(matchGround, that.matchGround) &&
                Objects.equals(matchHome, that.matchHome) &&
                Objects.equals(matchAway, that.matchAway) &&
                Objects.equals(news, that.news) &&
                Objects.equals(comments, that.comments);
    }

    public List<NewsModel> getNews() {
        return news;
    }

    @Override
    public int hashCode() {
        // Folds the same fields as equals. List hash codes come from their elements, so the result
        // changes if any list is modified.
        int result = idMatch;
        result = 31 * result + likeCount;
        result = 31 * result + commentCount;
        result = 31 * result + (matchGround != null ? matchGround.hashCode() : 0);
        result = 31 * result + (matchHome != null ? matchHome.hashCode() : 0);
        result = 31 * result + (matchAway != null ? matchAway.hashCode() : 0);
        result = 31 * result + (news != null ? news.hashCode() : 0);
        result = 31 * result + (comments != null ? comments.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "UnfinishedMatchModel(idMatch=" + idMatch + ", likeCount=" + likeCount +
                ", commentCount=" + commentCount + ", matchGround=" + matchGround + ", matchHome=" +
                matchHome + ", matchAway=" + matchAway + ", news=" + news + ", comments=" + comments + ")";
    }
}
