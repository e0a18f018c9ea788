/*
 * Describes the comment, report and like endpoints for Retrofit, together with a factory that
 * builds the service. Each call sends its arguments by POST as form-encoded fields and returns the
 * response that the Gson converter turns into a String. The factory combines a fresh OkHttp
 * client, the base URL from RetrofitClient and the Gson converter. The FACTORY field exposes the
 * factory's single instance.
 */
package com.app.infoligaindonesia.api.service

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CommentApi {

    /**
     * Every endpoint here posts form fields and is a suspend function over String.
     */
    @FormUrlEncoded
    @POST("comment/demoapp88")
    suspend fun postComment(@Field("content_type") contentType: Int, @Field("content_id") contentId: Int,
                            @Field("user_id") userId: Int, @Field("comment_time") commentTime: Long,
                            @Field("comment") commentText: String?, @Field("emoji") emojiText: String?): String

    @FormUrlEncoded
    @POST("report/demoapp88")
    suspend fun reportComment(@Field("comment_id") commentId: Int): String

    /**
     * content_type selects the kind of content and content_id its id; cancelLike sends the same
     * pair.
     */
    @FormUrlEncoded
    @POST("like/demoapp88")
    suspend fun likeContent(@Field("content_type") tipe: Int, @Field("content_id") matchId: Int): String

    @FormUrlEncoded
    @POST("cancel_report/demoapp88")
    suspend fun cancelReport(@Field("comment_id") commentId: Int): String

    @FormUrlEncoded
    @POST("comment_delete/demoapp88")
    suspend fun deleteComment(@Field("comment_id") commentId: Int): String

    @FormUrlEncoded
    @POST("cancel_like/demoapp88")
    suspend fun cancelLike(@Field("content_type") tipe: Int, @Field("content_id") matchId: Int): String

    /**
     * The private constructor keeps INSTANCE the only factory.
     */
    class ApiServiceFactory private constructor() {

        /**
         * Each call builds a new client and a new Retrofit instance, and returns a new service
         * proxy.
         */
        fun create(): CommentApi {

            // Builds its own client, so settings in RetrofitClient do not apply to this service.
            val client = OkHttpClient.Builder().build()

            // Unlike RetrofitClient, no call adapter step is added here.
            val builder = Retrofit.Builder()
            // Retrofit requires the base URL to end in a slash, and the relative paths above are
            // resolved against it.
            builder.baseUrl(RetrofitClient.getBaseUrl())
            builder.addConverterFactory(GsonConverterFactory.create())
            builder.client(client)

            return builder.build().create(CommentApi::class.java)
        }

        companion object {
            @JvmField
            val INSTANCE = ApiServiceFactory()
        }
    }

    companion object {
        /**
         * Shared factory. ApiServiceProvider reaches create() only through ServiceInitializer.
         */
        @JvmField
        val FACTORY = ApiServiceFactory.INSTANCE
    }
}
