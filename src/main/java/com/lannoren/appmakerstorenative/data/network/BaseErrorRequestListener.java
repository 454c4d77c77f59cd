/*
 * Turns RoboSpice failures into an HTTP status and an ErrorResponse that always has a message.
 * Subclasses implement onRequestSuccess and the two-argument onRequestFailure.
 */
package com.lannoren.appmakerstorenative.data.network;

import android.content.Context;

import com.lannoren.appmakerstorenative.R;
import com.lannoren.appmakerstorenative.data.entity.ErrorResponse;
import com.octo.android.robospice.persistence.exception.SpiceException;
import com.octo.android.robospice.request.listener.RequestListener;

import retrofit.RetrofitError;

/**
 * Hands a failure on with the HTTP status (0 without an answer) and the parsed error body; a
 * failure without a readable body gets the network error message.
 */
public abstract class BaseErrorRequestListener<T> implements RequestListener<T> {

    private final Context context;

    public BaseErrorRequestListener(Context context) {
        this.context = context;
    }

    @Override
    public void onRequestFailure(SpiceException spiceException) {
        int statusCode = 0;
        ErrorResponse errorResponse = null;
        // A cause other than RetrofitError, or one without a response, leaves statusCode 0 and
        // errorResponse null.
        if (spiceException.getCause() instanceof RetrofitError) {
            RetrofitError error = (RetrofitError) spiceException.getCause();
            if (error.getResponse() != null) {
                statusCode = error.getResponse().getStatus();
                // A body that cannot be read as ErrorResponse throws during conversion; catching
                // it falls through to the network_error message below.
                try {
                    errorResponse = (ErrorResponse) error.getBodyAs(ErrorResponse.class);
                } catch (RuntimeException e) {
                    errorResponse = null;
                }
            }
        }
        // Example: a 500 answer with an HTML body gives statusCode 500 and the network_error
        // message, so the two-argument handler never sees a null message.
        if (errorResponse == null || errorResponse.error == null || errorResponse.error.message == null) {
            errorResponse = new ErrorResponse(context.getString(R.string.network_error));
        }
        onRequestFailure(statusCode, errorResponse);
    }

    public abstract void onRequestFailure(int statusCode, ErrorResponse errorResponse);
}
