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

import f.a.f_2;

import java.util.List;

import n.a0.c_2;
import n.a0.e_2;
import n.a0.o_2;
import n.a0.s;

/**
 * Page indexes are sent as String path segments. Sizes such as 8 are fixed inside each path, so
 * changing them means editing the annotation.
 */
public interface ApiService {

    /**
     * The -1 segment is fixed. Callers cannot vary it.
     */
    @n.a0.f_2("start/-1/demoapp88")
    f_2<HomeModel> getStartData();

    @n.a0.f_2("artikel/{index}/8/demoapp88")
    f_2<List<NewsModel>> getArticles(@s("index") String index);

    @n.a0.f_2("artikel_tim/{index}/8/{teamId}/demoapp88")
    f_2<List<NewsModel>> getTeamArticles(@s("index") String index, @s("teamId") String teamId);

    @n.a0.f_2("highlight/{index}/8/demoapp88")
    f_2<List<HighlightModel>> getHighlights(@s("index") String index);

    @n.a0.f_2("videofun/{index}/8/demoapp88")
    f_2<List<VideoModel>> getVideos(@s("index") String index);

    @n.a0.f_2("topscorer/demoapp88")
    f_2<List<TopScoreModel>> getTopScorers();

    /**
     * date is inserted as given, so callers must supply the format the server expects.
     */
    @n.a0.f_2("matchlist_by_date/{date}/demoapp88")
    f_2<MatchApiModel> getMatchesByDate(@s("date") String date);

    @n.a0.f_2("matchlist_tim_new/{id}/demoapp88")
    f_2<List<MatchModel>> getTeamMatches(@s("id") String id);

    @n.a0.f_2("timinfo/{teamId}/demoapp88")
    f_2<List<TeamInfoModel>> getTeamInfo(@s("teamId") String teamId);

    @n.a0.f_2("tim_skuat/{teamId}/demoapp88")
    f_2<List<PlayerModel>> getTeamSquad(@s("teamId") String teamId);

    @n.a0.f_2("upcoming_match_detail/{matchId}/demoapp88")
    f_2<UnfinishedMatchModel> getUpcomingMatchDetail(@s("matchId") String matchId);

    @n.a0.f_2("match_detail/{matchId}/demoapp88")
    f_2<FinishedMatch> getMatchDetail(@s("matchId") String matchId);

    /**
     * The two 0 segments and the 8 are fixed. Only news_id varies.
     */
    @n.a0.f_2("comment_preview/0/{news_id}/0/8/demoapp88")
    f_2<NewsDetailModel> getNewsComments(@s("news_id") int newsId);

    /**
     * Unlike the article endpoints, the page index is an int here. The following segment is fixed
     * at 10.
     */
    @n.a0.f_2("comment/{content_type}/{content_id}/{page_index}/10/demoapp88")
    f_2<List<Comment>> getComments(@s("content_type") int contentType,
                                   @s("content_id") int contentId,
                                   @s("page_index") int pageIndex);

    /**
     * Field names such as nama and uniq_id must match the server's form keys exactly.
     */
    @e_2
    @o_2("register/demoapp88")
    f_2<UserModel> registerUser(@c_2("uniq_id") String uniqueId,
                                @c_2("nama") String name,
                                @c_2("email") String email,
                                @c_2("image_url") String imageUrl,
                                @c_2("login_app") int loginApp,
                                @c_2("regis_date") long registerDate);

    @e_2
    @o_2("logout/demoapp88")
    f_2<String> logoutUser(@c_2("uniq_id") String uniqueId, @c_2("email") String email);

}
