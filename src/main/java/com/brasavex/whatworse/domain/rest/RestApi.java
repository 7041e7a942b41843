/*
 * Declares the HTTP endpoints that RetrofitRestApi turns into calls, with every path relative to
 * its base URL. The form-encoded endpoints send their @Field values as form parameters. answer
 * sends its list as a JSON body through the Gson converter. Every call returns an RxJava Flowable
 * or Completable rather than running at once.
 */
package com.brasavex.whatworse.domain.rest;

import com.brasavex.whatworse.domain.rest.daos.AddedQuestionDao;
import com.brasavex.whatworse.domain.rest.daos.QuestionsListDao;
import com.brasavex.whatworse.domain.rest.daos.SimilarQuestion;
import com.brasavex.whatworse.domain.rest.daos.UserQuestionStatus;
import com.brasavex.whatworse.model.AnswerBuffer;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RestApi {
    /**
     * For example, lang "en", index 3 and premium false request api/questions/en/3/?premium=false.
     */
    @GET("api/questions/{lang}/{index}/")
    Flowable<QuestionsListDao> getQuestions(@Path("lang") String lang, @Path("index") int index, @Query("premium") boolean premium);

    @FormUrlEncoded
    @POST("api/similar-questions/{lang}/")
    Flowable<List<SimilarQuestion>> getSimilarQuestions(@Path("lang") String lang, @Field("text") String text);

    @POST("api/answer-bulk/")
    Completable answer(@Body List<AnswerBuffer> answers);

    @FormUrlEncoded
    @POST("api/user-questions/")
    Flowable<List<UserQuestionStatus>> getUsersQuestions(@Field("hashes") String hashes);

    @FormUrlEncoded
    @POST("api/add-question/")
    Flowable<AddedQuestionDao> addQuestion(@Field("text_first") String textFirst, @Field("text_second") String textSecond, @Field("lang") String lang, @Field("premium") boolean premium);

    /**
     * type is one of the ReportType strings; the Completable reports only success or failure.
     */
    @FormUrlEncoded
    @POST("api/report/")
    Completable reportQuestion(@Field("hash") String hash, @Field("type") String type);
}
