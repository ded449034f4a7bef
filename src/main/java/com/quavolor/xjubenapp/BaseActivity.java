/*
 * Gives every screen that extends it a ready Retrofit and loading dialog, both built in onCreate,
 * so a subclass must call super.onCreate before it touches either field. Each activity builds its
 * own OkHttpClient, passing itself to TokenInterceptor, and Gson converts request and reply bodies
 * against BaseConstants.BASE_URL.
 */
package com.quavolor.xjubenapp;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quavolor.xjubenapp.layout.LoadingDialog;
import com.quavolor.xjubenapp.tools.TokenInterceptor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of the app's screens: a Retrofit for the backend, whose client carries the tokens through
 * TokenInterceptor, and the loading dialog appHelper.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Null until onCreate has run; services are obtained with retrofit.create and an API
     * interface, as MeFragment does with HomeApi.
     */
    public Retrofit retrofit;
    public LoadingDialog appHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor(this))
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BaseConstants.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        appHelper = new LoadingDialog(this);
    }
}
