/*
 * Declares the backend's HTTP endpoints as a Retrofit interface, and each method returns an RxJava
 * Observable of the parsed response. Path placeholders are filled from the annotated arguments, so
 * callers pass only the parts that vary, such as a page index, team id or match id. The fixed
 * segments stay in the annotations, including the final one that every path shares. The interface
 * needs a Retrofit instance with an RxJava2 call adapter and a JSON converter, like the one
 * RetrofitClient builds, and a request is sent only once its Observable is subscribed.
 */
package com.app.infoligaindonesia.api.service;

import com.app.infoligaindonesia.api.model.Comment;
import com.app.infoligaindonesia.api.model.FinishedMatch;
import com.app.infoligaindonesia.api.model.MatchApiModel;
import com.app.infoligaindonesia.api.model.NewsDetailModel;
import com.app.infoligaindonesia.api.model.PlayerModel;
import com.app.infoligaindonesia.api.model.TeamInfoModel;
import com.app.infoligaindonesia.api.model.UserModel;
import com.app.infoligaindonesia.api.model.VideoModel;
import com.app.infoligaindonesia.api.model.detail.HighlightModel;
import com.app.infoligaindonesia.api.model.detail.HomeModel;
import com.app.infoligaindonesia.api.model.detail.MatchModel;
import com.app.infoligaindonesia.api.model.detail.NewsModel;
import com.app.infoligaindonesia.api.model.detail.TopScoreModel;
import com.app.infoligaindonesia.api.model.detail.UnfinishedMatchModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ApiService {

    @GET("start/-1/demoapp88")
    Observable<HomeModel> getStartData();

    /**
     * The index string goes into the path as given, so the caller chooses its format; the same
     * holds for getTeamArticles, getHighlights and getVideos.
     */
    @GET("artikel/{index}/8/demoapp88")
    Observable<List<NewsModel>> getArticles(@Path("index") String index);

    @GET("artikel_tim/{index}/8/{teamId}/demoapp88")
    Observable<List<NewsModel>> getTeamArticles(@Path("index") String index, @Path("teamId") String teamId);

    @GET("highlight/{index}/8/demoapp88")
    Observable<List<HighlightModel>> getHighlights(@Path("index") String index);

    @GET("videofun/{index}/8/demoapp88")
    Observable<List<VideoModel>> getVideos(@Path("index") String index);

    @GET("topscorer/demoapp88")
    Observable<List<TopScoreModel>> getTopScorers();

    /**
     * The date string is placed into the path unchanged, so it must already be in the form the
     * server expects.
     */
    @GET("matchlist_by_date/{date}/demoapp88")
    Observable<MatchApiModel> getMatchesByDate(@Path("date") String date);

    @GET("matchlist_tim_new/{id}/demoapp88")
    Observable<List<MatchModel>> getTeamMatches(@Path("id") String id);

    @GET("timinfo/{teamId}/demoapp88")
    Observable<List<TeamInfoModel>> getTeamInfo(@Path("teamId") String teamId);

    @GET("tim_skuat/{teamId}/demoapp88")
    Observable<List<PlayerModel>> getTeamSquad(@Path("teamId") String teamId);

    @GET("upcoming_match_detail/{matchId}/demoapp88")
    Observable<UnfinishedMatchModel> getUpcomingMatchDetail(@Path("matchId") String matchId);

    @GET("match_detail/{matchId}/demoapp88")
    Observable<FinishedMatch> getMatchDetail(@Path("matchId") String matchId);

    @GET("comment_preview/0/{news_id}/0/8/demoapp88")
    Observable<NewsDetailModel> getNewsComments(@Path("news_id") int newsId);

    /**
     * The three int values are written into the path as decimal text: contentType 1, contentId 42
     * and pageIndex 0 give comment/1/42/0/10/ followed by the shared final segment.
     */
    @GET("comment/{content_type}/{content_id}/{page_index}/10/demoapp88")
    Observable<List<Comment>> getComments(@Path("content_type") int contentType,
                                   @Path("content_id") int contentId,
                                   @Path("page_index") int pageIndex);

    /**
     * Sends the six fields as an application/x-www-form-urlencoded body, with loginApp and
     * registerDate written as decimal text.
     */
    @FormUrlEncoded
    @POST("register/demoapp88")
    Observable<UserModel> registerUser(@Field("uniq_id") String uniqueId,
                                @Field("nama") String name,
                                @Field("email") String email,
                                @Field("image_url") String imageUrl,
                                @Field("login_app") int loginApp,
                                @Field("regis_date") long registerDate);

    @FormUrlEncoded
    @POST("logout/demoapp88")
    Observable<String> logoutUser(@Field("uniq_id") String uniqueId, @Field("email") String email);

}
