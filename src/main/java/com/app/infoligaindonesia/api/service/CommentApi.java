package com.app.infoligaindonesia.api.service;

import i.v.d_2;

import k.d0;

import n.a0.c_2;
import n.a0.e_2;
import n.a0.o_2;
import n.u;

public interface CommentApi {

    /**
     * Shared factory. ApiServiceProvider reaches create() only through ServiceInitializer.
     */
    ApiServiceFactory FACTORY = ApiServiceFactory.INSTANCE;

    /**
     * Every endpoint here posts form fields and ends with a cont parameter over String.
     */
    @e_2
    @o_2("comment/demoapp88")
    Object postComment(@c_2("content_type") int contentType, @c_2("content_id") int contentId,
                       @c_2("user_id") int userId, @c_2("comment_time") long commentTime,
                       @c_2("comment") String commentText, @c_2("emoji") String emojiText, d_2<? super String> cont);

    @e_2
    @o_2("report/demoapp88")
    Object reportComment(@c_2("comment_id") int commentId, d_2<? super String> cont);

    @e_2
    @o_2("like/demoapp88")
    Object likeContent(@c_2("content_type") int contentType, @c_2("content_id") int contentId, d_2<? super String> cont);

    @e_2
    @o_2("cancel_report/demoapp88")
    Object cancelReport(@c_2("comment_id") int commentId, d_2<? super String> cont);

    @e_2
    @o_2("comment_delete/demoapp88")
    Object deleteComment(@c_2("comment_id") int commentId, d_2<? super String> cont);

    @e_2
    @o_2("cancel_like/demoapp88")
    Object cancelLike(@c_2("content_type") int contentType, @c_2("content_id") int contentId, d_2<? super String> cont);

    /**
     * The private constructor keeps INSTANCE the only factory.
     */
    final class ApiServiceFactory {

        static final ApiServiceFactory INSTANCE = new ApiServiceFactory();

        private ApiServiceFactory() {
        }

        public final CommentApi create() {

            // Builds its own client, so settings in RetrofitClient do not apply to this service.
            d0 client = new d0.b().a();

            // Unlike RetrofitClient, no builder.a(...) step is added here.
            u.b builder = new u.b();
            builder.c("https://backend.example/isl/api/");
            builder.b(n.z.a.a.f());
            builder.g(client);

            return builder.e().b(CommentApi.class);
        }
    }
}
