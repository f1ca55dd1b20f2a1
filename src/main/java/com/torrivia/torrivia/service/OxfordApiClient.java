package com.torrivia.torrivia.service;

import android.os.Handler;
import android.os.Looper;

import com.torrivia.torrivia.R;
import com.torrivia.torrivia.pojo.oxford.ResDictionary;
import com.torrivia.torrivia.utils.SharedPrefUtils;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The dictionary service at the R.string.dictionary_base_url setting. An unknown word answers 404.
 */
public interface OxfordApiClient {

    static OxfordApiClient getInstance() {
        return Holder.INSTANCE;
    }

    @GET("words/{word}")
    Call<ResDictionary> getWordDefination(@Path("word") String word);

    /**
     * Built on first use. Callbacks are delivered on the main thread, as Retrofit does on Android.
     */
    final class Holder {
        static final OxfordApiClient INSTANCE = new Retrofit.Builder()
                .baseUrl(SharedPrefUtils.getAppContext().getString(R.string.dictionary_base_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build()
                .create(OxfordApiClient.class);

        private Holder() {
        }
    }
}
