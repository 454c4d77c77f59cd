/*
 * RoboSpice service that runs Retrofit calls to `AppmakerstoreApi` on a small thread pool.
 * Responses are converted by Gson with custom deserializers for several types. Requests go over an
 * OkHttp client with long timeouts. A request interceptor adds an `Authorization` header using the
 * login token that `getToken` reads from the app's content provider on every request.
 */
package com.lannoren.appmakerstorenative.data.network;

import android.database.Cursor;

import com.lannoren.appmakerstorenative.data.AppProvider;
import com.lannoren.appmakerstorenative.data.DataStore;
import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.lannoren.appmakerstorenative.data.entity.program.FormValue;
import com.google.gson.GsonBuilder;
import com.octo.android.robospice.retrofit.RetrofitGsonSpiceService;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;

public class ApiSpiceService extends RetrofitGsonSpiceService {

	@Override
	public void onCreate() {
		super.onCreate();
		addRetrofitInterface(AppmakerstoreApi.class);
	}

	@Override
    public int getThreadCount() {
        // At most three requests run at the same time.
        return 3;
    }

    @Override
    protected Converter createConverter() {
        GsonBuilder builder = new GsonBuilder();
        // These types are parsed by the registered deserializers instead of Gson's default
        // field-by-field mapping.
        builder.registerTypeAdapter(FormValue.class, new FormValueDeserializer());
        builder.registerTypeAdapter(ErrorResponse.Details.class, new ErrorDetailsDeserializer());
        builder.registerTypeAdapter(DataStore.Gadget.class, new GadgetDeserializer());
        builder.registerTypeAdapter(DataStore.Tag.class, new TagDeserializer());
        builder.registerTypeAdapter(DataStore.SubGadget.class, new SubGadgetDeserializer());
        return new GsonConverter(builder.create());
    }

    protected OkHttpClient getOkHttpClient() {
        OkHttpClient okHttpClient = new OkHttpClient();
        // Both the read and connect timeouts are 90 seconds, so a stalled server holds a worker
        // thread for up to that long.
        okHttpClient.setReadTimeout(90, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(90, TimeUnit.SECONDS);
        return okHttpClient;
    }

    @Override
	protected RestAdapter.Builder createRestAdapterBuilder() {
		
		OkHttpClient okHttpClient = getOkHttpClient();

		RestAdapter.Builder adapterBuilder = super.createRestAdapterBuilder();
		adapterBuilder.setClient(new OkClient(okHttpClient));
        
        adapterBuilder.setLogLevel(RestAdapter.LogLevel.NONE);
        adapterBuilder.setRequestInterceptor(new RequestInterceptor() {
			@Override
			public void intercept(RequestFacade request) {
				// The token is looked up per request, so a login or logout applies to the next
				// call without rebuilding the adapter.
				String token = getToken();
                if (token != null) {
                    // For a token `abc`, the header value becomes `Token token=abc`. With no
                    // stored token, the header is omitted and the request is sent unauthenticated.
                    request.addHeader("Authorization", String.format("Token token=%s", token));
                }
			}
        });
		return adapterBuilder;
	}

    @Override
    protected String getServerUrl() {
        // The `app.server_url` system property overrides the base URL, and the built-in address is
        // used when it is unset.
        return System.getProperty("app.server_url", "https://backend.example");
    }

    private String getToken() {
        // The query uses the no-notify URI and fetches only the `token` column of `login_user`.
        Cursor cursorLogin = getApplicationContext().getContentResolver().query(
                AppProvider.contentUriNoNotify("login_user"),
                new String[]{"token"},
                null,
                null,
                null);

        String token = null;
        // Only the first row is read. A null cursor or an empty table leaves `token` null.
        if (cursorLogin != null && cursorLogin.moveToFirst()) {
            token = cursorLogin.getString(cursorLogin.getColumnIndex("token"));
        }
        // The cursor is closed whether or not a row was found.
        if (cursorLogin != null) cursorLogin.close();
        return token;
    }
}
